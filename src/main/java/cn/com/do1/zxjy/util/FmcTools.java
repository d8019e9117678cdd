/*
 * Opens the FMC module's screens by class name. startIntent checks the current role first: a
 * visitor is sent to the login screen in a new cleared task, and anyone else has the role's int
 * value passed, with the target class name, to the operator method chosen by type 1 to 7. The
 * public skip methods map a screen to its type, and most wrap the call so an exception is only
 * printed; skipOperationViewMain and skipLeaveViewMain do not.
 */
package cn.com.do1.zxjy.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.enm.RoleFmc;

import java.io.Serializable;

public class FmcTools {

	/**
	 * COURSE_SUBJECT and LEAVE_CHILD hold the same class name, but types 1 and 7 pass it to
	 * different operator methods.
	 */
	public static final String COURSE_SUBJECT = "com.zy.fmc.activity.LeaveMainActivity";// 请假(课程主题)

	public static final String CLASS_ASSIST = "com.zy.fmc.activity.ClassAssistActivity";// 课堂组队

	public static final String EXCHANGE_CLASS = "com.zy.fmc.activity.ExChangeClassActivity";// 课程更换

	public static final String CLASSROOM_FEEDBACK = "com.zy.fmc.activity.ClassroomMainActivity";// 教室反馈

	public static final String ONE_TO_ONE = "com.zy.fmc.activity.OneToOneClassActivity";// 一对一

	public static final String ELECTIVE_COURSE = "com.zy.fmc.activity.ElectiveCoursePullDownActivity";// 选课

	public static final String LEAVE_CHILD = "com.zy.fmc.activity.LeaveMainActivity";// 家长请假

	public static final String OPERATION_VIEW_MAIN = "com.zy.fmc.activity.OperationViewMainActivity";// 运营数据

	public static final String FMC_HTML_WEBVIEW = "com.zy.fmc.activity.HtmlWebViewActivity";

	/**
	 * type picks the screen; for a non-visitor, a value outside 1 to 7 starts nothing.
	 */
	public static void startIntent(Context cnt, int type) {
		RoleFmc role = Tools.getRoleFmcAuth();

		if (RoleFmc.Visitor == role) {
			Intent intent = new Intent();
			// NEW_TASK with CLEAR_TASK removes the existing back stack, so the login screen
			// becomes the only activity, and isLoginOut is passed as true with it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.setClassName(cnt, "cn.com.do1.teacher.ui.LoginActivity");
			intent.putExtra("isLoginOut", true);
			cnt.startActivity(intent);
		} else {
			int authType = role.getValue();

			switch (type) {
			case 1:
				Constants.getInstance().getOperator().skipCourseSubject(cnt, COURSE_SUBJECT, authType);
				break;
			case 2:
				Constants.getInstance().getOperator().skipClassAssist(cnt, CLASS_ASSIST, authType);
				break;
			case 3:
				Constants.getInstance().getOperator().skipExchangeClass(cnt, EXCHANGE_CLASS, authType);
				break;
			case 4:
				Constants.getInstance().getOperator().skipClassroomFeedback(cnt, CLASSROOM_FEEDBACK, authType);
				break;
			case 5:
				Constants.getInstance().getOperator().skipOneToOne(cnt, ONE_TO_ONE, authType);
				break;
			case 6:
				Constants.getInstance().getOperator().skipElectiveCourse(cnt, ELECTIVE_COURSE, authType);
				break;
			case 7:
				Constants.getInstance().getOperator().skipLeaveChild(cnt, LEAVE_CHILD, authType);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 跳转 课程主题(请假)
	 * 
	 * @param cnt
	 */
	public static void skipCourseSubject(Context cnt) {
		try {
			startIntent(cnt, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转 课堂组队
	 * 
	 * @param cnt
	 */
	public static void skipClassAssist(Context cnt) {
		try {
			startIntent(cnt, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转 课程更换
	 * 
	 * @param cnt
	 */
	public static void skipExchangeClass(Context cnt) {
		try {
			startIntent(cnt, 3);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转 教室反馈
	 * 
	 * @param cnt
	 */
	public static void skipClassroomFeedback(Context cnt) {
		try {
			startIntent(cnt, 4);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转 一对一
	 * 
	 * @param cnt
	 */
	public static void skipOneToOne(Context cnt) {
		try {
			startIntent(cnt, 5);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转 知心一问
	 * 
	 * @param cnt
	 */
	public static void skipQuestion(Context cnt) {
		try {
			// The web view class is loaded by name at run time; if it is absent, the
			// ClassNotFoundException is printed and nothing starts.
			Class<?> cls = Class.forName(FMC_HTML_WEBVIEW);

			Intent intent = new Intent(cnt, cls);
			intent.putExtra("WHAT", "questionnaire");
			cnt.startActivity(intent);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转 选课
	 * 
	 * @param cnt
	 */
	public static void skipElectiveCourse(Context cnt) {
		try {
			startIntent(cnt, 6);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 运营数据
	 * 
	 * @param cnt
	 */
	public static void skipOperationViewMain(Context cnt) {
		// Exceptions from the operator are not caught here, unlike in the wrapped skip methods.
		Constants.getInstance().getOperator().skipOperationViewMain(cnt);
	}

	/**
	 * 家长请假
	 * 
	 * @param cnt
	 */
	public static void skipLeaveViewMain(Context cnt) {
		// An exception from startIntent reaches the caller here.
		startIntent(cnt, 7);
	}

	/**
	 * 构造Bundle参数
	 * 
	 * @param params
	 */
	public static Bundle makeBundleParams(Serializable... params) {
		// params alternate key and value, so ("id", 5, "name", "x") gives a Bundle with id mapped
		// to 5 and name mapped to "x". A key is taken by toString, so a null in a key slot throws,
		// and a trailing key with no value is dropped.
		Bundle bundle = new Bundle();
		String key = null;
		for (int i = 0; i < params.length; i++) {
			if (key != null) {
				bundle.putSerializable(key, params[i]);
				key = null;
			} else {
				key = params[i].toString();
			}
		}
		return bundle;
	}
}
