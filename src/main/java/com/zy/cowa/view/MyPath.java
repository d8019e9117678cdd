package com.zy.cowa.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A free-hand line of PaletteView, drawn in its colour with a round pen size px wide.
 */
public class MyPath extends Action {

	protected Path path;
	protected Paint paint;

	public MyPath(float x, float y, int size, int color) {
		path = new Path();
		path.moveTo(x, y);
		// A tap without a move still leaves a dot.
		path.lineTo(x, y);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(size);
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	@Override
	public void move(float mx, float my) {
		path.lineTo(mx, my);
	}
}
