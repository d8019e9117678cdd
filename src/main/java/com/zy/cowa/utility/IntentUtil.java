/*
 * Installs or uninstalls packages through system intents, and copies an AbsModel into Intent
 * extras and back by reflection. putExtraModel stores the model's class name plus one extra for
 * each getter with a supported return type, keyed by the part of the name after the prefix.
 * getExtraModel recreates the class by that name and feeds each setter the extra with the same
 * suffix, so values only round-trip where getter and setter names match.
 */
package com.zy.cowa.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zy.cowa.entity.AbsModel;

import java.io.File;
import java.lang.reflect.Method;

/**
 * @ClassName: IntentUtil
 * @Description: TODO(意图工具类)
 */
public class IntentUtil {
	private static final String TAG = "IntentUtil";

	/**
	 * @Method: installApk
	 * @Description: TODO(安装软件)
	 */
	public static void installApk(Context context, File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required when the context is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	/**
	 * @Method: uninstallApk
	 * @Description: TODO(卸载软件)
	 */
	public static void uninstallApk(Context context, String apkPackge) {
		Uri packageURI = Uri.parse("package:" + apkPackge);
		Intent uninstallIntent = new Intent(
				Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);
	}

	/**
	 * @Method: putExtraModel
	 * @Description: TODO(存储模型到意图中)
	 */
	public static void putExtraModel(Intent intent, AbsModel model) {
		try {
			Class<?> cls = model.getClass();
			Method[] methods = cls.getMethods();
			intent.putExtra("className", cls.getName());
			for (Method method : methods) {
				String methodName = method.getName();
				// The substring may sit anywhere in the name, so getClass is also visited; its
				// Class return type matches no branch below and is skipped.
				if ((methodName.indexOf("get") != -1)
						|| (methodName.indexOf("is") != -1)) {
					Class<?> reutrnType = method.getReturnType();
					// getName becomes the key "Name", and isActive becomes "Active" through the
					// branch below.
					String filedName = methodName.substring(3, methodName.length());
					if (methodName.startsWith("is")) {
						filedName = methodName.substring(2, methodName.length());
					}
					// invoke boxes primitive results, which is why the casts below use wrapper
					// types.
					Object returnValue = method.invoke(model);

					if (reutrnType == String.class) {
						intent.putExtra(filedName, (String) returnValue);
					} else if (reutrnType == char.class) {
						intent.putExtra(filedName, (Character) returnValue);
					} else if (reutrnType == boolean.class) {
						intent.putExtra(filedName, (Boolean) returnValue);
					} else if (reutrnType == int.class) {
						intent.putExtra(filedName, (Integer) returnValue);
					} else if (reutrnType == float.class) {
						intent.putExtra(filedName, (Float) returnValue);
					} else if (reutrnType == long.class) {
						intent.putExtra(filedName, (Long) returnValue);
					} else if (reutrnType == double.class) {
						intent.putExtra(filedName, (Double) returnValue);
					}
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
	}

	/**
	 * @Method: getExtraModel
	 * @Description: TODO(从意图中获取模型)
	 */
	public static AbsModel getExtraModel(Intent intent) {
		AbsModel model = null;
		try {
			String className = intent.getStringExtra("className");
			// Needs the "className" extra written by putExtraModel and a public no-argument
			// constructor; a failure before construction returns null, and a later one returns the
			// partly filled model.
			Class<?> cls = Class.forName(className);
			model = (AbsModel) cls.getConstructor().newInstance();

			Method[] methods = model.getClass().getMethods();
			for (Method method : methods) {
				String methodName = method.getName();

				if (methodName.indexOf("set") != -1) {
					// setName(String), for example, reads the String extra "Name".
					Class<?> paramType = method.getParameterTypes()[0];
					String filedName = methodName.substring(3, methodName.length());
					// An absent extra gives the default of its branch: null for String, ' ',
					// false, 0 or 0.0.
					Object o = null;
					if (paramType == String.class) {
						o = intent.getStringExtra(filedName);
					} else if (paramType == char.class) {
						o = intent.getCharExtra(filedName, ' ');
					} else if (paramType == boolean.class) {
						o = intent.getBooleanExtra(filedName, false);
					} else if (paramType == int.class) {
						o = intent.getIntExtra(filedName, 0);
					} else if (paramType == float.class) {
						o = intent.getFloatExtra(filedName, (float) 0.0);
					} else if (paramType == long.class) {
						o = intent.getLongExtra(filedName, 0L);
					} else if (paramType == double.class) {
						o = intent.getDoubleExtra(filedName, 0.0f);
					}
					// For a parameter type that no branch matches, o stays null and is passed as
					// it is.
					method.invoke(model, o);
				}
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e.getMessage());
		}
		return model;
	}
}
