// Stand-in for the flyco dialog library's NormalDialog (the library is not served): a small working
// replacement, a dialog built in code with a title, a message and two buttons.
package com.flyco.dialog.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * A message with a left and a right button ("取消" and "确定" unless {@link #btnText} says otherwise).
 * A click calls that button's listener and leaves the dialog open, so the listener dismisses it; a
 * button without a listener just dismisses. The title is "温馨提示", the title the app gives its own tip
 * dialogs. Style {@link #STYLE_TWO} centres the title and the message; the default style aligns them
 * to the start.
 */
public class NormalDialog extends BaseDialog {
    private static final int STYLE_ONE = 0;
    /** Title and message centred. */
    public static final int STYLE_TWO = 1;

    private static final String TITLE = "温馨提示";

    private String content;
    private float titleTextSize = 18f;
    private int style = STYLE_ONE;
    private String leftButtonText = "取消";
    private String rightButtonText = "确定";
    private OnBtnLeftClickL onBtnLeftClickL;
    private OnBtnRightClickL onBtnRightClickL;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /** Sets the texts of the left and the right button. */
    public NormalDialog btnText(String leftButtonText, String rightButtonText) {
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
        return this;
    }

    /** Sets the title's text size in sp. */
    public NormalDialog titleTextSize(float titleTextSize) {
        this.titleTextSize = titleTextSize;
        return this;
    }

    public void setOnBtnLeftClickL(OnBtnLeftClickL onBtnLeftClickL) {
        this.onBtnLeftClickL = onBtnLeftClickL;
    }

    public void setOnBtnRightClickL(OnBtnRightClickL onBtnRightClickL) {
        this.onBtnRightClickL = onBtnRightClickL;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        Context context = getContext();
        int gravity = style == STYLE_TWO ? Gravity.CENTER_HORIZONTAL : Gravity.START;

        LinearLayout root = messagePanel(TITLE, titleTextSize, content, gravity);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button leftButton = new Button(context);
        leftButton.setText(leftButtonText);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnLeftClickL != null) {
                    onBtnLeftClickL.onBtnLeftClick();
                } else {
                    dismiss();
                }
            }
        });
        Button rightButton = new Button(context);
        rightButton.setText(rightButtonText);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnRightClickL != null) {
                    onBtnRightClickL.onBtnRightClick();
                } else {
                    dismiss();
                }
            }
        });
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public boolean setUiBeforShow() {
        return false;
    }
}
