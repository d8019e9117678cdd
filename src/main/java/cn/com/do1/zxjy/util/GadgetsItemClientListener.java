/*
 * Routes a tap on a gadget item to its screen by the item's gadget id. Parent-side features go
 * through ParentsTools, FMC features go through FmcTools, and a few ids start activities directly.
 * Several ids share one target, and an unmatched id does nothing.
 */
package cn.com.do1.zxjy.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.mail.HeadmasterMailActivity;
import cn.com.do1.zxjy.ui.mail.HeadmasterMailParentActivity;
import cn.com.do1.zxjy.ui.newInformation.NewInformationActivity;
import cn.com.do1.zxjy.ui.nowTopic.NowTopicActivity;

import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;

import java.util.List;

public class GadgetsItemClientListener implements AdapterView.OnItemClickListener {

	/**
	 * Must hold the same items, in the same order, as the adapter behind the clicked view, since
	 * position indexes into it.
	 */
	private List<Gadgets> listData = null;
	private Context ctx;

	public GadgetsItemClientListener(Context context, List<Gadgets> listData) {
		ctx = context;
		this.listData = listData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Gadgets info = listData.get(position);
		// Each id is compared by calling equals on the constant, so a null gadget id matches no
		// branch and nothing happens.
		if ("1".equals(info.getGadgetsId())) {// 课程主题
			ParentsTools.skipCourseSubject(ctx);
		} else if ("2".equals(info.getGadgetsId())) {// 考勤
			ParentsTools.skipCheckWork(ctx);
		} else if ("3".equals(info.getGadgetsId())) {// 课程反馈
			ParentsTools.skipCourseFeedback(ctx);
		} else if ("4".equals(info.getGadgetsId())) {// 按调课时间
			ParentsTools.skipSession(ctx);
		} else if ("5".equals(info.getGadgetsId())) {// 免单作业
			ParentsTools.skipFreePhoto(ctx);
		} else if ("22".equals(info.getGadgetsId())) {// 拍一拍
			ParentsTools.skipScan(ctx);
		} else if ("23".equals(info.getGadgetsId())) {// 我的订单
			ParentsTools.skipMyOrders(ctx);
		} else if ("24".equals(info.getGadgetsId())) {// 继续学习
			ParentsTools.skipContinueStudy(ctx);
		} else if ("13".equals(info.getGadgetsId()) || "14".equals(info.getGadgetsId())
				|| "15".equals(info.getGadgetsId())) {
			// Ids 13, 14 and 15 all open the same topic screen.
			Intent intent = new Intent(ctx, NowTopicActivity.class);
			ctx.startActivity(intent);
		} else if ("16".equals(info.getGadgetsId()) || "17".equals(info.getGadgetsId())
				|| "18".equals(info.getGadgetsId())) {
			// For ids 16 to 18 the target depends on the global user type: 1 opens
			// HeadmasterMailActivity, and any other value opens the parent version.
			if (Constants.userType == 1) {
				Intent intent = new Intent(ctx, HeadmasterMailActivity.class);
				ctx.startActivity(intent);
			} else {
				Intent intent = new Intent(ctx, HeadmasterMailParentActivity.class);
				ctx.startActivity(intent);
			}
		} else if ("21".equals(info.getGadgetsId()) || "20".equals(info.getGadgetsId())
				|| "19".equals(info.getGadgetsId())) {
			// Ids 19, 20 and 21 all open the news screen.
			Intent intent = new Intent(ctx, NewInformationActivity.class);
			ctx.startActivity(intent);
		} else if ("26".equals(info.getGadgetsId())) {// 学习心情(原成长档案)
			ParentsTools.skipCtMain(ctx);
		} else if ("28".equals(info.getGadgetsId())) {// 设备管理
			ParentsTools.skipStudentDeviceManagerId(ctx);
		} else if ("32".equals(info.getGadgetsId())) {// 预习课程
			ParentsTools.skipPreLessonCourse(ctx);
		} else if ("33".equals(info.getGadgetsId())) {// 金币兑换申请
			// The teacher number comes from the shared user info; if it is null, StringBuilder
			// appends the text "null" into the query.
			String stmsNo = UserInfoCofig.userInfo.getStmsTeacherNo();
			// The URL is the API host, then the coin examine list path, then ?stmsTeacherNo=
			// followed by the number, so a number of 1001 ends the URL with ?stmsTeacherNo=1001.
			StringBuilder sb = new StringBuilder(Config.API_HOST);
			sb.append("/api/teacher_app/correct/showCoinExamineList").append("?").append("stmsTeacherNo=")
					.append(stmsNo);
			// The bundle carries the coin history button action and label, the URL and the page
			// title, and is handed to ParentsTools.skipGoldCoin.
			Bundle bundle = new Bundle();
			bundle.putString("KEY_BUTTON_ACTION", "BUTTON_ACTION_COIN_HISTORY");
			bundle.putString("KEY_BUTTON_TEXT", ctx.getString(R.string.coin_history));
			bundle.putString("URL", sb.toString());
			bundle.putString("KEY_TITLE", ctx.getString(R.string.coin_exchange_application));
			ParentsTools.skipGoldCoin(ctx, bundle);
		} else if ("6".equals(info.getGadgetsId())) { // 课程主题
			// Ids 6 to 11 and 27 reach FmcTools.startIntent, which sends a visitor to the login
			// screen instead; ids 12 and 25 skip that role check in FmcTools.
			FmcTools.skipCourseSubject(ctx);
		} else if ("7".equals(info.getGadgetsId())) { // 一对一课时
			FmcTools.skipOneToOne(ctx);
		} else if ("8".equals(info.getGadgetsId())) { // 课程反馈
			FmcTools.skipClassroomFeedback(ctx);
		} else if ("9".equals(info.getGadgetsId())) { // 课堂组队
			FmcTools.skipClassAssist(ctx);
		} else if ("10".equals(info.getGadgetsId())) { // 换课
			FmcTools.skipExchangeClass(ctx);
		} else if ("11".equals(info.getGadgetsId())) { // 选课
			FmcTools.skipElectiveCourse(ctx);
		} else if ("12".equals(info.getGadgetsId())) { // 知心一问
			FmcTools.skipQuestion(ctx);
		} else if ("25".equals(info.getGadgetsId())) { // 运营数据
			FmcTools.skipOperationViewMain(ctx);
		} else if ("27".equals(info.getGadgetsId())) { // 家长请假
			FmcTools.skipLeaveViewMain(ctx);
		}
	}
}
