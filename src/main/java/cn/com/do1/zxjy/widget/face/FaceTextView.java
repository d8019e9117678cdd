package cn.com.do1.zxjy.widget.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view for posts' text, which may carry emoticon faces; the text is shown as it is given.
 */
public class FaceTextView extends TextView {

	public FaceTextView(Context context) {
		super(context);
	}

	public FaceTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FaceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
