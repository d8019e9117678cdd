/*
 * Shows one exam's students for a class lecture, with status counts, an average score and
 * per-student actions. onCreate binds the views and reads the exam identity from the intent
 * extras, but only when UserInfoCofig.userInfo is set. Every onResume with a user starts a
 * DataLoadTask, which posts the exam identity to the server, parses the reply with Gson and stores
 * the result in mCtStudentInfo and ctStudentItems. onPostExecute fills the header and hands that
 * same list to the adapter. The click listener and the adapter both index that list, and both
 * branch on the status strings "0", "1" and "2".
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CtStudentInfo;
import com.zy.cowa.entity.CtStudentItem;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SpannableUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CtStudentListActivity extends BaseActivity implements View.OnClickListener {

    private Gson gson = new Gson();
    /**
     * These defaults stay only when the intent has no extras; with extras, a missing int key gives
     * 0 and a missing string key gives null.
     */
    private int periodNo = 0;
    private int classNo = 0;
    private int lectureNo = 0;
    private int examTypeId = 0;
    private String examId = "";
    private String studentListTitle = "";
    private String status = "0";
    private TextView finishCountTxt;
    private TextView notFinishCountTxt;
    private TextView needCorrectCountTxt;
    private TextView avgScoreTxt;
    private ListView ctListView;
    /**
     * Written by DataLoadTask.doInBackground on a worker thread and read in onPostExecute on the
     * UI thread, after the task has finished.
     */
    private CtStudentInfo mCtStudentInfo;
    private RelativeLayout failView;
    private RelativeLayout studentInfoParent;
    private CtStudentInfoAdapter ctStudentInfoAdapter;
    /**
     * This field and the adapter hold the same list reference after a load, so a clicked row
     * position indexes the item shown in that row.
     */
    private List<CtStudentItem> ctStudentItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ct_studentinfo);
        // Without a user, initView is skipped and onResume also skips the load, so the layout
        // stays unbound and empty.
        if (UserInfoCofig.userInfo != null) {
            initView();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        Bundle paramBundle = intent.getExtras();
        if (paramBundle != null) {
            periodNo = paramBundle.getInt("periodNo");
            classNo = paramBundle.getInt("classNo");
            lectureNo = paramBundle.getInt("lectureNo");
            examTypeId = paramBundle.getInt("examTypeId");
            examId = paramBundle.getString("examId");
            status = paramBundle.getString("status");
            studentListTitle = paramBundle.getString("studentListTitle");
        }
        setTop(studentListTitle, null);
        Button btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        View btnPaperAnalyze = findViewById(R.id.btn_test_paper_analyze);
        // Both header buttons are looked up again by id in onPostExecute, which shows, hides or
        // enables them after each load.
        View btnLatestAdvancer = findViewById(R.id.btn_latest_advances);

        finishCountTxt = (TextView) findViewById(R.id.finishCountTxtId);
        notFinishCountTxt = (TextView) findViewById(R.id.notFinishCountTxtId);
        needCorrectCountTxt = (TextView) findViewById(R.id.needCorrectCountTxtId);
        avgScoreTxt = (TextView) findViewById(R.id.avgScoreTxtId);
        ctListView = (ListView) findViewById(R.id.ctListViewId);
        ctStudentInfoAdapter = new CtStudentInfoAdapter(CtStudentListActivity.this);
        ctListView.setAdapter(ctStudentInfoAdapter);
        ctListView.setOnItemClickListener(mOnItemClickListener);
        failView = (RelativeLayout) findViewById(R.id.loadFailViewId);
        studentInfoParent = (RelativeLayout) findViewById(R.id.studentInfoParentId);
        btnPaperAnalyze.setOnClickListener(this);
        btnLatestAdvancer.setOnClickListener(this);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions come from the adapter, whose list is the one assigned here by the last
            // load.
            CtStudentItem ctStudentItem = ctStudentItems.get(position);
            String status = ctStudentItem.getStatus();
            // A blank status, or any value other than "0", "1" or "2", does nothing on click.
            if (!StringUtil.isBlank(status)) {
                if (status.equals("0")) {
                    //未做
                    ToastUtil.showShort(CtStudentListActivity.this, R.string.have_not_hand_out_homework);
                } else if (status.equals("1")) {
                    //去批改
                    Intent intent = new Intent();
                    // Status "1" opens the correcting screen with the exam identity from this
                    // activity's extras plus the clicked student's number.
                    intent.setClass(CtStudentListActivity.this.getApplicationContext(), CtCorrectingActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("periodNo", periodNo);
                    bundle.putInt("classNo", classNo);
                    bundle.putInt("lectureNo", lectureNo);
                    bundle.putInt("examTypeId", examTypeId);
                    bundle.putString("examId", examId);
                    bundle.putString("stmsStudentId", ctStudentItem.getStmsStudentNo());
                    bundle.putString("lessonTitle", studentListTitle);
                    bundle.putInt("KEY_TYPE", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (status.equals("2")) {
                    // Status "2" opens the student's result page. With classNo 12, examId "E5" and
                    // lectureNo 3 the query ends
                    // "&classCourseNo=12&examId=E5&lectureNo=3&fromMobile=1". Values are appended
                    // without URL encoding, and classNo is sent under the name classCourseNo.
                    StringBuilder sb = new StringBuilder(Config.API_HOST_1);
                    sb.append("/lectureTestOnline/toTestResult?")
                            .append("stmsStudentId=").append(ctStudentItem.getStmsStudentNo())
                            .append("&classCourseNo=").append(classNo)
                            .append("&examId=").append(examId)
                            .append("&lectureNo=").append(lectureNo)
                            .append("&fromMobile=").append(1);
                    Intent intent = new Intent(CtStudentListActivity.this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("lectureNo", lectureNo);
                    bundle.putInt("classNo", classNo);
                    bundle.putString("examId", examId);
                    bundle.putString("stmsStudentId", ctStudentItem.getStmsStudentNo());
                    bundle.putString("lessonTitle", studentListTitle);
                    bundle.putString("URL", sb.toString());
                    // The web screen gets a button action key and label along with the URL and
                    // title.
                    bundle.putString("KEY_BUTTON_ACTION", "BUTTON_ACTION_PERSONAL_ANALYZE");
                    bundle.putString("KEY_BUTTON_TEXT", getString(R.string.test_paper_analyze));
                    bundle.putString("KEY_TITLE", getString(R.string.analyze_report));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    };

    /**
     * Orders null items first, then status 1, then 2, then 0. For example, lhs 2 against rhs 1
     * returns 1, and lhs 2 against rhs 0 returns -1.
     */
    private class StudentStateComparator implements Comparator<CtStudentItem> {
        @Override
        public int compare(CtStudentItem lhs, CtStudentItem rhs) {

            if (lhs == null) {
                if (rhs != null) {
                    // lhs null rhs not
                    return -1;
                }
                return 0;
            } else {
                if (rhs == null) {
                    // lhs not null rhs null
                    return 1;

                }
            }
            // A null or non-numeric status makes Integer.valueOf throw NumberFormatException here.
            int lstatus = Integer.valueOf(lhs.getStatus());
            int rstatus = Integer.valueOf(rhs.getStatus());

            if (lstatus == rstatus) {//状态相同
                return 0;
            }

            // 0未做  1已做待批改  2完成批改
            if (lstatus == 1) { // 待批改
                return -1;
            }
            if (lstatus == 2) {  //完成批改
                if (rstatus == 1) {  // 待批改
                    return 1;
                }
                // Here lhs is 2 and rhs can only be 0, so the finished student sorts before the
                // one not done.
                return -1;
            }
            // Reached when lhs is 0, or any other value, and differs from rhs, so it sorts after
            // rhs.
            return 1;  //未做
        }
    }

    private void refreshData() {
        // A new task is made on every call because an AsyncTask instance can be executed only
        // once.
        DataLoadTask mDataLoadTask = new DataLoadTask();
        mDataLoadTask.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfoCofig.userInfo != null) {
            // Reloading on each resume means the statuses and counts update after returning from
            // the correcting or result screens.
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            this.finish();
        } else if (v.getId() == R.id.btn_test_paper_analyze) {
            //试卷分析报告
            Intent intent = new Intent();
            intent.setClass(this, WebViewActivity.class);
            // The format string receives classNo, lectureNo and examId, in that order, all as
            // strings.
            intent.putExtra("URL", String.format(Config.TEST_PAPER_ANALYSIS_FORMAT,
                    String.valueOf(classNo), String.valueOf(lectureNo), examId));
            intent.putExtra("KEY_TITLE", getString(R.string.test_analyze_report));
            startActivity(intent);
        } else if (v.getId() == R.id.btn_latest_advances) {
            StringBuilder sb = new StringBuilder();
            // With classNo 12 and lectureNo 3 this gives
            // "/api/teacher_app/correct/showStudentCoinRank?classCourseNo=12&lectureNo=3" on
            // Config.API_HOST.
            sb.append(Config.API_HOST)
                    .append("/api/teacher_app/correct/showStudentCoinRank").append("?")
                    .append("classCourseNo=").append(classNo).append("&")
                    .append("lectureNo=").append(lectureNo);

            Intent i = new Intent(this, WebViewActivity.class);
            i.putExtra("URL", sb.toString());
            i.putExtra("KEY_TITLE", getString(R.string.latest_advancers));
            startActivity(i);
        }
    }


    /**
     * Row adapter for the student list. It holds no data until updateDataList is called from
     * onPostExecute.
     */
    private class CtStudentInfoAdapter extends BaseAdapter {
        private List<CtStudentItem> ctStudentItems;
        private Context context;

        public CtStudentInfoAdapter(Context context) {
            this.context = context;
        }

        public void updateDataList(List<CtStudentItem> ctStudentItems) {
            this.ctStudentItems = ctStudentItems;
            // The caller passes the activity's own list, so the adapter and the click listener see
            // the same items.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Reports zero rows before the first successful load, so the ListView renders empty.
            return ctStudentItems == null ? 0 : ctStudentItems.size();
        }

        @Override
        public Object getItem(int position) {
            return ctStudentItems == null ? null : ctStudentItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A new row view is inflated only when there is none to recycle. Its child views are
            // cached in a ViewHolder stored as the view's tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ct_studentinfo, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.studentNameTxt = (TextView) convertView.findViewById(R.id.studentNameTxtId);
                viewHolder.statusTxt = (TextView) convertView.findViewById(R.id.statusTxtId);
                viewHolder.flagContainer = convertView.findViewById(R.id.icon_container);
                viewHolder.wechatFlag = convertView.findViewById(R.id.wechat_flag);
                viewHolder.reportFlag = convertView.findViewById(R.id.report_flag);
                convertView.setTag(viewHolder);
            }  else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //0未做  1已做待批改  2完成批改
            CtStudentItem ctStudentItem = ctStudentItems.get(position);
            viewHolder.studentNameTxt.setText("" + ctStudentItem.getStudentName());
            // The icon container shows if either flag is "1", then each icon is set on its own.
            // For example, wechat "1" and report "0" show the container with only the wechat icon.
            if (FLAG_STATUS_ON.equals(ctStudentItem.getWechatFlag()) ||
                    FLAG_STATUS_ON.equals(ctStudentItem.getReportViewFlag())) {

                viewHolder.flagContainer.setVisibility(View.VISIBLE);
                viewHolder.wechatFlag.setVisibility(FLAG_STATUS_ON.equals(ctStudentItem.getWechatFlag()) ? View.VISIBLE : View.GONE);
                viewHolder.reportFlag.setVisibility(FLAG_STATUS_ON.equals(ctStudentItem.getReportViewFlag()) ? View.VISIBLE : View.GONE);

            } else {
                // Hidden explicitly because a recycled row may still have the container visible
                // from an earlier item.
                viewHolder.flagContainer.setVisibility(View.GONE);
            }

            String status = ctStudentItem.getStatus();
            if (!StringUtil.isBlank(status)) {
                if (status.equals("0")) {
                    viewHolder.statusTxt.setTextColor(Color.parseColor("#999999"));
                    viewHolder.statusTxt.setText(R.string.unfinished);
                } else if (status.equals("1")) {
                    viewHolder.statusTxt.setTextColor(Color.parseColor("#509dea"));
                    viewHolder.statusTxt.setText(R.string.need_correct);
                } else if (status.equals("2")) {
                    viewHolder.statusTxt.setTextColor(Color.parseColor("#999999"));
                    // Status "2" shows the score. It is formatted into R.string.score_format, and
                    // that text and the score go to SpannableUtil to build the styled text.
                    SpannableStringBuilder scoreSpan = SpannableUtil.getRedHighlightNumberText(getString(R.string.score_format, ctStudentItem.getScore()), ctStudentItem.getScore());
                    viewHolder.statusTxt.setText(scoreSpan);
                }
            }

            return convertView;
        }

        public class ViewHolder {
            TextView studentNameTxt;
            TextView statusTxt;
            View flagContainer;
            View wechatFlag;
            View reportFlag;
        }
        /**
         * Compared as FLAG_STATUS_ON.equals(flag), so a null flag counts as off.
         */
        private static final String FLAG_STATUS_ON = "1";
    }

    /**
     * Loads the student list for the current exam. The worker thread stores the result in activity
     * fields, and the UI thread applies it.
     */
    private class DataLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request. The dialog is closed in onPostExecute.
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The request sends periodNo, classNo, lectureNo and examId as POST form pairs.
            String url = Config.API_HOST + "/api/teacher_app/correct/getStudentList";
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("periodNo", "" + periodNo));
            pairs.add(new BasicNameValuePair("classNo", "" + classNo));
            pairs.add(new BasicNameValuePair("lectureNo", "" + lectureNo));
            pairs.add(new BasicNameValuePair("examId", examId));
            String jsonStudentList = NetHelper.GetContentFromUrlByPostParams(url, pairs);
            // A blank response, including one where the request failed, leads straight to the
            // false result.
            if (!StringUtil.isBlank(jsonStudentList)) {
                try {
                    JSONObject json = new JSONObject(jsonStudentList);
                    // A missing or non-boolean "success" reads as false. A missing "data" reads as
                    // "", and Gson returns null for empty input, which the null check below
                    // catches.
                    if (json.optBoolean("success")) {
                        String jsonData = json.optString("data");

                        mCtStudentInfo = gson.fromJson(jsonData, new TypeToken<CtStudentInfo>() {
                        }.getType());

                        if (mCtStudentInfo == null) {
                            return new Boolean(false);
                        }
                        ctStudentItems = mCtStudentInfo.getstudents();
                        // An empty student list also returns false, so the failure view appears
                        // even when the server reported success. The fields are still assigned.
                        if (ctStudentItems != null && ctStudentItems.size() > 0) {
                            return new Boolean(true);
                        }
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged, and the method falls through to false.
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
            return new Boolean(false);
        }

        @Override
        protected void onPostExecute(Boolean isLoadSuccess) {
            // The screen is updated only when disMissProgressDialog returns true. Otherwise the
            // result is dropped and nothing visible changes.
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                if (isLoadSuccess) {
                    failView.setVisibility(View.GONE);
                    findViewById(R.id.btn_test_paper_analyze).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_latest_advances).setVisibility(View.VISIBLE);
                    studentInfoParent.setVisibility(View.VISIBLE);
                    ctListView.setVisibility(View.VISIBLE);
                    // The three counts are joined into fixed Chinese labels, for example
                    // finishCount 5 gives 已完成5人.
                    finishCountTxt.setText("已完成" + mCtStudentInfo.getFinishCount() + "人");
                    notFinishCountTxt.setText("未完成" + mCtStudentInfo.getNotFinishCount() + "人");
                    needCorrectCountTxt.setText("待批改" + mCtStudentInfo.getNeedCorrectCount() + "人");
                    // The average goes through R.string.average_score_format and SpannableUtil in
                    // the same way as each row's score.
                    SpannableStringBuilder avgScoreSpan = SpannableUtil.getRedHighlightNumberText(
                            getString(R.string.average_score_format, mCtStudentInfo.getAvgScore()),
                            mCtStudentInfo.getAvgScore());
                    avgScoreTxt.setText(avgScoreSpan);
                    // Passes the same list to the adapter that the click listener reads.
                    ctStudentInfoAdapter.updateDataList(ctStudentItems);
                    if (ctStudentItems != null) {
                        // The analysis button is enabled only if at least one student has status
                        // "2". Statuses 0, 1, 1 leave it disabled, while 0 and 2 enable it.
                        boolean isFinished = false;
                        for (CtStudentItem student : ctStudentItems) {
                            if(student.getStatus() != null && student.getStatus().equals("2")) {
                                isFinished = true;
                                break;
                            }
                        }
                        findViewById(R.id.btn_test_paper_analyze).setEnabled(isFinished);
                    }
                } else {
                    // The failure view replaces the header and list.
                    failView.setVisibility(View.VISIBLE);
                    studentInfoParent.setVisibility(View.GONE);
                    ctListView.setVisibility(View.GONE);
                    // On failure both header buttons are hidden rather than disabled. A later
                    // successful load shows them again.
                    findViewById(R.id.btn_test_paper_analyze).setVisibility(View.GONE);
                    findViewById(R.id.btn_latest_advances).setVisibility(View.GONE);
                }
            }
        }
    }
}
