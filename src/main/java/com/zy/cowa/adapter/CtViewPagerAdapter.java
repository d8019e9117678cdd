/*
 * Backs a ViewPager with a replaceable list of fragments and treats a null list as zero pages.
 * Replacing the list through updateFragmentList triggers a pager refresh.
 */
package com.zy.cowa.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CtViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public CtViewPagerAdapter(FragmentManager fragmentManager,ArrayList<Fragment> fragmentList) {
        super(fragmentManager);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 0 when the list is null, so this null branch is only reached if the
        // pager asks for a page anyway.
        return fragmentList!=null ? fragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return fragmentList!=null ? fragmentList.size() : 0;
    }

    /**
     * Swaps in the new list and then notifies, so the pager recounts pages from the new list.
     */
    public void updateFragmentList(ArrayList<Fragment> fragments){
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }
}
