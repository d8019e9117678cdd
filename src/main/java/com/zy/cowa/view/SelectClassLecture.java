/*
 * Popup with two wheels: the left lists the courses in objectList, the right lists the lectures of
 * the selected course, and the layout's third wheel is hidden. Each wheel change runs updateDays,
 * which refreshes curCourse and builds the result string age. A change on the course wheel first
 * rebuilds the lecture wheel for the new course and resets it to the first lecture. Submit passes
 * age, the target TextView and the autoQuery flag to the listener, and either button dismisses.
 * The adapters read curCourse and objectList directly, so those fields must stay in step with the
 * wheels.
 */
package com.zy.cowa.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zy.cowa.entity.ClassLectureModel;
import com.zy.cowa.entity.ClassModel;
import com.zy.cowa.framework.widget.date.NumericWheelAdapter;
import com.zy.cowa.framework.widget.date.OnWheelChangedListener;
import com.zy.cowa.framework.widget.date.OnWheelScrollListener;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy2.cowa.R;

import java.util.List;

/**
 * 
 * 教辅切换选择周次课程和课次
 */
@SuppressLint({ "InflateParams", "InlinedApi" })
public class SelectClassLecture extends PopupWindow implements View.OnClickListener {

	private Context mContext;

	private View mMenuView;

	private ViewFlipper viewfipper;

	private WheelView year;

	private WheelView month;

	private WheelView day;

	private Button btn_submit;

	private Button btn_cancel;

	// Index of the preselected course in objectList.
	private int mCurYear = 0;

	// 0-based index of the preselected lecture.
	private int mCurMonth = 0;

	// Number of courses, which sets the course wheel's range.
	private int years = 0;

	// Lecture count of the current course, which sets the lecture wheel's range.
	private int months = 0;

	private DateNumericAdapter monthAdapter, yearAdapter;

	private DateTimeSubmitListener dateTimeSubmitListener;

	private TextView textView;

	private boolean autoQuery;

	private List<Object> objectList;

	private ClassModel curCourse;// 当前周次课程

	// Result string "<classCourseNo>#<lectureNumber>@<period><grade><course>第<lectureNumber>讲",
	// e.g. course "C1", lecture 3 gives "C1#3@…第3讲"; it stays null until updateDays finds a valid
	// lecture.
	private String age;

	// 设置监听器
	public void setDateTimeListener(DateTimeSubmitListener t) {
		this.dateTimeSubmitListener = t;
	}

	// 设置回填的TextView
	public void setTextview(TextView t, boolean autoQuery) {
		this.textView = t;
		this.autoQuery = autoQuery;
	}

	// Every element of mObjectList is cast to ClassModel, curCourseIndex must be a valid index,
	// and lecNo is 1-based, so lecNo 3 preselects lecture index 2.
	public SelectClassLecture(Context context, List<Object> mObjectList,
			int curCourseIndex, int lecNo) {
		super(context);
		this.mContext = context;
		this.objectList = mObjectList;
		this.years = mObjectList.size();
		this.curCourse = (ClassModel) mObjectList.get(curCourseIndex);
		this.mCurMonth = lecNo - 1;
		this.mCurYear = curCourseIndex;

		List<ClassLectureModel> periodModels = this.curCourse.getLectureList();
		if (null == periodModels || periodModels.size() <= 0) {
			this.months = 0;
		} else {
			this.months = periodModels.size();
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.widget_date, null);
		viewfipper = new ViewFlipper(context);
		viewfipper.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		year = (WheelView) mMenuView.findViewById(R.id.year);
		month = (WheelView) mMenuView.findViewById(R.id.month);
		day = (WheelView) mMenuView.findViewById(R.id.day);
		day.setVisibility(View.GONE);
		btn_submit = (Button) mMenuView.findViewById(R.id.submit);
		btn_cancel = (Button) mMenuView.findViewById(R.id.cancel);
		btn_submit.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		// 课程滚动时禁用课次选择
		year.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel) {
				month.setEnabled(false);
			}

			public void onScrollingFinished(WheelView wheel) {
				month.setEnabled(true);
			}
		});

		OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Both wheels share this listener, so the wheel id tells which one changed.
				if (wheel.getId() == year.getId()) {
					// 如果切换了课程，则课次切换到第一个
					curCourse = (ClassModel) objectList.get(year.getCurrentItem());
					List<ClassLectureModel> lectures = curCourse.getLectureList();
					months = null == lectures ? 0 : lectures.size();
					// curCourse was updated just above, and this adapter's labels read it through
					// getItemText; the range runs 0..months-1, e.g. 5 lectures give 0..4, and the
					// last argument 1 selects lecture labels.
					monthAdapter = new DateNumericAdapter(mContext, 0, months - 1, 1);
					month.setViewAdapter(monthAdapter);
					month.setCurrentItem(0);
				}

				// Runs for either wheel, so age always follows the latest pair of selections.
				updateDays(year, month);
			}
		};

		// month
		monthAdapter = new DateNumericAdapter(context, 0, months - 1, 1);
		month.setViewAdapter(monthAdapter);
		month.setCurrentItem(mCurMonth);
		month.addChangingListener(wheelListener);

		// year
		yearAdapter = new DateNumericAdapter(context, 0, years - 1, 0);
		year.setViewAdapter(yearAdapter);
		year.setCurrentItem(mCurYear);
		year.addChangingListener(wheelListener);

		// Computes age for the preselected pair, so submitting without scrolling still returns a
		// value.
		updateDays(year, month);
		// 添加显示的popupwindow
		viewfipper.addView(mMenuView);
		viewfipper.setFlipInterval(6000000);
		this.setContentView(viewfipper);

		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// 设置透明背景
		ColorDrawable dw = new ColorDrawable(0x000000);
		this.setBackgroundDrawable(dw);
		this.update();
	}

	// 显示
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		viewfipper.startFlipping();
	}

	/**
	 * 根据当前选中的课程和课次更新选择结果
	 */
	private void updateDays(WheelView year, WheelView month) {
		curCourse = (ClassModel) this.objectList.get(year.getCurrentItem());
		List<ClassLectureModel> periodModels = curCourse.getLectureList();
		// On an empty lecture list or an out-of-range index, age and the TextView tag keep their
		// previous values.
		if (null == periodModels || periodModels.size() <= 0
				|| periodModels.size() <= month.getCurrentItem()) {
			return;
		}
		ClassLectureModel periodModel = periodModels.get((month
				.getCurrentItem()));
		this.age = curCourse.getClassCourseNo() + "#" + periodModel.getLectureNumber() + "@" + curCourse.getPeriodName() + curCourse.getGradeName() + curCourse.getClassCourseName() + "第" + periodModel.getLectureNumber() + "讲";

		if (null != textView) {
			// Tags the target TextView with the selected course so the listener can read it from
			// tv.
			textView.setTag(curCourse);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit) {
			// setDateTimeListener must be called before submit can be pressed, because the
			// listener is called without a null check.
			this.dateTimeSubmitListener.onSubmitDate(age, textView, autoQuery);
		}
		this.dismiss();
	}

	/**
	 * 课程和课次滚轮的适配器
	 */
	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		/**
		 * Mode flag: 1 makes labels lectures of curCourse, and any other value makes them courses
		 * from objectList.
		 */
		int currentValue;

		/**
		 * Constructor
		 */
		public DateNumericAdapter(Context context, int minValue, int maxValue,
				int current) {
			super(context, minValue, maxValue);
			this.currentValue = current;
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public CharSequence getItemText(int index) {
			currentItem = index;
			String text = "";
			if (currentValue == 1) {
				// Lecture labels use size 22 and course labels size 16.
				this.setTextSize(22);

				List<ClassLectureModel> periodModels = curCourse
						.getLectureList();
				text = "第"
						+ periodModels.get((int) index).getLectureNumber()
						+ "讲";
			} else {
				this.setTextSize(16);

				ClassModel classModel = (ClassModel) objectList.get(index);
				text = classModel.getGradeName() + "-"
						+ classModel.getClassCourseName();
			}
			return text;
		}
	}

	// 选择后回调接口
	public interface DateTimeSubmitListener {
		/**
		 * age is the string built by updateDays, tv is the TextView given to setTextview (possibly
		 * null), and autoQuery is passed through unchanged.
		 */
		void onSubmitDate(String age, TextView tv, boolean autoQuery);
	}

}
