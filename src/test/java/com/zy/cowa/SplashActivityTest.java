/*
 * Drives SplashActivity under Robolectric in two cases, split by the shared-preference flag
 * isOneMain. Without the flag, the guide pager is built, paged to its end and tapped. That tap
 * must start LoginActivity, set the flag and finish the splash. With the flag committed
 * beforehand, no pager is added. Once the main looper's clock has run 1.5 seconds, both the
 * auto-login service and the login screen must have been started.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import cn.com.do1.teacher.service.AutoLoginService;
import cn.com.do1.teacher.ui.LoginActivity;
import cn.com.do1.zxjy.common.Constants;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The guide pages on the first launch, the fade on later ones. */
public class SplashActivityTest extends AppTest {

    @Test
    public void firstLaunchShowsThreeGuidePagesAndTheLastOpensLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The pager is read as the first child of layout_02, the container that the second test
        // expects to stay empty when the flag is set.
        ViewPager pager = (ViewPager) ((ViewGroup) splash.findViewById(R.id.layout_02)).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        // Paging alone does not lay out the new page; idling the main looper lets the pager attach
        // the last page before its children are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View last = null;
        // Only the last guide page is expected to carry a click listener, so the loop keeps
        // whichever child has one; if none did, last stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                last = pager.getChildAt(i);
            }
        }
        last.performClick();

        Application app = RuntimeEnvironment.getApplication();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constants.sharedProxy.getBoolean("isOneMain", false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterLaunchesFadeIntoLoginAndStartTheAutoLogin() {
        // The commit is synchronous and comes before the activity is built, so onCreate already
        // sees a later launch.
        Constants.sharedProxy.edit().putBoolean("isOneMain", true).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.layout_02)).getChildCount());

        // The test expects the fade's delayed work to have run within 1500 ms of the paused
        // looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        Application app = RuntimeEnvironment.getApplication();
        // Started services and started activities are recorded in separate queues, so popping the
        // service first does not consume the activity.
        assertEquals(AutoLoginService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
