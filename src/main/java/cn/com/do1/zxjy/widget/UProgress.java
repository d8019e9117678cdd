/*
 * A progress dialog with no title bar that shows the progress_view layout and stays open when the
 * user taps outside it.
 */
package cn.com.do1.zxjy.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.com.do1.zxjy.R;

/**
 * The progress dialog shown while a request runs.
 */
public class UProgress extends Dialog {
    public UProgress(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.progress_view);
        setCanceledOnTouchOutside(false);
    }
}
