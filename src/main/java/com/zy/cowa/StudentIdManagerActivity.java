/*
 * Lists the teacher's classes for one period and opens StudentIdLectureActivity for the class that
 * is tapped. The period starts from UserInfoCofig.firstQueryEntity and can be switched through a
 * SpinerPopWindow filled from UserInfoCofig.sn. Both paths call updateData, which stores the
 * period id and runs SubjectsClassListTask. The task hands its list to IdManagerClassAdapter,
 * which renders each SubjectClass with its name, grade and school.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.adapter.AbstractSpinerAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.SpinnerEntity;
import com.zy.cowa.entity.SubjectClass;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SpinerPopWindow;
import com.zy2.cowa.R;

import java.util.List;

public class StudentIdManagerActivity extends BaseActivity implements View.OnClickListener ,AbstractSpinerAdapter.IOnItemSelectListener{
	private Button btnLeft;
	private Button btnRight;
	private RelativeLayout loadFailView;
	private TextView periodNameTxt;
	private ListView classlistview;
	private IdManagerClassAdapter mIdManagerClassAdapter;
	
	private List<Object> objectList;
	private UserInfo user;
	
	private SpinerPopWindow          mSpinerPopWindow;
	private List<SpinnerEntity>      nameList;
	/**
	 * The period of the last requested load, read by SubjectsClassListTask on its background
	 * thread.
	 */
	private int _semesterID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_studentid_manager);
		// The popup and the views are set up only when a logged-in user is present.
		if(UserInfoCofig.userInfo != null){
			nameList = UserInfoCofig.sn;
			mSpinerPopWindow = new SpinerPopWindow(this);
			mSpinerPopWindow.refreshData(nameList, 0);
			// Choices made in the popup come back through onItemClick below.
			mSpinerPopWindow.setItemListener(this);
			initView();
			initData();
		}
	}
	
	private void initView() {
		setTop("双师课堂学生ID管理", "切换期次");
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setTextSize(14);
		
		loadFailView = (RelativeLayout)findViewById(R.id.loadFailViewId);
		
		periodNameTxt = (TextView) findViewById(R.id.periodNameId);
		classlistview = (ListView) findViewById(R.id.classlistviewId);
		
		mIdManagerClassAdapter = new IdManagerClassAdapter(this);
		classlistview.setAdapter(mIdManagerClassAdapter);
		classlistview.setOnItemClickListener(mOnItemClickListener);
		
		DensityUtil.init(context);
 		View footerView = new View(this);
 		footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpTopx(20)));
 		// A 20dp spacer added as a footer. Because it is added without data, tapping it gives a
 		// null item, which the click listener skips.
 		classlistview.addFooterView(footerView);
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			SubjectClass entity = (SubjectClass) parent.getItemAtPosition(position);
			// A null item comes from the footer spacer and is ignored.
			if(entity != null){
				Intent intent = new Intent();
				intent.setClass(StudentIdManagerActivity.this, StudentIdLectureActivity.class);
				// Passes the class id, name, grade and school under the keys the next screen
				// reads.
				intent.putExtra("subjectClassId", entity.getId());
				intent.putExtra("subjectClassName", entity.getName());
				intent.putExtra("gradeName", entity.getGrade());
				intent.putExtra("school", entity.getSchool());
				startActivity(intent);
			}
		}
		
	};
	
	private void initData() {
		user = UserInfoCofig.userInfo;
		// With no default period the switch button is hidden and the fail view shown, and nothing
		// is requested.
		if(UserInfoCofig.firstQueryEntity != null){
			periodNameTxt.setText(UserInfoCofig.firstQueryEntity.getItemValue());
			btnRight.setText(UserInfoCofig.firstQueryEntity.getItemValue());
			updateData(UserInfoCofig.firstQueryEntity.getItemId());
		} else{
			btnRight.setVisibility(View.GONE);
			classlistview.setVisibility(View.GONE);
			loadFailView.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateData(int semesterID){
		// Stored before the network check, so a later retry uses this period even if this call
		// only shows a toast.
		this._semesterID = semesterID;
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if(!isNetworkAvailable){
			ToastUtil.showShort(this, R.string.sys_network_error);
		} else {
			new SubjectsClassListTask().execute();
		}
	}

	/**
	 * Holds the list it is given through updateDataList; with no list it reports a count of 0 and
	 * a null item.
	 */
	private class IdManagerClassAdapter extends BaseAdapter{
		private List<Object> objectList;
		private Context context;
		
		public IdManagerClassAdapter(Context context){
			this.context = context;
		}
		
		public void updateDataList(List<Object> objectList){
			this.objectList = objectList;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return (objectList != null)? objectList.size():0;
		}

		@Override
		public Object getItem(int position) {
			return (objectList != null)? objectList.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
 			ViewHolder viewHolder;
			// Rows are inflated only when there is no recycled view; recycled views reuse their
			// ViewHolder from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_studentid_class, null);
				viewHolder = new ViewHolder();
				viewHolder.courseNameTxt = (TextView) convertView.findViewById(R.id.courseNameId);
				viewHolder.shoolAreaTxt  = (TextView) convertView.findViewById(R.id.shoolAreaId);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if(objectList != null){
				SubjectClass entity = (SubjectClass) objectList.get(position);
				viewHolder.courseNameTxt.setText(entity.getName() + "—" + entity.getGrade());
				viewHolder.shoolAreaTxt.setText(entity.getSchool());
			}
			return convertView;
		}
		 
		public class ViewHolder {
			TextView courseNameTxt;
			TextView shoolAreaTxt;
		}
	}
	
	private class SubjectsClassListTask extends AsyncTask<String, Integer, Boolean>{

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
		 
			// Requests the classes for the teacher's number and the stored period id.
			Result result = BaseNetDataHelper.getMyClassList(user.getStmsTeacherNo(),_semesterID,1);
			objectList = result.getObjectList();
			return (objectList != null && objectList.size() > 0 )? true:false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// The list is updated only when disMissProgressDialog returns true.
			boolean isDismissFlag = disMissProgressDialog();
			if(isDismissFlag){
				if(result){
					loadFailView.setVisibility(View.GONE);
					classlistview.setVisibility(View.VISIBLE);
					mIdManagerClassAdapter.updateDataList(objectList);
				} else {
					// An empty result shows the fail view but keeps the switch button, so the user
					// can choose another period.
					loadFailView.setVisibility(View.VISIBLE);
					classlistview.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnLeft){
			finish();
		} else if(v.getId() == R.id.btnRight) {
			showSpinWindow();
		}
	}



	/**
	 * 刷新主界面监听器
	 */
	@Override
	public void onItemClick(SpinnerEntity sn) {
		if(sn != null){
			// A choice updates both period labels and reloads the classes for that period.
			periodNameTxt.setText(sn.getItemValue());
			btnRight.setText(sn.getItemValue());
			updateData(sn.getItemId());
		}
	}
	

	/**
	 * 显示PopupWindow
	 */
	private void showSpinWindow()
	{
		// The popup is 30dp wider than the switch button and drops down from it.
		mSpinerPopWindow.setWidth(btnRight.getWidth()+DensityUtil.dpTopx(30));
		mSpinerPopWindow.showAsDropDown(btnRight);
	}



}
