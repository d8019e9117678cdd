package cn.com.do1.zxjy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.SparseArray;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.enm.RoleFmc;

import com.zy.cowa.utility.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.json.JSONObject;

/**
 * The app's common checks and steps: the login and the user's role, leaving the app, the app's
 * version and images.
 */
public class Tools {
    /** The login screen, opened by name. */
    private static final String LOGIN_ACTIVITY = "cn.com.do1.teacher.ui.LoginActivity";
    /** The home page shows this many gadgets: two rows of its grid. */
    private static final int HOME_GADGETS = 8;
    private static final SparseArray<Bitmap> images = new SparseArray<Bitmap>();

    /** True when the reply's code is "0". */
    public static boolean isSuccess(JSONObject json) {
        return "0".equals(json.optString("code"));
    }

    public static String getVersionNo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isVisitor() {
        return !Constants.isLogin();
    }

    /** True in this app's teacher build. */
    public static boolean isTeacher(Context context) {
        return Constants.userType == 1;
    }

    /** True when a user with a member-centre role is logged in. */
    public static boolean isFmc() {
        return getRoleFmcAuth() != RoleFmc.Visitor;
    }

    public static RoleFmc getRoleFmcAuth() {
        UserInfo user = Constants.user;
        if (user == null) {
            return RoleFmc.Visitor;
        }
        return "1".equals(user.getUserType()) ? RoleFmc.Teacher : RoleFmc.Parent;
    }

    /** The role name that the API takes. */
    public static String getUserTypeName() {
        return Constants.userType == 1 ? "teacher" : "parent";
    }

    public static void skipLogin(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, LOGIN_ACTIVITY);
        activity.startActivityForResult(intent, requestCode);
    }

    /** True when a user is logged in; otherwise opens the login screen. */
    public static boolean hasLogin(Activity activity) {
        if (Constants.isLogin()) {
            return true;
        }
        skipLogin(activity, 0);
        return false;
    }

    /** True when a user is logged in and not blacklisted (status "2"). */
    public static boolean checkLoginAndBlack(Context context) {
        if (!Constants.isLogin()) {
            Intent intent = new Intent();
            intent.setClassName(context, LOGIN_ACTIVITY);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return false;
        }
        if ("2".equals(Constants.user.getStatus())) {
            ToastUtil.showShort(context, "您已被加入黑名单");
            return false;
        }
        return true;
    }

    /**
     * Closes every screen, logging the user out unless keepLogin; mode 0 then opens the login
     * screen.
     */
    public static void exitApp(Activity activity, boolean keepLogin, int mode) {
        if (!keepLogin) {
            Constants.getInstance().logout();
        }
        for (Activity open : Constants.getAppManager().getActivities()) {
            open.finish();
        }
        if (mode == 0) {
            Intent intent = new Intent();
            intent.setClassName(activity, LOGIN_ACTIVITY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /** Logs out and opens the login screen for requestCode, or else moves the app behind. */
    public static void exitAppToBackground(Activity activity, boolean isLogout, int requestCode) {
        if (isLogout) {
            Constants.getInstance().logout();
            skipLogin(activity, requestCode);
        } else {
            activity.moveTaskToBack(true);
        }
    }

    /** The gadgets that the home page shows. */
    public static List<Gadgets> subGadgetsList(Context context, List<Gadgets> list) {
        return list.size() > HOME_GADGETS ? list.subList(0, HOME_GADGETS) : list;
    }

    /** text cut to length characters, with "..." when it was longer. */
    public static String subStr(String text, int length) {
        if (text == null || text.length() <= length) {
            return text;
        }
        return text.substring(0, length) + "...";
    }

    /** The image resId as a background, kept until releaseImage. */
    public static BitmapDrawable getBackgroundDrawable(Context context, int resId) {
        Bitmap bitmap = images.get(resId);
        if (bitmap == null || bitmap.isRecycled()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            images.put(resId, bitmap);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    public static void releaseImage(int resId) {
        Bitmap bitmap = images.get(resId);
        images.remove(resId);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** A file holding the app's logo, for the share services. */
    public static String getLogoPath(Context context) {
        File file = new File(context.getCacheDir(), "logo.png");
        if (!file.exists()) {
            Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            try {
                FileOutputStream out = new FileOutputStream(file);
                boolean written;
                try {
                    written = logo.compress(Bitmap.CompressFormat.PNG, 100, out);
                } finally {
                    out.close();
                }
                if (!written) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                file.delete();
            }
        }
        return file.getAbsolutePath();
    }
}
