/*
 * Draws a horizontal progress bar as a reached line, then the progress value followed by "%", then
 * an unreached line, all centred vertically inside the padding. onMeasure sizes the height to the
 * thicker of the lines and the text, and onDraw splits the usable width by progress over max.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

/**
 * Horizontal progress bar drawn as a line with the percentage ("45%") riding at the end of the
 * reached part.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	private static final int REACHED_COLOR = 0xFF2DA8E1;
	private static final int UNREACHED_COLOR = 0xFFD3D6DA;
	private static final int TEXT_COLOR = 0xFF2DA8E1;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float reachedHeight;
	private float unreachedHeight;
	private float textOffset;

	public HorizontalProgressBarWithNumber(Context context) {
		this(context, null);
	}

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		reachedHeight = dp(2);
		unreachedHeight = dp(2);
		textOffset = dp(10);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		float textHeight = paint.descent() - paint.ascent();
		// The tallest of the two strokes and the text, plus vertical padding; resolveSize lets an
		// exact or at-most parent spec override it.
		int height = (int) (Math.max(Math.max(reachedHeight, unreachedHeight), textHeight))
				+ getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(getPaddingLeft(), getHeight() / 2f);
		float realWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		// A max of zero gives ratio 0 instead of dividing by zero; progress 45 of max 100 on 300
		// px puts reachedEnd at 135.
		float ratio = getMax() > 0 ? getProgress() * 1.0f / getMax() : 0;
		String text = getProgress() + "%";
		float textWidth = paint.measureText(text);
		float reachedEnd = realWidth * ratio;

		// When the text would run past the right edge, it is pinned to the end and the unreached
		// line is left out; progress 95 on 300 px with 30 px of text gives 285 + 30 > 300, so
		// reachedEnd becomes 270.
		boolean noRoomForRest = reachedEnd + textWidth > realWidth;
		if (noRoomForRest) {
			reachedEnd = realWidth - textWidth;
		}
		// The reached line stops half the offset short of the text to leave a gap, and is not
		// drawn when nothing is left.
		float lineEnd = reachedEnd - textOffset / 2;
		if (lineEnd > 0) {
			paint.setColor(REACHED_COLOR);
			paint.setStrokeWidth(reachedHeight);
			canvas.drawLine(0, 0, lineEnd, 0, paint);
		}

		paint.setColor(TEXT_COLOR);
		float textStart = Math.max(0, reachedEnd);
		// This baseline centres the text on the translated midline.
		canvas.drawText(text, textStart, -(paint.descent() + paint.ascent()) / 2, paint);

		if (!noRoomForRest) {
			paint.setColor(UNREACHED_COLOR);
			paint.setStrokeWidth(unreachedHeight);
			canvas.drawLine(textStart + textWidth + textOffset / 2, 0, realWidth, 0, paint);
		}
		canvas.restore();
	}
}
