package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zy.cowa.ScheduleMainActivity;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.entity.DateScheduleInfo;
import com.zy.cowa.entity.MonthScheduleInfo;
import com.zy.cowa.lisenter.CalendarViewPagerLisenter;
import com.zy.cowa.utility.DateUtil;
import com.zy2.cowa.R;

import java.util.Calendar;

/**
 * Calendar of the timetable (ScheduleMainActivity): a month in six rows (MONTH_STYLE) or one week
 * (WEEK_STYLE), Monday first. A day with lessons has a dot under it, red where a lesson still
 * lacks its courseware; today is written in blue and the chosen day is circled. A tap on a day of
 * the month chooses it.
 */
public class CalendarView extends View {
	public static final int MONTH_STYLE = 0;
	public static final int WEEK_STYLE = 1;

	private static final int TOTAL_COL = 7;
	private static final int TOTAL_ROW = 6;

	/** The screen that shows the calendar. */
	public interface CallBack {
		/**
		 * A day was chosen: its column and row in this calendar, the calendar's style and the way
		 * the pager was turned to it.
		 */
		void clickDate(CustomDate date, int col, int row, int style, CalendarViewPagerLisenter.SildeDirection mDirection);

		/** The height of a row, once the view has its size. */
		void onMesureCellHeight(float cellSpace);

		/** The calendar moved to the month or week of date. */
		void changeDate(CustomDate date);
	}

	private int style;
	/** The chosen day, one object shared by the calendars of CalendarViewBuilder. */
	private CustomDate mClickDate;
	/** The first day of the month shown, or the Monday of the week shown. */
	private CustomDate mShowDate;
	private CallBack mCallBack;

	private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mCellSpace;
	private float mCellWidth;
	private float mDownX;
	private float mDownY;
	private int mTouchSlop;

	/**
	 * A calendar showing the month or week of mClickDate; the screen is told of that day at once.
	 */
	public CalendarView(Context context, int style, CustomDate mClickDate, CallBack mCallBack) {
		super(context);
		this.style = style;
		this.mClickDate = mClickDate;
		this.mCallBack = mCallBack;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				getResources().getDisplayMetrics()));
		mCirclePaint.setStyle(Paint.Style.FILL);
		mShowDate = periodOf(mClickDate);
		select(mClickDate, CalendarViewPagerLisenter.SildeDirection.NO_SILDE);
	}

	/**
	 * Shows the month or week of the chosen day again, with the lessons loaded since.
	 */
	public void update() {
		mShowDate = periodOf(mClickDate);
		invalidate();
	}

	/**
	 * Shows the month or week pages away from the chosen day, without choosing a day there.
	 */
	public void showPages(int pages) {
		mShowDate = periodOf(move(mClickDate, pages));
		invalidate();
	}

	/** Turns to the next month or week and chooses the same day there. */
	public void rightSilde() {
		turn(1, CalendarViewPagerLisenter.SildeDirection.RIGHT);
	}

	/** Turns to the month or week before and chooses the same day there. */
	public void leftSilde() {
		turn(-1, CalendarViewPagerLisenter.SildeDirection.LEFT);
	}

	/**
	 * Shows today's month or week and chooses today.
	 */
	public void backToday() {
		CustomDate today = new CustomDate();
		CustomDate period = periodOf(today);
		int days = daysBetween(mShowDate, period);
		CalendarViewPagerLisenter.SildeDirection direction = CalendarViewPagerLisenter.SildeDirection.NO_SILDE;
		if (days > 0) {
			direction = CalendarViewPagerLisenter.SildeDirection.RIGHT;
		} else if (days < 0) {
			direction = CalendarViewPagerLisenter.SildeDirection.LEFT;
		}
		mShowDate = period;
		if (days != 0 && mCallBack != null) {
			mCallBack.changeDate(copy(mShowDate));
		}
		select(today, direction);
	}

	private void turn(int pages, CalendarViewPagerLisenter.SildeDirection direction) {
		CustomDate date = move(mClickDate, pages);
		mShowDate = periodOf(date);
		if (mCallBack != null) {
			mCallBack.changeDate(copy(mShowDate));
		}
		select(date, direction);
	}

	/** Makes date the chosen day and tells the screen. */
	private void select(CustomDate date, CalendarViewPagerLisenter.SildeDirection direction) {
		mClickDate.year = date.year;
		mClickDate.month = date.month;
		mClickDate.day = date.day;
		mClickDate.week = date.week;
		invalidate();
		if (mCallBack != null) {
			int index = daysBetween(firstCell(), date);
			mCallBack.clickDate(copy(date), index % TOTAL_COL, index / TOTAL_COL, style, direction);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mCellWidth = w / (float) TOTAL_COL;
		mCellSpace = h / (float) rows();
		if (mCallBack != null) {
			mCallBack.onMesureCellHeight(mCellSpace);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		CustomDate first = firstCell();
		CustomDate today = new CustomDate();
		float radius = Math.min(mCellWidth, mCellSpace) * 0.4f;
		for (int i = 0; i < rows() * TOTAL_COL; i++) {
			CustomDate date = addDays(first, i);
			float cx = mCellWidth * (i % TOTAL_COL + 0.5f);
			float cy = mCellSpace * (i / TOTAL_COL + 0.5f);
			boolean chosen = sameDay(date, mClickDate);
			if (chosen) {
				mCirclePaint.setColor(getResources().getColor(R.color.theme_blue));
				canvas.drawCircle(cx, cy, radius, mCirclePaint);
				mTextPaint.setColor(getResources().getColor(R.color.white));
			} else if (sameDay(date, today)) {
				mTextPaint.setColor(getResources().getColor(R.color.theme_blue));
			} else if (style == MONTH_STYLE && date.month != mShowDate.month) {
				mTextPaint.setColor(getResources().getColor(R.color.disabled));
			} else {
				mTextPaint.setColor(getResources().getColor(R.color.text_dark));
			}
			canvas.drawText(String.valueOf(date.day), cx, cy - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);

			DateScheduleInfo dateScheduleInfo = scheduleOf(date);
			if (dateScheduleInfo != null && !dateScheduleInfo.getDateScheduleItems().isEmpty()) {
				int dotColor = dateScheduleInfo.getCourseWareFlag() ? (chosen ? R.color.white : R.color.theme_blue) : R.color.red;
				mCirclePaint.setColor(getResources().getColor(dotColor));
				canvas.drawCircle(cx, cy + radius * 0.7f, radius * 0.12f, mCirclePaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			mDownY = event.getY();
			return true;
		case MotionEvent.ACTION_UP:
			if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop
					&& mCellWidth > 0 && mCellSpace > 0) {
				int col = (int) (event.getX() / mCellWidth);
				int row = (int) (event.getY() / mCellSpace);
				if (col >= 0 && col < TOTAL_COL && row >= 0 && row < rows()) {
					CustomDate date = addDays(firstCell(), row * TOTAL_COL + col);
					// Days of the months around the one shown are not chosen in the month.
					if (style == WEEK_STYLE || date.month == mShowDate.month) {
						select(date, CalendarViewPagerLisenter.SildeDirection.NO_SILDE);
					}
				}
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private int rows() {
		return style == MONTH_STYLE ? TOTAL_ROW : 1;
	}

	/** The day of the first cell: the Monday of the first week of the month, or of the week. */
	private CustomDate firstCell() {
		return DateUtil.getWeekFirstDate(mShowDate);
	}

	/** The first day of date's month, or the Monday of its week. */
	private CustomDate periodOf(CustomDate date) {
		return style == MONTH_STYLE ? DateUtil.getDateF(date) : DateUtil.getWeekFirstDate(date);
	}

	/** date moved by pages months (the day kept where the month has it) or weeks. */
	private CustomDate move(CustomDate date, int pages) {
		if (style == WEEK_STYLE) {
			return addDays(date, pages * TOTAL_COL);
		}
		int months = date.year * 12 + date.month - 1 + pages;
		CustomDate moved = new CustomDate();
		moved.year = months / 12;
		moved.month = months % 12 + 1;
		return CustomDate.modifiDayForObject(moved, Math.min(date.day, DateUtil.getMonthDays(moved.year, moved.month)));
	}

	private DateScheduleInfo scheduleOf(CustomDate date) {
		MonthScheduleInfo monthScheduleInfo = ScheduleMainActivity.allScheduleData.get(date.year + "-" + date.month);
		return monthScheduleInfo == null ? null : monthScheduleInfo.getMonthScheduleInfoMap().get(date.toString());
	}

	private static CustomDate copy(CustomDate date) {
		return CustomDate.modifiDayForObject(date, date.day);
	}

	private static boolean sameDay(CustomDate a, CustomDate b) {
		return a.year == b.year && a.month == b.month && a.day == b.day;
	}

	private static CustomDate addDays(CustomDate date, int days) {
		Calendar calendar = DateUtil.toCalendar(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return DateUtil.toCustomDate(calendar);
	}

	/** Days from start to end, e.g. 1 from a Monday to the Tuesday after. */
	private static int daysBetween(CustomDate start, CustomDate end) {
		long millis = DateUtil.toCalendar(end).getTimeInMillis() - DateUtil.toCalendar(start).getTimeInMillis();
		return (int) Math.round(millis / (24d * 60 * 60 * 1000));
	}
}
