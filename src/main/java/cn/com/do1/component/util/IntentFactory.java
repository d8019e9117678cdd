package cn.com.do1.component.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds intents for common system actions.
 */
public class IntentFactory {

	/**
	 * An intent that opens the SMS composer for the number (may be empty) with the body filled in.
	 */
	public static Intent createIntentSendSms(String phoneNumber, String body) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
		intent.putExtra("sms_body", body);
		return intent;
	}
}
