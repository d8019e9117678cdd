/*
 * Shows one student's details, taken from the extras of the Intent that opened this screen, and
 * lets the user call the phone number shown. onCreate builds and fills the views only when
 * UserInfoCofig holds a logged-in user. initControl must run before initData, because initData
 * writes into the TextViews that initControl looks up. Tapping the phone row reads the number back
 * from the displayed text, not from the Intent, and then starts an ACTION_CALL.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.UserInfo;
import com.zy2.cowa.R;

public class StudentInfoActivity extends BaseActivity implements View.OnClickListener {
	private Activity self = this;
	private Button btnLeft;
    private UserInfo user;
    private TextView name,phone,sex,resourceSchoolName;
    private TextView tvInterrupt;
    private TextView tvOrder;
    private LinearLayout layoutPhone;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_info_layout);
		// Without a stored user neither method runs, so the layout stays empty and no click
		// listeners are attached.
		if(UserInfoCofig.userInfo != null) {
			initControl();
			initData();
		}
	}

	/**
	 * 为表单空间填充数据
	 */
	private void initData() {
		user = UserInfoCofig.userInfo;
		Intent intent = getIntent();
		this.name.setText(intent.getStringExtra("name"));
		this.phone.setText(intent.getStringExtra("phone"));
		this.sex.setText(intent.getStringExtra("sex"));
		String schoolName= intent.getStringExtra("resourceSchoolName");
		// The text "null" is treated like a missing value, so a school name that arrives as the
		// string "null" shows as blank.
		this.resourceSchoolName.setText(schoolName==null || "null".equals(schoolName)?"":schoolName);
		if(intent.hasExtra("InterruptContinueStatus")) {
			String interrupt= intent.getStringExtra("InterruptContinueStatus");
			// The label is made visible only for a non-empty value other than the text "null".
			// Otherwise its visibility is left as the layout defines it.
			if(interrupt!=null && !"".equals(interrupt) && !"null".equals(interrupt)) {
				tvInterrupt.setVisibility(View.VISIBLE);
				tvInterrupt.setText("跨期续读：" + interrupt);
			}
		}
		if(intent.hasExtra("OrderContinueStatus")) {
			String interrupt= intent.getStringExtra("OrderContinueStatus");
			// Applies the same rule as above to the OrderContinueStatus extra and tvOrder.
			if(interrupt!=null && !"".equals(interrupt) && !"null".equals(interrupt)) {
				tvOrder.setVisibility(View.VISIBLE);
				tvOrder.setText("顺期续读：" + interrupt);
			}
		}
	}

	/**
	 * 初始化控件 
	 */
	private void initControl() {
    	setTop("学生信息", null);
    	btnLeft = (Button) findViewById(R.id.btnLeft);
    	btnLeft.setOnClickListener(this);
    	layoutPhone = (LinearLayout) findViewById(R.id.layoutPhone);
    	layoutPhone.setOnClickListener(this);
    	name =(TextView) findViewById(R.id.name);
    	phone =(TextView) findViewById(R.id.phone);
    	sex =(TextView) findViewById(R.id.sex);
    	resourceSchoolName =(TextView) findViewById(R.id.resourceSchoolName);
    	tvInterrupt =(TextView) findViewById(R.id.tvInterrupt);
    	tvOrder =(TextView) findViewById(R.id.tvOrder);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		int tag = v.getId();
		if (tag == R.id.btnLeft) { /* 返回 */
			finish();
		} else if (tag == R.id.layoutPhone) { /* 电话 */
			String phoneNo = phone.getText().toString();
			// An empty number or the text "null" returns early, so no call Intent is started for a
			// row with no real number.
			if(phoneNo==null || "null".equals(phoneNo) || "".equals(phoneNo)) {
				return;
			}
			// ACTION_CALL places the call straight away instead of opening the dialer, which on
			// Android requires the CALL_PHONE permission.
			Intent intent = new Intent(Intent.ACTION_CALL,  
	                Uri.parse("tel:" + phoneNo));  
            startActivity(intent);
		}
	}
    
}
