/*
 * Drives the pre-lesson screens from the home gadget call through a term's course list into one
 * course, where its resources and homework are listed by lecture. The tests log in, follow each
 * started intent with next(), and read the screens back as flat text lists. Likes, opens and view
 * counts are checked against the stub server's records after waitFor lets the background calls
 * land. The helpers must run in order: openCourse logs in and opens the list, then lectures waits
 * for the five lectures before open expands just one of them.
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
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.com.do1.zxjy.util.ParentsTools;

import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Pre-lesson class courses, a course's resources and homework; open, like, view count. */
@Config(qualifiers = "w400dp-h2000dp")
public class PreLessonListActivityTest extends AppTest {
    /**
     * The application's shadow records every started intent; next() and the tests pop intents from
     * it in the order they were started.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theGadgetShowsTheTeachersCoursesByTermAndOpensOne() throws Exception {
        logIn("zhangli", "123456");
        PreLessonListActivity screen = openList();
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.preLessonListId);
        assertEquals("课程列表", text(screen, R.id.tvTopTitle));
        // The current term opens by itself; the summer term has no course of hers.
        assertTrue(list.isGroupExpanded(0));
        // The expanded list reads as flat rows: a term header, then each course's button text,
        // name and detail block, then the next term header. The summer term is still collapsed, so
        // it adds only its header, at index 7.
        assertEquals(Arrays.asList("2026年秋季", "备课", "五年级数学提高班", "年级: 五年级\n讲次: 5讲\n校区: 天河校区",
                "备课", "六年级数学培优班", "年级: 六年级\n讲次: 5讲\n校区: 天河校区", "2026年暑假"), texts(list));
        list.expandGroup(1);
        settle();
        // Expanding the summer term puts its single child, the empty hint, right after its header
        // at index 8.
        assertEquals("本期暂无数据", texts(list).get(8));

        // Child 0 is the autumn term header, so child 1 is the first course row, the grade-five
        // class; its 备课 button starts the course screen.
        list.getChildAt(1).findViewById(R.id.preLessonBtnId).performClick();
        PreLessonMainActivity course = next(PreLessonMainActivity.class);
        assertEquals("备课", text(course, R.id.tvTopTitle));
        // The course title joins the class name, the "— —" separator, the grade, a tab and the
        // campus.
        assertEquals("五年级数学提高班— —五年级\t天河校区", text(course, R.id.preLessonTitleId));
    }

    @Test
    public void aCoursesResourcesAndHomeworkAreListedByLectureAndKind() throws Exception {
        PreLessonMainActivity course = openCourse();
        ExpandableListView resources = lectures(course, R.id.preLessonRsId, 2);
        // Index 2 opens 第3讲. Each resource shows its file name, its author, its kind and its
        // category, in that order.
        assertEquals(Arrays.asList("第1讲", "第2讲", "第3讲",
                "第3讲 长方形的周长和面积.pptx", "作者: 教研组", "课件", "同步课件",
                "长方形面积示意图.jpg", "作者: 张丽", "图片", "板书",
                "第3讲 课堂讲义.docx", "作者: 教研组", "讲义", "课堂讲义", "第4讲", "第5讲"), names(resources));
        // A lecture the server sends without any kind of resource shows the hint.
        open(resources, 4);
        assertTrue(texts(resources).contains("暂无备课素材，请到PC端上传!"));

        ((FragmentTabHost) course.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(1).performClick();
        ExpandableListView homework = lectures(course, R.id.preLessonZyId, 2);
        assertEquals(Arrays.asList("第1讲", "第2讲", "第3讲", "课后测试", "第3讲随堂测验", "视频讲解", "第3讲 作业讲解.mp4",
                "其他作业", "第3讲 课后练习.pdf", "第4讲", "第5讲"), names(homework));
        // row returns the name view when the row has one, so the click lands on that view and not
        // on the whole row.
        row(homework, "第3讲随堂测验").performClick();
        Intent exam = shadowOf(app).getNextStartedActivity();
        assertEquals(CtCorrectingActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("EX101-3", exam.getStringExtra("examId"));
        assertEquals(3, exam.getIntExtra(CtCorrectingActivity.KEY_TYPE, 0));
    }

    @Test
    public void aLikeAndAnOpenReachTheServerAndTheListsFollow() throws Exception {
        PreLessonMainActivity course = openCourse();
        ExpandableListView resources = lectures(course, R.id.preLessonRsId, 2);
        View handout = row(resources, "第3讲 课堂讲义.docx");
        TextView like = (TextView) handout.findViewById(R.id.rsFavTxtId);
        // A like starts from the unliked icon, and the same view is checked again after the click
        // to see its icon flip.
        assertEquals(R.drawable.icon_zy_uncollect, icon(like));

        like.performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.icon_zy_collected, icon(like));
        // The server's likedBy array of the handout must now hold the liking teacher's number.
        assertTrue(server.find("prelessonResources", "id", "PR7").getAsJsonArray("likedBy").contains(new JsonPrimitive("1001")));

        handout.findViewById(R.id.rsItemParentId).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://t.school.example/api/teacher_app/attach/preview?attachmentId=PR7", page.getStringExtra("URL"));
        // Opening the resource also raises its view count on the server; the check polls because
        // the count arrives asynchronously.
        waitFor(() -> server.find("prelessonResources", "id", "PR7").get("viewCount").getAsInt() == 10);

        // The seeded like of the courseware is taken back.
        TextView coursewareLike = (TextView) row(resources, "第3讲 长方形的周长和面积.pptx").findViewById(R.id.rsFavTxtId);
        assertEquals(R.drawable.icon_zy_collected, icon(coursewareLike));
        coursewareLike.performClick();
        waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.find("prelessonResources", "id", "PR5").getAsJsonArray("likedBy").size());

        // The course opened again shows the likes as the server now holds them.
        ExpandableListView again = lectures(openCourse(), R.id.preLessonRsId, 2);
        assertEquals(R.drawable.icon_zy_collected, icon(row(again, "第3讲 课堂讲义.docx").findViewById(R.id.rsFavTxtId)));
        assertEquals(R.drawable.icon_zy_uncollect, icon(row(again, "第3讲 长方形的周长和面积.pptx").findViewById(R.id.rsFavTxtId)));
    }

    @Test
    public void anImageResourceOpensTheImageViewer() throws Exception {
        PreLessonMainActivity course = openCourse();
        ExpandableListView resources = lectures(course, R.id.preLessonRsId, 2);
        row(resources, "长方形面积示意图.jpg").findViewById(R.id.rsItemParentId).performClick();

        ImgBrowseActivity viewer = next(ImgBrowseActivity.class);
        assertEquals("长方形面积示意图.jpg", text(viewer, R.id.tvTopTitle));
        assertEquals("http://t.school.example/api/teacher_app/attach/preview?attachmentId=PR6",
                viewer.getIntent().getStringExtra("URL"));
        // Like a document, an image raises its server view count.
        waitFor(() -> server.find("prelessonResources", "id", "PR6").get("viewCount").getAsInt() == 5);
        // The picture the server serves (480x320) replaces the placeholder.
        ImageView image = (ImageView) viewer.findViewById(R.id.imgBrowseViewId);
        // The ImageView first holds a placeholder; only a drawable 480 pixels wide proves the
        // served picture arrived.
        waitFor(() -> image.getDrawable() != null && image.getDrawable().getIntrinsicWidth() == 480);
    }

    @Test
    public void anotherCourseChosenInThePickerReplacesTheResources() throws Exception {
        PreLessonMainActivity course = openCourse();
        lectures(course, R.id.preLessonRsId, 2);
        // The right title-bar button opens the course picker dialog, with one entry per course of
        // the teacher.
        course.findViewById(R.id.btnRight).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.numberPickerId);
        assertEquals(Arrays.asList("2026年秋季—五年级 五年级数学提高班 天河校区", "2026年秋季—六年级 六年级数学培优班 天河校区"),
                Arrays.asList(picker.getDisplayedValues()));
        // Value 1 is the second entry, the grade-six class.
        picker.setValue(1);
        dialog.findViewById(R.id.dialogOkBtnId).performClick();

        assertEquals("六年级数学培优班— —六年级\t天河校区", text(course, R.id.preLessonTitleId));
        // Lecture index 1, 第2讲, is where the other course's image sits.
        ExpandableListView resources = lectures(course, R.id.preLessonRsId, 1);
        assertTrue(names(resources).contains("比例尺示意图.png"));
        // The other course's image arrives already liked by the server, so its icon shows liked
        // without any click.
        assertEquals(R.drawable.icon_zy_collected, icon(row(resources, "比例尺示意图.png").findViewById(R.id.rsFavTxtId)));
    }

    @Test
    public void aTeacherWithoutTutoringClassesGetsTheNotice() throws Exception {
        // wangqiang's teacher record changed to have no tutoring-class number ("0").
        server.find("users", "userName", "wangqiang").getAsJsonObject("teacherInfo").addProperty("stmsTeacherNo", "0");
        logIn("wangqiang", "654321");
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ParentsTools.skipPreLessonCourse(home);

        // No started intent means the list screen was never opened; the notice is shown in a
        // dialog on the calling activity instead.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该功能暂时只对辅导班老师开放!"));
    }

    /** The pre-lesson list, opened as the home gadget "预习课程" opens it, with its terms loaded. */
    private PreLessonListActivity openList() {
        // A plain activity is all the gadget call needs as its context.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ParentsTools.skipPreLessonCourse(home);
        PreLessonListActivity screen = next(PreLessonListActivity.class);
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.preLessonListId);
        // Waits for both terms and for more than two laid-out rows, so the expanded current term's
        // courses are drawn, not just the headers.
        waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2 && list.getChildCount() > 2);
        return screen;
    }

    /** zhangli's class 101, opened from its row of the list. */
    private PreLessonMainActivity openCourse() throws Exception {
        logIn("zhangli", "123456");
        ExpandableListView list = (ExpandableListView) openList().findViewById(R.id.preLessonListId);
        // Child 1 is the first course row, as in the first test.
        list.getChildAt(1).findViewById(R.id.preLessonBtnId).performClick();
        return next(PreLessonMainActivity.class);
    }

    /** The tab's lectures once loaded, only the given one open. */
    private static ExpandableListView lectures(Activity course, int listId, int lecture) {
        // The tab's list may not exist until its fragment is attached, so both null and an adapter
        // with fewer than five lectures keep the wait going.
        waitFor(() -> course.findViewById(listId) != null
                && ((ExpandableListView) course.findViewById(listId)).getExpandableListAdapter().getGroupCount() == 5);
        ExpandableListView list = (ExpandableListView) course.findViewById(listId);
        open(list, lecture);
        return list;
    }

    private static void open(ExpandableListView list, int lecture) {
        // Collapsing all five lectures first leaves only the given one open, so the texts and rows
        // read next come from that lecture alone.
        for (int i = 0; i < 5; i++) {
            list.collapseGroup(i);
        }
        list.expandGroup(lecture);
        settle();
    }

    /** The lecture names and the rows' texts, without the lectures' times and the upload days. */
    private static List<String> names(ExpandableListView list) {
        List<String> names = texts(list);
        // Drops empty texts, upload-time labels and any text holding an hh:mm time. For example,
        // "上传时间 …" and "18:30-20:00" both go, but "第3讲" stays.
        names.removeIf(text -> text.isEmpty() || text.startsWith("上传时间") || text.matches(".*\\d{2}:\\d{2}.*"));
        return names;
    }

    /** The row of the list that shows words. */
    private static View row(ExpandableListView list, String words) {
        // Only rows that are laid out are searched; the tall screen set in the class's
        // configuration keeps every row of an open lecture laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(words)) {
                View name = row.findViewById(R.id.prelessonZyNameId);
                return name != null ? name : row;
            }
        }
        // The failure message lists every text of the list, so a missing row can be read straight
        // from the test output.
        throw new AssertionError("no row " + words + " in " + texts(list));
    }

    /** The resource id of the like button's icon. */
    private static int icon(View like) {
        // Index 2 of the compound drawables is the right-hand one, and the shadow reports which
        // drawable resource it was made from.
        return shadowOf(((TextView) like).getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private <T extends Activity> T next(Class<T> screen) {
        // Popping the intent consumes it, so each started screen can be taken only once, and in
        // the order it was started.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first loads have begun.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
