/*
 * Loads the students of one class lesson from the server and shows one row per student with their
 * name, a status icon and an editable answer-device ID, then submits only the IDs the user
 * changed. initData reads the class and lesson extras and the icons, and updateData starts
 * StudentIdListTask, whose result is rendered by updateView. Each row gets a StudentDeviceInfo in
 * srcDataList that its EditChangedListener keeps up to date. Pressing save gathers the changed
 * rows into bindDataList and asks for confirmation. StudentIdCommitTask then posts them, and on
 * success the list is reloaded.
 */
package com.zy.cowa;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalTipDialog;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.Student;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class StudentIdListActivity extends BaseActivity implements View.OnClickListener{
	private Button btnLeft;
	private Button btnRight;
	private RelativeLayout loadFailView;
	private TextView classNameTxt;
	private TextView schoolAreaTxt;
	private TextView lectureTimeTxt;
	private LinearLayout studentIdContent;
	
	/**
	 * Loaded once in initData with bounds already set, then shared by every row as its trailing
	 * icon.
	 */
	private Drawable drawable_ru;
	private Drawable drawable_out;
	private Drawable drawable_test;
	private Drawable drawable_jia;
	 
	private UserInfo user;
	private String subjectClassId;  //班级id
 	private String subjectClassName;//班级名称
    private String schoolArea;      //校区
	private String gradeName;       //年级
	private String lessonNo;        //课次No
	private String lessonName;      //课次标题
	private String lessonTime;      //课次时间

	/**
	 * Written by StudentIdListTask on each load and read by updateView, which casts each element
	 * to Student.
	 */
	private List<Object> objectList;
	private boolean commitFlag = false;
	/**
	 * One map per changed row, with keys studentId and deviceId; rebuilt on each save press,
	 * serialized by StudentIdCommitTask and cleared after the commit finishes.
	 */
	private List<Map<String, Object>> bindDataList = new ArrayList<Map<String, Object>>();
	/**
	 * One StudentDeviceInfo per rendered row, in the same order as objectList.
	 */
	private List<StudentDeviceInfo> srcDataList = new ArrayList<StudentDeviceInfo>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_studentid_list);
		// Views and data are set up only when a logged-in user is present; otherwise the layout
		// stays empty.
		if(UserInfoCofig.userInfo != null){
			initView();
			initData();
		}
	}
	
	private void initView(){
		setTop("双师课堂学生ID管理", "保存");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		
		loadFailView = (RelativeLayout)findViewById(R.id.loadFailViewId);
		
		classNameTxt = (TextView) findViewById(R.id.classNameId);
		schoolAreaTxt = (TextView) findViewById(R.id.schoolAreaId);
		lectureTimeTxt = (TextView) findViewById(R.id.lectureTimeTxtId);
		studentIdContent = (LinearLayout) findViewById(R.id.studentIdContentId);
	}
	
	private void initData() {
		user = UserInfoCofig.userInfo;
		Bundle bundle = this.getIntent().getExtras();
		subjectClassId = bundle.getString("subjectClassId");
		subjectClassName =  bundle.getString("subjectClassName");
		schoolArea       = bundle.getString("school");
		gradeName        = bundle.getString("gradeName");
		lessonNo         = bundle.getString("lessonNo");
		lessonName       = bundle.getString("lessonName");
		lessonTime       = bundle.getString("lessonTime"); 
		
		// A missing extra is a null String, which string concatenation renders as "null" in these
		// headers.
		classNameTxt.setText(subjectClassName + "—" + gradeName);
		schoolAreaTxt.setText("校区：" + schoolArea);
		lectureTimeTxt.setText(lessonName + "  时间:" + lessonTime);
		
		drawable_ru   = getDrawableByResId(R.drawable.icon_zy_list_item_ru_bg);
		drawable_out  = getDrawableByResId(R.drawable.icon_zy_list_item_out_bg);
		drawable_test = getDrawableByResId(R.drawable.icon_zy_list_item_test_bg);
		drawable_jia  = getDrawableByResId(R.drawable.icon_zy_list_item_jia_bg);
		
		updateData();
	}
	
	private void updateData(){
		if(this.objectList != null){
			this.objectList.clear();
		}
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		// Without a network only a toast appears, no request is made, and the rows already shown
		// stay in place.
		if(!isNetworkAvailable){
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			new StudentIdListTask().execute();
		}
	}
	
	private void updateView() {
		// Rows are appended to studentIdContent and never removed here; the reload path in
		// tipsDialogStyleOne calls removeAllViews before updateData.
		bindDataList.clear();
		srcDataList.clear();
 		for(Object object:objectList){
 			Student entity = (Student) object;
 			View view = LayoutInflater.from(context).inflate(R.layout.item_studentid_list,null);
 			TextView studentNameTxt = (TextView) view.findViewById(R.id.studentNameId);
 			EditText studentIdEditTxt   = (EditText) view.findViewById(R.id.studentIdEditId);
 			studentIdContent.addView(view);
 			studentNameTxt.setText(entity.getName());
 			
 			int state = entity.getAttendState();
 			// Check-in state 3 takes priority and always shows drawable_jia; otherwise the attend
 			// state picks the icon, and getStateDrawable may return null, which leaves no icon.
 			if(entity.getCheckInState() == 3){
 				studentNameTxt.setCompoundDrawables(null, null, drawable_jia, null);
 			} else {
 				studentNameTxt.setCompoundDrawables(null, null,getStateDrawable(state), null);
 			}
 			String answerDevice = entity.getAnswerDevice();
 			// A null or empty device leaves the field blank and sets the baseline to "", so it
 			// equals an empty field in afterTextChanged.
 			if(!StringUtil.isEmpty(answerDevice)){
 				studentIdEditTxt.setText(answerDevice);
 			} else {
 				answerDevice = "";
 			}
 			String  studentID = entity.getId();
 			if(StringUtil.isEmpty(studentID)){
 				studentID = "";
 			}
 			// The baseline and the current value start equal, so rows the user never edits are
 			// never submitted.
 			StudentDeviceInfo mStudentDeviceInfo = new StudentDeviceInfo();
 			mStudentDeviceInfo.studentID = studentID;
 			mStudentDeviceInfo.srcAnswerDevice = answerDevice;
 			mStudentDeviceInfo.newAnswerDevice = answerDevice;
 			mStudentDeviceInfo.isDeviceIdEqual = true;
 			srcDataList.add(mStudentDeviceInfo);
 			// The listener is attached after setText, so filling in the saved device does not mark
 			// the row as changed.
 			studentIdEditTxt.addTextChangedListener(new EditChangedListener(mStudentDeviceInfo));
 		}
 		DensityUtil.init(context);
 		View footerView = new View(this);
 		// A 20dp blank spacer after the last row.
 		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpTopx(20)));
 		studentIdContent.addView(footerView);
	}
	
	/**
	 * Edit tracking for one row: srcAnswerDevice is the last saved value, newAnswerDevice is the
	 * field's current text, and isDeviceIdEqual records whether they match.
	 */
	private class StudentDeviceInfo{
		private String studentID;
		private String srcAnswerDevice;
		private String newAnswerDevice;
		private boolean isDeviceIdEqual;
	}
	
	private class EditChangedListener implements TextWatcher{
		private StudentDeviceInfo mStudentDeviceInfo;

		private EditChangedListener(StudentDeviceInfo mStudentDeviceInfo) {
			super();
			this.mStudentDeviceInfo = mStudentDeviceInfo;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Example: with a baseline of "A12", typing "A123" makes the values unequal and flags
			// the row for submission; deleting back to "A12" makes them equal again, and the row
			// drops out of the next save.
			mStudentDeviceInfo.newAnswerDevice = s.toString();
			if(StringUtil.isEmpty(mStudentDeviceInfo.newAnswerDevice)){
				mStudentDeviceInfo.newAnswerDevice = "";
			}
			if(mStudentDeviceInfo.newAnswerDevice.equals(mStudentDeviceInfo.srcAnswerDevice)){
				mStudentDeviceInfo.isDeviceIdEqual = true;
			} else {
				mStudentDeviceInfo.isDeviceIdEqual = false;
			}
		}
	}
	
 
	private  Drawable getDrawableByResId(int resID){
		Drawable drawable = getResources().getDrawable(resID);
		// setCompoundDrawables draws using the drawable's own bounds, so they are set here from
		// its minimum width and height.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
		return drawable;
	}

	
	// Icon for the given attend state; null when the state has none
	private Drawable getStateDrawable(int state){
		 Drawable drawable = null;
		 switch (state) {
		 	case 2:
				drawable = drawable_ru;
				break;
		 	case 3:
		 		drawable = drawable_out;
		 		break;
		 	case 4:
		 		drawable = drawable_test;
		 		break;
		 	// Attend state 5 uses the same icon that check-in state 3 forces in updateView.
		 	case 5:
		 		drawable = drawable_jia;
		 		break;
		}
		return drawable;
	}
	
	/**
	 * Shows a one-button tip; when isUpdateView is true, dismissing it clears all rows and reloads
	 * from the server, so every row gets a fresh baseline.
	 */
	private void tipsDialogStyleOne(String msg,String leftBtnText,final boolean isUpdateView){
		final NormalTipDialog dialog = new NormalTipDialog(this);
		dialog.content("" + msg)//
        .btnText(""+leftBtnText)//
        .titleTextSize(23)//
        .show();
		dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
            	dialog.dismiss();
            	if(isUpdateView){
            		studentIdContent.removeAllViews();
            		updateData();
            	}
            }
        });
	}
	

	 
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnLeft){
			// Leaves without saving, so any unsubmitted edits are lost.
			finish();
		} else if(v.getId() == R.id.btnRight){
			if(!commitFlag){
				commitFlag = true;
				bindDataList.clear();
				// Example: three rows with one edited gives one map, so the confirm dialog
				// appears; with no edits the list is empty and only a tip is shown.
				for(StudentDeviceInfo mStudentDeviceInfo : srcDataList){
					if(!mStudentDeviceInfo.isDeviceIdEqual){
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("studentId", mStudentDeviceInfo.studentID);
						map.put("deviceId", mStudentDeviceInfo.newAnswerDevice);
						bindDataList.add(map);
  					}
				}
 				commitFlag  = false;
				if(bindDataList.size()>0){
					saveTipsDialog("你已修改部分答题器ID，是否提交？");
				} else {
					tipsDialogStyleOne("请修改你要修改的答题器ID!", "知道了", false);
				}
			}
		}
	}
	
	
	/**
	 * 保存
	 * @param msg
	 */
	private void saveTipsDialog(String msg){
		final NormalDialog dialog = new NormalDialog(this);
		dialog.content("" + msg)//
        .style(1)//
        .btnText("确定","取消")//
        .titleTextSize(23)
        .show();
		// The left button confirms and starts the commit; the right button only closes the dialog,
		// and bindDataList is rebuilt on the next save press anyway.
		dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
            @Override
            public void onBtnLeftClick() {
            	dialog.dismiss();
                new StudentIdCommitTask().execute();
            }
        });
		dialog.setOnBtnRightClickL(new OnBtnRightClickL(){

			@Override
			public void onBtnRightClick() {
            	dialog.dismiss();
			}});
	}
	
	private class StudentIdListTask extends AsyncTask<String, Integer, Boolean>{
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		} 
		@Override
		protected Boolean doInBackground(String... params) {
			// Query by the teacher's number, the class id and the lesson number taken from the
			// intent extras.
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("teacherId",user.getStmsTeacherNo()));
					pairs.add(new BasicNameValuePair("subjectsClassId",subjectClassId));
					pairs.add(new BasicNameValuePair("lessonNo",lessonNo));

			Result result = BaseNetDataHelper.getAttendanceHistory(pairs);
			// Assigned on the background thread and read in onPostExecute, which runs on the UI
			// thread after doInBackground returns.
			objectList = result.getObjectList();
			return (objectList != null && objectList.size() > 0 )? true:false;
		} 

		@Override
		protected void onPostExecute(Boolean result) {
			// The UI is updated only when disMissProgressDialog returns true.
			boolean isDismissFlag = disMissProgressDialog();
			if(isDismissFlag){
				if(result){
					loadFailView.setVisibility(View.GONE);
					studentIdContent.setVisibility(View.VISIBLE);
					updateView();
				} else {
					loadFailView.setVisibility(View.VISIBLE);
					studentIdContent.setVisibility(View.GONE);
					// With an empty or null result the save button is hidden, because there are no
					// rows to edit.
					btnRight.setVisibility(View.GONE);
				}
			}
		}
	}

	

	
	private class StudentIdCommitTask extends AsyncTask<String, Integer, String>{
		@Override
		protected void onPreExecute() {
			showProgressDialog("数据提交中...");
			if(progressDialog != null && !isFinishing()){
				// Made non-cancelable so the back key cannot dismiss it while the post is in
				// progress; onPostExecute restores it.
				progressDialog.setCancelable(false);
			}
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				final String saveUrl = Config.API_HOST + "/api/teacher_app/bindStudentDevice";
				Map<String, String> formMap = new HashMap<String, String>();
				// The changed rows are sent as a JSON string in the single form field bindData.
				String bindData = JsonUtil.setListString(bindDataList);
				formMap.put("bindData", bindData);
				String result = NetHelper.GetContentFromUrlByPostMapParams(saveUrl, formMap);
				if(!StringUtil.isEmpty(result)){
					JSONObject resultJson = new JSONObject(result);
					boolean successFlag = resultJson.optBoolean("success", false);
					// A success value of true yields "提交成功!"; otherwise the server's msg is used,
					// or "提交失败!" when msg is absent. An empty response or any exception falls
					// through to "提交失败!".
					return successFlag?"提交成功!":resultJson.optString("msg", "提交失败!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "提交失败!";
		}

		@Override
		protected void onPostExecute(String result) {
			boolean isDismissFlag = disMissProgressDialog();
			if(isDismissFlag){
				progressDialog.setCancelable(true);
				bindDataList.clear();
				// Success is detected by the substring in the returned message; the edited rows
				// then take their new value as the baseline before the tip dialog triggers a
				// reload.
				if(result.contains("提交成功")){
					for(StudentDeviceInfo mStudentDeviceInfo : srcDataList){
						if(!mStudentDeviceInfo.isDeviceIdEqual){
							mStudentDeviceInfo.srcAnswerDevice = mStudentDeviceInfo.newAnswerDevice;
							mStudentDeviceInfo.isDeviceIdEqual = true;
	  					}
					}
					tipsDialogStyleOne(result,"知道了", true);
				} else {
					tipsDialogStyleOne(result,"知道了", false);
				}
			}
		}
	}

}
