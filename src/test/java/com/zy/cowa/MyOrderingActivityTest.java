/*
 * Tests of the orders screen, which they open by calling the home gadget listener directly rather
 * than tapping a real home screen. openOrders builds the MyOrderingActivity that the listener
 * starts from the recorded intent, then waits until it shows a list or a total. The category test
 * picks each popup entry by tag and compares the total, the row count and every row's state. The
 * detail tests follow a row's detail button into MyOrderDetailActivity and then its comment button
 * into the evaluation screen. adapter and row reach past the pull-to-refresh header wrapper, so
 * list positions are shifted by the header count.
 */
package com.zy.cowa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;

import com.google.gson.Gson;
import com.zy.cowa.adapter.CommonListAdapter;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My orders by category, an order's detail with its lessons, the parent's evaluation. */
public class MyOrderingActivityTest extends AppTest {

    @Test
    public void eachCategoryListsTheTeachersOrdersInThatStateWithTheirCount() throws Exception {
        // A LinkedHashMap keeps insertion order, so the categories are picked in this order and 全部
        // comes last. Its 7 is the sum of the six others: 2+1+1+1+1+1.
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        counts.put("待排课", 2);
        counts.put("待付款", 1);
        counts.put("进行中", 1);
        counts.put("续读提醒", 1);
        counts.put("已结束", 1);
        counts.put("取消订单", 1);
        counts.put("全部", 7);
        logIn("zhangli", "123456");
        MyOrderingActivity orders = openOrders();
        assertEquals("共有7个订单", text(orders, R.id.tv_total));

        for (Map.Entry<String, Integer> category : counts.entrySet()) {
            // The wait below ends only when the adapter's list field points to a different object.
            // If a category reloaded by refilling the same list, the condition would never change.
            List<?> before = adapter(orders).list;
            orders.findViewById(R.id.btnRight).performClick();
            // Each tap on btnRight opens a new popup, so the latest popup is fetched on every
            // round instead of keeping the first one.
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Entries are found by a tag equal to the category name. findViewWithTag compares with
            // equals, so the Chinese strings must match exactly.
            popup.getContentView().findViewWithTag(category.getKey()).performClick();
            waitFor(() -> adapter(orders).list != before);

            assertEquals(category.getKey(), ((TextView) orders.findViewById(R.id.btnRight)).getText().toString());
            assertEquals("共有" + category.getValue() + "个订单", text(orders, R.id.tv_total));
            assertEquals(category.getValue().intValue(), adapter(orders).getCount());
            // The state check is skipped for 全部 because that list mixes states. For 待排课, both
            // rows' tv_state must read 待排课.
            for (int i = 0; i < adapter(orders).getCount() && !"全部".equals(category.getKey()); i++) {
                assertEquals(category.getKey(), text(row(orders, i), R.id.tv_state));
            }
        }
    }

    @Test
    public void anArrangedOrdersDetailListsItsLessonsAndItsEvaluationShowsTheParentsWords() throws Exception {
        logIn("zhangli", "123456");
        MyOrderingActivity orders = openOrders();
        // Position 3 of the first list, counted after the header. row adds the header offset.
        View row = row(orders, 3);
        assertEquals("HT2026112001", text(row, R.id.tv_orderno));
        row.findViewById(R.id.btnDetail).performClick();

        // nextStarted takes the intent that the detail click queued, so it is consumed here and
        // not seen again.
        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, nextStarted()).setup().get();
        waitFor(() -> adapter(detail).getCount() > 0);
        assertEquals("刘洋", text(detail, R.id.tv_username));
        assertEquals("天河校区", text(detail, R.id.tv_school));
        assertEquals("4", text(detail, R.id.tv_arrange));
        assertEquals(View.GONE, detail.findViewById(R.id.layout_no_arrange).getVisibility());
        assertEquals(2, adapter(detail).getCount());
        // The two lesson rows are expected to differ only in the peopleSum column: 未确认 for the
        // first row and -- for the second.
        String[] attendance = {"未确认", "--"};
        for (int i = 0; i < 2; i++) {
            assertEquals("一对一3室", text(row(detail, i), R.id.lessionTimeTotal));
            assertEquals("2", text(row(detail, i), R.id.lessionCount));
            assertEquals(attendance[i], text(row(detail, i), R.id.peopleSum));
        }
        // The expected date is today's LocalDate in yyyy-MM-dd form, so the first lesson is
        // expected on the day the test runs.
        assertEquals(LocalDate.now() + " 10:00-12:00", text(row(detail, 0), R.id.session_grade));

        detail.findViewById(R.id.btnComment).performClick();
        Activity evaluation = Robolectric.buildActivity(MyOrderCourseEvaluActivity.class, nextStarted()).setup().get();
        assertEquals("满意", text(evaluation, R.id.tv_evalue));
        assertEquals("张老师讲解耐心细致，孩子的几何进步很大。", text(evaluation, R.id.tv_content));
    }

    @Test
    public void anOrderNotYetArrangedShowsItsHopedStartAndNoLessons() throws Exception {
        logIn("zhangli", "123456");
        MyOrderingActivity orders = openOrders();
        row(orders, 2).findViewById(R.id.btnDetail).performClick();

        MyOrderDetailActivity detail = Robolectric.buildActivity(MyOrderDetailActivity.class, nextStarted()).setup().get();
        // This order has no lessons, so the wait is on the list being set rather than on a count
        // above zero, which would never hold.
        waitFor(() -> adapter(detail).list != null);
        assertEquals("HT2026120801", text(detail, R.id.tv_orderno));
        assertEquals("2027-01-09", text(detail, R.id.tvHopeStartDate));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_no_arrange).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnComment).getVisibility());
        assertEquals(0, adapter(detail).getCount());
    }

    @Test
    public void aTeacherWithoutAOneToOneNumberGetsTheNoticeAndNoList() throws Exception {
        logIn("wangqiang", "654321");
        // A bare Activity is enough as the context the gadget listener starts screens from.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        tapMyOrders(home);

        // No screen may be queued; the notice dialog is shown instead of the orders list.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "该功能暂时只对一对一老师开放!"));
    }

    @Test
    public void aRefusedListShowsTheServersReasonAndNoTotal() throws Exception {
        logIn("zhangli", "123456");
        // The school has since taken the teacher's one-to-one number away.
        server.find("users", "userName", "zhangli").getAsJsonObject("teacherInfo").addProperty("vipTeacherNo", "V9999");
        MyOrderingActivity orders = openOrders();

        assertEquals("共有0个订单", text(orders, R.id.tv_total));
        assertEquals("该老师不是一对一老师，没有订单", ShadowToast.getTextOfLatestToast());
        assertEquals(0, adapter(orders).getCount());
    }

    /** Taps the home gadget 我的订单 and opens the screen it starts, with its first list. */
    private MyOrderingActivity openOrders() {
        tapMyOrders(Robolectric.buildActivity(Activity.class).setup().get());
        MyOrderingActivity orders = Robolectric.buildActivity(MyOrderingActivity.class, nextStarted()).setup().get();
        // Either condition ends the wait. A refused list may never be set, but the total still
        // shows 共有0个订单.
        waitFor(() -> adapter(orders).list != null || text(orders, R.id.tv_total).length() > 0);
        return orders;
    }

    private static void tapMyOrders(Activity home) {
        // The gadget is parsed with Gson, which fills only gadgetsId and name. Position 0 of the
        // singleton list selects it, and the parent and view are passed as null.
        Gadgets gadget = new Gson().fromJson("{\"gadgetsId\":\"23\",\"name\":\"我的订单\"}", Gadgets.class);
        new GadgetsItemClientListener(home, Collections.singletonList(gadget)).onItemClick(null, null, 0, 0);
    }

    private static Intent nextStarted() {
        // getNextStartedActivity removes the intent from the queue and returns null when nothing
        // was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static CommonListAdapter adapter(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The ListView holds a HeaderViewListAdapter because of its header, so it is unwrapped to
        // reach the CommonListAdapter and its list field.
        return (CommonListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The i-th row as the list shows it (after the pull-to-refresh header). */
    private static View row(Activity activity, int i) {
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // With one header, i = 0 asks the wrapper for position 1. Passing a null convertView makes
        // the adapter build a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /**
     * A depth-first search for a TextView (buttons included) whose whole text equals words. Views
     * that are neither a TextView nor a group return false.
     */
    private static boolean shows(View view, String words) {
        if (view instanceof TextView) {
            return words.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }
}
