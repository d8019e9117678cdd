/*
 * Shows the teacher's classes as an expandable list, each class opening to its parents, and opens
 * a message screen for the tapped parent. onCreate sets up the views and, when a user is logged in
 * and the network is up, starts GetParentListTask. The task posts the teacher numbers, parses the
 * JSON reply into the shared group and child lists, then attaches a fresh ContactsInfoAdapter. The
 * adapter reads the two lists in parallel: group entry i heads the parents in child entry i. Each
 * entry is packed as one '@'-separated string that the view code splits back apart.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.jpushmessage.DialogueActivity;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家校沟通
 * 
 */
public class HomeConnectionActivity extends BaseActivity implements View.OnClickListener {
	private Context context = this;

	private ExpandableListView list = null;
	private Button btnLeft = null;// 返回
	/**
	 * Set in initViews; the adapter inflates every row with it.
	 */
	private LayoutInflater inflater = null;
	ContactsInfoAdapter adapter;
	/**
	 * Group labels shaped 'course-grade@count人' or 'course@count人'; rebuilt by each
	 * GetParentListTask.
	 */
	List<String> group;
	/**
	 * Per-group parent lists, index-aligned with group; each item is
	 * 'name@mobile@headImage@memberId'.
	 */
	List<List<String>> child;

	private LinearLayout no_data_ly;// 没数据布局

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_homeconnection);
		// Without a logged-in user nothing is set up or fetched, since the request reads the
		// teacher numbers from userInfo.
		if (UserInfoCofig.userInfo != null) {
			initViews();
			getParentList();
		}
	}

	private void initViews() {
		setTop("家校沟通", null);

		btnLeft = (Button) findViewById(R.id.btnLeft);
		list = (ExpandableListView) findViewById(R.id.list);
		no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);
		inflater = LayoutInflater.from(context);
		list.setCacheColorHint(0);

		btnLeft.setOnClickListener(this);
	}

	/**
	 * 获取联系人数据
	 */
	private void getParentList() {
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
		if (isNetworkAvailable) {
			// Offline, no task starts, so no adapter is attached and only a toast appears.
			new GetParentListTask().execute();
		} else {
			ToastUtil.showShort(this, R.string.sys_network_error);
		}
	}

	private class GetParentListTask extends AsyncTask<Void, Void, String> {
		/**
		 * Runs on the UI thread at construction and resets both lists, so each fetch starts from
		 * empty rather than appending to a previous result.
		 */
		public GetParentListTask() {
			group = new ArrayList<String>();
			child = new ArrayList<List<String>>();
		}

		@Override
		protected String doInBackground(Void... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo()));// VIP用户ID
			pairs.add(new BasicNameValuePair("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo()));

			String url = Config.API_HOST + "/api/teacher_app/class_parent_list";
			// Returns the raw response body; onPostExecute treats an empty string as a network
			// failure.
			return NetHelper.GetContentFromUrlByPostParams(url, pairs);
		}

		@Override
		protected void onPostExecute(String dataString) {
			boolean isDismissFlag = disMissProgressDialog();
			// Parsing and display happen only when disMissProgressDialog() returns true.
			if (isDismissFlag) {

				if (!"".equals(dataString)) {
					try {
						JSONObject jsonObject = new JSONObject(dataString);
						if (jsonObject.getBoolean("success")) {
							JSONArray dataArray = jsonObject.getJSONArray("data");
							JSONObject sessionObject, itemObject;
							JSONArray itemArray;
							String grade="";// 年级
							for (int i = 0; i < dataArray.length(); i++) {
								sessionObject = dataArray.getJSONObject(i);
								// formatString turns a missing grade or the literal text 'null'
								// into '', which picks the label without a grade part. E.g. course
								// 'Math', grade 'Grade 3' and count 12 give 'Math-Grade 3@12人';
								// with grade 'null' the label is 'Math@12人'.
								grade = formatString(sessionObject.getString("gradeName"));
								if (!"".equals(grade)) {
									group.add(sessionObject.getString("classCourseName") + "-" + sessionObject.getString("gradeName") + "@" + sessionObject.getString("count") + "人");
								} else {
									group.add(sessionObject.getString("classCourseName") + "@" + sessionObject.getString("count") + "人");
								}
								List<String> childitem = new ArrayList<String>();
								itemArray = sessionObject.getJSONArray("msgMemberList");
								for (int j = 0; j < itemArray.length(); j++) {
									itemObject = itemArray.getJSONObject(j);
									// Fields are joined in the fixed order name, mobile, head
									// image, member id; getChildGenericView and ItemClickListener
									// read them back by these indexes.
									childitem.add(itemObject.getString("parentName") + "@" + itemObject.getString("parentMobile") + "@" + itemObject.getString("parentHeadImage") + "@" + itemObject.getString("parentMemberId"));
								}
								child.add(childitem);
							}
						
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else {
					ToastUtil.showShort(context, R.string.sys_network_error);
				}
				// A failed request, success=false and an empty data array all leave group empty
				// and show the no-data layout.
				if (group == null || group.size() == 0) {
					no_data_ly.setVisibility(View.VISIBLE);
				} else {
					no_data_ly.setVisibility(View.GONE);
				}
				list.setAdapter(new ContactsInfoAdapter());
			}
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();// 显示加载框
		}
	}

	/** 对数据的适配 */
	class ContactsInfoAdapter extends BaseExpandableListAdapter {
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return child.get(groupPosition).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions; with hasStableIds false the list does not rely on them
			// across data changes.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return child.get(groupPosition).size();
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			String childInfo = child.get(groupPosition).get(childPosition);
			return getChildGenericView(convertView, childInfo);
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;

		}

		@Override
		public Object getGroup(int groupPosition) {
			return group.get(groupPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public int getGroupCount() {
			return group.size();
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			String groupInfo = group.get(groupPosition);
			return getGroupGenericView(convertView, groupInfo);
		}

		/**
		 * 获取Group视图实例 利用ViewHolder显示数据
		 * 
		 * @param convertView
		 * @param info
		 * @return
		 */
		public View getGroupGenericView(View convertView, String info) {
			GroupViewHolder holder;
			// Views are inflated and looked up only for a new row; a recycled row reuses the
			// holder stored in its tag. The unused count field is hidden once here.
			if (convertView == null) {
				holder = new GroupViewHolder();
				convertView = inflater.inflate(R.layout.activity_homeconnection_group, null);

				holder.tvCourse = (TextView) convertView.findViewById(R.id.tvCourse);
				holder.tvNum = (TextView) convertView.findViewById(R.id.tvNum);;
				holder.tvNum.setVisibility(View.GONE);
				holder.tvStudentNum = (TextView) convertView.findViewById(R.id.tvStudentNum);

				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			// Without '@' the previous text is left as is. 'Math-Grade 3@12人' splits into
			// 'Math-Grade 3' and '12人'.
			if (info != null && info.indexOf("@") > -1) {
				String[] array = info.split("@");
				holder.tvCourse.setText(array[0]);
				holder.tvStudentNum.setText(array[1]);
			}
			return convertView;
		}

		/**
		 * 获取Child视图实例 利用ViewHolder显示数据
		 * 
		 * @param convertView
		 * @param info
		 * @return
		 */
		public View getChildGenericView(View convertView, String info) {
			ChildViewHolder holder;
			if (convertView == null) {
				holder = new ChildViewHolder();
				convertView = inflater.inflate(R.layout.activity_homeconnnection_child, null);

				holder.imageTeacher = (ImageView) convertView.findViewById(R.id.imageTeacher);
				holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
				holder.tvChildNum = (TextView) convertView.findViewById(R.id.tvChildNum);;
				holder.tvChildNum.setVisibility(View.GONE);

				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}

			if (info != null && info.indexOf("@") > -1) {
				// Limit -1 keeps trailing empty fields, so 'Li@138@@' yields four items with an
				// empty image and id rather than two, keeping indexes 2 and 3 valid.
				String[] array = info.split("@", -1);
				String imgPath = array[2];
				// An empty image path skips loading; exceptions from Glide are caught and printed,
				// so the name below is still set.
				if (imgPath != null && !"".equals(imgPath)) {
					try {
						Glide.with(context).load(imgPath).crossFade(500).into(holder.imageTeacher);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				holder.tvName.setText(array[0]);
			}
			// A new listener is bound on each call so a recycled row opens the parent it currently
			// shows.
			convertView.setOnClickListener(new ItemClickListener(info));// 设置点击事件

			return convertView;
		}

		private class GroupViewHolder {
			TextView tvCourse;
			TextView tvNum;
			TextView tvStudentNum;
		}

		private class ChildViewHolder {
			ImageView imageTeacher;
			TextView tvChildNum;
			TextView tvName;
		}

		/**
		 * Carries the packed child string and unpacks it on tap into the extras DialogueActivity
		 * is started with.
		 */
		private class ItemClickListener implements View.OnClickListener {
			private String content = null;

			public ItemClickListener(String content) {
				this.content = content;
			}

			@Override
			public void onClick(View v) {

				// Limit -1 keeps empty trailing fields so array[3] exists even when the member id
				// is empty.
				String[] array = content.split("@", -1);
				Intent intent = new Intent(context, DialogueActivity.class);
				intent.putExtra("name", array[0]);
				intent.putExtra("phoneNo", array[1]);// 电话
				intent.putExtra("id", array[3]);//id
				intent.putExtra("photoUrl", array[2]);// 头像
				context.startActivity(intent);

			}

		}

	}

	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		if (id == R.id.btnLeft) {
			finish();
		}
	}

	/**
	 * Maps null and the text 'null' to ''; any other value, including '', is returned unchanged.
	 */
	private String formatString(String value) {
		String string = "";
		if (value == null || "null".equals(value)) {
			string = "";
		} else {
			string = value;
		}
		return string;
	}

}
