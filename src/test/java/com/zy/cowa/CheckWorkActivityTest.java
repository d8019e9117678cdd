/*
 * Tests the attendance screen and its history screens against the seeded server. openCurrentLesson
 * edits a seeded lesson's day and start time so the screen treats it as the lesson in progress.
 * openAttendance reaches CheckWorkActivity the way the home gadget does, and next builds each
 * following screen from the intent the last click queued. A save goes through a confirm dialog,
 * located by its message text. Results are checked on the server's attendance records and on the
 * reloaded list.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.do1.zxjy.util.ParentsTools;

import com.google.gson.JsonObject;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Attendance of the current lesson, and the history class -> lesson -> students -> student. */
public class CheckWorkActivityTest extends AppTest {
    /**
     * The shadowed application whose queue of started activities next and the phone-call check
     * consume.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCurrentLessonsMarksAreSavedAndShownAgain() throws Exception {
        CheckWorkActivity screen = openCurrentLesson();
        ListView students = waitForRows(screen, R.id.student_list, 3);
        assertEquals("五年级数学提高班", text(screen, R.id.class_name));
        assertEquals("确定", text(screen, R.id.btnRight));

        // 林晓雨 absent, the others left unmarked.
        students.getChildAt(1).findViewById(R.id.radio_queqin).performClick();
        screen.findViewById(R.id.btnRight).performClick();
        // The confirmation dialog is matched by its time-window message; its 确定 button sends the
        // marks.
        clickInDialog("上课前10分钟上课后15分钟内提交", "确定");
        waitFor(() -> "修改".equals(text(screen, R.id.btnRight)));

        // Records are looked up by ids built on the lesson id 101-3. The row marked absent is
        // stored with state 4, and an unmarked student is still saved, with state 0.
        JsonObject mark = server.find("attendance", "id", "A-101-3-ST002");
        assertEquals(4, mark.get("checkInState").getAsInt());
        assertEquals(0, server.find("attendance", "id", "A-101-3-ST001").get("checkInState").getAsInt());
        // The screen reloads after saving, and the second row's absent radio must come back
        // checked from the stored record.
        ListView reloaded = waitForRows(screen, R.id.student_list, 3);
        assertTrue(((RadioButton) reloaded.getChildAt(1).findViewById(R.id.radio_queqin)).isChecked());
        assertEquals("0", text(screen, R.id.check_work_over_num));
    }

    /**
     * Walks the history chain: btnHistory, then the classes screen with the term on its right
     * button, then the first class's lessons, the second lesson's students, one student's info,
     * and finally a call.
     */
    @Test
    public void theHistoryLeadsFromClassToLessonToStudents() throws Exception {
        logIn("zhangli", "123456");
        CheckWorkActivity attendance = openAttendance();
        attendance.findViewById(R.id.btnHistory).performClick();
        SubjectsClassActivity classes = next(SubjectsClassActivity.class);
        assertEquals("2026年秋季", text(classes, R.id.btnRight));
        ListView classList = waitForRows(classes, R.id.subject_class_list, 2);
        classList.performItemClick(classList.getChildAt(0), 0, 0);

        LessionActivity lessons = next(LessionActivity.class);
        assertEquals("五年级数学提高班", text(lessons, R.id.subject_class_name));
        ListView lessonList = waitForRows(lessons, R.id.lession_list, 5);
        // Position 1 is the second lesson; its student list is the one checked below.
        lessonList.performItemClick(lessonList.getChildAt(1), 1, 1);

        StudentHistoryActivity history = next(StudentHistoryActivity.class);
        ListView rows = waitForRows(history, R.id.student_history_list, 3);
        assertEquals("陈一鸣 出勤", row(rows, 0));
        assertEquals("林晓雨 请假", row(rows, 1));
        assertEquals("黄子轩 迟到", row(rows, 2));
        assertEquals("2", text(history, R.id.check_work_num));

        // Taps the name view inside the row, not the row itself, to open the student's info
        // screen.
        rows.getChildAt(0).findViewById(R.id.student_name).performClick();
        StudentInfoActivity student = next(StudentInfoActivity.class);
        assertEquals("13900000101", text(student, R.id.phone));
        student.findViewById(R.id.layoutPhone).performClick();
        // The phone row starts an ACTION_CALL intent, read straight off the queue without waiting.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000101", call.getDataString());
    }

    @Test
    public void aSaveTheServerRefusesShowsItsMessage() throws Exception {
        CheckWorkActivity screen = openCurrentLesson();
        ListView students = waitForRows(screen, R.id.student_list, 3);
        students.getChildAt(0).findViewById(R.id.radio_chuqin).performClick();
        // The lesson's time has passed by the time the teacher saves.
        server.find("lessons", "id", "101-3").addProperty("day", -1);

        screen.findViewById(R.id.btnRight).performClick();
        clickInDialog("上课前10分钟上课后15分钟内提交", "确定");
        // The refusal dialog appears only after the reply arrives, so the shown dialogs are polled
        // until one carries the message.
        waitFor(() -> dialogWith("不在考勤时间内") != null);
        assertEquals(1, withText(dialogWith("不在考勤时间内"), "保存失败！").size());
        // find returns null, so not even the student marked present was stored.
        assertNull(server.find("attendance", "id", "A-101-3-ST001"));
    }

    @Test
    public void beforeAnyLessonTodayTheNextLessonIsShown() throws Exception {
        logIn("zhangli", "123456");
        // Both lessons are moved to the next day, leaving none today. The screen must show the
        // next-lesson panel, hide the student list and offer 刷新.
        server.find("lessons", "id", "101-3").addProperty("day", 1);
        server.find("lessons", "id", "102-3").addProperty("day", 1);
        CheckWorkActivity screen = openAttendance();
        waitFor(() -> screen.findViewById(R.id.next_lession_ly).getVisibility() == View.VISIBLE);
        assertEquals("五年级数学提高班", text(screen, R.id.next_subject_class_title));
        assertEquals(View.GONE, screen.findViewById(R.id.student_list).getVisibility());
        assertEquals("刷新", text(screen, R.id.btnRight));
    }

    @Test
    public void aTeacherWithoutTutoringClassesGetsTheNotice() throws Exception {
        // wangqiang's teacher record changed to have no tutoring-class number ("0").
        server.find("users", "userName", "wangqiang").getAsJsonObject("teacherInfo").addProperty("stmsTeacherNo", "0");
        logIn("wangqiang", "654321");
        CheckWorkActivity screen = openAttendance();
        // Waits a fixed second instead of a condition, because most of the assertions concern
        // views that must stay hidden, and that cannot be waited for.
        settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.loadFailViewId).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnRight).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.btnHistory).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.checkWorkTitleId).getVisibility());
    }

    /** zhangli's attendance, her lesson 101-3 (class 101's third) moved to begin this minute. */
    private CheckWorkActivity openCurrentLesson() throws Exception {
        logIn("zhangli", "123456");
        JsonObject lesson = server.find("lessons", "id", "101-3");
        // day 0 is today. The begin time is the current minute in HH:mm. Both are set before
        // openAttendance, because the screen reads the lesson when it is created.
        lesson.addProperty("day", 0);
        lesson.addProperty("begin", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm")));
        return openAttendance();
    }

    /** The attendance screen, opened as the home gadget "考勤" opens it. */
    private CheckWorkActivity openAttendance() {
        // A plain Activity is enough as the caller: skipCheckWork starts CheckWorkActivity from
        // it, and next builds that screen from the queued intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ParentsTools.skipCheckWork(home);
        return next(CheckWorkActivity.class);
    }

    private <T extends Activity> T next(Class<T> screen) {
        // Does not wait, so the start must already have happened by the time of the call. An empty
        // queue yields null and fails on getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list once it holds that many rows and has laid out those that fit. */
    private static ListView waitForRows(Activity screen, int listId, int rows) {
        ListView list = (ListView) screen.findViewById(listId);
        // Requires only some laid-out children, not all of them, since only the rows that fit are
        // laid out.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows && list.getChildCount() > 0);
        return list;
    }

    private static String row(ListView list, int position) {
        // Uses the laid-out child, so the position must be on screen.
        View row = list.getChildAt(position);
        return ((TextView) row.findViewById(R.id.student_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.checkInState_tx)).getText();
    }

    /** Clicks the button of that text in the dialog that shows the message. */
    static void clickInDialog(String message, String button) {
        // Takes the first view whose text contains the button's text. It fails if no dialog shows
        // the message or the button is absent. Idling afterwards runs the work the click posted.
        withText(dialogWith(message), button).get(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static Dialog dialogWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Skips dialogs that have been dismissed; the first showing dialog that matches is
            // returned.
            if (dialog.isShowing() && !withText(dialog, message).isEmpty()) {
                return dialog;
            }
        }
        return null;
    }

    /** The dialog's views whose text holds text. */
    private static ArrayList<View> withText(Dialog dialog, String text) {
        ArrayList<View> views = new ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT collects every view under the decor whose text contains the given
        // text, so a button can be matched by a part of its label.
        dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
