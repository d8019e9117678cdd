package cn.com.do1.zxjy.widget.dialog;

/**
 * Told when a dialog's confirm button is pressed, with the values the dialog took (its text
 * first).
 */
public interface PressedClickListener {
	void onPressed(Object[] args);
}
