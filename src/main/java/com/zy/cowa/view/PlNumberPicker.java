package com.zy.cowa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

/**
 * NumberPicker for the long pre-lesson course labels: its text is smaller and dark.
 */
public class PlNumberPicker extends NumberPicker {

	/** Text size of the values, in sp */
	private static final float TEXT_SIZE = 15;

	private static final int TEXT_COLOR = 0xFF333333;

	public PlNumberPicker(Context context) {
		super(context);
	}

	public PlNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The picker adds its value field while it is being built, before it reads the text size
	 * for its wheel, so styling the field here styles every value.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if (child instanceof EditText) {
			EditText editText = (EditText) child;
			editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
			editText.setTextColor(TEXT_COLOR);
		}
	}
}
