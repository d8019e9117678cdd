/*
 * Tests of the notice list screen, its tap-through to the web page screen, and the detail screen
 * built from intent extras. The list tests wait on the CommonListAdapter's list field, unwrapped
 * from the header adapter, and read rows through getView shifted past the header. The expected
 * timestamp is taken from the server's stored record rather than written out.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.zy.cowa.adapter.CommonListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.SchoolServer;

/** The notices from the server, newest first; a notice opened as its page; a notice's detail. */
public class NoticeActivityTest extends AppTest {

    @Test
    public void theNoticesAreListedNewestFirstAndATapOpensTheNoticesPage() throws Exception {
        logIn("zhangli", "123456");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The list field being set is taken as the sign that the first load finished.
        waitFor(() -> adapter(notices).list != null);
        assertEquals("公告", text(notices.findViewById(R.id.tvTopTitle)));
        assertEquals(2, adapter(notices).getCount());
        View newest = row(notices, 0);
        assertEquals("新教材培训安排", text(newest.findViewById(R.id.tvNoticeTitle)));
        assertEquals("本周六上午在天河校区开展新教材培训。", text(newest.findViewById(R.id.tvContent)));
        long at = SchoolServer.millis(server.find("notices", "id", "N002"), "at");
        // The stored time is formatted as yyyy-MM-dd HH:mm in the JVM's default time zone, so the
        // check depends on the app using the same zone and pattern.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at)), text(newest.findViewById(R.id.tvDate)));
        assertEquals("2026秋季班开课通知", text(row(notices, 1).findViewById(R.id.tvNoticeTitle)));

        newest.performClick();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("新教材培训安排", text(web.findViewById(R.id.tvTopTitle)));
        String url = shadowOf((WebView) web.findViewById(R.id.html_web)).getLastLoadedUrl();
        // The \A delimiter makes next() return the whole stream as one token. The page is fetched
        // through java.net, so the loaded URL must be reachable from the test JVM.
        try (Scanner in = new Scanner(new java.net.URL(url).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("本周六上午九点在天河校区三楼会议室开展新教材培训"));
        }
    }

    @Test
    public void withoutNoticesTheEmptyTipShows() throws Exception {
        // Puts an empty array under notices before login and before the screen is built, so the
        // first load returns no notices.
        server.data.add("notices", new JsonArray());
        logIn("zhangli", "123456");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        // The wait is on the empty-tip layout becoming visible, not on the list, because that is
        // what an empty answer shows.
        waitFor(() -> notices.findViewById(R.id.no_data_ly).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter(notices).getCount());
    }

    @Test
    public void aNoticesDetailShowsItsTitleAndItsContentAsHtml() throws Exception {
        logIn("zhangli", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("title", "新教材培训安排").putExtra("content", "<p>请数学组全体老师参加。</p>");
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, intent).setup().get();
        assertEquals("新教材培训安排", text(detail.findViewById(R.id.tvTopTitle)));
        WebView content = (WebView) detail.findViewById(R.id.webViewContent);
        // The HTML must reach loadDataWithBaseURL unchanged, tags included, as text/html.
        assertEquals("<p>请数学组全体老师参加。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
        assertEquals("text/html", shadowOf(content).getLastLoadDataWithBaseURL().mimeType);
    }

    private static CommonListAdapter adapter(NoticeActivity notices) {
        ListView list = (ListView) notices.findViewById(R.id.listView);
        return (CommonListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The i-th notice as the list shows it (after the pull-to-refresh header). */
    private static View row(NoticeActivity notices, int i) {
        ListView list = (ListView) notices.findViewById(R.id.listView);
        // The position is shifted by getHeaderViewsCount so that i counts notices only.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
