/*
 * A progress dialog with a custom layout whose text view shows a loading tip. The tip is either
 * the class's default string or a message passed to show(String). onCreate inflates the layout and
 * finds the text view. Dialog.show() runs onCreate on first display, so mLoadingTv exists before
 * either show method writes to it.
 */
package com.zy.cowa.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zy2.cowa.R;

public class CustomProgressDialog extends ProgressDialog{

	private TextView mLoadingTv;
	
	private String mLoadingTip = "正在加载...";
	
	public CustomProgressDialog(Context context) {
		super(context);
		super.setCanceledOnTouchOutside(false);
		
	}

	@Override
	public void show() {
		super.show();
		// The text is reset to the default tip on every show, so a message from an earlier
		// show(String) does not carry over.
		mLoadingTv.setText(""+mLoadingTip);
	}
	
	
	/**
	 * 提供在调用的时候 传入自定义的loading 提示语；
	 * @param msg
	 */
	public void show(String msg){
		
		this.show();
		// This replaces the default tip that show() has just set.
		mLoadingTv.setText(""+msg);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
		initData();
	}

	private void initData() {
		mLoadingTv.setText(""+mLoadingTip);
	}

	private void initView() {
		setContentView(R.layout.qt_data_load_dialog);
		mLoadingTv=(TextView)findViewById(R.id.loadingTipId);
	}
	
	

}
