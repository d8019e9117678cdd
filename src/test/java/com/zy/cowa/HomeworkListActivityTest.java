/*
 * Robolectric tests walk the homework-correcting screens, starting from the period list opened by
 * an explicit intent. They cover the history drill-down from classes to lectures to students,
 * scoring with a photo, adding a remark, and a score the server refuses. Each step is built from
 * the next started activity, after asserting that it is the expected class, so the screens must be
 * reached in the order a teacher would tap. Rows are read from the list's laid-out children past
 * its header views, so a helper sees only rows that are already on screen. Before each test,
 * external storage is reported mounted and the user is logged in.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zy.cowa.framework.widget.date.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Homework correcting, the older screens, started as Android starts the list.
 * Seed: class 101 (张丽) has homework for lectures 1-3, 102 has none; of lecture 3 陈一鸣 and 林晓雨
 * have handed theirs in, 黄子轩 has not; of lecture 2 陈一鸣's is corrected, 林晓雨's handed in.
 */
public class HomeworkListActivityTest extends AppTest {
    /**
     * Base address of the homework page that the web views load. A submission id is appended, for
     * example 7004 for a corrected copy.
     */
    private static final String PAGE = "http://homework.example/api/teacher_app/homework/homework_detail?studentClassHomeworkId=";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logInWithTheCardIn() throws Exception {
        // External storage is reported as mounted before each test, ahead of the login.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn("zhangli", "123456");
    }

    @Test
    public void aPeriodsListShowsEachClassWithItsCurrentLecturesHomework() {
        HomeworkListActivity list = list();
        assertEquals("2026秋季班", text(list, R.id.btnRight));
        LocalDate today = LocalDate.now();
        // The weekday is derived from today: getDayOfWeek gives 1 for Monday through 7 for Sunday,
        // and minus 1 it indexes the seven characters. A Wednesday gives 3, index 2, '三'. The date
        // uses yyyy/MM/dd, so the current lecture is expected today.
        assertEquals(Arrays.asList("数学-五年级", "天河校区", "共5讲，剩余2讲", "第3讲：",
                "星期" + "一二三四五六日".charAt(today.getDayOfWeek().getValue() - 1),
                today.format(DateTimeFormatter.ofPattern("yyyy/MM/dd")) + " 15:00-17:00",
                "共有学生 3 人，已完成 2 人", "2 人未批改>>"), texts(row(list, "数学-五年级")));
        View unbound = row(list, "数学-六年级");
        assertTrue(texts(unbound).contains("本课程未绑定讲义，不能布置相关作业"));
        // A class with no bound handout shows a notice instead of homework, and its unfinished
        // count is hidden.
        assertEquals(View.GONE, unbound.findViewById(R.id.tvUnfinshedNum).getVisibility());

        // The summer period, in which the teacher has no class.
        list.findViewById(R.id.btnRight).performClick();
        // The period button opens a popup picker. Item 1 of its wheel is the summer period, and
        // submit reloads the list.
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.month)).setCurrentItem(1);
        picker.findViewById(R.id.submit).performClick();
        // A period with no classes shows the no-data layout and hides the list.
        waitFor(() -> list.findViewById(R.id.no_data_ly).getVisibility() == View.VISIBLE);
        assertEquals("2026暑假班", text(list, R.id.btnRight));
        assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
    }

    @Test
    public void theHistoryLeadsToAClassesLecturesAndALecturesStudents() {
        HomeworkListActivity list = list();
        list.findViewById(R.id.btnHistory).performClick();
        HomeworkHistoryActivity history = next(HomeworkHistoryActivity.class);
        waitFor(() -> rows(history).size() == 2);
        assertEquals("2026秋季班", text(history, R.id.btnRight));
        assertEquals(Arrays.asList("数学-五年级 天河校区 共5讲，剩余2讲", "数学-六年级 天河校区 共5讲，剩余2讲"), rows(history));

        row(history, "数学-五年级").performClick();
        HomeworkClassActivity lectures = next(HomeworkClassActivity.class);
        waitFor(() -> rows(lectures).size() == 3);
        assertEquals("数学-五年级", text(lectures, R.id.tvTopTitle));
        // Lecture 1 is fully corrected. Lectures 2 and 3 still have copies handed in but not
        // corrected.
        assertEquals(Arrays.asList("第1讲 批改完", "第2讲 需批改", "第3讲 需批改"), rows(lectures));

        row(lectures, "第2讲").performClick();
        HomeworkClassDetailActivity students = next(HomeworkClassDetailActivity.class);
        waitFor(() -> rows(students).size() == 3);
        assertEquals("第2讲", text(students, R.id.tvLesson));
        assertEquals(Arrays.asList("陈一鸣 分数加减法练习 已批改", "林晓雨 分数加减法练习 未批改", "黄子轩 分数加减法练习 未提交"),
                rows(students));
        row(students, "黄子轩").performClick();
        assertEquals("该学生未提交作业，请先批改其它作业", ShadowToast.getTextOfLatestToast());
        // A copy that was never handed in gives a toast and starts no screen, so the next started
        // activity is null.
        assertNull(shadowOf(app).getNextStartedActivity());
        row(students, "陈一鸣").performClick();
        HomeworkDetailActivity detail = next(HomeworkDetailActivity.class);
        assertEquals("分数加减法练习-陈一鸣", text(detail, R.id.tvDesc));
        // The detail page is opened for that student's submission id.
        assertEquals(PAGE + "7004", loaded(detail));
    }

    @Test
    public void aScoreWithAPhotoCorrectsTheHomeworkAndTheListShowsIt() throws Exception {
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // later.
        ActivityController<HomeworkClassDetailActivity> students = currentLecture();
        HomeworkCheckActivity check = check(students.get(), "林晓雨");
        assertEquals(PAGE + "7008", loaded(check));
        ((EditText) check.findViewById(R.id.txtScore)).setText("95");
        addPictureFromGallery(check);
        // After one picture is added, the photo strip holds two children.
        assertEquals(2, ((ViewGroup) check.findViewById(R.id.layoutPhotos)).getChildCount());
        check.findViewById(R.id.btnRight).performClick();
        // A successful save finishes the check screen, which is the cue that the server has taken
        // the score.
        waitFor(check::isFinishing);
        JsonObject copy = server.find("homeworkSubmissions", "id", "7008");
        // Status, score and photo count are joined into one string, so one assertion checks all
        // three.
        assertEquals("已批改 95 1", copy.get("status").getAsString() + " " + copy.get("score").getAsString() + " "
                + copy.getAsJsonArray("correctPhotos").size());

        // Pausing and resuming makes the students screen show the new status, which the test waits
        // for.
        students.pause().resume();
        waitFor(() -> rows(students.get()).contains("林晓雨 分数乘法练习 已批改"));
        // A fresh list drops the class's uncorrected count from 2 to 1.
        assertTrue(texts(row(list(), "数学-五年级")).contains("1 人未批改>>"));
    }

    @Test
    public void aRemarkGoesUpWithTheScoreAndShowsOnTheHomeworksPage() throws Exception {
        HomeworkCheckActivity check = check(currentLecture().get(), "陈一鸣");
        ((EditText) check.findViewById(R.id.txtScore)).setText("88");
        check.findViewById(R.id.btnRemark).performClick();
        // The remark request is kept, because its result has to be handed back to the check screen
        // later.
        Intent request = shadowOf(app).getNextStartedActivity();
        HomeworkRemarkActivity remark = build(HomeworkRemarkActivity.class, request);
        assertEquals("分数乘法练习-陈一鸣", text(remark, R.id.tvDesc));
        ((EditText) remark.findViewById(R.id.txtScore)).setText("步骤清楚，注意约分。");
        remark.findViewById(R.id.btnSave).performClick();
        waitFor(remark::isFinishing);
        // It finishes once both the score and the comment are saved.
        JsonObject copy = server.find("homeworkSubmissions", "id", "7007");
        assertEquals("已批改 88 步骤清楚，注意约分。", copy.get("status").getAsString() + " "
                + copy.get("score").getAsString() + " " + copy.get("comment").getAsString());

        // Handing back RESULT_OK finishes the check screen, and nothing is left in its
        // HomeworkCheck preferences.
        shadowOf(check).receiveResult(request, Activity.RESULT_OK, new Intent());
        assertTrue(check.isFinishing());
        assertTrue(app.getSharedPreferences("HomeworkCheck", Context.MODE_PRIVATE).getAll().isEmpty());
        try (Scanner page = new Scanner(new URL(PAGE + "7007").openStream(), "UTF-8")) {
            // The \A delimiter makes Scanner return the whole page as one token.
            String html = page.useDelimiter("\\A").next();
            assertTrue(html.contains("分数：88") && html.contains("评语：步骤清楚，注意约分。"));
        }
    }

    @Test
    public void aScoreTheServerRefusesShowsItsMessageAndNothingIsSaved() {
        HomeworkCheckActivity check = check(currentLecture().get(), "林晓雨");
        check.findViewById(R.id.btnRight).performClick();
        // An empty score is refused on the device, before any request is sent.
        assertEquals("请输入分数", ShadowToast.getTextOfLatestToast());
        ((EditText) check.findViewById(R.id.txtScore)).setText("120");
        check.findViewById(R.id.btnRight).performClick();
        // 120 goes to the server, which refuses it as out of range, so the test waits for the
        // server's toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("分数"));
        assertEquals("分数“120”无效，分数应在0到100之间", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
        // The copy stays uncorrected on the server, and the screen stays open.
        assertEquals("未批改", server.find("homeworkSubmissions", "id", "7008").get("status").getAsString());
    }

    /** The list as Android opens it, once its classes have come. */
    private HomeworkListActivity list() {
        // The intent names the activity explicitly, and the list counts as ready once both class
        // rows have been laid out.
        HomeworkListActivity list = build(HomeworkListActivity.class, new Intent(app, HomeworkListActivity.class));
        waitFor(() -> rows(list).size() == 2);
        return list;
    }

    /** The students of class 101's current lecture, opened from its row of the list. */
    private ActivityController<HomeworkClassDetailActivity> currentLecture() {
        row(list(), "数学-五年级").performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class row opens the students of its current lecture directly, not the history.
        assertEquals(HomeworkClassDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<HomeworkClassDetailActivity> students = Robolectric.buildActivity(
                HomeworkClassDetailActivity.class, intent).setup();
        waitFor(() -> rows(students.get()).size() == 3);
        return students;
    }

    private HomeworkCheckActivity check(Activity students, String studentName) {
        row(students, studentName).performClick();
        HomeworkCheckActivity check = next(HomeworkCheckActivity.class);
        assertEquals("分数乘法练习-" + studentName, text(check, R.id.tvDesc));
        return check;
    }

    /** 添加, 从相册选择, and the gallery hands back a picture. */
    private void addPictureFromGallery(Activity screen) throws Exception {
        screen.findViewById(R.id.imageViewAdd).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnGallery).performClick();
        // Running the main looper lets the popup's tap start the gallery request before it is
        // popped.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(app).getNextStartedActivity();
        File picture = new File(app.getCacheDir(), "corrected.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40×30 JPEG is written into the cache directory and handed back as a file Uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The looper is run again so the returned picture is handled before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops one started intent, asserts its target class and builds that screen from it.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return build(type, intent);
    }

    private static <T extends Activity> T build(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String loaded(Activity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webViewContent)).getLastLoadedUrl();
    }

    /** The rows of the screen's list under its pull header, each its texts joined by spaces. */
    private static List<String> rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        List<String> rows = new ArrayList<String>();
        // Starting at the header count skips the pull header. Using getChildAt means only rows
        // already laid out are read.
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            rows.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** The row of the screen's list that shows text. */
    private static View row(Activity screen, String text) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        for (int i = list.getHeaderViewsCount(); i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // No laid-out row shows the text, so the test fails and reports it.
        throw new AssertionError("no row " + text);
    }
}
