/*
 * Shows the parent evaluations left for one lecture of a class. onCreate reads the class, lecture
 * and date values from the launching intent and builds the views, then starts DataLoadTask. The
 * task posts classNo and lectureNo, parses the "data" array into EvaluationInfo objects and works
 * out their mean score. It stores both in activity fields that onPostExecute then pushes into the
 * average rating bar, the score text and the list adapter. Pulling the list header reruns the same
 * load, and when UserInfoCofig.userInfo is null neither setup nor loading happens.
 */
package com.zy.cowa;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.EvaluationInfo;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.ExpandTextView;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看评价信息Activity
 */

public class SeeEvaluationActivity extends BaseActivity implements View.OnClickListener {

    private Button btnLeft;
    private RelativeLayout failView;
    private LinearLayout avgValueParentView;
    private RatingBar ratingBarAvg;
    private TextView avgValueTxt, infoNameTxt;
    private RefreshListView evaluationListView;
    /**
     * Written by DataLoadTask on its background thread and read on the UI thread in onPostExecute,
     * which runs after doInBackground returns.
     */
    private List<EvaluationInfo> evaluationInfos;
    private EvaluationinfoAdapter evaluationinfoAdapter;
    /**
     * Mean of all scores rounded to one decimal place; it is only shown when the last load
     * succeeded, because the average panel is hidden on failure.
     */
    private float avgScore = 0;
    private String grade, className, lectureNo, classNo, courseDate, lectureName;
    private Gson gson = new Gson();
    private Drawable drawOpen;
    private Drawable drawClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_evaluation);
        // Without a logged-in user the layout is inflated but no views are wired and no request is
        // made.
        if (UserInfoCofig.userInfo != null) {
            initView();
            loadData();
        }
    }

    private void initView() {
        drawOpen = getResources().getDrawable(R.drawable.icon_zy_expander_open);
        drawClose = getResources().getDrawable(R.drawable.icon_zy_expander_close);
        drawOpen.setBounds(0, 0, drawOpen.getMinimumWidth(), drawOpen.getMinimumHeight());
        drawClose.setBounds(0, 0, drawClose.getMinimumWidth(), drawClose.getMinimumHeight());
        Bundle bundle = getIntent().getExtras();
        // With no extras all six values stay null; classNo and lectureNo are then posted as they
        // are.
        if (bundle != null) {
            grade = bundle.getString("grade");
            lectureNo = bundle.getString("lectureNo");
            classNo = bundle.getString("classNo");
            className = bundle.getString("className");
            courseDate = bundle.getString("courseDate");
            lectureName = bundle.getString("lectureName");
        }
        setTop(className + "—" + grade, null);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        failView = (RelativeLayout) findViewById(R.id.loadFailViewId);
        avgValueParentView = (LinearLayout) findViewById(R.id.avgValueParentId);
        ratingBarAvg = (RatingBar) findViewById(R.id.ratingBarAvgId);
        avgValueTxt = (TextView) findViewById(R.id.avgValueTxtId);
        infoNameTxt = (TextView) findViewById(R.id.infoNameTxtId);
        evaluationListView = (RefreshListView) findViewById(R.id.evaluationListViewId);
        // A header pull starts a fresh DataLoadTask, which replaces the whole list and the
        // average.
        evaluationListView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
            public void onRefresh() {
                loadData();
            }
        });
        evaluationinfoAdapter = new EvaluationinfoAdapter(this);
        evaluationListView.setAdapter(evaluationinfoAdapter);
        // courseDate is a numeric timestamp string; Long.parseLong throws NumberFormatException if
        // it holds anything else, so a blank value skips the info line entirely.
        if (!StringUtil.isBlank(courseDate)) {
            long timeToL = Long.parseLong(courseDate);
            String timeDate = DateUtil.one_to_one_getYearMouthDay(timeToL);
            String timeWeek = DateUtil.one_to_one_getWeek(timeToL);
            infoNameTxt.setText(timeWeek + " " + timeDate + " " + lectureName);
        }
        // DensityUtil must be initialised before dpTopx converts the 20 dp footer height to
        // pixels.
        DensityUtil.init(context);
        // An empty footer view adds 20 dp of blank space below the last evaluation.
        View footerView = new View(this);
        footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpTopx(20)));
        evaluationListView.addFooterView(footerView);
    }

    private void loadData() {
        // A new task object is built on every call because an AsyncTask instance can be executed
        // only once.
        new DataLoadTask().execute();
    }

    /**
     * Returns true only when the server reports success and the data array yields at least one
     * evaluation; every other path, including a JSONException, returns false.
     */
    private class DataLoadTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            evaluationListView.showHeaderLoading();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            String url = Config.API_HOST + "/api/teacher_app/remedialClass/getEvaluateList";
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("classNo", classNo));
            pairs.add(new BasicNameValuePair("lectureNo", lectureNo));
            String jsonEvaluate = NetHelper.GetContentFromUrlByPostParams(url, pairs);
            // A blank or failed response skips parsing and falls through to false.
            if (!StringUtil.isBlank(jsonEvaluate)) {
                try {
                    JSONObject json = new JSONObject(jsonEvaluate);
                    // optBoolean returns false when "success" is missing or not a boolean, so such
                    // replies count as failures.
                    if (json.optBoolean("success")) {
                        String jsonData = json.optString("data");
                        if (!StringUtil.isBlank(jsonData)) {
                            Type lt = new TypeToken<List<EvaluationInfo>>() {
                            }.getType();
                            evaluationInfos = gson.fromJson(jsonData, lt);
                            // An empty list is treated like a failure, so the fail view is shown
                            // instead of an empty list.
                            if (evaluationInfos != null && evaluationInfos.size() > 0) {
                                float totalScore = 0;
                                for (EvaluationInfo eva : evaluationInfos) {
                                    totalScore += eva.getScore();
                                }
                                // Example: scores 5, 4 and 4 give a total of 13, and 13 / 3 ≈
                                // 4.333, which HALF_UP at scale 1 turns into 4.3.
                                avgScore = totalScore / evaluationInfos.size();
                                BigDecimal b = new BigDecimal(avgScore);
                                avgScore = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                                return true;
                            }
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
            // The header spinner is stopped whether or not the load succeeded.
            evaluationListView.showHeaderDone();
            if (result) {
                evaluationListView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                avgValueParentView.setVisibility(View.VISIBLE);
                ratingBarAvg.setRating(avgScore);
                // Shown with the 分 suffix, for example "4.3分".
                avgValueTxt.setText(avgScore + "分");
                // The adapter receives the same list object that the average was computed from.
                evaluationinfoAdapter.updateDataList(evaluationInfos);
            } else {
                evaluationListView.setVisibility(View.GONE);
                avgValueParentView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Binds each EvaluationInfo to an item_evaluation row and keeps each item's expanded or
     * collapsed text state on the item itself.
     */
    private class EvaluationinfoAdapter extends BaseAdapter {
        private List<EvaluationInfo> evaluationInfos;
        private Context context;

        public EvaluationinfoAdapter(Context context) {
            super();
            this.context = context;
        }

        public void updateDataList(List<EvaluationInfo> evaluationInfos) {
            this.evaluationInfos = evaluationInfos;
            notifyDataSetChanged();
        }

        public int getCount() {
            // Before the first successful load the list is null, so the adapter reports zero rows.
            return evaluationInfos == null ? 0 : evaluationInfos.size();
        }

        public Object getItem(int position) {
            return evaluationInfos == null ? null : evaluationInfos.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are inflated only when there is no view to recycle; recycled rows reuse the
            // ViewHolder stored in their tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_evaluation, null);
                viewHolder = new ViewHolder();
                viewHolder.parentNameTitle = (TextView) convertView.findViewById(R.id.parentNameTitle);
                viewHolder.evaluationTimeTxt = (TextView) convertView.findViewById(R.id.evaluationTimeTxtId);
                viewHolder.expandTextView = (ExpandTextView) convertView.findViewById(R.id.expandTextViewId);
                viewHolder.ratingBar = (RatingBar) convertView.findViewById(R.id.ratingBarId);
                viewHolder.ratingStudyBar = (RatingBar) convertView.findViewById(R.id.ratingBarStudyId);
                viewHolder.scoreTxt = (TextView) convertView.findViewById(R.id.scoreTxtId);
                viewHolder.progressInfoTxt = (TextView) convertView.findViewById(R.id.progressInfoId);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final EvaluationInfo evaluationInfo = evaluationInfos.get(position);
            // With no student name a generic title is used; otherwise the name is formatted into
            // the titled string resource.
            viewHolder.parentNameTitle.setText(TextUtils.isEmpty(evaluationInfo.getStudentName()) ? getString(R.string.parent_evaluation)
                    : getString(R.string.parent_evaluation_with_name_format, evaluationInfo.getStudentName()));
            Long evTime = evaluationInfo.getCreateDate();
            String evaluationDate = DateUtil.getYearMouthDayHHMM(evTime);
            viewHolder.evaluationTimeTxt.setText("" + evaluationDate);
            // The same score drives the first rating bar and the score text, and progressInfo
            // drives the second bar and its text.
            viewHolder.ratingBar.setRating(evaluationInfo.getScore());
            viewHolder.ratingStudyBar.setRating(evaluationInfo.getProgressInfo());
            viewHolder.scoreTxt.setText(evaluationInfo.getScore() + "分");
            viewHolder.progressInfoTxt.setText(evaluationInfo.getProgressInfo() + "分");
            String evaContent = evaluationInfo.getEvaluation();
            // A blank evaluation text is replaced by a fixed placeholder message so the row is
            // never empty.
            if (StringUtil.isBlank(evaContent)) viewHolder.expandTextView.setText("这位家长好懒，只留下了评分。");
            else viewHolder.expandTextView.setText("" + evaContent);
            // The listener writes the expand state back into the item, so a recycled row takes
            // this item's state below rather than the previous item's.
            viewHolder.expandTextView.setOnStateChangeListener(new ExpandTextView.OnStateChangeListener() {
                @Override
                public void onStateChange(boolean isExpand) {
                    evaluationInfo.setIsExpand(isExpand);
                }
            });
            viewHolder.expandTextView.setIsExpand(evaluationInfo.getIsExpand());
            return convertView;
        }

        public class ViewHolder {
            TextView parentNameTitle, evaluationTimeTxt, scoreTxt, progressInfoTxt;
            ExpandTextView expandTextView;
            RatingBar ratingBar, ratingStudyBar;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left top button closes the screen.
        if (id == R.id.btnLeft) finish();
    }

}
