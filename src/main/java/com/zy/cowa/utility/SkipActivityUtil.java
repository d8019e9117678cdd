/*
 * Opens app screens by building explicit Intents with extras and starting them from the given
 * Context. The extras are the only data handed to the target activities, so renaming a key here
 * changes what they receive. No FLAG_ACTIVITY_NEW_TASK is added, so the context is expected to be
 * an Activity.
 */
package com.zy.cowa.utility;

import android.content.Context;
import android.content.Intent;

import com.zy.cowa.CtCorrectingActivity;
import com.zy.cowa.ImgBrowseActivity;
import com.zy.cowa.WebViewActivity;

public class SkipActivityUtil {

    /**
     * 打开图片格式预习资源文件
     */
    public static void openPreImgFile(Context context, String localPreviewUrl, String title) {
        Intent intent = new Intent(context, ImgBrowseActivity.class);
        intent.putExtra("URL", localPreviewUrl);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    /**
     * 打开预习文件
     */
    public static void openPreFile(Context context, String webPreviewUrl) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("URL", webPreviewUrl);
        context.startActivity(intent);
    }

    /**
     * 跳转到音视频资源的界面，放在webview中播放
     * @param context
     * @param url
     */
    public static void openAudioAndVideo(Context context, String url) {
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("URL", url);
        // The title goes under "KEY_TITLE", not the "TITLE" key used for image browsing, and is
        // always empty here.
        i.putExtra("KEY_TITLE", "");
        context.startActivity(i);
    }

    public static void openZyExam(Context context, String examId, String lessonTitle) {
        Intent intent = new Intent(context, CtCorrectingActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("lessonTitle", lessonTitle);
        // Passed as an int, so the receiver must read it with getIntExtra.
        intent.putExtra("KEY_TYPE", 3);
        context.startActivity(intent);
    }
}
