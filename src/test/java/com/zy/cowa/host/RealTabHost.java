package com.zy.cowa.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: TabHost runs its own code, as on a device (Robolectric's default shadow keeps the
 * tabs in a list and shows none).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Host setting: a tab's indicator and content as the TabHost's own code keeps them. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
