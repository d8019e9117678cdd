/*
 * Shows a ranking list for the logged-in teacher, filtered by period and school grade. When a user
 * is set, onCreate wires the views and, if the network is up, starts the periods task. That task
 * builds the period list and a grade list for each period, creates the period picker, and starts
 * the ranking task for the first period and first grade. Choosing in the picker calls
 * onSelectData, which starts the same ranking task. The ranking task stores the parsed rows in
 * rankList and hands them to the adapter, or shows the failure view when nothing usable came back.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SelectPeriodWidget;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContinueStudyRankActivity extends BaseActivity implements
		View.OnClickListener, SelectPeriodWidget.SelectOkListener {
	private UserInfo user;
	private Button btnLeft;
	private Button btnRight;
	private Button continueStudyBtn;
	private RelativeLayout loadFailView;
	private ListView rankListView;
	private RankListAdapter rankListAdapter;
	/**
	 * Replaced as a whole by the ranking task on its background thread, then passed to the adapter
	 * in onPostExecute on the UI thread.
	 */
	private List<Map<String, Object>> rankList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> periodList = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> gradeList = new ArrayList<Map<String, Object>>();
	private SelectPeriodWidget selectPeriodWidget;
	/**
	 * Parallel arrays: index i pairs a grade display name with the key of the matching array
	 * inside the ranking response's data object.
	 */
	private String[] gradeNameArr = { "小学", "初中", "高中" };
	private String[] gradeTypeArr = { "smallList", "middleList", "highList" };
	/**
	 * Maps each period name to its grade choices; filled by the periods task and read by the
	 * picker and by the default-selection lookup.
	 */
	private Map<String, List<Map<String, Object>>> objectMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_continuestudy_rank);
		// With no logged-in user nothing is wired or loaded, so the screen keeps only its bare
		// layout.
		if (UserInfoCofig.userInfo != null) {
			initView();
			loadAreaIdAndPeriods();
		}
	}

	private void initView() {
		setTop("光荣榜", "切换学期");
		// Assigned here because the click handler and the periods task later build their Intent
		// and picker from this context.
		context = this;
		user = UserInfoCofig.userInfo;
		loadFailView = (RelativeLayout) findViewById(R.id.loadFailViewId);
		btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		btnRight = (Button) findViewById(R.id.btnRight);
		btnRight.setOnClickListener(this);
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setTextSize(14);
		continueStudyBtn = (Button) findViewById(R.id.continueStudyBtnId);
		continueStudyBtn.setOnClickListener(this);
		rankListView = (ListView) findViewById(R.id.rankListId);
		// The adapter starts with no list, so getCount returns 0 until the ranking task supplies
		// rows.
		rankListAdapter = new RankListAdapter(getApplicationContext());
		rankListView.setAdapter(rankListAdapter);
		DensityUtil.init(context);
		// 底部离60
		View footerView = new View(this);
		// DensityUtil is initialised just above, before this 60dp height is converted to pixels
		// for the empty footer spacer.
		footerView.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpTopx(60)));
		rankListView.addFooterView(footerView);
	}

	private void loadAreaIdAndPeriods() {
		boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            // Without a network nothing is requested, so the picker is never created and the right
            // button stays inert.
            ToastUtil.showShort(ContinueStudyRankActivity.this, R.string.sys_network_error);
        } else {
        	new GetAreaIdAndPeriodsTask().execute();
        }
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			this.finish();
		} else if (v.getId() == R.id.btnRight) {
			// The picker exists only after the periods task succeeds, so taps before that do
			// nothing.
			if (selectPeriodWidget != null) {
				selectPeriodWidget.showAtLocation(
						(View) findViewById(R.id.main),
						Gravity.BOTTOM, 0, 0);
			}
		} else if (v.getId() == R.id.continueStudyBtnId) {
			Intent intent = new Intent(context, ContinueStudyActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onSelectData(Map<String, Object> firstMap,
			Map<String, Object> secondMap, Map<String, Object> thirdMap) {
		// Only acts when a period was chosen; its bizNo is sent as the period number, and with no
		// grade map gradeType stays null.
		if (firstMap != null) {
			String bizNo = firstMap.get("bizNo") + "";
			String periodName = firstMap.get("name") + "";
			String gradeName = null;
			String gradeType = null;
			if (secondMap != null) {
				gradeName = (String) secondMap.get("name");
				gradeType = (String) secondMap.get("type");
			}
			btnRight.setText(periodName+" "+gradeName);
			new ContinueStudyRankTask().execute(bizNo, gradeType);
		}
	}

	/**
	 * Takes two strings, the period number and then the grade key, and yields true only when the
	 * response's data object holds a non-empty array under that key.
	 */
	private class ContinueStudyRankTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				String url = Config.API_HOST
						+ "/api/teacher_app/getContinueRank";
				Map<String, String> formMap = new HashMap<String, String>();
				formMap.put("stmsTeacherNo", user.getStmsTeacherNo());
				formMap.put("periodNo", params[0]);
				String gradeType = params[1];
				String result = NetHelper
						.GetContentFromUrlByPostMapParams(url, formMap);
				if (!StringUtil.isEmpty(result)) {
					JSONObject jsonResult = (new JSONObject(result))
							.optJSONObject("data");
					if (jsonResult != null) {
						// The grade key, such as middleList, picks one of the per-grade arrays
						// inside data.
						JSONArray gradeListArr = jsonResult
								.optJSONArray(gradeType);
						rankList = JsonUtil.toList(gradeListArr);
						if (rankList != null && rankList.size() > 0) {
							return true;
						}
					}
					
				}
			} catch (Exception e) {
				// Any network or JSON failure falls through to false, which shows the failure
				// view.
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// The list or failure view is updated only when disMissProgressDialog reports true.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result) {
					rankListView.setVisibility(View.VISIBLE);
					loadFailView.setVisibility(View.GONE);
					rankListAdapter.notifyDataSetChanged(rankList);
				} else {
					rankListView.setVisibility(View.GONE);
					loadFailView.setVisibility(View.VISIBLE);
				}
			}
		}	
	}

	/**
	 * Fetches the teacher's periods, builds the picker data and then chains into the ranking task
	 * for the default choice.
	 */
	private class GetAreaIdAndPeriodsTask extends AsyncTask<String, Integer, Boolean>{

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				String url = Config.API_HOST
						+ "/api/teacher_app/getAreaIdAndPeriods";
				Map<String, String> formMap = new HashMap<String, String>();
				formMap.put("stmsTeacherNo", user.getStmsTeacherNo());
				String result = NetHelper
						.GetContentFromUrlByPostMapParams(url, formMap);
				if (!StringUtil.isEmpty(result)) {
					JSONArray jsonArry = (new JSONObject(result))
							.optJSONArray("data");
					if (jsonArry != null && jsonArry.length() > 0) {
						// Only the first element of data is read; its periods array supplies every
						// period.
						JSONObject firstjson = jsonArry.optJSONObject(0);
						if (firstjson != null) {
							// Grade choices are fixed to three entries built from the parallel
							// arrays, for example i = 1 gives the second name paired with
							// middleList.
							for (int i = 0; i < 3; i++) {
								Map<String, Object> nameMap = new HashMap<String, Object>();
								nameMap.put("name", gradeNameArr[i]);
								nameMap.put("type", gradeTypeArr[i]);
								gradeList.add(nameMap);
							}
							JSONArray periodsArry = firstjson
									.optJSONArray("periods");
							objectMap = new HashMap<String, List<Map<String, Object>>>();
							for (int j = 0; j < periodsArry.length(); j++) {
								JSONObject periodObject = periodsArry
										.optJSONObject(j);
								Map<String, Object> map = JsonUtil
										.toMap(periodObject);
								String name = map.get("name") + "";
								if (!StringUtil.isEmpty(name)) {
									// Every named period maps to the same gradeList instance, so
									// all periods offer the same grade choices; a period with an
									// empty name is still added to periodList but gets no entry
									// here.
									objectMap.put(name, gradeList);
								}
								periodList.add(map);
							}
						}
					}
					if (periodList != null && periodList.size() > 0) {
						return true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result) {
					// The picker is created only on success, which is what enables the right
					// button's handler.
					selectPeriodWidget = new SelectPeriodWidget(
							context, periodList, objectMap, null, 6);
					selectPeriodWidget
							.setSelectOkListener(ContinueStudyRankActivity.this);
					// Default selection is the first period and the first grade of its list, so
					// the first load ranks that period under smallList.
					Map<String, Object> periodMap = periodList.get(0);
					if(periodMap!=null){
						String bizNo = periodMap.get("bizNo") + "";
						String periodName = periodMap.get("name") + "";
						String gradeName = null;
						String gradeType = null;
						List<Map<String, Object>> gradeMapList=objectMap.get(periodName);
						if(gradeMapList!=null && gradeMapList.size()>0){
							gradeName = (String) gradeMapList.get(0).get("name");
							gradeType = (String) gradeMapList.get(0).get("type");
						}
						btnRight.setText(periodName+" "+gradeName);
						new ContinueStudyRankTask().execute(bizNo, gradeType);
					}
				} else {
					// On failure the failure view is shown and the button gets its fallback label.
					loadFailView.setVisibility(View.VISIBLE);
					btnRight.setText("切换期数");
				}
			}
		}
	}
	
	/**
	 * Renders ranking rows from maps holding rank, teacherName, teacherTypeName and rankRemark.
	 */
	private class RankListAdapter extends BaseAdapter {
		private List<Map<String, Object>> rankDataList;
		private Context context;

		public RankListAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Overload that swaps in the new list before refreshing, so getCount and getView read the
		 * new rows.
		 */
		public void notifyDataSetChanged(List<Map<String, Object>> listmap) {
			this.rankDataList = listmap;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return rankDataList != null ? rankDataList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return rankDataList != null ? rankDataList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Rows are inflated once and their child views cached in a ViewHolder tag; recycled
			// rows reuse that holder.
			if (convertView == null) {
				convertView = LayoutInflater
						.from(context)
						.inflate(R.layout.item_continuestudy_rank, null);
				viewHolder = new ViewHolder();
				viewHolder.rankParent = (LinearLayout) convertView
						.findViewById(R.id.rankParentId);
				viewHolder.rankNoTxt = (TextView) convertView
						.findViewById(R.id.rankNoId);
				viewHolder.rankNameTxt = (TextView) convertView
						.findViewById(R.id.rankNameId);
				viewHolder.rankingNum = (TextView) convertView
						.findViewById(R.id.rankingNumId);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Map<String, Object> map = rankDataList.get(position);
			String teacherName = "" + map.get("teacherName");
			// The row whose teacherName is 我 gets the highlight colours; both branches set every
			// colour because a recycled row keeps its previous styling.
			if (!StringUtil.isEmpty(teacherName) && teacherName.equals("我")) {
				viewHolder.rankNoTxt.setTextColor(Color.parseColor("#3B95E8"));
				viewHolder.rankNameTxt.setTextColor(Color.parseColor("#3B95E8"));
				viewHolder.rankingNum.setTextColor(Color.parseColor("#3B95E8"));
				viewHolder.rankParent.setBackgroundColor(Color.parseColor("#FFFCE6"));
			} else {
				viewHolder.rankNoTxt.setTextColor(Color.parseColor("#333333"));
				viewHolder.rankNameTxt.setTextColor(Color.parseColor("#666666"));
				viewHolder.rankingNum.setTextColor(Color.parseColor("#666666"));
				viewHolder.rankParent.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			// Positions 0 to 2 get the circle background; resource 0 clears it on a recycled row
			// that had one.
			if (position <= 2) {
				viewHolder.rankNoTxt
						.setBackgroundResource(R.drawable.shape_rankno_circle);
			} else {
				viewHolder.rankNoTxt
						.setBackgroundResource(0);
			}
			String teacherTypeName = "" + map.get("teacherTypeName");
			// A non-empty type is wrapped in parentheses and appended to the name, giving
			// name(type).
			if (!StringUtil.isEmpty(teacherTypeName)) {
				teacherTypeName = "(" + teacherTypeName + ")";
			} else {
				teacherTypeName = "";
			}
			viewHolder.rankNoTxt.setText(map.get("rank")+"");
			viewHolder.rankNameTxt.setText(map.get("teacherName")+ teacherTypeName);
			viewHolder.rankingNum.setText(map.get("rankRemark")+"");
			return convertView;
		}

		/**
		 * Caches one row's views so getView skips repeated findViewById calls.
		 */
		public class ViewHolder {
			LinearLayout rankParent;
			TextView rankNoTxt, rankNameTxt, rankingNum;
		}

	}
	
	
}
