/*
 * Tests the continue-study gadget and the screens behind it: the regular-class rates, the ranking
 * and the one-to-one rates, all against seeded enrolments and courses. openGadget logs in and
 * fires the gadget's click handler directly, returning the intent it queued. start builds an
 * activity from an intent after checking its class, and open chains a click with start. Before the
 * screens load, tests rearrange server data: lessonsOn moves one-to-one lessons to dates relative
 * to today, and teacher edits a teacher record. Pickers are driven by setting their wheels and
 * pressing submit, and lists are compared as joined row texts.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zy.cowa.framework.widget.date.WheelView;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Continue-study rates. Remedial classes: seeded enrolments put 陈一鸣 (class 101) and 周思琪
 * (102) in the next math period, 林晓雨 (101) in the one after it, 吴浩然 (201) in the next English
 * period; 黄子轩 only enrolled in English, which does not continue his math classes.
 */
public class ContinueStudyActivityTest extends AppTest {
    /**
     * The application's shadow queues started activities and keeps the latest popup window, which
     * pick and the category menu read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theGadgetOpensTheChoiceOrTheOneScreenTheTeachersNumbersAllow() throws Exception {
        // The screen the gadget starts depends on the logged-in teacher's record: the first login
        // gets the choice screen, the second the class screen directly.
        assertEquals(ContinueStudySelectActivity.class.getName(), openGadget("zhangli", "123456").getComponent().getClassName());
        assertEquals(ContinueStudyActivity.class.getName(), openGadget("wangqiang", "654321").getComponent().getClassName());
        // The edit takes effect because openGadget logs in again and so fetches the changed
        // record. With stmsTeacherNo "0" the gadget leads to the one-to-one screen.
        teacher("zhangli").addProperty("stmsTeacherNo", "0");
        assertEquals(ContinueStudyVipActivity.class.getName(), openGadget("zhangli", "123456").getComponent().getClassName());
    }

    @Test
    public void theRankOfAPeriodPlacesTheTeacherAmongTheOthersOfTheGradeSection() throws Exception {
        Activity rank = open(start(ContinueStudySelectActivity.class, openGadget("zhangli", "123456")), R.id.tvStms,
                ContinueStudyRankActivity.class);
        ListView list = (ListView) rank.findViewById(R.id.rankListId);
        waitFor(() -> rows(list).size() == 2);
        // The right button shows the period and the grade section; the rank lists the teacher's
        // own row first as 我.
        assertEquals("2026秋季班 小学", text(rank, R.id.btnRight));
        assertEquals(Arrays.asList("1 我(数学) 续读率60%", "2 王强(英语) 续读率50%"), rows(list));

        // Turns the second wheel to item 1, which switches the section to 初中. With no data there,
        // the list is hidden and the load-failure view appears.
        pick(rank, R.id.btnRight, R.id.secondViewId, 1);
        waitFor(() -> rank.findViewById(R.id.loadFailViewId).getVisibility() == View.VISIBLE);
        assertEquals("2026秋季班 初中", text(rank, R.id.btnRight));
        assertEquals(View.GONE, list.getVisibility());

        // From the rank, continueStudyBtnId leads on to the class-rate screen.
        rank.findViewById(R.id.continueStudyBtnId).performClick();
        assertEquals(ContinueStudyActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClassShowsItsRateAndItsStudentsAndAStudentHisContinuation() throws Exception {
        Activity select = start(ContinueStudySelectActivity.class, openGadget("zhangli", "123456"));
        Activity classes = open(open(select, R.id.tvStms, ContinueStudyRankActivity.class), R.id.continueStudyBtnId,
                ContinueStudyActivity.class);
        ListView list = (ListView) classes.findViewById(R.id.session_list);
        waitFor(() -> rows(list).size() == 2);
        assertEquals("2026秋季班", text(classes, R.id.btnRight));
        // Worked figures: 2 students continuing in the next period plus 1 in the period after make
        // 3 of 5, which is 60%.
        assertEquals("本期人数5，续读率60%", text(classes, R.id.tvTotal));
        assertEquals("其中：顺期续读2人，跨期续读1人", text(classes, R.id.tvBetween));
        assertEquals(Arrays.asList("校区", "年级", "班级", "续读率"), texts(classes.findViewById(R.id.session_list_title)));
        // The first class's 66.7% is 2 of its 3 students, as its student list below shows; the
        // second class's 50% is 1 of 2.
        assertEquals(Arrays.asList("天河校区 五年级 五年级数学提高班 66.7%", "天河校区 六年级 六年级数学培优班 50%"), rows(list));

        list.getChildAt(0).performClick();
        Activity students = start(ContinueStudentActivity.class, shadowOf(app).getNextStartedActivity());
        ListView studentList = (ListView) students.findViewById(R.id.session_list);
        waitFor(() -> rows(studentList).size() == 3);
        assertEquals("天河校区-五年级数学提高班-五年级", text(students, R.id.tvTopTitle));
        assertEquals("本期人数3，续读率66.7%", text(students, R.id.tvTotal));
        // Each row reads the name, then the next-period column, then the later-period column, with
        // -- where the student did not continue. Two of the three rows have a 是.
        assertEquals(Arrays.asList("陈一鸣 是 --", "林晓雨 -- 是", "黄子轩 -- --"), rows(studentList));
        // The arrow inside a row dials that student's number, while a tap on the row itself opens
        // the info screen.
        studentList.getChildAt(1).findViewById(R.id.arrow).performClick();
        assertEquals("tel:13900000102", shadowOf(app).getNextStartedActivity().getData().toString());

        studentList.getChildAt(1).performClick();
        Activity info = start(StudentInfoActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("林晓雨 13900000102 女 天河第一小学", text(info, R.id.name) + " " + text(info, R.id.phone) + " "
                + text(info, R.id.sex) + " " + text(info, R.id.resourceSchoolName));
        // This student continues only in the later period, so the later-period line shows it and
        // the next-period line stays hidden.
        assertEquals("跨期续读：2027春季班", text(info, R.id.tvInterrupt));
        assertEquals(View.GONE, info.findViewById(R.id.tvOrder).getVisibility());
    }

    @Test
    public void aPeriodWithoutClassesShowsNoRowsAndNobodyCounted() throws Exception {
        Activity classes = start(ContinueStudyActivity.class, openGadget("wangqiang", "654321"));
        ListView list = (ListView) classes.findViewById(R.id.session_list);
        // rows drops rows with no text, so a count of 1 means exactly one class row is shown.
        waitFor(() -> rows(list).size() == 1);
        assertEquals(Arrays.asList("南山校区 四年级 四年级英语基础班 50%"), rows(list));

        // Month-wheel item 1 selects a period without classes. The list empties, the no-data panel
        // appears and the totals fall to 0 and 0%.
        pick(classes, R.id.btnRight, R.id.month, 1);
        waitFor(() -> classes.findViewById(R.id.no_data_ly).getVisibility() == View.VISIBLE);
        assertEquals("2026暑假班", text(classes, R.id.btnRight));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("本期人数0，续读率0%", text(classes, R.id.tvTotal));
    }

    @Test
    public void theProcessRateComparesTheMonthBeforeTheStartWithTheLastMonth() throws Exception {
        // All dates are relative to now: before is five months back, start the month after it, end
        // the month after that.
        YearMonth before = YearMonth.now().minusMonths(5);
        YearMonth start = before.plusMonths(1);
        YearMonth end = before.plusMonths(2);
        lessonsOn("V1001-01", before.atDay(10), end.atDay(10), end.atDay(20));
        lessonsOn("V1001-02", before.atDay(12), start.atDay(12));
        // Adds a third course, a new student with two lessons. lessonsOn then places those lessons
        // in the start and end months.
        JsonObject newCourse = new Gson().fromJson("{\"courseNo\": \"V1001-03\", \"vipTeacherNo\": \"V1001\", "
                + "\"studentNo\": \"ST103\", \"studentName\": \"王小明\", \"gradeName\": \"初一\", \"topCourseName\": \"初中英语\", "
                + "\"schoolAreaName\": \"天河校区\", \"classTeacherName\": \"陈老师\", \"mobile\": \"13900000203\", "
                + "\"lessons\": [{\"lessonNo\": \"V1001-03-01\"}, {\"lessonNo\": \"V1001-03-02\"}]}", JsonObject.class);
        server.list("vipCourses").add(newCourse);
        lessonsOn("V1001-03", start.atDay(15), end.atDay(15));

        Activity vip = open(start(ContinueStudySelectActivity.class, openGadget("zhangli", "123456")), R.id.tvVip,
                ContinueStudyVipActivity.class);
        // tvStart defaults to the current month in YearMonth's yyyy-MM form.
        assertEquals(YearMonth.now().toString(), text(vip, R.id.tvStart));
        // The year wheel starts ten years back, so its item is target year minus current year plus
        // 10 (10 for this year); the month item is month minus 1, so March is 2.
        pick(vip, R.id.tvStart, R.id.year, start.getYear() - LocalDate.now().getYear() + 10, R.id.month, start.getMonthValue() - 1);
        assertEquals(start.toString(), text(vip, R.id.tvStart));
        pick(vip, R.id.tvEnd, R.id.year, end.getYear() - LocalDate.now().getYear() + 10, R.id.month, end.getMonthValue() - 1);
        assertEquals(end.toString(), text(vip, R.id.tvEnd));
        vip.findViewById(R.id.query_date_btn).performClick();
        ListView list = (ListView) vip.findViewById(R.id.session_list);
        // Polls for the exact rows, because the list refills only after the query's reply.
        waitFor(() -> rows(list).equals(Arrays.asList("刘洋 初二 2 1 0", "何佳 高一 0 1 0", "王小明 初一 1 0 2")));
        assertEquals(Arrays.asList("学生", "年级", "末月在读", "上月在册", "新接"), texts(vip.findViewById(R.id.session_list_title)));
        // Worked totals: two students have lessons in the end month, two in the month before the
        // start, one is new, and one of the two earlier students is still there at the end, giving
        // 1/2.
        assertEquals("2 2 1 1/2", figures(vip));

        // Row 0 opens that student's one-to-one detail screen.
        list.getChildAt(0).performClick();
        Activity student = start(ContinueVipStudentActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("天河校区-初中数学-初二", text(student, R.id.tvTopTitle));
        assertEquals("刘洋 天河校区 陈老师 是 续读 13900000201", text(student, R.id.tvStudentName) + " "
                + text(student, R.id.tvSchoolArea) + " " + text(student, R.id.tvClassTeacher) + " "
                + text(student, R.id.tvCheckState) + " " + text(student, R.id.tvPeriodState) + " "
                + text(student, R.id.tvPhone));
    }

    @Test
    public void theStandardRateCountsAMonthOrEveryMonthOfTheYear() throws Exception {
        int year = LocalDate.now().getYear() - 1;
        // All lessons fall in the previous year: the first course in February and twice in March,
        // the second in February and April.
        lessonsOn("V1001-01", LocalDate.of(year, 2, 10), LocalDate.of(year, 3, 10), LocalDate.of(year, 3, 20));
        lessonsOn("V1001-02", LocalDate.of(year, 2, 12), LocalDate.of(year, 4, 12));
        Activity vip = open(start(ContinueStudySelectActivity.class, openGadget("zhangli", "123456")), R.id.tvVip,
                ContinueStudyVipActivity.class);
        vip.findViewById(R.id.btnRight).performClick();
        ViewGroup categories = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // Picks the popup's third child; this depends on the order in which the menu lays out its
        // entries.
        categories.getChildAt(2).performClick();
        waitFor(() -> vip.findViewById(R.id.tvStandardDate).getVisibility() == View.VISIBLE);
        assertEquals("标准续读率", text(vip, R.id.btnRight));
        assertEquals(LocalDate.now().getYear() + " 全年", text(vip, R.id.tvStandardDate));

        ListView list = (ListView) vip.findViewById(R.id.session_list);
        // Year item 9 is last year. Month item 0 stands for the whole year and shows 全年, while
        // item 3 shows 03, so month item n is month n.
        pick(vip, R.id.tvStandardDate, R.id.year, 9, R.id.month, 0);
        assertEquals(year + " 全年", text(vip, R.id.tvStandardDate));
        waitFor(() -> rows(list).equals(Arrays.asList("刘洋 初二 3 3 1", "何佳 高一 2 2 1")));
        assertEquals("4 4 2 1/4", figures(vip));

        pick(vip, R.id.tvStandardDate, R.id.year, 9, R.id.month, 3);
        assertEquals(year + " 03", text(vip, R.id.tvStandardDate));
        // For March, the first student has 2 March lessons and 1 February lesson, and the second
        // has none in March and 1 in February. That gives totals of 1 and 2 and a rate of 1/2.
        waitFor(() -> rows(list).equals(Arrays.asList("刘洋 初二 2 1 0", "何佳 高一 0 1 0")));
        assertEquals("1 2 0 1/2", figures(vip));
    }

    /** Logs in, taps the home gadget 续读情况 and returns the intent of the screen it starts. */
    private Intent openGadget(String userName, String password) throws Exception {
        logIn(userName, password);
        // A one-item gadget list is built from JSON, and its item 0 is clicked through the
        // listener directly, without a home screen.
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"24\",\"name\":\"续读情况\"}", Gadgets.class);
        new GadgetsItemClientListener(app, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
        return shadowOf(app).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The class is checked before building, so a wrong start fails as an assertion rather than
        // inside Robolectric.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view of screen and builds the screen of type that it starts. */
    private <T extends Activity> T open(Activity screen, int id, Class<T> type) {
        screen.findViewById(id).performClick();
        return start(type, shadowOf(app).getNextStartedActivity());
    }

    private JsonObject teacher(String userName) {
        // Returns the server's live object, so edits made to it appear in later replies.
        return server.find("users", "userName", userName).getAsJsonObject("teacherInfo");
    }

    /** Moves the one-to-one course's lessons, in their order, to the dates given. */
    private void lessonsOn(String courseNo, LocalDate... dates) {
        JsonArray lessons = server.find("vipCourses", "courseNo", courseNo).getAsJsonArray("lessons");
        // Exactly one date is required per lesson, applied in the lessons' order.
        assertEquals(lessons.size(), dates.length);
        for (int i = 0; i < dates.length; i++) {
            JsonObject lesson = lessons.get(i).getAsJsonObject();
            // day is stored as signed days from today, negative for the past. Every lesson is set
            // to run from 10:00 to 12:00.
            lesson.addProperty("day", ChronoUnit.DAYS.between(LocalDate.now(), dates[i]));
            lesson.addProperty("begin", "10:00");
            lesson.addProperty("end", "12:00");
        }
    }

    /**
     * Taps the view that opens a picker, turns its wheels (wheel id, then item; the year wheels
     * start ten years back) and confirms.
     */
    private void pick(Activity screen, int opener, int... wheelsAndItems) {
        screen.findViewById(opener).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        // The arguments come in pairs of wheel id and item index, so an odd count would overrun
        // the array.
        for (int i = 0; i < wheelsAndItems.length; i += 2) {
            ((WheelView) picker.findViewById(wheelsAndItems[i])).setCurrentItem(wheelsAndItems[i + 1]);
        }
        // Submit applies the wheel choices to the field that opened the picker.
        picker.findViewById(R.id.submit).performClick();
    }

    /** 末月在读, 上月在册, 新接 and the rate. */
    private static String figures(Activity vip) {
        return text(vip, R.id.tvEndPeroid) + " " + text(vip, R.id.tvProPeroid) + " " + text(vip, R.id.tvNew) + " "
                + text(vip, R.id.tvRate);
    }

    /** The rows the list shows, each its visible texts joined by spaces. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Only laid-out children are read, so rows scrolled off screen are not counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            // Empty texts are dropped. A row left with no text at all is skipped, and the rest are
            // joined with single spaces.
            texts.removeIf(String::isEmpty);
            if (!texts.isEmpty()) {
                rows.add(String.join(" ", texts));
            }
        }
        return rows;
    }
}
