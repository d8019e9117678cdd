/*
 * Menu screen with a back button and two entries that each open another activity: tvStms opens
 * ContinueStudyRankActivity and tvVip opens ContinueStudyVipActivity. Views are wired only when a
 * logged-in user exists, so otherwise taps do nothing.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zy.cowa.core.UserInfoCofig;
import com.zy2.cowa.R;

public class ContinueStudySelectActivity extends BaseActivity implements
		View.OnClickListener{
	private Button btnLeft;
	private TextView tvStms;
	private TextView tvVip;
	private String tag = "ContinueStudySelectActivity";
	private Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_continuestudy_select);
		if (UserInfoCofig.userInfo != null) {
			initViews();
		}
	}
	private void initViews(){
		setTop("续读率", null);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		tvStms = (TextView) findViewById(R.id.tvStms);
		tvVip = (TextView) findViewById(R.id.tvVip);
		btnLeft.setOnClickListener(this);
		tvStms.setOnClickListener(this);
		tvVip.setOnClickListener(this);
	}
	/**
	 * Starts the given activity from this one without extras.
	 */
	private void gotoIntent(Class<?> cls){
		Intent intent = new Intent(context,cls);
		startActivity(intent);
	}
	
	@Override
	public void onClick(View arg0) {
		// Dispatches on the clicked view's id; any other id is ignored.
		int tag = arg0.getId();
		if(tag==R.id.btnLeft){
			finish();
		}else if(tag==R.id.tvStms){
			gotoIntent(ContinueStudyRankActivity.class);
		}else if(tag==R.id.tvVip){
			gotoIntent(ContinueStudyVipActivity.class);
		}
	}

}
