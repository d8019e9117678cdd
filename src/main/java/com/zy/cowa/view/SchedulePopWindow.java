/*
 * Full-screen popup that shows a given text in a centred white box of twelve lines. It closes when
 * a touch is released above or below that box. The constructor builds the whole view tree in code,
 * so the popup is ready to show once constructed.
 */
package com.zy.cowa.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SchedulePopWindow extends PopupWindow {

	private TextView textView;

	private Context context;

	public SchedulePopWindow(Activity context, String content) {

		super(context);
		this.context = context;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout mLlContainer = new LinearLayout(context);
		// 0xFFFFFF has a zero alpha byte, so the full-screen container is transparent and only the
		// text box is visible.
		ColorDrawable dw = new ColorDrawable(0xFFFFFF);
		mLlContainer.setBackgroundDrawable(dw);
		mLlContainer.setLayoutParams(layoutParams);

		LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		l_params.leftMargin = 30;
		l_params.rightMargin = 30;
		l_params.gravity = Gravity.CENTER;

		textView = new TextView(context);
		textView.setLayoutParams(l_params);
		textView.setBackgroundColor(0xFFFFFFFF);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(20, 20, 20, 20);
		textView.setLines(12);
		textView.setTextColor(0xFF000000);
		textView.setTextSize(16);
		textView.setText(content);
		mLlContainer.addView(textView);

		// 设置弹出窗体的View
		this.setContentView(mLlContainer);
		// 设置弹出窗体的宽
		this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);

		// 点击文本区域以外时关闭窗体
		mLlContainer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Only the vertical position is tested: with top 200 and bottom 600, a release at
				// y 150 or 650 dismisses, while taps beside the box in its margins do not.
				int height = textView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > textView.getBottom()) {
						dismiss();
					}
				}
				// Every touch is consumed, so nothing underneath the popup receives it.
				return true;
			}
		});
	}
}
