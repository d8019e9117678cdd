package cn.com.do1.zxjy.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;

/**
 * The pager of the guide pages.
 */
public class MyViewPager extends ViewPager {
    public MyViewPager(Context context) {
        super(context);
    }
}
