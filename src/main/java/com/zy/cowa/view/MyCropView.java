package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture centred with a crop frame over it. The frame starts round the whole picture; a
 * finger near one of its corners drags that corner, a finger inside it moves it, always within the
 * picture. {@link #getCroppedImage()} returns the part inside the frame.
 */
public class MyCropView extends View {

	/** How near to a corner, in px, a touch takes hold of it. */
	private static final float CORNER_REACH = 40;
	/** The shortest side of the frame, in px. */
	private static final float MIN_SIDE = 40;
	private static final int NONE = -1;
	private static final int MOVE = 4;

	private Bitmap bitmap = null;
	/** Where the picture is drawn. */
	private RectF imageRect = new RectF();
	private RectF frame = new RectF();
	/** The corner held (0 left top, 1 right top, 2 left bottom, 3 right bottom), MOVE or NONE. */
	private int held = NONE;
	private float lastX, lastY;
	private Paint shadePaint = new Paint();
	private Paint framePaint = new Paint();

	public MyCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadePaint.setColor(0x99000000);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	/**
	 * Shows bitmap drawn width x height px in the middle of the view, with the frame round it.
	 */
	public void setBitmap(Bitmap bitmap, int width, int height) {
		this.bitmap = bitmap;
		float left = (getWidth() - width) / 2f;
		float top = (getHeight() - height) / 2f;
		imageRect.set(left, top, left + width, top + height);
		frame.set(imageRect);
		invalidate();
	}

	/**
	 * The part of the picture inside the frame, in the picture's own pixels; null with no picture.
	 */
	public Bitmap getCroppedImage() {
		if (bitmap == null) {
			return null;
		}
		float scaleX = bitmap.getWidth() / imageRect.width();
		float scaleY = bitmap.getHeight() / imageRect.height();
		int x = Math.max(0, Math.round((frame.left - imageRect.left) * scaleX));
		int y = Math.max(0, Math.round((frame.top - imageRect.top) * scaleY));
		int width = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scaleX));
		int height = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scaleY));
		return Bitmap.createBitmap(bitmap, x, y, Math.max(1, width), Math.max(1, height));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, null, imageRect, null);
		// The picture outside the frame is darkened.
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
		canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
		canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
		canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			held = cornerAt(x, y);
			if (held == NONE && frame.contains(x, y)) {
				held = MOVE;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (held == MOVE) {
				moveFrame(x - lastX, y - lastY);
			} else if (held != NONE) {
				dragCorner(x, y);
			}
			invalidate();
			break;
		default:
			held = NONE;
			break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	private int cornerAt(float x, float y) {
		float[][] corners = { { frame.left, frame.top }, { frame.right, frame.top },
				{ frame.left, frame.bottom }, { frame.right, frame.bottom } };
		for (int i = 0; i < corners.length; i++) {
			if (Math.abs(x - corners[i][0]) <= CORNER_REACH && Math.abs(y - corners[i][1]) <= CORNER_REACH) {
				return i;
			}
		}
		return NONE;
	}

	private void dragCorner(float x, float y) {
		if (held == 0 || held == 2) {
			frame.left = Math.max(imageRect.left, Math.min(x, frame.right - MIN_SIDE));
		} else {
			frame.right = Math.min(imageRect.right, Math.max(x, frame.left + MIN_SIDE));
		}
		if (held == 0 || held == 1) {
			frame.top = Math.max(imageRect.top, Math.min(y, frame.bottom - MIN_SIDE));
		} else {
			frame.bottom = Math.min(imageRect.bottom, Math.max(y, frame.top + MIN_SIDE));
		}
	}

	private void moveFrame(float dx, float dy) {
		dx = Math.max(imageRect.left - frame.left, Math.min(dx, imageRect.right - frame.right));
		dy = Math.max(imageRect.top - frame.top, Math.min(dy, imageRect.bottom - frame.bottom));
		frame.offset(dx, dy);
	}
}
