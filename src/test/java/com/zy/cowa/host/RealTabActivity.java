package com.zy.cowa.host;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Host setting: TabActivity runs its own code, as on a device (Robolectric's default shadow gives
 * it a TabHost of its own instead of the layout's).
 */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivityGroup {
}
