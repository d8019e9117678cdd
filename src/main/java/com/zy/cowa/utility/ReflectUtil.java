package com.zy.cowa.utility;

import android.graphics.drawable.ColorDrawable;
import android.widget.NumberPicker;

import java.lang.reflect.Field;

/**
 * Changes what widgets keep in private fields.
 */
public class ReflectUtil {

	/**
	 * Paints the selection divider lines of picker in color (ARGB), through its private
	 * mSelectionDivider field; where the field can't be set the divider stays as it is.
	 */
	public static void setDividerColor(NumberPicker picker, int color) {
		try {
			Field field = NumberPicker.class.getDeclaredField("mSelectionDivider");
			field.setAccessible(true);
			field.set(picker, new ColorDrawable(color));
			picker.invalidate();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}
}
