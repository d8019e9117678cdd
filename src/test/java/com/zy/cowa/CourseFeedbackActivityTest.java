/*
 * Robolectric tests drive the course-feedback flow: a home gadget click, the lesson list, a
 * student's feedback screen and the history screen. They check both the views and the seeded
 * server records behind them. Each screen is built from the intent its predecessor queued, via
 * start, which checks the class first, so the helpers must be called in the order the app launches
 * screens. Rows are found by the text they show rather than by position. Seeded lessons are looked
 * up by lesson number to check what a submit stored.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zy.cowa.entity.CourseFeedbackModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** One-to-one course feedback: the list, a student's feedback, its history and the submit. */
public class CourseFeedbackActivityTest extends AppTest {
    /**
     * Row labels for a lesson whose feedback exists and for one whose feedback does not. Rows are
     * looked up by these texts, so each must match exactly what a row shows.
     */
    private static final String WRITTEN = "已填写反馈信息，点击查看》";
    private static final String UNWRITTEN = "未填写反馈信息，点击填写》";
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test, so every screen below opens in a logged-in session.
     */
    @Before
    public void logInAsTheOneToOneTeacher() throws Exception {
        logIn("zhangli", "123456");
    }

    /** The home gadget "课程反馈" opens the feedback screen; its one-to-one list has come. */
    private CourseFeedbackActivity openFromTheGadget() {
        // Gson fills only the gadget's id and name. The listener gets a one-item list, so position
        // 0 picks this gadget and the view arguments can be null.
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"3\",\"name\":\"课程反馈\"}", Gadgets.class);
        new GadgetsItemClientListener(app, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        CourseFeedbackActivity screen = start(CourseFeedbackActivity.class);
        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The list counts as loaded only once it shows more than one child view.
        waitFor(() -> list.getChildCount() > 1);
        return screen;
    }

    /** The screen of that class that was started last, built from its intent. */
    private <T extends Activity> T start(Class<T> type) {
        // getNextStartedActivity takes the returned intent off Robolectric's queue, so each call
        // yields the next launch in order. The assertion fails fast if a different screen was
        // opened.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the screen through create, start and resume, with the app's own intent so
        // its extras are seen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The row of list that shows text, or null. */
    private static View row(ListView list, String text) {
        // Each position gets a fresh view from the adapter with no recycled view, so rows off
        // screen are searched too. The first row holding the text wins.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        return null;
    }

    /** The seed's lesson lessonNo of the one-to-one courses. */
    private JsonObject seededLesson(String lessonNo) {
        // Walks every course's lessons array in seed order and returns the first lesson whose
        // number matches, or null.
        for (JsonElement course : server.list("vipCourses")) {
            for (JsonElement lesson : course.getAsJsonObject().getAsJsonArray("lessons")) {
                if (lesson.getAsJsonObject().get("lessonNo").getAsString().equals(lessonNo)) {
                    return lesson.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** From the list, the feedback of 何佳's lesson three days ago, not written yet. */
    private CourseFeedbackDetailActivity openUnwrittenFeedback(CourseFeedbackActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.listView);
        View row = row(list, "何佳-高一");
        // Checked before the click, so the test starts from an unwritten feedback.
        assertTrue(texts(row).contains(UNWRITTEN));
        row.performClick();
        CourseFeedbackDetailActivity detail = start(CourseFeedbackDetailActivity.class);
        assertEquals("V1001-02-01", detail.getIntent().getStringExtra("lessonNo"));
        // The default true makes this fail if the extra is missing, so it proves isShow was sent
        // as false.
        assertFalse(detail.getIntent().getBooleanExtra("isShow", true));
        return detail;
    }

    @Test
    public void theTeacherSeesTheHeldLessonsWithEachStudentsFeedbackState() {
        CourseFeedbackActivity screen = openFromTheGadget();
        ListView list = (ListView) screen.findViewById(R.id.listView);

        // Today's lesson of 刘洋 is listed too once it has ended, unwritten.
        View written = row(list, WRITTEN);
        assertTrue(texts(written).contains("刘洋"));
        assertTrue(texts(written).contains(WRITTEN));
        assertEquals(View.VISIBLE, written.findViewById(R.id.judgeViewId).getVisibility());
        View unwritten = row(list, "何佳-高一");
        assertTrue(texts(unwritten).contains("何佳"));
        assertEquals(View.GONE, unwritten.findViewById(R.id.judgeViewId).getVisibility());

        // Only lessons already held are listed; next week's are not.
        List<String> lessons = new ArrayList<String>();
        // Starts at position 1, so the adapter's first item is never cast to CourseFeedbackModel.
        // Every other item must have an endDate, a millisecond string, earlier than now.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            CourseFeedbackModel lesson = (CourseFeedbackModel) list.getAdapter().getItem(i);
            assertTrue(Long.parseLong(lesson.getEndDate()) < System.currentTimeMillis());
            // Only the first student's lesson number is taken from each item.
            lessons.add(lesson.getListStudent().get(0).getLessonNo());
        }
        assertTrue(lessons.contains("V1001-01-01"));
        assertTrue(lessons.contains("V1001-02-01"));
        assertFalse(lessons.contains("V1001-01-03"));
        assertFalse(lessons.contains("V1001-02-02"));
    }

    @Test
    public void aSubmittedFeedbackShowsAsWrittenInTheListAndTheHistory() {
        CourseFeedbackActivity screen = openFromTheGadget();
        CourseFeedbackDetailActivity detail = openUnwrittenFeedback(screen);
        ((EditText) detail.findViewById(R.id.txt_feedback)).setText("何佳本节课掌握了牛顿第二定律。");
        detail.findViewById(R.id.btnRight).performClick();
        // The detail screen finishing marks the submit as done. The seed lesson must then hold
        // status "1" and the typed text.
        waitFor(detail::isFinishing);
        assertEquals("1", seededLesson("V1001-02-01").get("feedbackStatus").getAsString());
        assertEquals("何佳本节课掌握了牛顿第二定律。", seededLesson("V1001-02-01").get("feedbackContent").getAsString());

        ListView list = (ListView) screen.findViewById(R.id.listView);
        // The list switches the row's label without being reopened, so the test waits for it.
        waitFor(() -> texts(row(list, "何佳-高一")).contains(WRITTEN));

        screen.findViewById(R.id.btnHistory).performClick();
        HistoryFeedbackActivity history = start(HistoryFeedbackActivity.class);
        Spinner courses = (Spinner) history.findViewById(R.id.spinnerCourse);
        waitFor(() -> courses.getAdapter() != null);
        // Two course entries. Selecting position 1 loads that course's lessons, and the wait needs
        // exactly two rows, the second marked completed.
        assertEquals(2, courses.getAdapter().getCount());
        courses.setSelection(1);
        ListView lessons = (ListView) history.findViewById(R.id.listView);
        waitFor(() -> lessons.getChildCount() == 2 && texts(lessons.getChildAt(1)).contains("已完成"));
        assertEquals("何佳-高中物理（高一）", courses.getSelectedItem());

        lessons.getChildAt(1).performClick();
        CourseFeedbackDetailActivity written = start(CourseFeedbackDetailActivity.class);
        // Opened from history, the screen is in view mode. The default false means the extra must
        // be present and true, the saved text loads into the field, and the submit button is
        // hidden.
        assertTrue(written.getIntent().getBooleanExtra("isShow", false));
        EditText content = (EditText) written.findViewById(R.id.txt_feedback);
        waitFor(() -> content.getText().length() > 0);
        assertEquals("何佳本节课掌握了牛顿第二定律。", content.getText().toString());
        assertEquals(View.GONE, written.findViewById(R.id.btnRight).getVisibility());
    }

    @Test
    public void anEmptyFeedbackIsRefusedBeforeAnythingIsSent() {
        CourseFeedbackDetailActivity detail = openUnwrittenFeedback(openFromTheGadget());
        ((EditText) detail.findViewById(R.id.txt_feedback)).setText("   ");
        detail.findViewById(R.id.btnRight).performClick();
        // Only spaces were typed. After settle, the refusal toast shows, the screen stays open and
        // the seed status stays "0".
        settle();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        assertEquals("0", seededLesson("V1001-02-01").get("feedbackStatus").getAsString());
    }

    @Test
    public void aSubmitTheServerRefusesShowsItsMessageAndKeepsTheScreen() {
        CourseFeedbackDetailActivity detail = openUnwrittenFeedback(openFromTheGadget());
        // Meanwhile the feedback was written on another device.
        seededLesson("V1001-02-01").addProperty("feedbackStatus", "1");
        ((EditText) detail.findViewById(R.id.txt_feedback)).setText("又写了一次");
        // The seed status was set to "1" just before this click. The server's refusal shows as a
        // toast, the screen stays open and the stored content stays empty.
        detail.findViewById(R.id.btnRight).performClick();
        waitFor(() -> "该课次已填写反馈，不能重复提交".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("", seededLesson("V1001-02-01").get("feedbackContent").getAsString());
    }
}
