/*
 * A Button that wraps any background passed to setBackgroundDrawable in a single-layer
 * LayerDrawable, which darkens itself while the button is pressed.
 */
package com.zy.cowa.ui;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

public class SimpleButton extends Button {

	public class SimpleButtonBackgroundDrawable extends LayerDrawable {

		protected ColorFilter pressedFilter;

		protected int fullAlpha;

		protected int diabledAlpha;

		public SimpleButtonBackgroundDrawable(Drawable[] layers) {
			super(layers);
			// Multiplies each channel by 0xcc/0xff and adds 1 to blue, so a white pixel becomes
			// 0xcc, 0xcc, 0xcd while pressed.
			pressedFilter = new LightingColorFilter(0xffcccccc, 0x000001);
			diabledAlpha = 100;
			fullAlpha = 255;
		}

		@Override
		public boolean isStateful() {
			return true;
		}

		@Override
		protected boolean onStateChange(int[] states) {
			// The filter becomes pressedFilter once state_pressed is found, and null for each
			// state before it, so a non-empty state set without pressed leaves no filter.
			for (int i = 0; i < states.length; i++) {
				if (states[i] == android.R.attr.state_pressed) {
					setColorFilter(pressedFilter);
					break;
				}
				setColorFilter(null);
			}

            setAlpha(fullAlpha);
			return super.onStateChange(states);
		}
	}

	public SimpleButton(Context context) {
		super(context);
	}

	public SimpleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SimpleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setBackgroundDrawable(Drawable d) {
		Drawable[] layers = new Drawable[1];
		layers[0] = d;

		SimpleButtonBackgroundDrawable newDrawable = new SimpleButtonBackgroundDrawable(
				layers);

		super.setBackgroundDrawable(newDrawable);
	}
}
