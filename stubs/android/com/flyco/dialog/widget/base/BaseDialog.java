// Stand-in for the flyco dialog library's BaseDialog (the library is not served): a small working
// replacement, a real android.app.Dialog whose content comes from the subclass and whose size is a
// share of the screen.
package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the app's dialogs. When the dialog is first shown, onCreate builds the window from
 * {@link #onCreateView()}, then calls {@link #setUiBeforShow()}, then sizes the window by the scales
 * set with {@link #widthScale(float)} and {@link #heightScale(float)} (a scale never set leaves that
 * side wrapping its content).
 */
public abstract class BaseDialog extends Dialog {
    private float widthScale;
    private float heightScale;

    public BaseDialog(Context context) {
        super(context);
    }

    /** Builds the dialog's content view. */
    public abstract View onCreateView();

    /**
     * Fills the views made by {@link #onCreateView()} and sets their listeners, before the dialog is
     * shown. The returned value is not used.
     */
    public abstract boolean setUiBeforShow();

    /** Sets the dialog's width as a share of the screen width, e.g. 0.9f. */
    public void widthScale(float widthScale) {
        this.widthScale = widthScale;
    }

    /** Sets the dialog's height as a share of the screen height, e.g. 0.8f. */
    public void heightScale(float heightScale) {
        this.heightScale = heightScale;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(onCreateView());
        setUiBeforShow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = widthScale > 0 ? (int) (metrics.widthPixels * widthScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = heightScale > 0 ? (int) (metrics.heightPixels * heightScale)
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setLayout(width, height);
    }

    /** The dialog's body: a white panel with a bold title and the message, aligned by gravity. */
    protected LinearLayout messagePanel(String title, float titleTextSize, String content, int gravity) {
        Context context = getContext();
        int padding = dp2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding / 2);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(gravity);
        root.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView contentView = new TextView(context);
        contentView.setText(content);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setGravity(gravity);
        contentView.setPadding(0, padding / 2, 0, padding);
        root.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
