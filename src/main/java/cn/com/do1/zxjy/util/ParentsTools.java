package cn.com.do1.zxjy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.com.do1.zxjy.common.Constants;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.AlertDialogUtil;

/**
 * Opens the teacher screens behind the home page's gadgets, by class name.
 */
public class ParentsTools {

    private static void open(Context ctx, String className, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(ctx, className);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    public static void skipCourseSubject(Context ctx) {
        open(ctx, "com.zy.cowa.CourseSubjectActivity", null);
    }

    public static void skipCheckWork(Context ctx) {
        open(ctx, "com.zy.cowa.CheckWorkActivity", null);
    }

    public static void skipCourseFeedback(Context ctx) {
        open(ctx, "com.zy.cowa.CourseFeedbackActivity", null);
    }

    public static void skipSession(Context ctx) {
        open(ctx, "com.zy.cowa.SessionActivity", null);
    }

    /** The photo gallery is for tutoring-class teachers only (an STMS number other than "0"). */
    public static void skipFreePhoto(Context ctx) {
        if ("0".equals(UserInfoCofig.userInfo.getStmsTeacherNo())) {
            AlertDialogUtil.showDialog(ctx, "", "该功能暂时只对辅导班老师开放!");
        } else {
            open(ctx, "com.zy.cowa.FreePhotoActivity", null);
        }
    }

    public static void skipScan(Context ctx) {
        open(ctx, "com.zy.cowa.OpenScanResultActivity", null);
    }

    public static void skipMyOrders(Context ctx) {
        Constants.getInstance().getOperator().skipMyOrders(ctx, "com.zy.cowa.MyOrderingActivity");
    }

    /**
     * Both teacher numbers set opens the choice, only the VIP one the VIP rates, only the STMS one
     * the class rates; a number "0" means no account of that kind.
     */
    public static void skipContinueStudy(Context ctx) {
        UserInfo userInfo = UserInfoCofig.userInfo;
        boolean vip = !"0".equals(userInfo.getVipTeacherNo());
        boolean stms = !"0".equals(userInfo.getStmsTeacherNo());
        if (vip && stms) {
            open(ctx, "com.zy.cowa.ContinueStudySelectActivity", null);
        } else if (vip) {
            open(ctx, "com.zy.cowa.ContinueStudyVipActivity", null);
        } else if (stms) {
            open(ctx, "com.zy.cowa.ContinueStudyActivity", null);
        }
    }

    public static void skipCtMain(Context ctx) {
        open(ctx, "com.zy.cowa.CtMainListActivity", null);
    }

    public static void skipStudentDeviceManagerId(Context ctx) {
        open(ctx, "com.zy.cowa.StudentIdManagerActivity", null);
    }

    public static void skipPreLessonCourse(Context ctx) {
        Constants.getInstance().getOperator().skipPreLesson(ctx, "com.zy.cowa.PreLessonListActivity");
    }

    /** The gold-coin exchange page, as bundle describes it. */
    public static void skipGoldCoin(Context ctx, Bundle bundle) {
        open(ctx, "com.zy.cowa.WebViewActivity", bundle);
    }
}
