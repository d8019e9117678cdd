/*
 * Follows a tutoring class from the course-feedback gadget through its lecture grid to the score
 * page, written feedback, parent evaluations, term reports, native score entry and praise,
 * checking each result against the stub server. Web pages are not run; the test reads the URL each
 * WebView last loaded and calls the page's bridge methods on the activity directly. Every test
 * starts with storage mounted and a teacher logged in. The praise tests share the praise field:
 * openPraise sets it, and openAward and the tests' pause/resume refreshes read it, so openPraise
 * must come first.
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
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.SchoolServer;

/**
 * Remedial feedback and praise from the gadget's 辅导班 tab: class -> lecture -> score page (a web
 * page: its URL is checked and its script played) -> feedback, evaluations; term reports; score
 * entry; praise.
 */
public class RemedialFeedbackTest extends AppTest {
    /**
     * Every expected page URL starts with this host.
     */
    private static final String HOST = "http://t.school.example";
    /**
     * The title the praise screens show for lecture 3 of the grade-five class; the per-student
     * board appends the student's name to it.
     */
    private static final String TITLE = "天河校区五年级小学数学(五年级数学提高班)第3讲";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controller of the open praise list, null until openPraise runs; keeping the controller lets
     * tests pause and resume the screen to make it reload.
     */
    private ActivityController<CourseFBPraiseActivity> praise;

    @Before
    public void logInWithTheCardIn() throws Exception {
        // Storage is reported as mounted before each test logs in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangli", "123456");
    }

    @Test
    public void aStudentsFeedbackWrittenFromTheScorePageIsSavedAndLoadedBack() throws Exception {
        WebViewActivity page = scorePage(lectures("五年级数学提高班"), "第3讲");
        assertEquals(HOST + "/teaching/classInfo/manualScore?classNo=101&lectureNo=3", loaded(page));
        // Calls the bridge method that the score page's script would call, with class, lecture,
        // student number and name.
        page.goToFeedback("101", "3", "ST001", "陈一鸣");
        Intent request = shadowOf(app).getNextStartedActivity();
        // The request intent is kept so the result can later be returned to the page against that
        // same intent.
        CourseFBAcadFeedbackActivity feedback = build(CourseFBAcadFeedbackActivity.class, request);
        // Waits for the feedback screen's load to finish before the text is typed.
        waitFor(() -> !feedback.progressDialog.isShowing());
        ((EditText) feedback.findViewById(R.id.txt_feedback)).setText("陈一鸣本讲分数加减法掌握得很好。");
        addPictureFromGallery(feedback);
        feedback.findViewById(R.id.btnRight).performClick();
        waitFor(feedback::isFinishing);
        // The saved record's id joins class 101, lecture 3 and the student number.
        JsonObject saved = server.find("lessonFeedbacks", "id", "F-101-3-ST001");
        assertEquals("陈一鸣本讲分数加减法掌握得很好。", saved.get("feedbackContent").getAsString());
        assertEquals(1, saved.getAsJsonArray("images").size());
        // The page is asked to show its scores again.
        shadowOf(page).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals("javascript:queryScoreData();", loaded(page));

        page.goToFeedback("101", "3", "ST001", "陈一鸣");
        // The second opening finds the saved feedback, so the screen is read-only: the save button
        // is hidden and the stored picture is shown.
        CourseFBAcadFeedbackActivity written = next(CourseFBAcadFeedbackActivity.class);
        waitFor(() -> text(written, R.id.txt_feedback).length() > 0);
        assertEquals("陈一鸣本讲分数加减法掌握得很好。", text(written, R.id.txt_feedback));
        assertEquals(View.INVISIBLE, written.findViewById(R.id.btnRight).getVisibility());
        assertEquals(View.VISIBLE, written.findViewById(R.id.imageView1).getVisibility());
    }

    @Test
    public void theLectureScreenLeadsToTheParentsEvaluationsTheTermReportsAndTheCommunication() {
        CourseFeedbLessonActivity lectures = lectures("五年级数学提高班");
        ViewGroup grid = (ViewGroup) lectures.findViewById(R.id.gridView);
        // The 第2讲 cell shows the judge view and the 第3讲 cell does not.
        assertEquals(View.VISIBLE, child(grid, "第2讲").findViewById(R.id.judgeViewId).getVisibility());
        assertEquals(View.GONE, child(grid, "第3讲").findViewById(R.id.judgeViewId).getVisibility());
        JsonObject lesson = server.find("lessons", "id", "101-2");
        // The lesson's begin and end come from the server's record as milliseconds, the form the
        // bridge method receives.
        scorePage(lectures, "第2讲").goToViewParentFeedback("101", "2", "五年级数学提高班", "五年级",
                SchoolServer.millis(lesson, "begin"), SchoolServer.millis(lesson, "end"));
        SeeEvaluationActivity evaluations = next(SeeEvaluationActivity.class);
        waitFor(() -> evaluations.findViewById(R.id.avgValueParentId).getVisibility() == View.VISIBLE);
        assertEquals("4.5分", text(evaluations, R.id.avgValueTxtId));
        ListView list = (ListView) evaluations.findViewById(R.id.evaluationListViewId);
        // Newest first, under the header and over the footer.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("黄子轩的家长评价", "这位家长好懒，只留下了评分。")));
        assertTrue(texts(list.getChildAt(2)).contains("陈一鸣的家长评价"));

        lectures.findViewById(R.id.btn_report).performClick();
        ListView reports = (ListView) next(TermStudyReportActivity.class).findViewById(R.id.listView);
        waitFor(() -> reports.getChildCount() == 4);
        assertTrue(texts(child(reports, "陈一鸣")).contains("已填写"));
        View row = child(reports, "林晓雨");
        assertTrue(texts(row).contains("未填写"));
        // Clicking the unfilled report row opens that student's lecture-score page.
        reports.performItemClick(row, 2, 0);
        // The report URL carries the student number and the raw student name.
        assertEquals(HOST + "/teaching/classInfo/mobile/periodReport/lectureScores?classNo=101&studentNo=ST002&studentName=林晓雨",
                loaded(next(WebViewActivity.class)));
        lectures.findViewById(R.id.communication).performClick();
        // The communication URL carries the class, the teacher number, the teacher's name
        // percent-encoded as UTF-8, and a teacher category.
        assertEquals(HOST + "/static/home_school_com/index.html#/app/communicationList?classNo=101&stmsTeacherNo=1001"
                + "&teacherName=%E5%BC%A0%E4%B8%BD&teacherCategory=1", loaded(next(WebViewActivity.class)));
    }

    @Test
    public void scoresEnteredNativelyAreSavedAndShownAgain() {
        ListView rows = scoreEntry();
        // The server holds "92" for this score, and the field shows it as a float, "92.0".
        assertEquals("92.0", text(child(rows, "陈一鸣"), R.id.txt_course));
        assertEquals("已反馈", text(child(rows, "林晓雨"), R.id.btn_feed));
        // "." is how ".5" starts: no score yet.
        type(child(rows, "黄子轩"), R.id.txt_course, ".");
        // Typing a full value after "." shows that the lone dot was accepted as the start of a
        // number.
        type(child(rows, "黄子轩"), R.id.txt_course, "78.5");
        type(child(rows, "黄子轩"), R.id.txt_homework, "80");
        // The commit button sits outside the list, so it is found from the root view.
        rows.getRootView().findViewById(R.id.commitBtnId).performClick();
        // The record id joins class 101, lecture 2 and the student number; it exists only once the
        // commit is saved.
        waitFor(() -> server.find("scores", "id", "S-101-2-ST003") != null);
        ListView again = scoreEntry();
        assertEquals("78.5", text(child(again, "黄子轩"), R.id.txt_course));
        // "80" is read back as "80.0", the same float form as the seeded score.
        assertEquals("80.0", text(child(again, "黄子轩"), R.id.txt_homework));
    }

    @Test
    public void aScoreTheServerRefusesShowsItsMessageAndNothingIsSaved() {
        ListView rows = scoreEntry();
        type(child(rows, "陈一鸣"), R.id.txt_course, "95");
        // 120 is above the allowed 0 to 100, which the server's message spells out in full.
        type(child(rows, "黄子轩"), R.id.txt_course, "120");
        type(child(rows, "黄子轩"), R.id.txt_homework, "60");
        rows.getRootView().findViewById(R.id.commitBtnId).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("黄子轩的成绩“120.0”无效，成绩应在0到100之间", ShadowToast.getTextOfLatestToast());
        // The server refuses the whole commit: the out-of-range student gets no record at all.
        assertNull(server.find("scores", "id", "S-101-2-ST003"));
        // The other student's 95 was sent in the same commit, so the stored score stays at the
        // seeded 92.
        assertEquals("92", server.find("scores", "id", "S-101-2-ST001").get("classroomQuizScore").getAsString());
    }

    @Test
    public void aStudentPraisedByStudentShowsAsPraised() {
        ListView students = openPraise("五年级数学提高班");
        assertEquals(TITLE, text(praise.get(), R.id.tv_title));
        // The seeded praise gives this student one visible mark before any refresh.
        assertEquals(1, marks(child(students, "黄子轩")));
        // 林晓雨 was praised on another device: a pull brings it, and the header is done.
        server.list("praises").add(new Gson().fromJson("{\"id\":\"PR-101-3-ST002-22\",\"classNo\":\"101\","
                + "\"lectureNo\":\"3\",\"studentNo\":\"ST002\",\"praiseId\":\"22\"}", JsonObject.class));
        // A drag from y 10 to y 800 is a pull down on the list, which triggers its refresh.
        students.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 10, 0));
        students.onTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        students.onTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 800, 0));
        waitFor(() -> marks(child(students, "林晓雨")) == 1);
        // The header's text going back to the idle pull label shows the refresh has finished.
        assertEquals("下拉刷新", text(students, R.id.pull_to_refresh_text));

        child(students, "陈一鸣").performClick();
        CFBPraiseBordActivity board = next(CFBPraiseBordActivity.class);
        assertEquals(TITLE + "陈一鸣", text(board, R.id.tv_title));
        ListView boards = (ListView) board.findViewById(R.id.listView);
        award(boards, "课后作业", "进步学生").findViewById(R.id.cb_praisetype).performClick();
        // The board scrolls down and back, its rows drawn again; the ticks stay.
        boards.setSelection(boards.getCount() - 1);
        settle();
        award(boards, "续读榜单", "续读之星").findViewById(R.id.cb_praisetype).performClick();
        boards.setSelection(0);
        settle();
        assertTrue(((CheckBox) award(boards, "课后作业", "进步学生").findViewById(R.id.cb_praisetype)).isChecked());
        board.findViewById(R.id.btn_praise).performClick();
        waitFor(board::isFinishing);
        // Both ticked awards must be stored for the student under lecture 3 of class 101.
        assertTrue(praised("ST001", "10") && praised("ST001", "22"));
        // Pausing and resuming the kept praise list makes it reload, and the student's row then
        // shows both new marks.
        praise.pause().resume();
        waitFor(() -> marks(child(students, "陈一鸣")) == 2);
    }

    @Test
    public void theStudentsChosenForAnAwardShowAsPraised() {
        ListView students = openPraise("五年级数学提高班");
        // The board itself is not needed after the award opens the student list, so it is
        // finished.
        openAward("课后作业", "优秀学生").finish();
        CourFBPraiseStudentListActivity list = next(CourFBPraiseStudentListActivity.class);
        assertEquals(TITLE, text(list, R.id.tv_title));
        GridView grid = (GridView) list.findViewById(R.id.gridView);
        // Three cells means all of the class's students are laid out.
        waitFor(() -> grid.getChildCount() == 3);
        // A student who already holds this award starts checked.
        assertTrue(((CheckBox) child(grid, "黄子轩").findViewById(R.id.cb_student)).isChecked());
        CheckBox chen = (CheckBox) child(grid, "陈一鸣").findViewById(R.id.cb_student);
        assertFalse(chen.isChecked());
        chen.performClick();
        list.findViewById(R.id.btnRight).performClick();
        waitFor(list::isFinishing);
        // The checked student and the already praised one both hold the award, and the one left
        // unchecked does not.
        assertTrue(praised("ST001", "11") && praised("ST003", "11") && !praised("ST002", "11"));
        praise.pause().resume();
        waitFor(() -> marks(child(students, "陈一鸣")) == 1);
    }

    @Test
    public void aLectureWithNoStudentsHasNobodyToPraise() {
        // All of the class's students have left it.
        for (JsonElement student : server.list("students")) {
            // Dropping "102" from every student's classNos leaves the grade-six class empty on the
            // server.
            student.getAsJsonObject().getAsJsonArray("classNos").remove(new Gson().toJsonTree("102"));
        }
        ListView students = openPraise("六年级数学培优班");
        // With every student gone, the praise list's adapter holds a single item.
        assertEquals(1, students.getAdapter().getCount());
        openAward("课堂小测", "进步学生");
        CourFBPraiseStudentListActivity list = next(CourFBPraiseStudentListActivity.class);
        waitFor(() -> !list.progressDialog.isShowing());
        assertEquals(0, ((GridView) list.findViewById(R.id.gridView)).getCount());
        list.findViewById(R.id.btnRight).performClick();
        // Confirming with no student picked shows a hint and keeps the screen open.
        assertEquals("请选择学生", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // The server's praises stay at the two seeded records.
        assertEquals(2, server.list("praises").size());
    }

    /** The home gadget 课程反馈, its 辅导班 tab, then the class named className: its lectures. */
    private CourseFeedbLessonActivity lectures(String className) {
        // The gadget is parsed from the same JSON shape the home screen receives.
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"3\",\"name\":\"课程反馈\"}", Gadgets.class);
        // Position 0 is the only gadget in the list, so the listener starts the course-feedback
        // screen.
        new GadgetsItemClientListener(app, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        CourseFeedbackActivity feedback = next(CourseFeedbackActivity.class);
        // The 辅导班 radio button switches to the tutoring-class list, which loads asynchronously.
        feedback.findViewById(R.id.radio_fudao).performClick();
        ViewGroup classes = (ViewGroup) feedback.findViewById(R.id.fudaoCourseListId);
        // child returns null until the class row is drawn, which keeps the wait polling.
        waitFor(() -> child(classes, className) != null);
        child(classes, className).performClick();
        CourseFeedbLessonActivity lectures = next(CourseFeedbLessonActivity.class);
        // The lecture grid also loads asynchronously, so the helper waits for its first cell.
        waitFor(() -> ((ViewGroup) lectures.findViewById(R.id.gridView)).getChildCount() > 0);
        return lectures;
    }

    private WebViewActivity scorePage(CourseFeedbLessonActivity lectures, String lectureName) {
        child((ViewGroup) lectures.findViewById(R.id.gridView), lectureName).performClick();
        return next(WebViewActivity.class);
    }

    /** The rows of the native score entry of lecture 2 of class 101, started as the host starts it. */
    private ListView scoreEntry() {
        // The class and lecture numbers are passed as strings.
        Intent intent = new Intent(app, CourseFBAcademyActivity.class).putExtra("classNo", "101").putExtra("lectureNo", "2");
        ListView rows = (ListView) build(CourseFBAcademyActivity.class, intent).findViewById(R.id.student_list);
        // Three rows, one per student of class 101.
        waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    /** 添加图片, 从相册选择, and the gallery hands back a picture. */
    private void addPictureFromGallery(Activity screen) throws Exception {
        screen.findViewById(R.id.imageViewAdd).performClick();
        // The add button opens a popup; its gallery button asks for a picture.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnGallery).performClick();
        // Idling the main looper lets the pick intent be started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = new File(app.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Writes a real 40x30 JPEG, so the picture handed back can be decoded.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The picture comes back as a file Uri in the result's data, as from a gallery pick.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Focuses the field, as a tap does, and types text. */
    private static void type(View row, int id, String text) {
        EditText field = (EditText) row.findViewById(id);
        // requestFocus must succeed; the test fails if the field cannot take focus before the text
        // is set.
        assertTrue(field.requestFocus());
        field.setText(text);
    }

    /** 表扬学生 on the class's lecture screen: the praise list of its latest lecture. */
    private ListView openPraise(String className) {
        lectures(className).findViewById(R.id.btn_praise).performClick();
        // The controller is kept in the praise field, not only its activity.
        praise = Robolectric.buildActivity(CourseFBPraiseActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        waitFor(() -> !praise.get().progressDialog.isShowing());
        // Settling after the progress dialog closes lets the student rows be laid out.
        settle();
        return (ListView) praise.get().findViewById(R.id.listView);
    }

    /** 表扬学生 on the praise list, then the award typeName of the board boardName. */
    private CFBPraiseBordActivity openAward(String boardName, String typeName) {
        praise.get().findViewById(R.id.btn_praise).performClick();
        CFBPraiseBordActivity board = next(CFBPraiseBordActivity.class);
        waitFor(() -> !board.progressDialog.isShowing());
        View award = award((ListView) board.findViewById(R.id.listView), boardName, typeName);
        // Each award is a cell of a board's inner grid, so the item click goes to that grid with
        // the cell's index.
        GridView grid = (GridView) award.getParent();
        grid.performItemClick(award, grid.indexOfChild(award), 0);
        // Idling lets the click start the student-list screen that the caller reads next.
        shadowOf(Looper.getMainLooper()).idle();
        return board;
    }

    private static View award(ListView boards, String boardName, String typeName) {
        return child((ViewGroup) child(boards, boardName).findViewById(R.id.gridView), typeName);
    }

    /** The server holds the award praiseId of lecture 3 of class 101 for the student. */
    private boolean praised(String studentNo, String praiseId) {
        // The record id joins class 101, lecture 3, the student number and the award id.
        return server.find("praises", "id", "PR-101-3-" + studentNo + "-" + praiseId) != null;
    }

    /** How many praise marks a student's row shows. */
    private static int marks(View row) {
        // Counts only visible children of the image row; hidden marks are not counted.
        int count = 0;
        ViewGroup images = (ViewGroup) row.findViewById(R.id.layout_image);
        for (int i = 0; i < images.getChildCount(); i++) {
            count += images.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return count;
    }

    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loaded(WebViewActivity page) {
        // Returns the WebView's last loaded URL, which includes javascript: calls as well as
        // pages.
        return shadowOf((WebView) page.findViewById(R.id.html_web)).getLastLoadedUrl();
    }

    /** The child of parent that shows text, or null. */
    private static View child(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        return null;
    }
}
