// Stand-in for the flyco dialog library's NormalTipDialog (the library is not served): a small working
// replacement, a dialog built in code with a title, a message and one button.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A message with one button ("确定" unless {@link #btnText} says otherwise). A click calls the
 * listener and leaves the dialog open, so the listener dismisses it; without a listener the button
 * just dismisses. The title is "温馨提示" unless {@link #title} sets another.
 */
public class NormalTipDialog extends BaseDialog {
    private String title = "温馨提示";
    private String content;
    private float titleTextSize = 18f;
    private String buttonText = "确定";
    private OnBtnClickL onBtnClickL;

    public NormalTipDialog(Context context) {
        super(context);
    }

    public NormalTipDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalTipDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalTipDialog btnText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /** Sets the title's text size in sp. */
    public NormalTipDialog titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL onBtnClickL) {
        this.onBtnClickL = onBtnClickL;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        Context context = getContext();

        LinearLayout root = messagePanel(title, titleTextSize, content, Gravity.CENTER_HORIZONTAL);

        Button button = new Button(context);
        button.setText(buttonText);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnClickL != null) {
                    onBtnClickL.onBtnClick();
                } else {
                    dismiss();
                }
            }
        });
        root.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }
}
