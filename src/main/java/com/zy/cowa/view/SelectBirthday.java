package com.zy.cowa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zy.cowa.framework.widget.date.NumericWheelAdapter;
import com.zy.cowa.framework.widget.date.OnWheelChangedListener;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy2.cowa.R;

import java.util.Calendar;

/**
 * Bottom popup that picks a month (year and month wheels), or a day when built with showDay. On
 * submit the listener gets "yyyy-MM" ("yyyy-MM-dd" with days) with the text view and flag given to
 * setTextview.
 */
public class SelectBirthday extends PopupWindow implements View.OnClickListener {

	/** Years offered before and after the current one */
	private static final int YEARS_BEFORE = 10;
	private static final int YEARS_AFTER = 1;

	private WheelView year;
	private WheelView month;
	private WheelView day;
	private boolean showDay;
	private int minYear;
	private TextView textView;
	private boolean autoQuery;
	private DateTimeSubmitListener dateTimeSubmitListener;

	/**
	 * @param showDay true adds the day wheel
	 */
	public SelectBirthday(Activity context, boolean showDay) {
		super(context);
		this.showDay = showDay;
		View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.widget_date, null);
		((TextView) menuView.findViewById(R.id.dateTitleId)).setText(showDay ? "选择日期" : "选择月份");
		year = (WheelView) menuView.findViewById(R.id.year);
		month = (WheelView) menuView.findViewById(R.id.month);
		day = (WheelView) menuView.findViewById(R.id.day);
		day.setVisibility(showDay ? View.VISIBLE : View.GONE);
		menuView.findViewById(R.id.submit).setOnClickListener(this);
		menuView.findViewById(R.id.cancel).setOnClickListener(this);

		Calendar now = Calendar.getInstance();
		minYear = now.get(Calendar.YEAR) - YEARS_BEFORE;
		year.setViewAdapter(new SuffixAdapter(context, minYear, now.get(Calendar.YEAR) + YEARS_AFTER, "年"));
		month.setViewAdapter(new SuffixAdapter(context, 1, 12, "月"));
		month.setCyclic(true);
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays();
			}
		};
		year.addChangingListener(listener);
		month.addChangingListener(listener);
		setDate(now);

		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	public void setDateTimeListener(DateTimeSubmitListener dateTimeSubmitListener) {
		this.dateTimeSubmitListener = dateTimeSubmitListener;
	}

	/**
	 * Sets the text view handed back on submit. When its text is a date in the picker's format,
	 * the wheels start on that date, otherwise on today.
	 */
	public void setTextview(TextView textView, boolean autoQuery) {
		this.textView = textView;
		this.autoQuery = autoQuery;
		Calendar date = Calendar.getInstance();
		String[] parts = textView.getText().toString().trim().split("-");
		try {
			if (parts.length >= 2) {
				date.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
				if (showDay && parts.length >= 3) {
					date.set(Calendar.DAY_OF_MONTH, Integer.parseInt(parts[2]));
				}
			}
		} catch (NumberFormatException e) {
			date = Calendar.getInstance();
		}
		setDate(date);
	}

	private void setDate(Calendar date) {
		year.setCurrentItem(date.get(Calendar.YEAR) - minYear);
		month.setCurrentItem(date.get(Calendar.MONTH));
		updateDays();
		day.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
	}

	/**
	 * Fits the day wheel to the days of the picked month.
	 */
	private void updateDays() {
		if (!showDay) {
			return;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(minYear + year.getCurrentItem(), month.getCurrentItem(), 1);
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new SuffixAdapter(year.getContext(), 1, maxDays, "日"));
		day.setCurrentItem(Math.min(day.getCurrentItem(), maxDays - 1));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit && dateTimeSubmitListener != null) {
			String date = String.format("%04d-%02d", minYear + year.getCurrentItem(), month.getCurrentItem() + 1);
			if (showDay) {
				date += String.format("-%02d", day.getCurrentItem() + 1);
			}
			dateTimeSubmitListener.onSubmitDate(date, textView, autoQuery);
		}
		dismiss();
	}

	/**
	 * Numbers with a unit after them, such as "2024年".
	 */
	private static class SuffixAdapter extends NumericWheelAdapter {
		private int minValue;
		private String suffix;

		SuffixAdapter(Context context, int minValue, int maxValue, String suffix) {
			super(context, minValue, maxValue);
			this.minValue = minValue;
			this.suffix = suffix;
			setTextSize(20);
		}

		@Override
		public CharSequence getItemText(int index) {
			return (minValue + index) + suffix;
		}
	}

	/**
	 * Receives the picked date.
	 */
	public interface DateTimeSubmitListener {
		void onSubmitDate(String datetime, TextView tv, boolean autoQuery);
	}
}
