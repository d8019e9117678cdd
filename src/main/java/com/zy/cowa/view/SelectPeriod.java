package com.zy.cowa.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zy.cowa.entity.ContinueCourseModel;
import com.zy.cowa.entity.ContinuePeriodModel;
import com.zy.cowa.framework.widget.date.NumericWheelAdapter;
import com.zy.cowa.framework.widget.date.OnWheelChangedListener;
import com.zy.cowa.framework.widget.date.WheelView;
import com.zy2.cowa.R;

import java.util.List;

/**
 * Bottom popup that picks a period: the left wheel lists the areas (ContinueCourseModel), the
 * right one the periods of the picked area. On submit the listener gets "bizNo_name" of the
 * period, or null when the area has none, with the button and flag given to setTextview.
 */
public class SelectPeriod extends PopupWindow implements View.OnClickListener {

	private List<Object> areaList;
	private WheelView areaWheel;
	private WheelView periodWheel;
	private TextView titleText;
	private Button button;
	private boolean autoQuery;
	private DateTimeSubmitListener dateTimeSubmitListener;

	/**
	 * @param areaList ContinueCourseModel items, each with its periods
	 */
	public SelectPeriod(final Context context, List<Object> areaList) {
		super(context);
		this.areaList = areaList;
		View menuView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.widget_date, null);
		titleText = (TextView) menuView.findViewById(R.id.dateTitleId);
		titleText.setText("选择期数");
		areaWheel = (WheelView) menuView.findViewById(R.id.year);
		periodWheel = (WheelView) menuView.findViewById(R.id.month);
		menuView.findViewById(R.id.day).setVisibility(View.GONE);
		menuView.findViewById(R.id.submit).setOnClickListener(this);
		menuView.findViewById(R.id.cancel).setOnClickListener(this);

		areaWheel.setViewAdapter(new NumericWheelAdapter(context, 0, areaList.size() - 1) {
			@Override
			public CharSequence getItemText(int index) {
				return getArea(index).getAreaName();
			}
		});
		setPeriods(context);
		areaWheel.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				setPeriods(context);
			}
		});

		setContentView(menuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	private ContinueCourseModel getArea(int index) {
		return (ContinueCourseModel) areaList.get(index);
	}

	private List<ContinuePeriodModel> getPeriods() {
		return getArea(areaWheel.getCurrentItem()).getPeriods();
	}

	/**
	 * Fills the period wheel with the periods of the picked area, starting on the first.
	 */
	private void setPeriods(Context context) {
		final List<ContinuePeriodModel> periods = getPeriods();
		int count = periods == null ? 0 : periods.size();
		periodWheel.setViewAdapter(new NumericWheelAdapter(context, 0, count - 1) {
			@Override
			public CharSequence getItemText(int index) {
				return periods.get(index).getName();
			}
		});
		periodWheel.setCurrentItem(0);
	}

	public void setDateTimeListener(DateTimeSubmitListener dateTimeSubmitListener) {
		this.dateTimeSubmitListener = dateTimeSubmitListener;
	}

	public void setTextDateTitle(String title) {
		titleText.setText(title);
	}

	/**
	 * Sets the button handed back on submit.
	 */
	public void setTextview(Button button, boolean autoQuery) {
		this.button = button;
		this.autoQuery = autoQuery;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.submit && dateTimeSubmitListener != null) {
			List<ContinuePeriodModel> periods = getPeriods();
			String period = null;
			if (periods != null && periodWheel.getCurrentItem() < periods.size()) {
				ContinuePeriodModel model = periods.get(periodWheel.getCurrentItem());
				period = model.getBizNo() + "_" + model.getName();
			}
			dateTimeSubmitListener.onSubmitDate(period, button, autoQuery);
		}
		dismiss();
	}

	/**
	 * Receives the picked period as "bizNo_name".
	 */
	public interface DateTimeSubmitListener {
		void onSubmitDate(String datetime, Button tv, boolean autoQuery);
	}
}
