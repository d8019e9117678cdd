/*
 * A drawing board on a SurfaceView. Finger strokes are recorded as Action objects over a scaled
 * background picture, and a background thread redraws the board every 50 ms. Touch handling builds
 * the in-progress action, adds it to actionList on release and advances currentPaintIndex. The
 * draw loop replays the actions up to that index, then the in-progress one. actionList is shared
 * by the touch and draw threads, and the loop locks it while replaying. setBgBitmap must run
 * before the first frame, because drawing uses bgBitmap and its scaled size bw by bh.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zy.cowa.core.UserInfoCofig;

import java.util.ArrayList;

public class PaletteView extends SurfaceView implements  Runnable, SurfaceHolder.Callback {
	private Paint mPaint = null;
	private int bgBitmapX = 0, bgBitmapY = 0;
	/**
	 * Board size; initView replaces these defaults, and setBgBitmap fits the picture inside them.
	 */
	private int bgBitmapHeight = 400, bgBitmapWidth = 960;
	private int currentPaintTool = 0;
	private int currentColor = Color.BLACK;
	private int currentSize = 3;
	/**
	 * Index of the last action to draw; clearSpareAction drops the entries after it when a new
	 * stroke starts.
	 */
	private int currentPaintIndex = -1;
	private ArrayList<Action> actionList = null;
	private Action curAction = null;
	boolean mLoop = true;
	SurfaceHolder mSurfaceHolder = null;

	Bitmap bgBitmap = null;
	Bitmap newbit = null;
	/**
	 * Difference between the display size and the board size, set by initView.
	 */
	private int delta_x = 0;
	private int delta_y = 0;
	private int bw = 0;
	private int bh = 0;

	public PaletteView(Context context, AttributeSet arr) {
		super(context, arr);
		mPaint = new Paint();
		actionList = new ArrayList<Action>();
		mSurfaceHolder = this.getHolder();
		mSurfaceHolder.addCallback(this);
		setFocusable(true);
		mLoop = true;
	}

	/**
	 * Starts a draw thread; surfaceCreated also starts one each time the surface is created.
	 */
	public void initView(int width, int height) {
		bgBitmapHeight = height;
		bgBitmapWidth = width;
		delta_x = UserInfoCofig.display.getWidth() - width;
		delta_y = UserInfoCofig.display.getHeight() - height;
		newbit = Bitmap.createBitmap(bgBitmapWidth, bgBitmapHeight, Bitmap.Config.ARGB_4444);
		new Thread(this).start();
	}

	public void setPaintTool(int mPaintTool) {
		currentPaintTool = mPaintTool;
	}

	public void setPaintColor(int mColor) {
		currentColor = mColor;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int antion = event.getAction();
		// Cancel events return false before any coordinates are read.
		if (antion == MotionEvent.ACTION_CANCEL) {
			return false;
		}
		float touchX = event.getX();
		float touchY = event.getY();

		if (antion == MotionEvent.ACTION_DOWN) {
			// Strokes only start inside the board minus a 2 px margin, and starting one drops the
			// actions beyond currentPaintIndex.
			if (testTouchMainPallent(touchX, touchY)) {
				setCurAction(getRealX(touchX), getRealY(touchY));
				clearSpareAction();
			}
		}

		if (antion == MotionEvent.ACTION_MOVE) {
			if (curAction != null) {
				curAction.move(getRealX(touchX), getRealY(touchY));
			}

		}
		if (antion == MotionEvent.ACTION_UP) {
			if (curAction != null) {
				// The release point is added as a last move before the action is committed under
				// the list lock.
				curAction.move(getRealX(touchX), getRealY(touchY));
				synchronized (actionList) {
					actionList.add(curAction);
					currentPaintIndex++;
				}
				curAction = null;
			}
		}
		return super.onTouchEvent(event);
	}

	protected void Draw() {
		Canvas canvas = mSurfaceHolder.lockCanvas();
		if (mSurfaceHolder != null && canvas != null) {
			canvas.drawColor(Color.WHITE);
			drawMainPallent(canvas);
			mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	public void run() {
		while (mLoop) {
			try {
				// Sleeping 50 ms per pass gives at most 20 frames per second.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Locking on the holder keeps two draw threads from drawing a frame at the same time.
			synchronized (mSurfaceHolder) {
				Draw();
			}
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		mLoop = true;
		new Thread(this).start();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// Ends the loop at its next check, after the frame in progress.
		mLoop = false;
	}

	public boolean testTouchMainPallent(float x, float y) {
		// With bgBitmapX 0 and width 960, x must lie strictly between 2 and 958.
		if (x > bgBitmapX + 2 && y > bgBitmapY + 2 && x < bgBitmapX + bgBitmapWidth - 2 && y < bgBitmapY + bgBitmapHeight - 2)
			return true;
		else
			return false;
	}

	public void setCurAction(float x, float y) {
		// Tool 0 makes a path in currentSize and currentColor, and tool 6 an eraser of size 50.
		// Other tools leave curAction as it was, which is null after a release, so no stroke
		// starts.
		switch (currentPaintTool) {
		case 0:
			curAction = new MyPath(x, y, currentSize, currentColor);
			break;
		case 6:
			curAction = new MyEraser(x, y, 50, currentColor);
			break;
		}
	}

	private void drawMainPallent(Canvas canvas) {
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.STROKE);
		canvas.drawBitmap(bgBitmap, bgBitmapX, bgBitmapY, null);// 先画背景底
		// A new transparent overlay of the picture's scaled size is built each frame, and every
		// committed action is replayed into it.
		newbit = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_4444);
		Canvas canvasTemp = new Canvas(newbit);// 画布合并一个画线板bitmap
		canvasTemp.drawColor(Color.TRANSPARENT);
		synchronized (actionList) {
			if (currentPaintIndex > -1) {
				for (int i = 0; i <= currentPaintIndex; i++) {
					actionList.get(i).draw(canvasTemp);
				}
			}
		}
		// Read once into a local, because the touch thread may set curAction to null between the
		// check and the draw.
		Action action = curAction;
		if (action != null)
			action.draw(canvasTemp);

		canvas.drawBitmap(newbit, bgBitmapX, bgBitmapY, null);

		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Style.STROKE);
		mPaint.setStrokeWidth(3);
		// The border is drawn 2 px outside the picture with a 3 px black stroke.
		canvas.drawRect(bgBitmapX - 2, bgBitmapY - 2, bgBitmapX + bw + 2, bgBitmapY + bh + 2, mPaint);
	}

	public float getRealX(float x) {
		return x - bgBitmapX;
	}

	public float getRealY(float y) {
		return y - bgBitmapY;
	}

	/**
	 * Scales by the smaller of the two ratios, so the picture fits the board and keeps its aspect
	 * ratio. A 1920 by 1080 picture on a 960 by 400 board gives ratios of 0.5 and about 0.37, so
	 * 0.37 is used and bw by bh becomes 711 by 400.
	 */
	public void setBgBitmap(Bitmap bgBitmap) {// 按比例缩放传入的bitmap以适应画板
		Matrix mMatrix = new Matrix();
		mMatrix.reset();
		float btWidth = bgBitmap.getWidth();
		float btHeight = bgBitmap.getHeight();
		float xScale = bgBitmapWidth / btWidth;
		float yScale = bgBitmapHeight / btHeight;
		if (xScale < yScale) {
			bw = (int) (btWidth * xScale);
			bh = (int) (btHeight * xScale);
			mMatrix.postScale(xScale, xScale);
		} else if (xScale > yScale) {
			bw = (int) (btWidth * yScale);
			bh = (int) (btHeight * yScale);
			mMatrix.postScale(yScale, yScale);
		} else {
			bw = (int) (btWidth * xScale);
			bh = (int) (btHeight * yScale);
			mMatrix.postScale(xScale, yScale);
		}
		this.bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, (int) btWidth, (int) btHeight, mMatrix, true);// 构建缩放后的图片

	}

	/**
	 * Builds the picture and committed strokes on white at full color depth and the picture's
	 * scaled size; the in-progress stroke is left out.
	 */
	public Bitmap getPaletteImage() {
		Bitmap bmp = Bitmap.createBitmap(bw, bh, Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bgBitmap, bgBitmapX, bgBitmapY, null);// 先画背景底
		Bitmap newbit = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_4444);
		Canvas canvasTemp = new Canvas(newbit);// 画布合并一个画线板bitmap
		canvasTemp.drawColor(Color.TRANSPARENT);

		if (currentPaintIndex > -1) {
			for (int i = 0; i <= currentPaintIndex; i++) {
				actionList.get(i).draw(canvasTemp);
			}
		}
		canvas.drawBitmap(newbit, bgBitmapX, bgBitmapY, null);
		// 返回合成后的图片
		return bmp;
	}

	/**
	 * 清除所有绘制动作
	 */

	public void clear() {
		// Resetting the index first makes clearSpareAction remove every action.
		currentPaintIndex = -1;
		clearSpareAction();
	}

	private void clearSpareAction() {
		synchronized (actionList) {
			if (actionList != null && actionList.size() >= 1) {
				for (int i = actionList.size() - 1; i > currentPaintIndex; i--) {
					actionList.remove(i);
				}
			}
		}
	}

}
