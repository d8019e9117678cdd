package cn.com.do1.zxjy.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.widget.dialog.PressedClickListener;

/**
 * Asks for one line of text under a title: the nickname here, and for the dialogs that extend it.
 * The first button cancels; the second hands the text to its listener and closes the dialog.
 */
public class UpdateNickNameDialog extends Dialog {
	private final TextView title;
	private final EditText editText;
	private final Button button;
	private final Button button2;

	public UpdateNickNameDialog(Context context) {
		super(context, R.style.dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_nickname_dialog);
		title = (TextView) findViewById(R.id.title);
		editText = (EditText) findViewById(R.id.editText);
		button = (Button) findViewById(R.id.btn_cancel);
		button2 = (Button) findViewById(R.id.btn_ok);
	}

	@Override
	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setButton(String text, final DialogInterface.OnClickListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(UpdateNickNameDialog.this, DialogInterface.BUTTON_NEGATIVE);
			}
		});
	}

	/** The confirm button: its listener gets the text entered as args[0]. */
	public void setButton2(String text, final PressedClickListener listener) {
		button2.setText(text);
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onPressed(new Object[] { editText.getText().toString() });
			}
		});
	}
}
