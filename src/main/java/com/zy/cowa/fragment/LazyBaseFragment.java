package com.zy.cowa.fragment;

import android.support.v4.app.Fragment;

/**
 * A tab page whose data its activity asks it to load: when the page shows or when the activity's
 * subject (e.g. the course) changes.
 */
public abstract class LazyBaseFragment extends Fragment {

    /**
     * Loads the page's data for dataObject; null reloads the page's current subject.
     */
    public abstract void lazyLoad(Object dataObject);
}
