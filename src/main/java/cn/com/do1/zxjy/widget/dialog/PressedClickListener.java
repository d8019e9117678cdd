package cn.com.do1.zxjy.widget.dialog;

/**
 * The confirm button of an input dialog: args holds what was entered, args[0] the text.
 */
public interface PressedClickListener {
	void onPressed(Object[] args);
}
