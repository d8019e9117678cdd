package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted and centred, and lets the user zoom it with two fingers
 * (up to MAX_SCALE times), move it with one finger while zoomed, and toggle 2x zoom with a double
 * tap.
 */
public class PinchImageView extends ImageView {

	private static final float MAX_SCALE = 4f;

	private static final float DOUBLE_TAP_SCALE = 2f;

	/** Fits the image into the view */
	private Matrix baseMatrix = new Matrix();

	/** The user's zoom and move on top of the fitting */
	private Matrix userMatrix = new Matrix();

	private Matrix drawMatrix = new Matrix();

	private ScaleGestureDetector scaleDetector;

	private GestureDetector gestureDetector;

	public PinchImageView(Context context) {
		this(context, null);
	}

	public PinchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scaleDetector.isInProgress()) {
					userMatrix.postTranslate(-distanceX, -distanceY);
					applyMatrix();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (getUserScale() > 1.01f) {
					userMatrix.reset();
					applyMatrix();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}
		});
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor may set a drawable before this class's fields exist.
		if (userMatrix != null) {
			userMatrix.reset();
			fitImage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		userMatrix.reset();
		fitImage();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * Sets baseMatrix so that the whole image fits the view, centred.
	 */
	private void fitImage() {
		Drawable drawable = getDrawable();
		int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		baseMatrix.reset();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
				&& viewWidth > 0 && viewHeight > 0) {
			baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
		}
		applyMatrix();
	}

	private float getUserScale() {
		float[] values = new float[9];
		userMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Zooms by factor around (focusX, focusY), keeping the total zoom within 1..MAX_SCALE.
	 */
	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getUserScale();
		float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
		userMatrix.postScale(target / scale, target / scale, focusX, focusY);
		applyMatrix();
	}

	/**
	 * Keeps the image over the view (centred where it is smaller) and shows it.
	 */
	private void applyMatrix() {
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(userMatrix);
		Drawable drawable = getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
			RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			drawMatrix.mapRect(rect);
			float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
			float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
			float dx = correction(rect.left, rect.right, viewWidth);
			float dy = correction(rect.top, rect.bottom, viewHeight);
			userMatrix.postTranslate(dx, dy);
			drawMatrix.postTranslate(dx, dy);
		}
		setImageMatrix(drawMatrix);
	}

	/**
	 * Shift that centres [start, end] in [0, size] when it is shorter, or else closes any gap at
	 * either edge.
	 */
	private static float correction(float start, float end, float size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		if (end < size) {
			return size - end;
		}
		return 0;
	}
}
