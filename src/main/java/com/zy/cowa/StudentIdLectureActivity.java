/*
 * Lists the lessons of one dual-teacher class so that student IDs can be managed per lesson.
 * onCreate builds the list and its adapter first, then reads the class details from the Intent
 * extras and, if a network is present, runs SubjectsLectureListTask. The task stores the lessons
 * in the activity's objectList and reports whether any came back. On the main thread that result
 * either fills IdManagerLectureAdapter or shows the failure view. Tapping a lesson opens
 * StudentIdListActivity with the class and lesson details. Nothing is built when
 * UserInfoCofig.userInfo is null.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Lession;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 双师课堂
 */
public class StudentIdLectureActivity extends BaseActivity implements
		View.OnClickListener {
	// 标题
	private Button btnLeft;
	// 失败View
	private RelativeLayout loadFailView;
	// 课次ListView
	private ListView lectureListView;
	/**
	 * Written by the background task and then handed to the adapter, which keeps the same list
	 * reference.
	 */
	private List<Object> objectList;
	
	private String subjectClassId;
	private String gradeName;
	private String schoolArea;
	private String subjectClassName;
	private UserInfo user;
	
	private TextView classNameTxt;
	private TextView schoolAreaTxt;
	private IdManagerLectureAdapter mIdManagerLectureAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_layout_studentid_lecture);
		if (UserInfoCofig.userInfo != null) {
			initView();
			initData();
		}
	}

	private void initView() {
		setTop("双师课堂学生ID管理",null);
		// title
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		
		loadFailView = (RelativeLayout) findViewById(R.id.loadFailViewId);//加载失败显示
		
		classNameTxt=(TextView) findViewById(R.id.classNameId);
		schoolAreaTxt=(TextView) findViewById(R.id.schoolAreaId);
		// 课次ListView
		lectureListView = (ListView) findViewById(R.id.lecturelistviewId);
		
		
		lectureListView.setOnItemClickListener(mOnItemClickListener);
		// The adapter is attached with no data; getCount returns 0 until updateDataList is called.
		mIdManagerLectureAdapter=new IdManagerLectureAdapter(this);
		lectureListView.setAdapter(mIdManagerLectureAdapter);
		
		//在ListView的Footer写上一个view
		DensityUtil.init(context);
		// An empty 20dp spacer added as a footer; passing false for isSelectable keeps taps on it
		// from reaching the item click listener.
		View footerView=new View(this);
		AbsListView.LayoutParams lp=new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,DensityUtil.dpTopx(20));
		footerView.setLayoutParams(lp);
		// 不可点击，避免点击到列表外的位置
		lectureListView.addFooterView(footerView, null, false);
	}

	
	private void initData() {
		user=UserInfoCofig.userInfo;
		// getExtras returns null when the Intent carries no extras, so this screen must be
		// launched with them.
		Bundle bundle=getIntent().getExtras();
		subjectClassId=bundle.getString("subjectClassId");
		subjectClassName=bundle.getString("subjectClassName");
		schoolArea=bundle.getString("school");
		gradeName=bundle.getString("gradeName");
		
		// The header is the class name, a dash, then the grade name, for example "ClassA—Grade3".
		classNameTxt.setText(subjectClassName+"—"+gradeName);
		schoolAreaTxt.setText(schoolArea);
		
		
		updateDate();
	}
	
	private void updateDate(){
		boolean isNetworkAvailable=NetHelper.networkIsAvailable(getApplicationContext());
		// Without a network only a toast is shown and the list keeps whatever it held.
		if(!isNetworkAvailable){
			ToastUtil.showShort(this, R.string.sys_network_error);
		}else{
			//加载列表信息
			new SubjectsLectureListTask().execute();
		}
	}

	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnLeft){
			finish();
		}
	}
	
	/**
	 * 双师课堂列表
	 *
	 */
	private class SubjectsLectureListTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			List<NameValuePair> values = new ArrayList<NameValuePair>();
			values.add(new BasicNameValuePair("subjectsClassId",subjectClassId));//班级标识
			values.add(new BasicNameValuePair("teacherId",user.getStmsTeacherNo()));//老师编号ID
			// Sends the fixed value "1" for checkAnswerDevice along with the class and teacher.
			values.add(new BasicNameValuePair("checkAnswerDevice","1"));
			Result result = BaseNetDataHelper.getMyClassLessonList(values);
			// Runs off the main thread; AsyncTask runs onPostExecute only after this returns, so
			// the field is set before it is read there.
			objectList=result.getObjectList();
			// True only for a non-empty list; a null list and an empty list both lead to the
			// failure view.
			return objectList!=null&&objectList.size()>0?true:false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			boolean isDismissFlag=disMissProgressDialog();
			// When disMissProgressDialog returns false the result is ignored and neither view
			// changes.
			if (isDismissFlag) {
				if(result){
					loadFailView.setVisibility(View.GONE);
					lectureListView.setVisibility(View.VISIBLE);
					mIdManagerLectureAdapter.updateDataList(objectList);
				}else{
					loadFailView.setVisibility(View.VISIBLE);
					lectureListView.setVisibility(View.GONE);
				}
			}
		}
	
	}
	
	
	/**
	 * 双师课堂Adapter
	 *
	 */
	private class IdManagerLectureAdapter extends BaseAdapter{
		/**
		 * Separate from the activity's field of the same name; it is set only through
		 * updateDataList.
		 */
		private List<Object> objectList;
		private Context context;
		public IdManagerLectureAdapter(Context context){
			this.context=context;
		}

		public void updateDataList(List<Object> objectList) {
			this.objectList=objectList;
			notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			return objectList!=null?objectList.size():0;
		}
		@Override
		public Object getItem(int position) {
			// Returns null when no list has been set.
			return objectList!=null?objectList.get(position):null;
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder=null;
			// Reuses the row's holder when ListView recycles a view, so rows are inflated only
			// when new.
			if(convertView==null){
				convertView=LayoutInflater.from(context).inflate(R.layout.item_studentid_lecture, null);
				viewHolder=new ViewHolder();
				viewHolder.lectureParent=(LinearLayout) convertView.findViewById(R.id.lectureParentId);
				viewHolder.lectureTxt=(TextView) convertView.findViewById(R.id.lectureTxtId);
				viewHolder.lectureTimeTxt=(TextView) convertView.findViewById(R.id.lectureTimeId);
				viewHolder.needBindCountTxt=(TextView) convertView.findViewById(R.id.needBindCountTxtId);
				convertView.setTag(viewHolder);
			}else{
				viewHolder=(ViewHolder) convertView.getTag();
			}
			if(objectList!=null){
				Lession entity=(Lession) objectList.get(position);
				// The row time joins the begin date and the end time with a dash.
				viewHolder.lectureTxt.setText(entity.getName());
				viewHolder.lectureTimeTxt.setText(entity.getBeginDate()+"-"+entity.getEndTime());
				
				// Every branch sets both the text and the visibility of the count, because a
				// recycled row still carries the previous lesson's state.
				if(entity.isFinish()){//已经结束的课堂
					viewHolder.lectureParent.setBackgroundResource(R.drawable.click_gray_selector);
					viewHolder.needBindCountTxt.setText("");
					viewHolder.needBindCountTxt.setVisibility(View.GONE);
				}else{
					viewHolder.lectureParent.setBackgroundResource(R.drawable.click_white_selector);
					
					int needBindDeviceCount=entity.getNeedBindDeviceCount();
					// The count badge appears only when above zero, so 3 shows "3" while 0 hides
					// it; finished lessons never show it.
					if(needBindDeviceCount>0){
						viewHolder.needBindCountTxt.setVisibility(View.VISIBLE);
						viewHolder.needBindCountTxt.setText(needBindDeviceCount+"");
					}else{
						viewHolder.needBindCountTxt.setText("");
						viewHolder.needBindCountTxt.setVisibility(View.GONE);
					}
				}
			}
			return convertView;
		}
		public class ViewHolder{
			LinearLayout lectureParent;
			TextView lectureTxt;
			TextView lectureTimeTxt;
			
			TextView needBindCountTxt;
		}
	}
	
	
	private AdapterView.OnItemClickListener mOnItemClickListener=new AdapterView.OnItemClickListener(){

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent();
			// The position maps directly to the adapter's list because the footer is not
			// selectable.
			Lession entity=(Lession) mIdManagerLectureAdapter.getItem(position);
			intent.setClass(StudentIdLectureActivity.this, StudentIdListActivity.class);
			intent.putExtra("subjectClassId", subjectClassId);
			intent.putExtra("gradeName", gradeName);
			// Uses the same extra keys this screen reads, so StudentIdListActivity receives the
			// school area under "school".
			intent.putExtra("school", schoolArea);
			intent.putExtra("lessonNo", entity.getLessonNo());
			intent.putExtra("subjectClassName", subjectClassName);
			intent.putExtra("lessonName", entity.getName());
			// The lesson time passed on is built from getBeginTime and getEndTime joined by a
			// dash.
			intent.putExtra("lessonTime", entity.getBeginTime()+"-"+entity.getEndTime());
			startActivity(intent);
		}
	};
	
}
