/*
 * Shows text cut to five lines, with a toggle view that expands it to full length and collapses it
 * again. setText counts the lines and shows the toggle only when there are more than five.
 * setIsExpand and the click handler both apply the same max lines, label and arrow icon for the
 * state in isExpand. A registered OnStateChangeListener is told of each toggle made by a click.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zy2.cowa.R;

public class ExpandTextView extends FrameLayout {
	TextView contentView;
	TextView openView;
	public OnStateChangeListener onStateChangeListener;
	private Drawable drawClose;
	private Drawable drawOpen;
	protected boolean isExpand = false;
	/**
	 * Line limit in the collapsed state; setText compares the line count against it.
	 */
	private int defaultLine = 5; 
	public ExpandTextView(Context context) {
		super(context);
		initView(context);
	}

	public ExpandTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.expandstyle_layout, this);
		contentView = (TextView) findViewById(R.id.content_text);
		openView = (TextView) findViewById(R.id.open_view);
		openView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener gets the new state before the views change.
				isExpand = !isExpand;
				if (onStateChangeListener != null) {
					onStateChangeListener.onStateChange(isExpand);
				}
				if (isExpand) {
					contentView.setMaxLines(Integer.MAX_VALUE);
					openView.setText("收起");
					openView.setCompoundDrawables(null, null, drawClose, null);
				} else {
					contentView.setMaxLines(defaultLine);
					openView.setText("全文");
					openView.setCompoundDrawables(null, null, drawOpen, null);
				}
			}
		});
		drawOpen = getResources().getDrawable(R.drawable.icon_zy_expander_open);
		drawClose = getResources().getDrawable(R.drawable.icon_zy_expander_close);
		// setCompoundDrawables draws with the bounds a drawable already has, so the bounds are set
		// once here to the minimum size.
		drawOpen.setBounds(0, 0, drawOpen.getMinimumWidth(),drawOpen.getMinimumHeight());
		drawClose.setBounds(0, 0, drawClose.getMinimumWidth(),drawClose.getMinimumHeight());
	}

	public void setText(String str) {
		contentView.setText(str);
		int count = 0;
		// Before the first layout pass getLayout is null, so the line count is estimated by
		// measuring instead.
		if (contentView.getLayout() == null)
			count = getLineNumber();
		else
			count = contentView.getLineCount();
		if (count > defaultLine) {
			// Reapplies the current state, so new long text starts with the same limit and label.
			setIsExpand(isExpand);
			openView.setVisibility(View.VISIBLE);
		} else {
			openView.setVisibility(View.GONE);
		}
	}

	/**
	 * Measures with the display width as an upper bound and no height limit, then divides the
	 * height by the line height. A measured 420 px at 60 px per line gives 7, which exceeds 5 and
	 * shows the toggle. Integer division drops a partial line.
	 */
	private int getLineNumber() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int w = MeasureSpec.makeMeasureSpec(wm.getDefaultDisplay().getWidth(),MeasureSpec.AT_MOST);
		int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		contentView.measure(w, h);
		int lineHeight = contentView.getLineHeight();
		int size = contentView.getMeasuredHeight() / lineHeight;
		return size;
	}


	public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
		this.onStateChangeListener = onStateChangeListener;
	}
	
	public interface OnStateChangeListener {
		public void onStateChange(boolean isExpand);
	}
	
	/**
	 * Sets the state without notifying onStateChangeListener, unlike a click.
	 */
	public void setIsExpand(boolean isExpand) {
		this.isExpand=isExpand;
		if (isExpand) {
			contentView.setMaxLines(Integer.MAX_VALUE);
			openView.setText("收起");
			openView.setCompoundDrawables(null, null, drawClose, null);
		} else {
			contentView.setMaxLines(defaultLine); 
			openView.setText("全文");
			openView.setCompoundDrawables(null, null, drawOpen, null);
		}
	}
}
