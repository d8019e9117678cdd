/*
 * Tests the home tab and the screens it opens. Covered are the logged-in teacher's gadget grid and
 * where two of its items lead, the column and article lists with an article's detail page, and
 * following and unfollowing columns. It also covers the advert banner seen without a login, and
 * choosing a city, which is stored and then used to look up the host address. The helpers build
 * activities with Robolectric, take started intents in the order they were recorded, and read or
 * tap list rows through views the adapters build.
 */
package cn.com.do1.zxjy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.adv.Advertisement;
import cn.com.do1.zxjy.ui.newInformation.NewInformationActivity;
import cn.com.do1.zxjy.ui.progaram.ProgaramActivity;

import com.google.gson.JsonPrimitive;
import com.zy.cowa.AppTest;
import com.zy.cowa.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The gadgets, articles, columns and the visitors' adverts, and the city, on the home tab. */
public class IndexActivityTest extends AppTest {
    /**
     * Seeded user id of the test account, looked for among a column's followers.
     */
    private static final String ZHANGLI = "1f3a9c2e-0001";
    private final Application app = RuntimeEnvironment.getApplication();

    private IndexActivity home() {
        return Robolectric.buildActivity(IndexActivity.class).setup().get();
    }

    private Intent nextScreen() {
        // Waits until a start is recorded, then takes it off the queue, so calls return screens in
        // start order.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Checks the next started screen, then builds that activity from the same intent, so its
     * extras arrive as they would in the app.
     */
    private <T extends Activity> T open(Class<T> screen) {
        Intent intent = nextScreen();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The row view of position, as the list shows it. */
    private static View row(AdapterView<?> list, int position) {
        // A new row from the adapter, with no view to recycle, so it shows what the adapter gives
        // now, not what is drawn.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(AdapterView<?> list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void tap(AdapterView<?> list, int position) {
        // Reports a tap on that row to the list's listener, with the position also used as the
        // item id.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void theTeachersGadgetsShowAndATapOpensTheGadgetsScreen() throws Exception {
        logIn("zhangli", "123456");
        AdapterView<?> grid = home().findViewById(R.id.gridview);
        waitFor(() -> grid.getAdapter() != null);
        // The grid holds 8 gadgets for this teacher.
        assertEquals(8, grid.getAdapter().getCount());
        assertEquals("辅导班考勤", text(grid, 1, R.id.gadgets_name));

        tap(grid, 1);
        assertEquals("com.zy.cowa.CheckWorkActivity", nextScreen().getComponent().getClassName());
        // Continue-study rates: a teacher of both kinds chooses, one of tutoring classes only gets theirs.
        tap(grid, 4);
        assertEquals("com.zy.cowa.ContinueStudySelectActivity", nextScreen().getComponent().getClassName());
        // The grid is tapped again after the second login without being rebuilt, so the target is
        // chosen at tap time from the current user.
        logIn("wangqiang", "654321");
        tap(grid, 4);
        assertEquals("com.zy.cowa.ContinueStudyActivity", nextScreen().getComponent().getClassName());
    }

    @Test
    public void theArticlesAreListedAndAColumnIsFollowedAndUnfollowed() throws Exception {
        logIn("zhangli", "123456");
        IndexActivity home = home();
        AdapterView<?> columns = home.findViewById(R.id.list_progaram);
        waitFor(() -> columns.getAdapter() != null);
        // The home tab's column list shows one row.
        assertEquals(1, columns.getAdapter().getCount());
        assertEquals("升学资讯", text(columns, 0, R.id.column_name));

        home.findViewById(R.id.more_content).performClick();
        AdapterView<?> articles = open(NewInformationActivity.class).findViewById(R.id.list_information);
        waitFor(() -> articles.getAdapter() != null);
        assertEquals(4, articles.getAdapter().getCount());
        assertEquals("考前焦虑怎么办", text(articles, 0, R.id.information_title));
        tap(articles, 3);
        Intent page = nextScreen();
        assertEquals("com.zy.cowa.WebViewActivity", page.getComponent().getClassName());
        // The detail URL is the article-detail method with the article's id appended.
        assertEquals(AppConfig.Method.ARTICLE_DETAIL + "A001", page.getStringExtra("URL"));

        // All columns: row 1 is the first, under the pull-down header.
        home.findViewById(R.id.consult_progaram).performClick();
        AdapterView<?> all = open(ProgaramActivity.class).findViewById(R.id.list);
        // Six rows once loaded; rows 2 and 3 are the COL02 and COL03 columns, as the server checks
        // below show.
        waitFor(() -> all.getAdapter().getCount() == 6);
        TextView follow = row(all, 2).findViewById(R.id.btn_concern);
        assertEquals("加关注", follow.getText().toString());
        // Following goes to the server; the toast and the button text change only after its reply,
        // hence the waits.
        follow.performClick();
        waitFor(() -> "加关注成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> "取消关注".equals(text(all, 2, R.id.btn_concern)));
        // The server's own data must now list the user among that column's followers.
        assertTrue(server.find("columns", "id", "COL02").getAsJsonArray("followers").contains(new JsonPrimitive(ZHANGLI)));

        // Row 3's column is already followed, so the same button unfollows it.
        row(all, 3).findViewById(R.id.btn_concern).performClick();
        waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.find("columns", "id", "COL03").getAsJsonArray("followers").contains(new JsonPrimitive(ZHANGLI)));
    }

    @Test
    public void visitorsSeeTheAdvertBannerAndATapOpensTheAdvert() {
        // With no login, the advert layout is visible.
        IndexActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_adverts).getVisibility());
        ViewPager banner = home.findViewById(R.id.advert_pager);
        // Waits until a page view exists, since the click goes to the banner's first child.
        waitFor(() -> banner.getAdapter() != null && banner.getChildCount() > 0);
        assertEquals(2, banner.getAdapter().getCount());
        banner.getChildAt(0).performClick();
        Advertisement advert = open(Advertisement.class);
        assertEquals("秋季班火热报名中", ((TextView) advert.findViewById(R.id.advert_title)).getText().toString());
    }

    @Test
    public void aChosenCityIsStoredAndTheHostsAreLookedUpForIt() throws Exception {
        logIn("zhangli", "123456");
        IndexActivity home = home();
        // The host address is filled once the home tab loads; emptying it means the later value
        // can only come from the new city's lookup.
        waitFor(() -> !Constants.sharedProxy.getString("TEA_HOST_ADDRESS", "").isEmpty());
        Constants.sharedProxy.putString("TEA_HOST_ADDRESS", "").commit();

        home.findViewById(R.id.citySelectBtnId).performClick();
        SelectCityActivity cities = open(SelectCityActivity.class);
        // Picking a grid cell stores the city and closes the city screen at once, before any
        // lookup reply.
        tap(cities.findViewById(R.id.cityGridId), 3);
        assertEquals("深圳", Constants.sharedProxy.getString("select_city", ""));
        assertTrue(cities.isFinishing());
        // Moving the clock one second on lets the host lookup that follows the choice run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "http://t.school.example".equals(Constants.sharedProxy.getString("TEA_HOST_ADDRESS", "")));

        // A city the school does not serve yet: the lookup's refusal is shown.
        home.findViewById(R.id.citySelectBtnId).performClick();
        tap(open(SelectCityActivity.class).findViewById(R.id.cityGridId), 7);
        // Only the refusal toast is checked for this city.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> "该城市暂未开通服务".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theLocatedCityIsShownAndCanBeChosen() {
        Constants.sharedProxy.putString("select_city", "广州").commit();
        // The position and address the city screen locates from; cleared in finally so later tests
        // locate nothing.
        System.setProperty("baidu.location", "23.02,113.12");
        System.setProperty("baidu.address", "广东省佛山市禅城区季华五路");
        try {
            SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class,
                    new Intent().putExtra("type", 1)).setup().get();
            TextView located = cities.findViewById(R.id.locationTxtId);
            // Locating ends asynchronously, and the label appears only then.
            waitFor(() -> located.getVisibility() == View.VISIBLE);
            assertEquals("佛山市", located.getText().toString());
            // Locating stores the current city but leaves the selected city as it was until the
            // label is tapped.
            assertEquals("佛山市", Constants.sharedProxy.getString("cur_city", ""));
            assertEquals("广州", Constants.sharedProxy.getString("select_city", ""));
            located.performClick();
            assertEquals("佛山市", Constants.sharedProxy.getString("select_city", ""));
        } finally {
            System.clearProperty("baidu.location");
            System.clearProperty("baidu.address");
        }
    }
}
