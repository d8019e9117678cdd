package cn.com.do1.zxjy.widget.dialog;

import android.content.Context;

import cn.com.do1.zxjy.widget.UpdateNickNameDialog;

/**
 * Asks for the user's address as one line of text.
 */
public class UpdateLocationDialog extends UpdateNickNameDialog {

	public UpdateLocationDialog(Context context) {
		super(context);
	}
}
