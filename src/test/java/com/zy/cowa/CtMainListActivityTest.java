/*
 * Robolectric tests walk the online-test marking flow. It runs from the class list through a
 * lecture's test to its students, then question by question through marking and commit; the
 * whole-test analysis and a pre-lesson test are covered too. Each step builds the next screen from
 * the intent the previous one queued, via next, which checks the class, so helpers run in launch
 * order. Results are read from list rows by view id and joined into strings, and marks are checked
 * in the server's examAnswers records. The qualifier runs every test on a 400dp by 1600dp screen,
 * and rows are read with getChildAt, which only sees rows that are laid out.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.zxjy.util.ParentsTools;

import com.google.gson.JsonObject;
import com.zy.cowa.utility.SkipActivityUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Online-test correcting, class -> lecture -> students -> mark answers -> commit; the analysis. */
@Config(qualifiers = "w400dp-h1600dp")
public class CtMainListActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theGadgetLeadsFromClassToLectureToTheTestsStudents() throws Exception {
        // The helper has already asserted the lecture row's title and counts on the way here.
        ActivityController<CtStudentListActivity> students = openStudents();
        CtStudentListActivity screen = students.get();
        assertEquals("第3讲随堂测验", text(screen, R.id.tvTopTitle));
        // Three rows: one waiting to be marked, one scored, one unfinished. Only the first row's
        // wechat flag is checked as shown, and its report flag as hidden.
        ListView rows = waitForRows(screen, R.id.ctListViewId, 3);
        assertEquals("陈一鸣 待批改", row(rows, 0));
        assertEquals("林晓雨 分值：13分", row(rows, 1));
        assertEquals("黄子轩 未完成", row(rows, 2));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.wechat_flag).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.report_flag).getVisibility());
        // Summary: two finished, one unfinished, one to mark, average 13.
        assertEquals("已完成2人 未完成1人 待批改1人 平均分：13分", counts(screen));

        // A click on the unfinished student's row only toasts that the test is not done.
        rows.performItemClick(rows.getChildAt(2), 2, 2);
        assertEquals("该学生还未完成测试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStudentsAnswersAreMarkedAndCommittedAndTheListFollows() throws Exception {
        ActivityController<CtStudentListActivity> students = openStudents();
        // Leaves the pager on question 1 of 3.
        CtCorrectingActivity correcting = correctTheFirstStudent(students.get());
        ViewPager pager = (ViewPager) correcting.findViewById(R.id.exViewPagerId);

        // The objective question, marked at hand-in, is committed as it stands.
        assertEquals("得分：2.0分", text(correcting, R.id.studentScoreId));
        // The first question's score stays 2.0 and next moves the pager to page 1.
        correcting.findViewById(R.id.nextBtnId).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);

        // The subjective one gets a score and a comment.
        assertEquals("本题5.0分", text(correcting, R.id.qtScoreId));
        ((TextView) correcting.findViewById(R.id.studentScoreId)).setText("3.5");
        ((TextView) page(pager).findViewById(R.id.commentsId)).setText("理由说得清楚");
        // Next commits answer TD8's score and comment before the pager reaches page 2. The server
        // record then holds 3.5 and the comment text.
        correcting.findViewById(R.id.nextBtnId).performClick();
        waitFor(() -> pager.getCurrentItem() == 2);
        JsonObject answer = server.find("examAnswers", "id", "TD8");
        assertEquals(3.5, answer.get("studentScore").getAsDouble(), 0);
        assertEquals("理由说得清楚", answer.get("comment").getAsString());

        // The multi-part one: each part its score, their sum shown, one commit.
        ListView parts = (ListView) page(pager).findViewById(R.id.multiple_subjects_list);
        // A lone "." goes into the first part before its real score "4", then "6" into the second.
        // The shown total 10.0 is 4 + 6, and on this last question the button reads submit.
        partScore(parts, 0, ".");
        partScore(parts, 0, "4");
        partScore(parts, 1, "6");
        assertEquals("得分：10.0分", text(correcting, R.id.studentScoreId));
        assertEquals("提交", text(correcting, R.id.nextBtnId));
        correcting.findViewById(R.id.nextBtnId).performClick();
        // Committing the last question finishes the screen. Each part is stored as its own answer:
        // TD10 with 4 and TD11 with 6.
        waitFor(correcting::isFinishing);
        assertEquals(4, server.find("examAnswers", "id", "TD10").get("studentScore").getAsInt());
        assertEquals(6, server.find("examAnswers", "id", "TD11").get("studentScore").getAsInt());

        // Pausing and resuming the student list makes it load again. The first row then shows
        // 15.5, that is 2.0 + 3.5 + 10.0 over the three questions.
        students.pause().resume();
        ListView rows = (ListView) students.get().findViewById(R.id.ctListViewId);
        waitFor(() -> "陈一鸣 分值：15.5分".equals(row(rows, 0)));
        // Both finished students are now marked: (13 + 15.5) / 2 = 14.25, shown as 14.3, with none
        // left to mark.
        assertEquals("已完成2人 未完成1人 待批改0人 平均分：14.3分", counts(students.get()));
    }

    @Test
    public void aScoreAboveTheMarksOrACommitTheServerRefusesGoesNowhere() throws Exception {
        ActivityController<CtStudentListActivity> students = openStudents();
        CtCorrectingActivity correcting = correctTheFirstStudent(students.get());
        ViewPager pager = (ViewPager) correcting.findViewById(R.id.exViewPagerId);
        correcting.findViewById(R.id.nextBtnId).performClick();
        waitFor(() -> pager.getCurrentItem() == 1);

        TextView score = (TextView) correcting.findViewById(R.id.studentScoreId);
        // 6 exceeds this question's 5.0 marks. The toast shows and the field is emptied on setText
        // alone, with no click.
        score.setText("6");
        assertEquals("得分不能大于本题分值，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("", score.getText().toString());

        // The student hands the test in again before the teacher commits.
        server.list("examSittings").remove(server.find("examSittings", "id", "TS3"));
        // With sitting TS3 gone from the server, the commit of 4 is refused. The button turns to
        // resubmit, a failure toast shows, the pager stays on page 1 and TD8 gets no score.
        score.setText("4");
        correcting.findViewById(R.id.nextBtnId).performClick();
        waitFor(() -> "重新提交".equals(text(correcting, R.id.nextBtnId)));
        assertEquals("提交失败，请重新提交", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(server.find("examAnswers", "id", "TD8").has("studentScore"));
    }

    @Test
    public void aRealTestShownInTheRowOfAnEmptyLectureIsNotGreyed() throws Exception {
        CtLectureInfoListActivity lectures = openLectures();
        ExpandableListView list = (ExpandableListView) lectures.findViewById(R.id.ctClassExlistId);
        // Group 0 is collapsed before group 2 is expanded, because findViewById returns the first
        // match and must read group 2's exam title alone.
        list.expandGroup(0);
        settle();
        assertEquals("本讲暂无测试", text(list, R.id.exam_title));
        list.collapseGroup(0);
        list.expandGroup(2);
        settle();
        TextView exam = (TextView) list.findViewById(R.id.exam_title);
        assertEquals("第3讲随堂测验", exam.getText().toString());
        // A real test's title uses the dark text colour, compared as a resolved colour int.
        assertEquals(lectures.getResources().getColor(R.color.text_dark), exam.getCurrentTextColor());
    }

    @Test
    public void theAnalysisOfALectureShowsEachQuestionsScoreRate() throws Exception {
        logIn("zhangli", "123456");
        Bundle extras = new Bundle();
        extras.putInt("periodNo", 32);
        extras.putInt("classNo", 101);
        extras.putInt("lectureNo", 3);
        extras.putString("examId", "EX101-3");
        extras.putString("lessonTitle", "第3讲随堂测验");
        // The report screen is built straight from an intent carrying period, class, lecture and
        // exam numbers and the title, with no list screens before it.
        CtAllReportActivity report = Robolectric.buildActivity(CtAllReportActivity.class,
                new Intent(app, CtAllReportActivity.class).putExtras(extras)).setup().get();
        // Three question rows, each giving number, type, score rate and knowledge point.
        ListView rows = waitForRows(report, R.id.allReportListId, 3);
        assertEquals("平均分: 13分", text(report, R.id.avgScoreTxtId));
        assertEquals("1 单选题 50% 同分母分数加法", reportRow(rows, 0));
        assertEquals("2 简答题 80% 分数的大小比较", reportRow(rows, 1));
        assertEquals("3 综合题 90% 长方形的周长和面积", reportRow(rows, 2));

        // The analyse button opens the correcting screen in analysis mode. Its score field shows
        // the first question's score rate, 50%, as in the first report row.
        report.findViewById(R.id.analyzeBtnId).performClick();
        CtCorrectingActivity analysis = next(CtCorrectingActivity.class).get();
        waitFor(() -> "第1/3题".equals(text(analysis, R.id.qtNumberTxtId)));
        assertEquals("整体试卷分析", text(analysis, R.id.tvTopTitle));
        assertEquals("得分率：50%", text(analysis, R.id.studentScoreId));
    }

    @Test
    public void aPreLessonTestOpensWithItsObjectiveQuestions() throws Exception {
        logIn("zhangli", "123456");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened through SkipActivityUtil from a bare activity, the one question shows its value
        // of 2 marks in the score field.
        SkipActivityUtil.openZyExam(home, "EX101-3", "第3讲随堂测验");
        CtCorrectingActivity exam = next(CtCorrectingActivity.class).get();
        waitFor(() -> "第1/1题".equals(text(exam, R.id.qtNumberTxtId)));
        assertEquals("试卷分析", text(exam, R.id.tvTopTitle));
        assertEquals("分值：2分", text(exam, R.id.studentScoreId));
    }

    /** zhangli's students of test EX101-3, reached from the home gadget through class 101 and lecture 3. */
    private ActivityController<CtStudentListActivity> openStudents() throws Exception {
        // Group 2 is the lecture whose test row is checked: title, two finished, one to mark. Its
        // check-report control opens the student list.
        CtLectureInfoListActivity lectures = openLectures();
        ExpandableListView list = (ExpandableListView) lectures.findViewById(R.id.ctClassExlistId);
        list.expandGroup(2);
        settle();
        assertEquals("第3讲随堂测验", text(list, R.id.exam_title));
        assertEquals("已完成2人", text(list, R.id.finish_number));
        assertEquals("待批改1人", text(list, R.id.need_inspect_number));
        list.findViewById(R.id.check_report).performClick();
        // Returns the controller rather than the activity, so tests can pause and resume the list.
        return next(CtStudentListActivity.class);
    }

    /** The correcting of 陈一鸣's answers, opened from his row, on its first question. */
    private CtCorrectingActivity correctTheFirstStudent(CtStudentListActivity students) {
        // The correcting screen counts as ready once its counter reads question 1 of 3.
        ListView rows = waitForRows(students, R.id.ctListViewId, 3);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        CtCorrectingActivity correcting = next(CtCorrectingActivity.class).get();
        waitFor(() -> "第1/3题".equals(text(correcting, R.id.qtNumberTxtId)));
        return correcting;
    }

    private CtLectureInfoListActivity openLectures() throws Exception {
        logIn("zhangli", "123456");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // skipCtMain launches the class list from a bare activity, and next then builds it.
        ParentsTools.skipCtMain(home);
        CtMainListActivity classes = next(CtMainListActivity.class).get();
        // Row 0 is the pull-to-refresh header.
        ListView list = (ListView) classes.findViewById(R.id.ctListViewId);
        // The count of 3 includes the header, and the child count is checked too so getChildAt(1)
        // has a view. Position 1 is the first class.
        waitFor(() -> list.getAdapter().getCount() == 3 && list.getChildCount() == 3);
        assertEquals("五年级数学提高班—五年级", text(list.getChildAt(1), R.id.gradNameId));
        assertTrue(text(list.getChildAt(1), R.id.lectureNumId).startsWith("天河校区 共5讲，剩余"));
        list.performItemClick(list.getChildAt(1), 1, 1);

        CtLectureInfoListActivity lectures = next(CtLectureInfoListActivity.class).get();
        assertEquals("五年级数学提高班—五年级", text(lectures, R.id.tvTopTitle));
        ExpandableListView lectureList = (ExpandableListView) lectures.findViewById(R.id.ctClassExlistId);
        // Five lecture groups, matching the five lectures the class row states, and at least one
        // laid-out child before returning.
        waitFor(() -> lectureList.getExpandableListAdapter().getGroupCount() == 5 && lectureList.getChildCount() > 0);
        return lectures;
    }

    /**
     * Like a plain launch check, but returns the controller after setup, so callers choose get()
     * or lifecycle control. Each call takes the next queued launch.
     */
    private <T extends Activity> ActivityController<T> next(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** The view of the correcting page on show. */
    private static View page(ViewPager pager) {
        // The pager adapter is cast to the app's CtViewPagerAdapter. The item at the current
        // position gives, through getView, the page holding that question's fields.
        return ((com.zy.cowa.adapter.CtViewPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** Types a part's score as the teacher does: into its field, which then has the focus. */
    private static void partScore(ListView parts, int position, String score) {
        TextView field = (TextView) parts.getChildAt(position).findViewById(R.id.student_score);
        // Focus is asserted first so the score goes into the field holding the focus, as when
        // typed. The test fails if the field cannot take it.
        assertTrue(field.requestFocus());
        field.setText(score);
    }

    /**
     * Waits for an adapter, enough items and enough laid-out children; the last condition ensures
     * getChildAt returns a view for each row read.
     */
    private static ListView waitForRows(Activity screen, int listId, int rows) {
        ListView list = (ListView) screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows && list.getChildCount() >= rows);
        return list;
    }

    /**
     * Four labels joined by single spaces: finished, unfinished, to mark, average, matching the
     * strings the tests compare.
     */
    private static String counts(Activity screen) {
        return text(screen, R.id.finishCountTxtId) + " " + text(screen, R.id.notFinishCountTxtId) + " "
                + text(screen, R.id.needCorrectCountTxtId) + " " + text(screen, R.id.avgScoreTxtId);
    }

    /**
     * Name and status joined by one space, such as a name followed by a score label.
     */
    private static String row(ListView rows, int position) {
        View row = rows.getChildAt(position);
        return text(row, R.id.studentNameTxtId) + " " + text(row, R.id.statusTxtId);
    }

    /**
     * Question number, type, score rate and knowledge points, separated by single spaces.
     */
    private static String reportRow(ListView rows, int position) {
        View row = rows.getChildAt(position);
        return text(row, R.id.subjectNoTxtId) + " " + text(row, R.id.subjectTypeNameTxtId) + " "
                + text(row, R.id.scoreRateTxtId) + " " + text(row, R.id.knowledgeNamesTxtId);
    }
}
