/*
 * Tests binding answer-device IDs to students end to end through the class list, the lesson list,
 * the student list and the submit dialogs, checking the app against the records that server.find
 * reads back. Each test logs in and reaches the screens through the gadget click that the home
 * screen uses. It then follows each tap by reading the activity intent the app recorded and
 * building that activity itself, because Robolectric records starts without performing them.
 * Loading is asynchronous, so every read first waits through waitForRows, waitForStudents or
 * waitFor.
 */
package com.zy.cowa;

import static com.zy.cowa.CheckWorkActivityTest.clickInDialog;
import static com.zy.cowa.CheckWorkActivityTest.dialogWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Students' answer-device IDs, class -> lesson -> students -> bind. */
public class StudentIdManagerActivityTest extends AppTest {
    /**
     * Robolectric's application, on which every started activity is recorded.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void twoStudentsBoundAreShownBoundAndTheCountsGoDown() throws Exception {
        logIn("zhangli", "123456");
        StudentIdManagerActivity classes = openDeviceManager();
        assertEquals("2026年秋季", text(classes, R.id.periodNameId));
        // Two classes plus the footer; see waitForRows.
        ListView classList = waitForRows(classes, R.id.classlistviewId, 2);
        assertEquals("五年级数学提高班—五年级", text(classList.getChildAt(0), R.id.courseNameId));
        assertEquals("天河学习中心", text(classList.getChildAt(0), R.id.shoolAreaId));
        // The footer under the rows opens nothing.
        classList.performItemClick(classList.getChildAt(2), 2, 2);
        // A null here means the queue was empty, so the click at index 2 started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        classList.performItemClick(classList.getChildAt(0), 0, 0);

        // Kept so the lesson screen can be rebuilt from the same intent after the submission,
        // showing recomputed counts.
        Intent lessonsIntent = shadowOf(app).getNextStartedActivity();
        StudentIdLectureActivity lessons = open(StudentIdLectureActivity.class, lessonsIntent);
        ListView lessonList = waitForRows(lessons, R.id.lecturelistviewId, 5);
        // The fourth lesson, next week's, still to come: all three students to bind.
        assertEquals("3", text(lessonList.getChildAt(3), R.id.needBindCountTxtId));
        lessonList.performItemClick(lessonList.getChildAt(3), 3, 3);

        StudentIdListActivity students = open(StudentIdListActivity.class, shadowOf(app).getNextStartedActivity());
        ViewGroup rows = waitForStudents(students);
        assertEquals("陈一鸣", text(rows.getChildAt(0), R.id.studentNameId));
        // An unbound student shows an empty field.
        assertEquals("", device(rows, 0));
        ((EditText) rows.getChildAt(0).findViewById(R.id.studentIdEditId)).setText("30001");
        ((EditText) rows.getChildAt(2).findViewById(R.id.studentIdEditId)).setText("30003");
        // Only rows 0 and 2 were edited; row 1 stays empty and must still be unbound after the
        // submit.
        students.findViewById(R.id.btnRight).performClick();
        // The submit asks for confirmation first; nothing is sent until 确定 is clicked.
        clickInDialog("你已修改部分答题器ID，是否提交？", "确定");
        // The reply arrives asynchronously, so the success dialog is awaited before it is
        // dismissed.
        waitFor(() -> dialogWith("提交成功!") != null);
        clickInDialog("提交成功!", "知道了");

        ViewGroup reloaded = waitForStudents(students);
        assertEquals("30001", device(reloaded, 0));
        assertEquals("", device(reloaded, 1));
        assertEquals("30003", device(reloaded, 2));
        // The server's student records hold the new IDs as well as the screen.
        assertEquals("30001", server.find("students", "studentNo", "ST001").get("answerDevice").getAsString());
        assertEquals("30003", server.find("students", "studentNo", "ST003").get("answerDevice").getAsString());

        StudentIdLectureActivity lessonsAgain = open(StudentIdLectureActivity.class, lessonsIntent);
        // The fourth lesson's count falls from 3 to 1, since two of its three students are now
        // bound.
        assertEquals("1", text(waitForRows(lessonsAgain, R.id.lecturelistviewId, 5).getChildAt(3), R.id.needBindCountTxtId));
        // 黄子轩 was class 102's last student without a device: only class 101 is left to bind.
        StudentIdManagerActivity classesAgain = openDeviceManager();
        assertEquals("五年级数学提高班—五年级",
                text(waitForRows(classesAgain, R.id.classlistviewId, 1).getChildAt(0), R.id.courseNameId));
    }

    @Test
    public void aDeviceIdBoundToAnotherStudentIsRefusedWithTheServersMessage() throws Exception {
        logIn("zhangli", "123456");
        StudentIdListActivity students = openFourthLessonOfClass(0);
        ViewGroup rows = waitForStudents(students);
        // 30104 is 周思琪's (class 102).
        ((EditText) rows.getChildAt(0).findViewById(R.id.studentIdEditId)).setText("30104");
        students.findViewById(R.id.btnRight).performClick();
        clickInDialog("你已修改部分答题器ID，是否提交？", "确定");
        // The dialog shows the server's message, naming the device and the student who already
        // holds it.
        waitFor(() -> dialogWith("答题器ID30104已绑定学生周思琪") != null);

        // Neither record changed: ST001 still has no answerDevice property at all, and ST004 keeps
        // 30104.
        assertNull(server.find("students", "studentNo", "ST001").get("answerDevice"));
        assertEquals("30104", server.find("students", "studentNo", "ST004").get("answerDevice").getAsString());
    }

    @Test
    public void anUnchangedListIsNotSentAndAClearedIdUnbindsTheStudent() throws Exception {
        logIn("zhangli", "123456");
        StudentIdListActivity students = openFourthLessonOfClass(1);
        ViewGroup rows = waitForStudents(students);
        assertEquals("周思琪", text(rows.getChildAt(1), R.id.studentNameId));
        assertEquals("30104", device(rows, 1));

        // A submit without edits shows this prompt instead of the confirmation, and nothing is
        // sent.
        students.findViewById(R.id.btnRight).performClick();
        clickInDialog("请修改你要修改的答题器ID!", "知道了");

        ((EditText) rows.getChildAt(1).findViewById(R.id.studentIdEditId)).setText("");
        // Clearing a field counts as a change; the server then stores an empty string rather than
        // dropping the property, as the check below requires.
        students.findViewById(R.id.btnRight).performClick();
        clickInDialog("你已修改部分答题器ID，是否提交？", "确定");
        waitFor(() -> dialogWith("提交成功!") != null);
        assertEquals("", server.find("students", "studentNo", "ST004").get("answerDevice").getAsString());
    }

    @Test
    public void aTeacherWhoseStudentsAreAllBoundHasNoClassToShow() throws Exception {
        logIn("wangqiang", "654321");
        StudentIdManagerActivity classes = openDeviceManager();
        // With no class left to bind, the screen shows its load-failure view and hides the list.
        waitFor(() -> classes.findViewById(R.id.loadFailViewId).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, classes.findViewById(R.id.classlistviewId).getVisibility());
    }

    /** The screen, opened as the home gadget "答题器管理" opens it. */
    private StudentIdManagerActivity openDeviceManager() {
        // A bare Activity is the context the listener starts from; the resulting start is still
        // recorded on the application.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Only gadgetsId and name are filled in; the other Gadgets fields keep what Gson leaves
        // them.
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"28\",\"name\":\"答题器管理\"}", Gadgets.class);
        // Position 0 selects the single gadget in the list; the views passed are null.
        new GadgetsItemClientListener(home, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        return open(StudentIdManagerActivity.class, shadowOf(app).getNextStartedActivity());
    }

    /** The students of the fourth lesson of the class in that row. */
    private StudentIdListActivity openFourthLessonOfClass(int row) {
        ListView classList = waitForRows(openDeviceManager(), R.id.classlistviewId, 2);
        // Row 0 is class 101 and row 1 is class 102, as the other tests' students show.
        classList.performItemClick(classList.getChildAt(row), row, row);
        StudentIdLectureActivity lessons = open(StudentIdLectureActivity.class, shadowOf(app).getNextStartedActivity());
        ListView lessonList = waitForRows(lessons, R.id.lecturelistviewId, 5);
        lessonList.performItemClick(lessonList.getChildAt(3), 3, 3);
        return open(StudentIdListActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails with both class names when the app started a screen other than the expected one.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list once it holds that many rows (and its footer) and has laid the rows out. */
    private static ListView waitForRows(Activity screen, int listId, int rows) {
        ListView list = (ListView) screen.findViewById(listId);
        // getCount includes the footer, hence rows + 1; getChildCount counts only laid-out
        // children, so the rows are also drawn before tests read them by position. For 5 lessons
        // that is a count of 6 and at least 5 children.
        waitFor(() -> list.getCount() == rows + 1 && list.getChildCount() >= rows);
        return list;
    }

    /** The student rows once loaded (the last child is the footer). */
    private static ViewGroup waitForStudents(Activity screen) {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.studentIdContentId);
        // More than one child means at least one student row besides the footer.
        waitFor(() -> rows.getChildCount() > 1);
        return rows;
    }

    private static String device(ViewGroup rows, int position) {
        // A row's device is its edit field's text, so an unbound student reads as an empty string.
        return text(rows.getChildAt(position), R.id.studentIdEditId);
    }
}
