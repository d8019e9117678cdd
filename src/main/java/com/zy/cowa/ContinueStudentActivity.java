/*
 * Shows one class course's continuation list. If UserInfoCofig holds a logged-in user, initControl
 * reads the title, course number and two summary lines from the launching Intent, builds a
 * three-column header and binds an empty ContinueStudyAdapter. initData then checks the network
 * and either shows a toast or runs ContinueStudyTask, which sends the teacher and course numbers
 * through BaseNetDataHelper off the main thread. The task's UI callbacks show and dismiss
 * BaseActivity's progress dialog, then either reveal the no-data layout or pass the rows to the
 * adapter. initControl must run before initData, because the task's result is written into views
 * and the adapter that initControl creates.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.adapter.ContinueStudyAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContinueStudentActivity extends BaseActivity implements View.OnClickListener {
    private String                 tag                = "ContinueStudentActivity";
    private Activity               self               = this;
    private Button                 btnLeft;
    private Button                 btnRight;
    private TextView               tvTotal;
    private TextView               tvBetween;
    private LinearLayout           session_list_title;
    private String[]               title;
    private LinearLayout           no_data_ly;
    private ListView               session_list;
    private ContinueStudyAdapter   adapter;
    private List<Object>           continueStudyList = new ArrayList<Object>();
    private String                 activityTitle     = null;
    private String                 classCourseNo;
    private UserInfo               user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuestudy);
        // Without a stored user nothing is wired up and no request is sent, since the task reads
        // user.getStmsTeacherNo() on its worker thread.
        if (UserInfoCofig.userInfo != null) {
            initControl();
            initData();
        }
    }

    private void initData() {
        // user must be assigned before the task starts, because doInBackground reads it.
        user = UserInfoCofig.userInfo;
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            ToastUtil.showShort(this, R.string.sys_network_error);
        } else {
            new ContinueStudyTask().execute();
        }
    }

    private void initControl() {
        Intent intent = getIntent();
        activityTitle = intent.getStringExtra("title");
        classCourseNo = intent.getStringExtra("classCourseNo");
        setTop(activityTitle, null);
        // 获得控件组
        btnLeft = (Button) this.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);

        tvTotal = (TextView) this.findViewById(R.id.tvTotal);
        tvBetween = (TextView) this.findViewById(R.id.tvBetween);
        // The two summary lines come ready-made from the caller through the "top" and "two"
        // extras, not from the server response.
        tvTotal.setText(intent.getStringExtra("top"));
        tvBetween.setText(intent.getStringExtra("two"));

        session_list_title = (LinearLayout) findViewById(R.id.session_list_title);
        // createTitle fills session_list_title, so it has to come after that view is looked up.
        createTitle();
        no_data_ly         = (LinearLayout) findViewById(R.id.no_data_ly);
        session_list       = (ListView) findViewById(R.id.session_list);
        // The adapter is bound before any request so that onPostExecute can push rows into it with
        // changeDatas.
        adapter            = new ContinueStudyAdapter(self, true, activityTitle);
        session_list.setAdapter(adapter);
    }

    // 创建列表头信息
    private void createTitle() {
        // title must be filled before the loop below reads title[0] to title[2].
        initTitle();
        // Clearing first stops a repeated call from adding a second set of header cells.
        session_list_title.removeAllViews();
        // 布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Each text cell gets weight 1, so the three columns split the row width evenly.
        params.weight = 1;
        // The bound 3 must match the length of title, or title[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(self);
            tv.setLayoutParams(params);
            tv.setTextColor(getResources().getColor(R.color.top));
            tv.setTextSize(16);
            tv.setText(title[i]);
            tv.setGravity(Gravity.CENTER);
            session_list_title.addView(tv);
        }

        // 设置图标
        LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgparams.leftMargin = 5;
        ImageView icon = new ImageView(self);
        icon.setLayoutParams(imgparams);
        icon.setImageDrawable(getResources().getDrawable(R.drawable.icon_zy_arrow_gray));
        // INVISIBLE still reserves the arrow's width at the end of the header, whereas GONE would
        // hand that space to the three columns.
        icon.setVisibility(View.INVISIBLE);
        session_list_title.addView(icon);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        }
    }

    private void initTitle() {
        title = new String[] { "姓名", "顺期续读", "跨期续读" };
    }

    /**
     * Fetches the rows for classCourseNo: onPreExecute shows the dialog on the UI thread,
     * doInBackground does the network call, and onPostExecute applies the result.
     */
    private class ContinueStudyTask extends AsyncTask<String, Integer, Result> {
        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // 登录账号
            param.add(new BasicNameValuePair("teacherNo", user.getStmsTeacherNo()));
            // 发送的参数
            param.add(new BasicNameValuePair("classCourseNo", classCourseNo));
            // The Result returned here is what onPostExecute receives on the UI thread.
            Result result = BaseNetDataHelper.getContinueStudentResult(param);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // The rows are applied only when disMissProgressDialog returns true; otherwise the
            // result is dropped.
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                List<Object> periods = result.getObjectList();
                // A null or empty list only shows the no-data layout and leaves the adapter's rows
                // as they were.
                if (periods == null || periods.size() == 0) {
                    no_data_ly.setVisibility(View.VISIBLE);
                } else {
                    no_data_ly.setVisibility(View.GONE);
                    adapter.changeDatas(periods);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
    }

}
