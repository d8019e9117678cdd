/*
 * A full-screen popup with buttons to take a photo, pick from the gallery or cancel. Each tap is
 * reported to the caller's Handler as a Message, and then the window closes, so the Handler must
 * not be null.
 */
package com.zy.cowa.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.zy2.cowa.R;

public class PhotoWindow extends PopupWindow implements View.OnClickListener {

	private Button btnPhoto = null;
	private Button btnGallery = null;
	private Button btnCancel = null;

	private View convertView = null;
	private Handler handler = null;
	private Context context;

	public PhotoWindow(Context mContext, Handler handler) {
		super(mContext);
		context = mContext;
		this.handler = handler;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		convertView = inflater.inflate(R.layout.photo, null);
		setContentView(convertView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// A translucent black backdrop over the content behind the popup.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		btnPhoto = (Button) convertView.findViewById(R.id.btnPhoto);
		btnGallery = (Button) convertView.findViewById(R.id.btnGallery);
		btnCancel = (Button) convertView.findViewById(R.id.btnCancel);
		btnPhoto.setOnClickListener(this);
		btnGallery.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Message message = handler.obtainMessage();
		int id = v.getId();
		if (id == R.id.btnPhoto) {
			// The codes sent are 1 for the photo button, 2 for the gallery and 0 for cancel.
			message.what = 1;
		} else if (id == R.id.btnGallery) {
			message.what = 2;
		} else if (id == R.id.btnCancel) {
			message.what = 0;
		}
		// Every tap sends its message first and then dismisses the window.
		handler.sendMessage(message);
		dismiss();
	}
}
