/*
 * Lists the students of one class, shows whether each has filled in a report, and opens the
 * matching report page in WebViewActivity when a row is tapped. initViews runs once from onCreate
 * when a user is logged in: it reads the classNo extra, hides unused parts of the shared layout,
 * and attaches the adapter and pull-to-refresh. getData runs on every onResume and on each header
 * refresh. GetHomeworkClassTask sends classNo in the background and stores the returned list in
 * dataList, which ReportStudyAdapter reads directly. Each row's ViewHolder carries a URL built in
 * getView, and onItemClick reads it back from the tapped view's tag.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.ClassStudentReportModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 班级 -- 期中 ●期中学习报告（跳转web）
 *
 */
public class TermStudyReportActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context = this;
    private RefreshListView listView = null;
    private LinearLayout no_data_ly = null;
    private Button btnLeft;
    private String classNo = null;
    /**
     * The task replaces this list and the adapter reads it without copying. It stays null until
     * the first fetch returns, which gives the adapter a count of 0.
     */
    private List<Object> dataList;
    private ReportStudyAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_feedback);
        if (UserInfoCofig.userInfo != null) {
            initViews();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfoCofig.userInfo != null) {
            // Reloading here means that returning from the web page refreshes each student's
            // filled-in status.
            getData();
        }
    }

    private void initViews() {

        //接受班级Id参数
        Intent intent = getIntent();
        if (intent != null) {
            // classNo is used both in the request and in every row URL built by the adapter.
            classNo = intent.getExtras().getString("classNo");
        }

        setTop("学生学习情况反馈", null);
        // The shared layout's bottom bar and history button are not used on this screen, so both
        // are hidden.
        LinearLayout layoutBottom = (LinearLayout) findViewById(R.id.layoutBottom);
        //底部布局
        layoutBottom.setVisibility(View.GONE);

        btnLeft = (Button) findViewById(R.id.btnLeft);
        Button btnHistory = (Button) findViewById(R.id.btnHistory);
        btnHistory.setVisibility(View.GONE);

        listView = (RefreshListView) findViewById(R.id.listView);
        no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);
        adapter = new ReportStudyAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        btnLeft.setOnClickListener(this);
        // Pulling the header down reruns the same fetch that onResume starts.
        listView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    private void getData() {
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            // Offline, the list is hidden and the empty-state layout is shown in its place.
            listView.setVisibility(View.GONE);
            no_data_ly.setVisibility(View.VISIBLE);
            ToastUtil.showShort(TermStudyReportActivity.this, R.string.sys_network_error);
        } else {
            // The list is made visible again because an earlier empty or offline result may have
            // hidden it.
            listView.setVisibility(View.VISIBLE);
            new GetHomeworkClassTask().execute();
        }
    }

    /**
     * 获取班级学生报告列表
     */
    private class GetHomeworkClassTask extends AsyncTask<Void, Void, Result> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Paired with showHeaderDone in onPostExecute, which ends the header loading state on
            // every result.
            listView.showHeaderLoading();
        }

        @Override
        protected Result doInBackground(Void... params) {

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // classNo is the only parameter sent with the request.
            nameValuePairs.add(new BasicNameValuePair("classNo", classNo));
            Result result = BaseNetDataHelper.getClassStudentReportList(nameValuePairs);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            super.onPostExecute(result);

            listView.showHeaderDone();

            // Assigning the field is what hands the new rows to the adapter; notifyDataSetChanged
            // then redraws from it.
            dataList = result.getObjectList();
            if (dataList != null && dataList.size() != 0) {
                no_data_ly.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {

                // An empty or null result hides the list and shows the no-data layout.
                listView.setVisibility(View.GONE);
                no_data_ly.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getView stored this holder as the row's tag, so its targetUrl is the one built for the
        // tapped student.
        ReportStudyAdapter.ViewHolder holder = (ReportStudyAdapter.ViewHolder) view.getTag();
        //跳转web
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("URL", holder.targetUrl);
        i.putExtra("KEY_TITLE", getString(R.string.student_study_feedback));
        context.startActivity(i);
    }


    /**
     * 适配器
     */
    public class ReportStudyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ReportStudyAdapter(Context context) {
            super();
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null dataList counts as no rows.
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList == null ? null : dataList.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses its cached holder; otherwise a new row is inflated and its
            // views are looked up once.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.item_study_report, parent, false);
                holder = new ViewHolder();
                holder.studentName = (TextView) convertView.findViewById(R.id.tv_studentname);
                holder.status = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            }

            ClassStudentReportModel item = (ClassStudentReportModel) getItem(position);

            holder.studentName.setText(item.getStudentName());
            // Only an isReport of exactly "1" counts as filled in; any other value, including
            // null, shows the other label.
            holder.status.setText("1".equals(item.getIsReport()) ? "已填写" : "未填写");

            // Filled-in reports open the view page and others open the scores page. For example,
            // classNo C1, student S1 named Ann, and isReport "1" give API_HOST +
            // "/teaching/classInfo/mobile/periodReportView?classNo=C1&studentNo=S1&studentName=Ann".
            String path = "1".equals(item.getIsReport()) ? "periodReportView" : "periodReport/lectureScores";
            //目标URL
            holder.targetUrl = Config.API_HOST + "/teaching/classInfo/mobile/" + path +
                    "?classNo=" + classNo + "&studentNo=" + item.getStudentNo() + "&studentName=" + item.getStudentName();

            return convertView;
        }

        /**
         * Caches a row's two text views together with the URL that onItemClick opens for that row.
         */
        public class ViewHolder {
            TextView status;
            TextView studentName;
            String targetUrl;   //目标URL
        }

    }

}
