/*
 * Shows one student's continuation details from strings passed in the launching Intent, and lets
 * the user call the phone number shown. A literal "null" in the check or phone extras is shown as
 * an empty field. A missing phone extra is also shown as empty, and the call is only started when
 * real text is present.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.core.UserInfoCofig;
import com.zy2.cowa.R;

/**
 * VIP续读学生详情
 *
 */
public class ContinueVipStudentActivity extends BaseActivity implements
		OnClickListener {
	// 上下文
	private Activity self = this;
	// 顶部左侧按钮
	private Button btnLeft = null;

	private TextView tvStudentName = null;
	private TextView tvSchoolArea = null;
	private TextView tvClassTeacher = null;
	private TextView tvCheckState = null;
	private TextView tvPeriodState = null;
	private TextView tvPhone = null;
	
	private LinearLayout layoutPhone =  null;
	/**
	 * @Title: onCreate
	 * @param savedInstanceState
	 * @return void
	 * @throws
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_continue_student);
		if (UserInfoCofig.userInfo != null) {
			initControl();
		}
	}

	/**
	 * @Title: initControl
	 * @return void
	 * @throws
	 */
	private void initControl() {
		Intent intent = this.getIntent();
		setTop(intent.getStringExtra("name"), null);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);

		layoutPhone = (LinearLayout) findViewById(R.id.layoutPhone);
		layoutPhone.setOnClickListener(this);
		tvStudentName = (TextView) findViewById(R.id.tvStudentName);
		tvSchoolArea = (TextView) findViewById(R.id.tvSchoolArea);
		tvClassTeacher = (TextView) findViewById(R.id.tvClassTeacher);
		tvCheckState = (TextView) findViewById(R.id.tvCheckState);
		tvPeriodState = (TextView) findViewById(R.id.tvPeriodState);
		tvPhone = (TextView) findViewById(R.id.tvPhone);

		tvStudentName.setText( intent.getStringExtra("student") );
		tvSchoolArea.setText( intent.getStringExtra("area") );
		tvClassTeacher.setText( intent.getStringExtra("teacher") );
		String check = intent.getStringExtra("check");
		// Only the exact lowercase string "null" is blanked here; other values, including a
		// missing extra, go straight to the label.
		tvCheckState.setText( "null".equals(check) ? "" : intent.getStringExtra("check") );
		tvPeriodState.setText( intent.getStringExtra("period") );
		String pNo = intent.getStringExtra("phone");
		// A missing phone extra and any casing of "null" both become empty, so the call check in
		// onClick sees "" and does nothing.
		if ( pNo == null ) {
			pNo = "";
		} else if ( pNo.toLowerCase().equals("null")) {
			pNo = "";
		}
		tvPhone.setText( pNo );
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btnLeft) { //返回
			finish();
		} else if ( id == R.id.layoutPhone ) { //电话
			String tel = tvPhone.getText().toString();
			// The label already holds "" for absent numbers; the extra null and "null" checks keep
			// the call from starting with a placeholder.
			if ( tel != null && !"null".equals(tel) && !"".equals(tel) ) {
				// The action string is ACTION_CALL, which dials directly and needs the CALL_PHONE
				// permission.
				Intent	intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel));
				startActivity(intent);
			}
		}

	}

}
