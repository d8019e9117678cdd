package cn.com.do1.component.annotator;

import android.app.Activity;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * Fills the {@link Extra} fields of an activity from its intent's extras.
 */
public class AnnotationHelp {

	/**
	 * Sets each {@link Extra} field declared in the activity's class and its superclasses (up to
	 * Activity) to the intent extra with the field's name. A field whose extra is absent keeps its
	 * value; a String field receiving another type gets the value's string form.
	 */
	public static void init(Activity activity) {
		Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
		if (extras == null) {
			return;
		}
		for (Class<?> cls = activity.getClass(); cls != null && cls != Activity.class; cls = cls.getSuperclass()) {
			for (Field field : cls.getDeclaredFields()) {
				if (!field.isAnnotationPresent(Extra.class) || !extras.containsKey(field.getName())) {
					continue;
				}
				Object value = extras.get(field.getName());
				if (field.getType() == String.class && value != null && !(value instanceof String)) {
					value = String.valueOf(value);
				}
				field.setAccessible(true);
				try {
					field.set(activity, value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
