/*
 * Draws a one-pixel black frame around a TextView. The normal text rendering runs first, and then
 * four lines trace the view's edges.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class BorderTextView extends TextView {

	@Override
	protected void onDraw(Canvas canvas) {
		// The border is drawn after the superclass's drawing, so it sits on top of the background
		// and text instead of being covered by them.
		super.onDraw(canvas);
		
		// 创建一个画笔画线
		Paint paint = new Paint();
		// The paint keeps its default stroke width, so each line is a single pixel. The far edges
		// use getWidth() - 1 and getHeight() - 1 so that the right and bottom lines land inside
		// the view's bounds.
		paint.setColor(Color.BLACK);
		
		// 画上边线
		canvas.drawLine(0, 0, getWidth() - 1, 0, paint);
		// 画左边线
		canvas.drawLine(0, 0, 0, getHeight() - 1, paint);
		// 画右边线
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight() - 1, paint);
		// 画下边线
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, paint);
	}

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
}
