/*
 * Shows the overall diagnostic report for one exam. It reads the period, lecture and class
 * numbers, the exam id and the lesson title from the intent extras. DataLoadTask then posts them
 * to the getAnalysis endpoint off the main thread and parses the JSON "data" field with Gson into
 * CtAnalysInfo. Back on the UI thread it fills in the average score and hands the subject list to
 * AllReportAdapter. The analyze button opens CtCorrectingActivity with the parsed info and is
 * shown only when a non-empty subject list arrived.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CtAnalysInfo;
import com.zy.cowa.entity.CtAnalysItem;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 整体诊断报告界面
 */
public class CtAllReportActivity extends BaseActivity implements View.OnClickListener {
	private ListView allReportListView;
	private AllReportAdapter allReportAdapter;
	private TextView avgScoreTxt;
	private Button analyzeBtn;

	private Gson gson = new Gson();

	/**
	 * Written by DataLoadTask.doInBackground on a worker thread, then read on the UI thread in
	 * onPostExecute and by the analyze click.
	 */
	private CtAnalysInfo ctAnalysInfo;
	private List<CtAnalysItem> ctAnalysItems;

	private String examId = "";// 测验id
	private String lessonTitle = "";// 课程名称
	private int periodNo;
	private int lectureNo;
	private int classNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ct_allreport);
		// Must run before initView, which converts the footer height with DensityUtil.dpTopx.
		DensityUtil.init(getApplicationContext());
		// Without user info, no views are bound, no listeners are set and no request is made.
		if (UserInfoCofig.userInfo != null) {
			initView();
			initData();
		}
	}

	private void initView() {
		// UI初始化
		Bundle bundle = getIntent().getExtras();
		// If the intent has no extras, the numbers stay 0 and the strings stay empty.
		if (bundle != null) {
			periodNo = bundle.getInt("periodNo");
			lectureNo = bundle.getInt("lectureNo");
			classNo = bundle.getInt("classNo");
			examId = bundle.getString("examId");
			lessonTitle = bundle.getString("lessonTitle");
		}
		setTop("整体诊断报告", null);
		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);

		analyzeBtn = (Button) findViewById(R.id.analyzeBtnId);
		analyzeBtn.setOnClickListener(this);
		avgScoreTxt = (TextView) findViewById(R.id.avgScoreTxtId);
		allReportListView = (ListView) findViewById(R.id.allReportListId);
		allReportAdapter = new AllReportAdapter(this);
		allReportListView.setAdapter(allReportAdapter);
		// Adds a blank footer 60 dp high in the background colour below the last row.
		View view = new View(context);
		view.setBackgroundResource(R.color.bg_color);
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtil.dpTopx(60)));
		allReportListView.addFooterView(view);
	}

	private void initData() {
		new DataLoadTask().execute();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.analyzeBtnId) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), CtCorrectingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("ctAnalysInfo", ctAnalysInfo);
			// Concatenating with "" turns a null title into the text "null".
			bundle.putString("lessonTitle", lessonTitle + "");
			bundle.putInt("KEY_TYPE", 2);
			intent.putExtras(bundle);
			startActivity(intent);
		}
		// Two separate checks; a view id can match only one of them.
		if (v.getId() == R.id.btnLeft) {
			finish();
		}
	}

	private class AllReportAdapter extends BaseAdapter {
		private Context context;
		private List<CtAnalysItem> ctAnalysItems;

		public AllReportAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Keeps a reference to the caller's list rather than a copy, then asks the list to redraw.
		 */
		public void notifyDataSetChanged(List<CtAnalysItem> ctAnalysItems) {
			this.ctAnalysItems = ctAnalysItems;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Before any data is loaded the list is null, so the list shows no rows.
			if (ctAnalysItems != null) {
				return ctAnalysItems.size();
			} else {
				return 0;
			}

		}

		@Override
		public Object getItem(int position) {
			if (ctAnalysItems != null) {
				return ctAnalysItems.get(position);
			} else {
				return null;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each row is inflated once and its four TextViews are cached in the view tag, so
			// recycled rows skip the findViewById lookups.
			ViewHolder viewHolder ;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_ct_all_report, null);
				
				viewHolder =new ViewHolder();
				
				viewHolder.subjectNoTxt = (TextView) convertView.findViewById(R.id.subjectNoTxtId);
				viewHolder.subjectTypeNameTxt = (TextView) convertView.findViewById(R.id.subjectTypeNameTxtId);
				viewHolder.scoreRateTxt = (TextView) convertView.findViewById(R.id.scoreRateTxtId);
				viewHolder.knowledgeNamesTxt = (TextView) convertView.findViewById(R.id.knowledgeNamesTxtId);
				convertView .setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder) convertView .getTag();
			}

			CtAnalysItem ctAnalysItem = (CtAnalysItem) getItem(position);
			viewHolder.subjectNoTxt.setText(ctAnalysItem.getOrderNo());
			viewHolder.subjectTypeNameTxt.setText(ctAnalysItem.getSubjectTypeName());
			viewHolder.scoreRateTxt.setText(ctAnalysItem.getScoreRate());
			viewHolder.knowledgeNamesTxt.setText(ctAnalysItem.getKnowledgeNames());
			return convertView;
		}
		public class ViewHolder {
			TextView subjectNoTxt ;
			TextView subjectTypeNameTxt ;
			TextView scoreRateTxt ;
			TextView knowledgeNamesTxt ;

		}
	}

	private class DataLoadTask extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// The three numbers are sent as decimal strings, together with the exam id, as POST
			// form parameters.
			String url = Config.API_HOST + "/api/teacher_app/correct/getAnalysis";
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("periodNo", periodNo + ""));
			pairs.add(new BasicNameValuePair("classNo", classNo + ""));
			pairs.add(new BasicNameValuePair("lectureNo", lectureNo + ""));
			pairs.add(new BasicNameValuePair("examId", examId));
			String jsonAnalysis = NetHelper.GetContentFromUrlByPostParams(url, pairs);
			if (!StringUtil.isBlank(jsonAnalysis)) {

				try {
					JSONObject json = new JSONObject(jsonAnalysis);
					// Anything other than success true, or JSON that fails to parse, falls through
					// to false.
					if (json.optBoolean("success")) {// 成功
						String jsonData = json.optString("data");
						ctAnalysInfo = gson.fromJson(jsonData, new TypeToken<CtAnalysInfo>() {
						}.getType());
						// 无数据时 Gson 返回 null
						ctAnalysItems = ctAnalysInfo != null ? ctAnalysInfo.getSubjectList() : null;
						// An empty subject list counts as failure, so the analyze button is hidden
						// even when the request succeeded.
						if (ctAnalysItems != null && ctAnalysItems.size() > 0) {
							return true;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The results are applied only when disMissProgressDialog returns true; otherwise the
			// views stay as they were.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result) {
					avgScoreTxt.setText("平均分: " + ctAnalysInfo.getAvgScore() + "分");
					allReportAdapter.notifyDataSetChanged(ctAnalysItems);
					analyzeBtn.setVisibility(View.VISIBLE);
				} else {
					// On failure the average score text and the list are left unchanged, and only
					// the button is hidden.
					analyzeBtn.setVisibility(View.GONE);
				}
			}
		}
	}
}
