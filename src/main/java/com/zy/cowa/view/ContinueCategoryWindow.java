/*
 * Shows a popup list of category names and reports the tapped one to a Handler. The constructor
 * builds a vertical LinearLayout with one white, centred TextView per string, each followed by a
 * one-pixel black divider. That layout becomes the wrap-content popup content. Each row carries
 * its name as its tag. The click handler sends that tag as msg.obj through the Handler given at
 * construction, then dismisses the popup.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class ContinueCategoryWindow extends PopupWindow implements OnClickListener{

	private Context context = null;
	private Handler handler = null;
	public ContinueCategoryWindow(Context mContext, Handler handler, String[] category) {
		super(mContext);
		this.context = mContext;
		this.handler = handler;
		
		LinearLayout.LayoutParams popParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		LinearLayout ll = new LinearLayout(this.context);
		// The alpha is zero, so the layout's background is fully transparent and only the rows and
		// dividers show.
		ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundDrawable(dw);
		ll.setLayoutParams(popParams);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		// A divider follows every entry, the last one included. An empty array leaves the popup
		// with an empty layout.
		for (int i = 0; i < category.length; i++) {
			setTextView(params, category[i], ll);
			
			TextView tvStandard = new TextView(this.context);
			tvStandard.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));			//设置行高为1
			tvStandard.setBackgroundColor(Color.BLACK);
			ll.addView(tvStandard);
		}
		
		setContentView(ll);
		
		this.setWidth(LayoutParams.WRAP_CONTENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		
		// The popup is made focusable so it takes input focus while it is shown.
		this.setFocusable(true);
	}
	
	private void setTextView(LinearLayout.LayoutParams tvParams, String name, LinearLayout ll) {
		TextView tvStandard = new TextView(context);
		tvStandard.setLayoutParams(tvParams);
		tvStandard.setBackgroundColor(Color.WHITE);
		tvStandard.setGravity(Gravity.CENTER);
		tvStandard.setPadding(50, 30, 50, 30);
		tvStandard.setTextColor(Color.BLACK);
		tvStandard.setTextSize(20);
		tvStandard.setText(name);
		tvStandard.setTag(name);
		tvStandard.setOnClickListener(this);
		ll.addView(tvStandard);
	}

	@Override
	public void onClick(View v) {
		// The message's what field stays at its default of 0. Receivers can tell choices apart
		// only by msg.obj, which is the tapped row's name.
		Message msg = handler.obtainMessage();
		msg.obj = v.getTag();
		handler.sendMessage(msg);
		ContinueCategoryWindow.this.dismiss();
	}
	
}
