package com.zy.cowa.view;

import android.graphics.Canvas;

/**
 * One drawing action of PaletteView: it starts where the finger went down, grows with each move
 * and draws itself on the board's canvas.
 */
public abstract class Action {

	public abstract void draw(Canvas canvas);

	public abstract void move(float mx, float my);
}
