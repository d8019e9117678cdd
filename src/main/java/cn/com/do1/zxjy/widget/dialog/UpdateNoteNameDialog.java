package cn.com.do1.zxjy.widget.dialog;

import android.content.Context;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.widget.UpdateNickNameDialog;

/**
 * Asks for the remark name under which a friend is shown.
 */
public class UpdateNoteNameDialog extends UpdateNickNameDialog {

	public UpdateNoteNameDialog(Context context) {
		super(context);
		setTitle(context.getString(R.string.remark_name));
	}
}
