package cn.com.do1.zxjy.util;

import com.zy.cowa.tools.LoginUserHelper;

/**
 * Input checks of the cn.com.do1 screens.
 */
public class ValidUtil {

	/**
	 * True when the text is an e-mail address, as LoginUserHelper.isEmailValid checks it.
	 */
	public static boolean isEmail(String email) {
		return LoginUserHelper.isEmailValid(email);
	}
}
