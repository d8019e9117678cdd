package cn.com.do1.zxjy.widget.dialog;

import android.content.Context;

/**
 * Asks for a group's new name, as {@link ChoicePromptDialog} asks for a line of text.
 */
public class UpdateGroupNameDialog extends ChoicePromptDialog {

	public UpdateGroupNameDialog(Context context) {
		super(context);
	}
}
