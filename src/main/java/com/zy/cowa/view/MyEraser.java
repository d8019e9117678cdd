package com.zy.cowa.view;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * The eraser of PaletteView: a line size px wide that clears the strokes under it, so the
 * background picture shows again there.
 */
public class MyEraser extends MyPath {

	public MyEraser(float x, float y, int size, int color) {
		super(x, y, size, color);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}
}
