package com.zy.cowa.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters: rows come from the public list, which changeDatas replaces, and
 * subclasses build each row in bindView. The list is kept by reference, not copied.
 */
@SuppressWarnings("rawtypes")
public abstract class CommonListAdapter extends BaseAdapter {
    public List list;

    /**
     * Shows the given rows; null shows none.
     */
    public void changeDatas(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /**
     * Builds or refills the row view for position.
     */
    public abstract View bindView(int position, View convertView, ViewGroup parent);
}
