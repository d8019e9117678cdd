/*
 * Colors given fragments of a string with foreground color spans on a SpannableStringBuilder,
 * rejecting null or empty input and any fragment that cannot be found.
 */
package com.zy.cowa.utility;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class SpannableUtil {

	public static SpannableStringBuilder getHighlightText(String text, int highlightColor, String... texts) {
		if (text == null || text.length() == 0) {
            throw new IllegalArgumentException();
        }
        if (texts == null || texts.length == 0) {
            throw new IllegalArgumentException();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int i = 0;
        // 每个高亮片段从上一个片段之后开始查找
        for (String textTemp : texts) {
            // Fragments must therefore appear in the given order: in "a1b2" the fragments "1","2"
            // color ranges [1,2) and [3,4), while "2","1" throws.
            if ((i = text.indexOf(textTemp, i)) < 0) {
                throw new IllegalArgumentException();
            }
            // EXCLUSIVE_INCLUSIVE makes text inserted right after a fragment take its color.
            builder.setSpan(new ForegroundColorSpan(highlightColor), i, i + textTemp.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            i = i + textTemp.length();
        }
        
        return builder;
	}
	
	public static SpannableStringBuilder getRedHighlightNumberText(String text, String... texts) {
		// 0xFFFF0000 is opaque red in ARGB.
		return getHighlightText(text, 0xFFFF0000, texts);
	}
}
