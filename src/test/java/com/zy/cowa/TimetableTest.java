/*
 * Tests the app's timetable screens on one teacher's lessons. These are the week, day and course
 * tabs of CourseSubjectActivity and of ScheduleMainActivity1, the standalone DayScheduleActivity,
 * and the month calendar of ScheduleMainActivity with the class detail it opens. Every test starts
 * logged in with the static caches these screens share cleared, so weeks or grids loaded by one
 * test never reach the next. Expected cells are placed by today's weekday, computed from the real
 * date, because lesson days are offsets from today. A few tests add lessons or change a teacher
 * record on the server before the screen loads. Screens load through delayed looper messages, so
 * reads go through waitUntil, which advances the main looper's clock between checks.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.do1.zxjy.util.ParentsTools;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zy.cowa.adapter.CalendarViewPagerAdapter1;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.utility.CourseSubjectUtil;
import com.zy.cowa.view.WeekCourseView;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The three timetables and the class detail, on the seeded lessons of zhangli (1001, V1001). */
public class TimetableTest extends AppTest {
    /**
     * Cell ids of one week row in column order: index 0 is Monday and 6 is Sunday, as weekCell
     * indexes it.
     */
    private static final int[] WEEK_CELLS = {R.id.itemWeekMonId, R.id.itemWeekTueId, R.id.itemWeekWedId,
            R.id.itemWeekThuId, R.id.itemWeekFriId, R.id.itemWeekSatId, R.id.itemWeekSunId};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Expected headers, cells and the empty day are all computed from this, so the expectations
     * follow the day the tests run.
     */
    private final LocalDate now = LocalDate.now();
    /** Today's column, 0 for Monday. */
    private final int today = now.getDayOfWeek().getValue() - 1;

    @Before
    public void logInAsTeacher() throws Exception {
        logIn("zhangli", "123456");
        // The login screen keeps the display for the timetables' cell widths.
        UserInfoCofig.display = ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // A new process: nothing of an earlier timetable kept.
        ScheduleMainActivity1.allWeekData.clear();
        ScheduleMainActivity.allScheduleData.clear();
        // Nulling these makes CourseSubjectUtil's title and grid data start out empty.
        CourseSubjectUtil.titleweekday_listmap = null;
        CourseSubjectUtil.pageviewGridViewData = null;
    }

    @Test
    public void theGadgetOpensTheWeekTabWithThisWeeksLessonsAndTheDayTabWithTodays() {
        CourseSubjectActivity subject = openCourseSubject();
        // The subject screen opens on its week tab, so tab() returns the week screen here.
        ViewPager weeks = (ViewPager) tab(subject).findViewById(R.id.activity_course_one_week_viewpage);
        waitUntil(() -> weeks.getChildCount() > 0);
        View week = currentPage(weeks);
        LocalDate monday = now.with(DayOfWeek.MONDAY);
        // The first column header reads month and day without padding, then a newline, then 周一.
        assertEquals(monday.getMonthValue() + "." + monday.getDayOfMonth() + "\n周一", text(week, R.id.course_one_week_textView1));
        // Six time rows of seven days: 10:00 is row 2, 15:00 row 4, 18:30 row 6.
        AdapterView<?> grid = (AdapterView<?>) week.findViewById(R.id.course_one_week_gridView);
        // Grid items run row by row, seven per row, so an item is its row index times 7 plus
        // today's column; on a Wednesday (today 2) the three lessons are items 9, 23 and 37.
        assertEquals("初中数学\n一对一3室\n10:00-12:00", item(grid, 7 + today, "value"));
        assertEquals("五年级数学提高班\n301教室\n15:00-17:00", item(grid, 3 * 7 + today, "value"));
        assertEquals("六年级数学培优班\n305教室\n18:30-20:30", item(grid, 5 * 7 + today, "value"));

        // Switches the shown tab, so tab() now returns the day screen.
        subject.findViewById(R.id.course_class_day).performClick();
        Activity day = tab(subject);
        // Only the end is checked: the weekday name that dayForWeek computes.
        assertTrue(text(day, R.id.course_two_day_textView_mouth).endsWith(dayForWeek(now)));
        ViewPager days = (ViewPager) day.findViewById(R.id.activity_course_two_day_viewpage);
        waitUntil(() -> days.getChildCount() > 0);
        // Position 3 of today's list holds the 15:00 class lesson.
        View row4 = row((ListView) currentPage(days).findViewById(R.id.activity_course_two_day_listView), 3);
        assertEquals("五年级数学提高班", text(row4, R.id.coursetwoday_listview_item_2));
        assertEquals("第3讲 天河校区 301教室", text(row4, R.id.coursetwoday_listview_item_3));
    }

    @Test
    public void theCourseTabsListTheTeachersCoursesAndTheirLessons() {
        CourseSubjectActivity subject = openCourseSubject();
        subject.findViewById(R.id.course_class).performClick();
        Spinner spinner = (Spinner) tab(subject).findViewById(R.id.spinner_course_class);
        ListView lessons = (ListView) tab(subject).findViewById(R.id.activity_layout_course_3_class_listview);
        // The list ends in its loading footer.
        waitUntil(() -> lessons.getAdapter().getCount() == 5 + 1);
        // Four courses are listed, and the first one's five lessons fill the list.
        assertEquals(4, spinner.getAdapter().getCount());
        assertEquals("数学-五年级", item(spinner, 0, "courseName"));
        assertEquals("第3讲", item(lessons, 2, "row_1"));

        // Passing false for animate switches the course; the list then reloads to that course's
        // three lessons plus the footer.
        spinner.setSelection(2, false);
        waitUntil(() -> lessons.getAdapter().getCount() == 3 + 1);
        assertEquals("初中数学-刘洋", item(spinner, 2, "courseName"));
        assertEquals("2课时", item(lessons, 0, "row_1"));

        // The course tab of ScheduleMainActivity1.
        ScheduleMainActivity1 tabs = open(ScheduleMainActivity1.class, null);
        tabs.findViewById(R.id.course_class).performClick();
        ListView seeLessons = (ListView) tab(tabs).findViewById(R.id.courseListViewId);
        // This course list has no footer: exactly five rows.
        waitUntil(() -> seeLessons.getAdapter().getCount() == 5);
        assertEquals("2026秋季班—五年级数学—天河校区", item((Spinner) tab(tabs).findViewById(R.id.courseSpinnerId), 0, "courseName"));
        assertEquals("第1讲", text(row(seeLessons, 0), R.id.title1Id));
    }

    @Test
    public void theWeekAndDayTabsOfScheduleMainActivity1ShowTheSameLessons() {
        ScheduleMainActivity1 tabs = open(ScheduleMainActivity1.class, null);
        // This week view has twelve sections per day, unlike the six time rows of the subject
        // grid; the 10:00 lesson sits in section 3 and the 15:00 one in section 8.
        WeekCourseView week = currentWeek(tabs);
        waitUntil(() -> !weekCell(week, 8, today).isEmpty());
        assertEquals("初中数学\n刘洋\n10:00-12:00", weekCell(week, 3, today));
        assertEquals("五年级数学提高班\n15:00-17:00", weekCell(week, 8, today));

        tabs.findViewById(R.id.course_class_day).performClick();
        Activity day = tab(tabs);
        // Header format: month, 月, day, 日, a space, then the weekday.
        assertEquals(now.getMonthValue() + "月" + now.getDayOfMonth() + "日 " + dayForWeek(now), text(day, R.id.dateViewId));
        ListView sections = currentDay(day);
        waitUntil(() -> !text(row(sections, 7), R.id.courseContentId).isEmpty());
        // List rows are zero-based, so position 2 is section 3 and 7 is section 8, the same
        // sections as in the week view.
        assertEquals("10:00-12:00\n初中数学-刘洋\n天河校区 一对一3室 ", text(row(sections, 2), R.id.courseContentId));
        assertEquals("15:00-17:00\n五年级数学提高班\n天河校区 301教室 ", text(row(sections, 7), R.id.courseContentId));
    }

    @Test
    public void aDayTabWhoseScheduleWasRefusedAsksForItAgainWhenOpenedAgain() {
        // Changing the teacher number on the server before the first day screen loads makes its
        // schedule request fail.
        JsonObject teacher = server.find("users", "userName", "zhangli").getAsJsonObject("teacherInfo");
        teacher.addProperty("stmsTeacherNo", "1999");
        open(DayScheduleActivity.class, null);
        // The first screen's request must be answered before 1001 is restored, or it would not be
        // refused.
        settle();
        teacher.addProperty("stmsTeacherNo", "1001");

        ListView sections = currentDay(open(DayScheduleActivity.class, null));
        // Section 8 can only fill in on this second screen if it asks for the schedule again
        // instead of keeping the refusal.
        waitUntil(() -> !text(row(sections, 7), R.id.courseContentId).isEmpty());
    }

    @Test
    public void theCalendarShowsTodaysLessonsAndARowOpensTheClassDetail() {
        ScheduleMainActivity calendar = open(ScheduleMainActivity.class, null);
        ListView list = (ListView) calendar.findViewById(R.id.contentListId);
        // Three items: today's lessons.
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("初中数学--初二", text(row(list, 0), R.id.scheduleTitleId));
        View row = row(list, 1);
        assertEquals("五年级数学提高班--五年级", text(row, R.id.scheduleTitleId));

        // Row 1 is the class lesson; the detail screen is built from the intent its click
        // recorded.
        list.performItemClick(row, 1, 1);
        ScheduleClassDetailActivity detail = open(ScheduleClassDetailActivity.class, shadowOf(app).getNextStartedActivity());
        View students = detail.findViewById(R.id.includeStudentId);
        waitUntil(() -> !text(students, R.id.cardTitleId).isEmpty());
        assertEquals("张丽  五年级数学提高班--五年级", text(detail.findViewById(R.id.includeTeacherId), R.id.cardTitleId));
        // Three students, two registered and one not, so the tiles below list the two registered
        // ones first.
        assertEquals("学生概况  共3人  已注册2人  未注册1人", text(students, R.id.cardTitleId));
        // Registered students first, each group in the class's order.
        ViewGroup tiles = (ViewGroup) students.findViewById(R.id.cardContentId);
        assertEquals("陈一鸣", text(tiles.getChildAt(0), R.id.titleTxtId));
        assertEquals("黄子轩", text(tiles.getChildAt(1), R.id.titleTxtId));
        assertEquals("林晓雨", text(tiles.getChildAt(2), R.id.titleTxtId));

        // A one-to-one lesson: its student.
        list.performItemClick(row(list, 0), 0, 0);
        // Row 0 is the one-to-one lesson: its card shows only 未注册 and one student tile.
        View vip = open(ScheduleClassDetailActivity.class, shadowOf(app).getNextStartedActivity()).findViewById(R.id.includeStudentId);
        waitUntil(() -> !text(vip, R.id.cardTitleId).isEmpty());
        assertEquals("学生概况  未注册", text(vip, R.id.cardTitleId));
        assertEquals("刘洋", text(((ViewGroup) vip.findViewById(R.id.cardContentId)).getChildAt(0), R.id.titleTxtId));
    }

    @Test
    public void aTapOnAnEmptyDayShowsNoLessons() {
        ScheduleMainActivity calendar = open(ScheduleMainActivity.class, null);
        ListView list = (ListView) calendar.findViewById(R.id.contentListId);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        // Tomorrow, or yesterday on a month's last day: the seed has no lesson on either.
        LocalDate empty = now.plusDays(1).getMonthValue() == now.getMonthValue() ? now.plusDays(1) : now.minusDays(1);
        ViewPager months = (ViewPager) calendar.findViewById(R.id.monthViewPagerId);
        View month = ((CalendarViewPagerAdapter1<?>) months.getAdapter()).getCurView(months.getCurrentItem());
        // Index of the day in a month grid that starts on the Monday on or before the 1st; for
        // example, if the 1st is a Wednesday the grid starts two days earlier, so the 10th is
        // index 11.
        int index = (int) ChronoUnit.DAYS.between(now.withDayOfMonth(1).with(DayOfWeek.MONDAY), empty);
        // The cell centre, with the width split into 7 columns and the height into 6 rows plus
        // half a cell; index 11 is column 4, row 1, so x is 4.5 column widths and y 1.5 row
        // heights.
        float x = month.getWidth() / 7f * (index % 7 + 0.5f);
        float y = month.getHeight() / 6f * (index / 7 + 0.5f);
        // A down and an up at the same point act as a tap on that cell.
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        month.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // The list empties for a day without lessons.
        waitUntil(() -> list.getAdapter().getCount() == 0);
        // The date label has no zero padding: year-month-day as plain numbers.
        assertEquals(empty.getYear() + "-" + empty.getMonthValue() + "-" + empty.getDayOfMonth(), text(calendar, R.id.clickDateTxtId));
        // The fail view is shown for a day with nothing to list.
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.failViewId).getVisibility());
    }

    @Test
    public void aWeekEndsOnSundayAndTheNextWeekStartsOnMonday() {
        // Days from today to this week's Sunday: 0 on a Sunday and 6 on a Monday, so the two
        // lessons fall on this week's last day and on next week's first.
        long sunday = ChronoUnit.DAYS.between(now, now.with(DayOfWeek.SUNDAY));
        addLesson("6", sunday, "19:00", "20:00");
        addLesson("7", sunday + 1, "08:00", "09:00");
        ScheduleMainActivity1 tabs = open(ScheduleMainActivity1.class, null);
        WeekCourseView week = currentWeek(tabs);
        waitUntil(() -> !weekCell(week, 12, 6).isEmpty());
        // 19:00 is expected in section 12 and 08:00 in section 1.
        assertEquals("五年级数学提高班\n19:00-20:00", weekCell(week, 12, 6));
        assertEquals("", weekCell(week, 1, 0));

        ViewPager pager = (ViewPager) tab(tabs).findViewById(R.id.weekViewPagerId);
        // With smooth scroll off, the current item changes at once.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        WeekCourseView next = currentWeek(tabs);
        waitUntil(() -> !weekCell(next, 1, 0).isEmpty());
        assertEquals("五年级数学提高班\n08:00-09:00", weekCell(next, 1, 0));
        assertEquals("", weekCell(next, 12, 6));
    }

    @Test
    public void aWeekAcrossNewYearKeepsDecemberAsMonth12() {
        ScheduleMainActivity1 tabs = open(ScheduleMainActivity1.class, null);
        WeekCourseView week = currentWeek(tabs);
        waitUntil(() -> !weekCell(week, 8, today).isEmpty());
        // The week of 1 January two years on (a December without lessons), turned to from the right.
        LocalDate sunday = LocalDate.of(now.getYear() + 2, 1, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        CustomDate date = new CustomDate();
        date.year = sunday.getYear();
        date.month = 1;
        week.weekAdd(CustomDate.modifiDayForObject(date, sunday.getDayOfMonth()), 0);
        week.leftSilde();
        // Loading the week stores each month it touches under year-month keys; December must be
        // keyed by the previous year and 12, with no month-0 key.
        waitUntil(() -> ScheduleMainActivity1.allWeekData.containsKey(sunday.getYear() + "-1"));
        assertTrue(ScheduleMainActivity1.allWeekData.containsKey((sunday.getYear() - 1) + "-12"));
        assertFalse(ScheduleMainActivity1.allWeekData.containsKey(sunday.getYear() + "-0"));
    }

    private CourseSubjectActivity openCourseSubject() {
        // The screen is started as the app itself starts it; the recorded intent is checked and
        // then built here.
        ParentsTools.skipCourseSubject(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CourseSubjectActivity.class.getName(), intent.getComponent().getClassName());
        return open(CourseSubjectActivity.class, intent);
    }

    /**
     * Adds a class-101 lesson whose id is 101- plus the lesson number; day is an offset in days
     * from today, as the callers compute it.
     */
    private void addLesson(String lessonNo, long day, String begin, String end) {
        server.list("lessons").add(JsonParser.parseString(String.format(
                "{'id': '101-%s', 'lessonNo': '%s', 'classNo': '101', 'day': %d, 'begin': '%s', 'end': '%s'}",
                lessonNo, lessonNo, day, begin, end)));
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen of the tab shown. */
    private static Activity tab(TabActivity tabs) {
        // The activity of the selected tab, held by the TabActivity's LocalActivityManager.
        return tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** The page that the pager shows. */
    private static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static WeekCourseView currentWeek(ScheduleMainActivity1 tabs) {
        ViewPager pager = (ViewPager) tab(tabs).findViewById(R.id.weekViewPagerId);
        // Uses the page the adapter reports for the current item rather than a child found by
        // position.
        return (WeekCourseView) ((CalendarViewPagerAdapter1<?>) pager.getAdapter()).getCurView(pager.getCurrentItem());
    }

    /** The sections of the day that the day tab's pager shows. */
    private static ListView currentDay(Activity day) {
        ViewPager pager = (ViewPager) day.findViewById(R.id.dayViewPagerId);
        View page = ((CalendarViewPagerAdapter1<?>) pager.getAdapter()).getCurView(pager.getCurrentItem());
        return (ListView) page.findViewById(R.id.courseListViewId);
    }

    /** The text of a section (1-12) of a day's column (0 for Monday) of the week. */
    private static String weekCell(WeekCourseView week, int section, int column) {
        // Sections are 1-based, so section 1 reads list row 0.
        return text(row((ListView) week.findViewById(R.id.courseListViewId), section - 1), WEEK_CELLS[column]);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no view to reuse, so rows not laid out on
        // screen can be read too.
        return list.getAdapter().getView(position, null, list);
    }

    private static Object item(AdapterView<?> list, int position, String key) {
        // These adapters hold maps; key picks a field, such as value or courseName.
        return ((Map<?, ?>) list.getAdapter().getItem(position)).get(key);
    }

    private static String dayForWeek(LocalDate day) {
        // getValue runs from 1 for Monday to 7 for Sunday, so a Wednesday yields index 2 and 周三.
        return "周" + "一二三四五六日".charAt(day.getDayOfWeek().getValue() - 1);
    }

    /** Runs the main looper, its clock going on, until done holds: the screens delay their loads. */
    private static void waitUntil(BooleanSupplier done) {
        waitFor(() -> {
            // Each check first advances the main looper's clock by 100 ms and runs what is due, so
            // delayed loads can complete between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }
}
