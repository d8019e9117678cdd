/*
 * Drives the login screen under Robolectric against the test server, changing the server's version
 * object before each launch to choose what the start-up check does. The nextScreen helper waits
 * until an activity start is recorded and then takes it, so assertions read screens in the order
 * they were started. A forced upgrade is followed from the offer screen through the download
 * service to the installer, and then a stale download is replayed. Two further tests check that an
 * unchanged version starts nothing and that a server notice appears only on the first launch.
 */
package cn.com.do1.zxjy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.com.do1.teacher.ui.LoginActivity;
import cn.com.do1.zxjy.autoUpdate.DownLoadService;

import com.zy.cowa.AppTest;
import com.zy.cowa.OlderLoginTest;
import com.zy.cowa.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The version check at the start, its download, and the server's notice. */
public class VersionCheckTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Waits without consuming until a start is recorded, then takes it off the queue, so a second
     * call waits for the following start rather than returning the same intent.
     */
    private Intent nextScreen() {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void anotherServerVersionOffersTheUpgradeAndItsDownloadOpensTheInstaller() throws Exception {
        server.data.getAsJsonObject("version").addProperty("versionNo", "1.1");
        server.data.getAsJsonObject("version").addProperty("isForce", "1");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent offer = nextScreen();
        assertEquals(VersionAndNotificationActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(1, offer.getIntExtra("EXTRA_SHOW_TYPE", -1));
        assertEquals("1.1", offer.getStringExtra("EXTRA_VERSION_NO"));

        VersionAndNotificationActivity screen = Robolectric.buildActivity(VersionAndNotificationActivity.class, offer)
                .setup().get();
        // With isForce set to 1 the cancel button is hidden and back is ignored, so the offer
        // cannot be dismissed.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_cancel).getVisibility());
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.btn_ok).performClick();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());
        // Start ids 1 and 2 keep the two runs of the same download intent apart.
        Robolectric.buildIntentService(DownLoadService.class, download).create().startCommand(0, 1);
        assertEquals("cowa 1.1", OlderLoginTest.installed(nextScreen()));

        // A version that is no longer the current one is refused: nothing is installed.
        server.data.getAsJsonObject("version").addProperty("versionNo", "1.2");
        Robolectric.buildIntentService(DownLoadService.class, download).create().startCommand(0, 2);
        // The service's work is let run to its end first, so the null check below is not met just
        // because nothing has happened yet.
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theSameVersionOffersNothing() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aNoticeIsShownOnce() {
        server.data.getAsJsonObject("version").addProperty("post", "本周六教研活动，请准时参加。");
        Robolectric.buildActivity(LoginActivity.class).setup();
        Intent notice = nextScreen();
        assertEquals(0, notice.getIntExtra("EXTRA_SHOW_TYPE", -1));
        assertEquals("本周六教研活动，请准时参加。", notice.getStringExtra("EXTRA_MESSAGE"));

        // A second launch with the same notice still on the server starts nothing, so the first
        // launch must have recorded the notice as shown.
        Robolectric.buildActivity(LoginActivity.class).setup();
        settle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
