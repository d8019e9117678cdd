/*
 * Checks the lesson-hours screen opened from the home gadget, its tutoring and one-to-one tabs,
 * the month picker and the per-grade detail screen. Expected counts are worked out from the stub
 * server's seeded lessons for the current month, so the assertions follow whatever the seed holds.
 * Rows are read by building each adapter view and joining its visible texts with spaces. Teachers
 * whose tutoring or one-to-one number is "0" lose the matching tab or the whole query.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zy.cowa.framework.widget.date.WheelView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.SchoolServer;

/** A teacher's lesson hours of a month, tutoring and one-to-one, and their detail. */
public class SessionActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fixed when the test is built; both the screen's default month and the expected counts refer
     * to it.
     */
    private final YearMonth thisMonth = YearMonth.now();

    @Test
    public void thisMonthsTutoringHoursByGradeAndAGradesDetailByCentre() {
        SessionActivity hours = openHours("zhangli", "123456");
        assertEquals(thisMonth.toString(), text(hours, R.id.query_date_ym));
        assertEquals("年级 班型 讲数 课时 人次", titles(hours, R.id.session_list_title));
        // Each seeded lesson is two hours; class 101 has three students, 102 two.
        int fifth = lessons("101", thisMonth);
        int sixth = lessons("102", thisMonth);
        // For example, 4 grade-five lessons give "五年级 提高班 4 8 12": 4 lectures, 8 hours at two
        // each, 12 student visits at three students each.
        assertEquals(Arrays.asList("五年级 提高班 " + fifth + " " + 2 * fifth + " " + 3 * fifth,
                "六年级 培优班 " + sixth + " " + 2 * sixth + " " + 2 * sixth), rows(hours));

        ListView list = (ListView) hours.findViewById(R.id.session_list);
        // Position 0 is the grade-five row, and clicking it starts the detail screen
        // asynchronously.
        list.performItemClick(null, 0, 0);
        SessionDetailActivity detail = Robolectric.buildActivity(SessionDetailActivity.class, nextStarted()).setup().get();
        waitFor(() -> list(detail).getAdapter() != null);
        assertEquals("辅导班课时统计", text(detail, R.id.tvTopTitle));
        assertEquals("五年级", text(detail, R.id.session_detail_grade));
        assertEquals(thisMonth.toString(), text(detail, R.id.session_detail_date));
        assertEquals("校区 讲数 课时 人次", titles(detail, R.id.session_detail_title_ly));
        assertEquals(Arrays.asList("天河学习中心 " + fifth + " " + 2 * fifth + " " + 3 * fifth), rows(detail));
    }

    @Test
    public void theOneToOneTabShowsHoursByGradeAndEachStudentsPlannedAndUsedHours() {
        SessionActivity hours = openHours("zhangli", "123456");
        hours.findViewById(R.id.radio_oneToOne).performClick();
        // Tutoring rows are shown until the tab's data arrives, so the wait lasts until the first
        // row is a junior-middle grade.
        waitFor(() -> rows(hours).size() > 0 && rows(hours).get(0).startsWith("初"));
        assertEquals("年级 课型 课时", titles(hours, R.id.session_list_title));
        JsonObject course = server.find("vipCourses", "courseNo", "V1001-01");
        // Planned hours count every lesson of the course this month at two hours each; used hours
        // count only the lessons already over.
        int planned = 2 * count(course, false);
        int used = 2 * count(course, true);
        assertEquals("初二 初中数学 " + planned, rows(hours).get(0));

        ((ListView) hours.findViewById(R.id.session_list)).performItemClick(null, 0, 0);
        ActivityController<SessionDetailActivity> screen = Robolectric.buildActivity(SessionDetailActivity.class, nextStarted()).setup();
        SessionDetailActivity detail = screen.get();
        assertEquals("一对一课时统计", text(detail, R.id.tvTopTitle));
        assertEquals("学生 校区 规划课时 消耗课时", titles(detail, R.id.session_detail_title_ly));
        List<String> students = Arrays.asList("刘洋 天河校区 " + planned + " " + used,
                "合计  " + (float) planned + " " + (float) used);
        assertEquals(students, rows(detail));
        // Turned, the screen is made again with the same rows.
        assertEquals(students, rows(screen.recreate().get()));
    }

    @Test
    public void anotherMonthPickedShowsItsOwnCountsOnQuery() {
        // A class 102 lesson ten weeks ago, in a month that no other seeded lesson reaches.
        JsonObject lesson = new Gson().fromJson("{\"id\": \"102-0\", \"lessonNo\": \"0\", \"classNo\": \"102\", "
                + "\"lectureName\": \"第0讲\", \"day\": -70, \"begin\": \"18:30\", \"end\": \"20:00\"}", JsonObject.class);
        server.list("lessons").add(lesson);
        YearMonth earlier = YearMonth.from(LocalDate.now().minusDays(70));
        SessionActivity hours = openHours("zhangli", "123456");

        pickMonth(hours, earlier);
        assertEquals(earlier.toString(), text(hours, R.id.query_date_ym));
        hours.findViewById(R.id.query_date_btn).performClick();
        waitFor(() -> rows(hours).size() == 1);
        // One lecture of 1.5 hours for the two students of class 102 gives "1 1.5 2".
        assertEquals("六年级 培优班 1 1.5 2", rows(hours).get(0));
    }

    @Test
    public void aMonthWithoutLessonsShowsTheEmptyStateInBothTabs() {
        SessionActivity hours = openHours("zhangli", "123456");
        assertEquals(View.GONE, hours.findViewById(R.id.no_data_ly).getVisibility());

        // Sixty days ahead is assumed to fall in a month with no seeded lessons.
        pickMonth(hours, YearMonth.from(LocalDate.now().plusDays(60)));
        hours.findViewById(R.id.query_date_btn).performClick();
        waitFor(() -> hours.findViewById(R.id.no_data_ly).getVisibility() == View.VISIBLE);
        assertEquals(0, list(hours).getAdapter().getCount());

        hours.findViewById(R.id.radio_oneToOne).performClick();
        waitFor(() -> hours.findViewById(R.id.no_data_ly).getVisibility() == View.VISIBLE);
        assertEquals(0, list(hours).getAdapter().getCount());
    }

    @Test
    public void aTeacherWithoutAOneToOneNumberHasNoTabsAndOnlyHisClasses() {
        SessionActivity hours = openHours("wangqiang", "654321");
        // Without a one-to-one number the tab menu is hidden, leaving the tutoring list only.
        assertEquals(View.GONE, hours.findViewById(R.id.menu).getVisibility());
        int lessons = lessons("201", thisMonth);
        // Each lesson of class 201 is two hours for two students, so lessons, hours and visits
        // come out as n, 2n and 2n.
        assertEquals(Arrays.asList("四年级 基础班 " + lessons + " " + 2 * lessons + " " + 2 * lessons), rows(hours));
    }

    @Test
    public void aTeacherWithNeitherNumberIsToldThereAreNoHours() {
        JsonObject teacher = server.find("users", "userName", "zhangli").getAsJsonObject("teacherInfo");
        teacher.addProperty("stmsTeacherNo", "0");
        teacher.addProperty("vipTeacherNo", "0");
        SessionActivity hours = openHours("zhangli", "123456");
        assertEquals("您好！非带课老师无课时可查！", text(hours, R.id.tv_no_data));
        assertEquals(View.VISIBLE, hours.findViewById(R.id.no_data_ly).getVisibility());
        // With no teacher number, the query button is disabled and tapping the month label opens
        // no picker.
        assertFalse(hours.findViewById(R.id.query_date_btn).isEnabled());
        hours.findViewById(R.id.query_date_ym).performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    /** Logs in, taps the home gadget 课时统计 and opens the screen it starts, with its first rows. */
    private SessionActivity openHours(String userName, String password) {
        try {
            // The checked exception is turned into an AssertionError, so tests need no throws
            // clause.
            logIn(userName, password);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"4\",\"name\":\"课时统计\"}", Gadgets.class);
        new GadgetsItemClientListener(home, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        // nextStarted waits for the gadget's intent; settle then lets the first month's rows load.
        SessionActivity hours = Robolectric.buildActivity(SessionActivity.class, nextStarted()).setup().get();
        settle();
        return hours;
    }

    /** Opens the month picker from the month label, turns its wheels to month and confirms. */
    private void pickMonth(SessionActivity hours, YearMonth month) {
        hours.findViewById(R.id.query_date_ym).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        WheelView year = (WheelView) popup.getContentView().findViewById(R.id.year);
        // The year wheel is moved by the gap between the target year and the current year, from
        // where it starts. For example, December of last year moves it back one item.
        year.setCurrentItem(year.getCurrentItem() + month.getYear() - LocalDate.now().getYear());
        ((WheelView) popup.getContentView().findViewById(R.id.month)).setCurrentItem(month.getMonthValue() - 1);
        popup.getContentView().findViewById(R.id.submit).performClick();
    }

    /** The seeded lessons of the class that fall in month. */
    private int lessons(String classNo, YearMonth month) {
        int count = 0;
        for (JsonElement element : server.list("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            // A lesson counts when its class matches and its date falls in the given month.
            if (lesson.get("classNo").getAsString().equals(classNo) && YearMonth.from(SchoolServer.day(lesson)).equals(month)) {
                count++;
            }
        }
        return count;
    }

    /** The course's lessons of this month, or only those already over. */
    private int count(JsonObject course, boolean overOnly) {
        int count = 0;
        for (JsonElement element : course.getAsJsonArray("lessons")) {
            JsonObject lesson = element.getAsJsonObject();
            if (YearMonth.from(SchoolServer.day(lesson)).equals(thisMonth)
                    && (!overOnly || SchoolServer.millis(lesson, "end") <= System.currentTimeMillis())) {
                count++;
            }
        }
        return count;
    }

    private Intent nextStarted() {
        // Peeking does not consume the intent, so the wait can poll until one is started and only
        // then pop it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.session_list);
    }

    /** Each row as the list shows it: its visible texts joined by spaces. */
    private static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<String>();
        ListAdapter adapter = list(activity).getAdapter();
        // A null adapter gives an empty list, not an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Passing a null convertView makes the adapter build a fresh view for each row.
            rows.add(titles(adapter.getView(i, null, list(activity))));
        }
        return rows;
    }

    private static String titles(Activity activity, int id) {
        return titles(activity.findViewById(id));
    }

    private static String titles(View row) {
        StringBuilder texts = new StringBuilder();
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Only direct TextView children that are visible count; nested views and hidden ones
            // are skipped.
            if (child instanceof TextView && child.getVisibility() == View.VISIBLE) {
                texts.append(texts.length() > 0 ? " " : "").append(((TextView) child).getText());
            }
        }
        return texts.toString();
    }
}
