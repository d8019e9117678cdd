package cn.com.do1.component.util;

import java.util.regex.Pattern;

/**
 * Regular-expression helpers for HTML text.
 */
public class HtmlRegexpUtil {

	private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
	private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
	private static final Pattern TAG = Pattern.compile("<[^>]+>");

	/**
	 * Removes the HTML tags (and the content of script and style elements) from the text and trims
	 * it.
	 */
	public static String delHTMLTag(String html) {
		String text = SCRIPT.matcher(html).replaceAll("");
		text = STYLE.matcher(text).replaceAll("");
		text = TAG.matcher(text).replaceAll("");
		return text.trim();
	}
}
