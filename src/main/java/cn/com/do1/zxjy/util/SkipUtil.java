/*
 * Opens the app's screens. Each opener gets an explicit intent from intent, adds its extras and
 * starts the screen. Methods that take an Activity start it from that Activity. Methods that take
 * a Context can also be called from a service or the application, so intent adds the new-task flag
 * in that case. The two ForResult methods deliver their reply to the calling Activity's
 * onActivityResult under requestCode.
 */
package cn.com.do1.zxjy.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.do1.zxjy.common.AppConfig;

/**
 * Opens the app's screens, by class name.
 */
public class SkipUtil {

    /**
     * The class name alone picks the screen; the package is the given context's own.
     */
    private static Intent intent(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        // Android rejects startActivity from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK
        // is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** The city choice; type 0 goes on to the main screen, 1 returns to the home page. */
    public static void openCitySelect(Activity activity, int type) {
        // type travels as an int extra under "type".
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.SelectCityActivity").putExtra("type", type));
    }

    public static void openMessageDetail(Context context, String messageId) {
        context.startActivity(intent(context, "cn.com.do1.zxjy.ui.my.MessageDetailActivity")
                .putExtra("messageId", messageId));
    }

    public static void openMoreMessage(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.my.MessageListActivity"));
    }

    /** An article, shown as the server's page. */
    public static void openInfoDetail(Context context, String id, String columnId, String columnName) {
        // The page address is ARTICLE_DETAIL with the article id appended, so id "15" gives
        // ARTICLE_DETAIL + "15". The page title shown is the column name.
        context.startActivity(intent(context, "com.zy.cowa.WebViewActivity")
                .putExtra("URL", AppConfig.Method.ARTICLE_DETAIL + id).putExtra("KEY_TITLE", columnName));
    }

    public static void openNewInformations(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.newInformation.NewInformationActivity"));
    }

    /** The articles of one column. */
    public static void openColumnsRecommend(Context context, String columnId, String columnName) {
        // This opens the same screen as openNewInformations, but with columnId and columnName
        // extras added.
        context.startActivity(intent(context, "cn.com.do1.zxjy.ui.newInformation.NewInformationActivity")
                .putExtra("columnId", columnId).putExtra("columnName", columnName));
    }

    /** All columns, to follow or unfollow. */
    public static void openProgarams(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.progaram.ProgaramActivity"));
    }

    public static void openNowTopic(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.nowTopic.NowTopicActivity"));
    }

    public static void openTopicInfo(Context context, String topicId, String topicName) {
        // recUser is passed on as a null extra.
        openTopicInfo(context, topicId, topicName, null);
    }

    public static void openTopicInfo(Context context, String topicId, String topicName, String recUser) {
        // All three extras go in, even when recUser is null.
        context.startActivity(intent(context, "cn.com.do1.zxjy.ui.famliyEducation.FamliyEducationTopicActivity")
                .putExtra("topicId", topicId).putExtra("topicName", topicName).putExtra("recUser", recUser));
    }

    public static void openMyData(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.my.MyDataActivity"));
    }

    public static void openMyCollect(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.my.MyCollectionActivity"));
    }

    public static void openMyPosts(Activity activity) {
        activity.startActivity(intent(activity, "cn.com.do1.zxjy.ui.my.PersonalDataHadSendPostActivity"));
    }

    public static void openActivateAccForResult(Activity activity, int requestCode) {
        // The activation result comes back to activity.onActivityResult with this requestCode.
        activity.startActivityForResult(intent(activity, "cn.com.do1.zxjy.ui.my.ActivateAccountActivity"), requestCode);
    }

    public static void openSettingsForResult(Activity activity, int requestCode) {
        // As with activation, the settings result returns under requestCode.
        activity.startActivityForResult(intent(activity, "cn.com.do1.zxjy.ui.SettingActivity"), requestCode);
    }
}
