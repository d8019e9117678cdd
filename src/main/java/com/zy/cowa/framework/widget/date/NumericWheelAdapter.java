package com.zy.cowa.framework.widget.date;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter over the whole numbers minValue..maxValue, each shown as a TextView. Subclasses
 * change the shown text through getItemText and the look through configureTextView.
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	/** Default text size, in sp */
	private static final int DEFAULT_TEXT_SIZE = 24;

	/** Default text colour */
	private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

	protected Context context;

	private int minValue;

	private int maxValue;

	private int textSize = DEFAULT_TEXT_SIZE;

	private List<DataSetObserver> dataSetObservers = new ArrayList<DataSetObserver>();

	/**
	 * @param minValue the value of the first item
	 * @param maxValue the value of the last item; below minValue the wheel has no items
	 */
	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * Text of the item at index, or null outside the items.
	 */
	public CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return Integer.toString(minValue + index);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		// The text is read first, because subclasses may change the text size while producing it.
		CharSequence text = getItemText(index);
		view.setText(text == null ? "" : text);
		configureTextView(view);
		return view;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		return null;
	}

	/**
	 * Sets the text size, in sp, used for the items from the next draw on.
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	/**
	 * Styles an item view: centred single line in the current text size.
	 */
	protected void configureTextView(TextView view) {
		view.setTextColor(DEFAULT_TEXT_COLOR);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		// One line, cut with an ellipsis. setSingleLine would lay the text out on a very wide
		// line that only a view attached to a window scrolls into sight; item views are drawn
		// detached.
		view.setMaxLines(1);
		view.setEllipsize(TextUtils.TruncateAt.END);
		int padding = (int) (6 * context.getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		dataSetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		dataSetObservers.remove(observer);
	}
}
