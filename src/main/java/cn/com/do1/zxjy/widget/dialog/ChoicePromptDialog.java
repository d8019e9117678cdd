package cn.com.do1.zxjy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.do1.zxjy.R;

/**
 * Asks for one line of text under a title: a cancel button and a confirm button, which closes the
 * dialog and hands the text on.
 */
public class ChoicePromptDialog extends Dialog {
	private final TextView title;
	private final EditText input;

	public ChoicePromptDialog(Context context) {
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_modification_group_nicknames);
		title = (TextView) findViewById(R.id.text_title);
		input = (EditText) findViewById(R.id.content);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	/** The cancel button. */
	public void setButton(String text, final DialogInterface.OnClickListener listener) {
		Button button = (Button) findViewById(R.id.btn_cancel);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(ChoicePromptDialog.this, DialogInterface.BUTTON_NEGATIVE);
			}
		});
	}

	/** The confirm button: closes the dialog and hands the text on as args[0]. */
	public void setButton2(String text, final PressedClickListener listener) {
		Button button = (Button) findViewById(R.id.btn_ok);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onPressed(new Object[] { input.getText().toString().trim() });
			}
		});
	}
}
