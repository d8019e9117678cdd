/*
 * A dialog that shows a message with up to two buttons, each wired through bind. The first button
 * maps to btn_ok and reports BUTTON_POSITIVE; the second maps to btn_cancel and reports
 * BUTTON_NEGATIVE.
 */
package cn.com.do1.zxjy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.com.do1.zxjy.R;

/**
 * A message with one or two buttons; a button shows once it is given.
 */
public class PromptDialog extends Dialog {
    private final TextView message;
    private final Button button;
    private final Button button2;

    public PromptDialog(Context context) {
        // Without a theme, the dialog uses the app's R.style.dialog.
        this(context, R.style.dialog);
    }

    public PromptDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.prompt_dialog);
        message = (TextView) findViewById(R.id.message);
        button = (Button) findViewById(R.id.btn_ok);
        button2 = (Button) findViewById(R.id.btn_cancel);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setButton(String text, DialogInterface.OnClickListener listener) {
        bind(button, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setButton2(String text, DialogInterface.OnClickListener listener) {
        bind(button2, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    /**
     * Sets the label, makes the button visible and routes its clicks to listener with which. A
     * later call on the same button replaces both the label and the listener.
     */
    private void bind(Button view, String text, final DialogInterface.OnClickListener listener,
                      final int which) {
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so it stays open unless the listener dismisses
                // it.
                listener.onClick(PromptDialog.this, which);
            }
        });
    }
}
