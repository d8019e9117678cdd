/*
 * Drives the app's web screen under Robolectric and checks what it loads and what it starts. Each
 * test performs a user action or a script call, which starts an activity. The next() helper takes
 * that activity's intent from the application's queue and builds the screen, so every start must
 * be consumed in order. Script calls go through bridge(), which gets the object exposed to the
 * page. loaded() reads the URL the WebView last loaded, whether a page or a javascript: call.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.zy.cowa.core.Config;
import com.zy.cowa.jpushmessage.VideoPlayerActivity;
import com.zy.cowa.utility.SkipActivityUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The school's web pages with their native hooks. Robolectric's WebView loads no page and runs
 * no script: the tests check the URL loaded and play the page's part through the object exposed to
 * it as "ZYNativeInterface".
 */
public class WebViewActivityTest extends AppTest {
    /**
     * Prefix of every app-built page URL the tests expect.
     */
    private static final String HOST = "http://t.school.example";
    /**
     * The result page of student ST002 in the third lecture's test. The student row and the report
     * page's script call must both load exactly this URL.
     */
    private static final String RESULT = "http://s.school.example/lectureTestOnline/toTestResult"
            + "?stmsStudentId=ST002&classCourseNo=101&examId=EX101-3&lectureNo=3&fromMobile=1";
    /**
     * Its shadow holds the queue of started-activity intents that next() drains.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logInAsZhangLi() throws Exception {
        logIn("zhangli", "123456");
    }

    @Test
    public void theGoldCoinGadgetOpensTheTeachersExchangePageAndItsHistory() {
        WebViewActivity exchange = coinExchange();
        assertEquals(HOST + "/api/teacher_app/correct/showCoinExamineList?stmsTeacherNo=1001", loaded(exchange));
        assertEquals("金币兑换申请", text(exchange, R.id.tvTopTitle));
        View history = exchange.findViewById(R.id.webview_bottom_action);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals("兑换记录", text(exchange, R.id.webview_bottom_action));

        // The bottom button starts a second web screen rather than changing this one.
        history.performClick();
        WebViewActivity log = next(WebViewActivity.class);
        assertEquals(HOST + Config.API_COIN_HISTORY + "?stmsTeacherNo=1001", loaded(log));
        assertEquals("兑换记录", text(log, R.id.tvTopTitle));
        assertEquals(View.GONE, log.findViewById(R.id.webview_bottom_action).getVisibility());
        // A page with no back hint is left at once, without asking its script.
        log.onBackPressed();
        // The last loaded URL is still the page itself. On the score page, back instead loads a
        // javascript: call.
        assertTrue(log.isFinishing());
        assertEquals(HOST + Config.API_COIN_HISTORY + "?stmsTeacherNo=1001", loaded(log));
    }

    @Test
    public void aPageOpensAnotherPageAndClosesItself() {
        WebViewActivity exchange = coinExchange();
        String detail = HOST + "/api/teacher_app/correct/showCoinExamineDetail?id=7";
        // Plays the page's script, asking for a new screen with a given title.
        bridge(exchange).openAnotherWebUrl(detail, "兑换详情");
        WebViewActivity titled = next(WebViewActivity.class);
        assertEquals(detail, loaded(titled));
        assertEquals("兑换详情", text(titled, R.id.tvTopTitle));

        // Without a title the page's own title is shown.
        bridge(exchange).openAnotherWebUrl(detail, "");
        WebViewActivity untitled = next(WebViewActivity.class);
        assertEquals(detail, loaded(untitled));
        WebView web = (WebView) untitled.findViewById(R.id.html_web);
        // No page loads here, so the chrome client's title callback is fired by hand.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "张丽老师的兑换详情");
        assertEquals("张丽老师的兑换详情", text(untitled, R.id.tvTopTitle));

        // goBack finishes only the screen whose page called it; the opener stays open.
        bridge(untitled).goBack();
        assertTrue(untitled.isFinishing());
        assertFalse(exchange.isFinishing());
    }

    @Test
    public void aCorrectedStudentsResultPageLeadsToTheirPersonalPaperAnalysis() {
        ListView rows = (ListView) studentsOfTheThirdLectureTest().findViewById(R.id.ctListViewId);
        // Position 1 is the second row, which the helper checked shows 林晓雨; her result URL carries
        // ST002.
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        WebViewActivity result = next(WebViewActivity.class);
        assertEquals(RESULT, loaded(result));
        assertEquals("分析报告", text(result, R.id.tvTopTitle));
        assertEquals("试卷分析", text(result, R.id.webview_bottom_action));

        result.findViewById(R.id.webview_bottom_action).performClick();
        // The bottom button here starts the native paper analysis, not another web page.
        Intent analysis = shadowOf(app).getNextStartedActivity();
        Bundle extras = analysis.getExtras();
        assertEquals(1, extras.getInt(CtCorrectingActivity.KEY_TYPE));
        // The analysis intent carries the type but neither web-screen key.
        assertNull(extras.getString(WebViewActivity.KEY_URL));
        assertNull(extras.getString(WebViewActivity.KEY_BUTTON_ACTION));
        CtCorrectingActivity paper = Robolectric.buildActivity(CtCorrectingActivity.class, analysis).setup().get();
        // The paper is ready once its counter shows the first of three questions.
        waitFor(() -> "第1/3题".equals(text(paper, R.id.qtNumberTxtId)));
        assertEquals("个人试卷分析", text(paper, R.id.tvTopTitle));
        assertEquals("第3讲随堂测验", text(paper, R.id.lessonTitleId));
    }

    @Test
    public void theTestReportPageOpensAStudentsResultAndPaperAnalysisAsTheirRowDoes() {
        CtStudentListActivity students = studentsOfTheThirdLectureTest();
        // The class-level report page, built from class, lecture and exam.
        students.findViewById(R.id.btn_test_paper_analyze).performClick();
        WebViewActivity report = next(WebViewActivity.class);
        assertEquals(HOST + "/teaching/classInfo/mobile/getLectureExamStatisticsReport?classNo=101&lectureNo=3&examId=EX101-3",
                loaded(report));
        assertEquals("试卷分析报告", text(report, R.id.tvTopTitle));

        // The report page's script asks for the same student the row opened, so the same result
        // URL is expected.
        bridge(report).goToStudentTestReport("ST002", "101", "3", "EX101-3", "第3讲随堂测验");
        WebViewActivity result = next(WebViewActivity.class);
        assertEquals(RESULT, loaded(result));
        result.findViewById(R.id.webview_bottom_action).performClick();
        // Kept to compare with the script's direct route to the analysis.
        Bundle fromTheButton = shadowOf(app).getNextStartedActivity().getExtras();

        bridge(report).goToStudentPaperAnalysis("ST002", "101", "3", "EX101-3", "第3讲随堂测验");
        Intent analysis = shadowOf(app).getNextStartedActivity();
        assertEquals(CtCorrectingActivity.class.getName(), analysis.getComponent().getClassName());
        Bundle fromThePage = analysis.getExtras();
        // The same keys and the same value for each key, so both routes open the analysis alike.
        assertEquals(fromTheButton.keySet(), fromThePage.keySet());
        for (String key : fromThePage.keySet()) {
            assertEquals(key, fromTheButton.get(key), fromThePage.get(key));
        }
    }

    @Test
    public void leavingTheScorePageAsksThePageFirst() {
        CourseFeedbLessonActivity lectures = Robolectric.buildActivity(CourseFeedbLessonActivity.class,
                new Intent(app, CourseFeedbLessonActivity.class).putExtra("classNo", "101")).setup().get();
        ViewGroup grid = (ViewGroup) lectures.findViewById(R.id.gridView);
        waitFor(() -> grid.getChildCount() > 0);
        // Clicks every grid cell whose texts include 第3讲.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains("第3讲")) {
                grid.getChildAt(i).performClick();
            }
        }
        WebViewActivity scores = next(WebViewActivity.class);
        // The score page URL comes from the config format, filled with class and lecture.
        assertEquals(String.format(Config.MANUAL_SCORE_FORMAT, "101", "3"), loaded(scores));
        // A failed submit shows the page's own message as a toast.
        bridge(scores).didSubmitDataFail(500, "黄子轩的成绩无效");
        assertEquals("黄子轩的成绩无效", ShadowToast.getTextOfLatestToast());
        bridge(scores).didSubmitDataSuccess();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Back does not finish the score screen; it asks the page through a javascript: call.
        scores.onBackPressed();
        assertEquals("javascript:onGoBackClick();", loaded(scores));
        // The teacher chooses to stay: the page answers true.
        bridge(scores).onMethodReturnValue("onGoBackClick", "true");
        assertFalse(scores.isFinishing());
        // The title's left button also waits for the page. The false answer that follows is what
        // finishes the screen.
        scores.findViewById(R.id.btnLeft).performClick();
        assertFalse(scores.isFinishing());
        bridge(scores).onMethodReturnValue("onGoBackClick", "false");
        assertTrue(scores.isFinishing());
    }

    @Test
    public void anMp4LinkOnAResourcePagePlaysInTheVideoPlayer() {
        // A bare activity stands in as the screen that opens the resource.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        String page = "http://s.school.example/preLesson/resource?id=R3";
        SkipActivityUtil.openAudioAndVideo(home, page);
        WebViewActivity resource = next(WebViewActivity.class);
        WebView web = (WebView) resource.findViewById(R.id.html_web);
        assertEquals(page, loaded(resource));

        String video = "http://s.school.example/upload/video/fractions.mp4";
        // Returning true means the WebView doesn't load the link. For an .mp4 it stays on the
        // page, and the player gets the link instead.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, video));
        assertEquals(page, loaded(resource));
        VideoPlayerActivity player = next(VideoPlayerActivity.class);
        VideoView view = (VideoView) player.findViewById(R.id.videoView1);
        assertEquals(video, shadowOf(view).getVideoURIString());

        // Any other link opens in the page itself.
        String other = "http://s.school.example/preLesson/resource?id=R4";
        // Also returns true, but the screen loads the link in its own WebView and starts no
        // activity.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        assertEquals(other, loaded(resource));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The home gadget 金币兑换申请: its page. */
    private WebViewActivity coinExchange() {
        // Built from JSON so that only the id and name are set; gadget id 33 is the coin-exchange
        // gadget.
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"33\",\"name\":\"金币兑换申请\"}", Gadgets.class);
        // Position 0 picks the one gadget in the list; the parent view and row view aren't read.
        new GadgetsItemClientListener(app, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        return next(WebViewActivity.class);
    }

    /** The students of the test of lecture 3 of class 101, opened as its lecture row hands them over. */
    private CtStudentListActivity studentsOfTheThirdLectureTest() {
        // The extras a lecture row hands over. Class and lecture are ints here, while the exam id
        // is a String.
        Intent handOver = new Intent(app, CtStudentListActivity.class).putExtra("periodNo", 32).putExtra("classNo", 101)
                .putExtra("lectureNo", 3).putExtra("examTypeId", 1).putExtra("examId", "EX101-3")
                .putExtra("studentListTitle", "第3讲随堂测验");
        CtStudentListActivity students = Robolectric.buildActivity(CtStudentListActivity.class, handOver).setup().get();
        ListView rows = (ListView) students.findViewById(R.id.ctListViewId);
        // Waits until the three student rows are laid out before checking the second one.
        waitFor(() -> rows.getChildCount() == 3);
        assertTrue(texts(rows.getChildAt(1)).contains("林晓雨"));
        return students;
    }

    /** What the page's script calls. */
    private static JsNativeInterface bridge(WebViewActivity page) {
        // The object registered on the WebView under the name the page's script uses.
        return (JsNativeInterface) shadowOf((WebView) page.findViewById(R.id.html_web)).getJavascriptInterface("ZYNativeInterface");
    }

    private static String loaded(WebViewActivity page) {
        // Includes javascript: loads, so it also shows what was asked of a page.
        return shadowOf((WebView) page.findViewById(R.id.html_web)).getLastLoadedUrl();
    }

    private <T extends Activity> T next(Class<T> type) {
        // Takes and removes the oldest started intent. If no activity was started, this is null
        // and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the screen from that very intent, so its extras reach onCreate.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
