package com.zy.cowa.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zy.cowa.framework.widget.date.NumericWheelAdapter;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy2.cowa.R;

import java.util.Calendar;

/**
 * Bottom popup for the standard continue-study rate: a year, and either the whole year ("全年") or
 * one month. On submit the listener gets "yyyy_全年" or "yyyy_MM" with the text view given to
 * setTextview.
 */
public class SelectVipDate extends PopupWindow implements View.OnClickListener {

	/** Month wheel item standing for the whole year */
	private static final String WHOLE_YEAR = "全年";

	/** Years offered before and after the current one */
	private static final int YEARS_BEFORE = 10;
	private static final int YEARS_AFTER = 1;

	private WheelView year;
	private WheelView month;
	private int minYear;
	private TextView textView;
	private DateTimeSubmitListener dateTimeSubmitListener;

	/**
	 * Starts on the current year and the whole year.
	 */
	public SelectVipDate(Context context) {
		super(context);
		View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.widget_date, null);
		((TextView) menuView.findViewById(R.id.dateTitleId)).setText("选择时间");
		year = (WheelView) menuView.findViewById(R.id.year);
		month = (WheelView) menuView.findViewById(R.id.month);
		menuView.findViewById(R.id.day).setVisibility(View.GONE);
		menuView.findViewById(R.id.submit).setOnClickListener(this);
		menuView.findViewById(R.id.cancel).setOnClickListener(this);

		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		minYear = currentYear - YEARS_BEFORE;
		year.setViewAdapter(new NumericWheelAdapter(context, minYear, currentYear + YEARS_AFTER) {
			@Override
			public CharSequence getItemText(int index) {
				return (minYear + index) + "年";
			}
		});
		year.setCurrentItem(currentYear - minYear);
		// Item 0 is the whole year, items 1..12 the months.
		month.setViewAdapter(new NumericWheelAdapter(context, 0, 12) {
			@Override
			public CharSequence getItemText(int index) {
				return index == 0 ? WHOLE_YEAR : index + "月";
			}
		});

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
	 * Sets the text view handed back on submit.
	 */
	public void setTextview(TextView textView) {
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit && dateTimeSubmitListener != null) {
			int monthIndex = month.getCurrentItem();
			String monthText = monthIndex == 0 ? WHOLE_YEAR : String.format("%02d", monthIndex);
			dateTimeSubmitListener.onSubmitDate((minYear + year.getCurrentItem()) + "_" + monthText, textView);
		}
		dismiss();
	}

	/**
	 * Receives the picked year and month as "year_month".
	 */
	public interface DateTimeSubmitListener {
		void onSubmitDate(String dateTime, TextView tv);
	}
}
