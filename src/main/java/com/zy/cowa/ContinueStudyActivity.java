/*
 * Shows continuation statistics for a period the user picks. With a logged-in user, initControl
 * sets the header, builds a four-column table header, binds the adapter, hides the period button
 * and runs GetCourseTask to load the courses and their periods. If that list is non-empty, a
 * SelectPeriod picker is built from it, the first period of the first course becomes the current
 * period, and ContinueStudyTask loads that period's figures. Later picks come back through
 * onSubmitDate, which stores the new period and runs ContinueStudyTask again. The tasks and
 * callbacks share the fields period, model and selectPeriod, and selectPeriod exists only after
 * GetCourseTask has returned a non-empty list.
 */
package com.zy.cowa;

import android.app.Activity;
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
import com.zy.cowa.entity.ContinueCourseModel;
import com.zy.cowa.entity.ContinueModel;
import com.zy.cowa.entity.ContinuePeriodModel;
import com.zy.cowa.entity.ContinueStudyModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SelectPeriod;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContinueStudyActivity extends BaseActivity implements View.OnClickListener, SelectPeriod.DateTimeSubmitListener {
    private String                 tag             = "ContinueStudyActivity";
    private Activity               self            = this;
    private Button                 btnLeft;
    private Button                 btnRight;
    private TextView               tvTotal;
    private TextView               tvBetween;
    private LinearLayout           session_list_title;
    private String[]               title;
    private LinearLayout           no_data_ly;
    private ListView               session_list;
    private ContinueStudyAdapter   adapter;

    private List<Object>           periodsList     = null;
    /**
     * Created only once the course list comes back non-empty; the btnRight branch of onClick
     * depends on it.
     */
    private SelectPeriod           selectPeriod;
    /**
     * Business number of the current period, parsed with StringUtil.toInt and sent as the bizNo
     * parameter.
     */
    private int                    period;
    private UserInfo               user;
    /**
     * Last successful statistics response; it is set to null after a failed request, which makes
     * updateView clear both summary lines.
     */
    private ContinueModel          model = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuestudy);
        if (UserInfoCofig.userInfo != null) {
            initControl();
        }
    }

    private void initControl() {

        setTop("续读情况","期数");
        user = UserInfoCofig.userInfo;
        // 获得控件组
        btnLeft = (Button) this.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnRight = (Button) this.findViewById(R.id.btnRight);
        btnRight.setOnClickListener(this);
        // The button stays INVISIBLE until the course list arrives, so the picker cannot be opened
        // before selectPeriod exists.
        btnRight.setVisibility(View.INVISIBLE);

        tvTotal = (TextView) this.findViewById(R.id.tvTotal);
        tvBetween = (TextView) this.findViewById(R.id.tvBetween);
        session_list_title = (LinearLayout) findViewById(R.id.session_list_title);
        createTitle();
        no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);
        session_list = (ListView) findViewById(R.id.session_list);
        adapter = new ContinueStudyAdapter(self, false, null);
        session_list.setAdapter(adapter);
        // Only the course list is requested at start; the statistics request has to wait because
        // period is taken from that list.
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            ToastUtil.showShort(this, R.string.sys_network_error);
        } else {
            new GetCourseTask().execute();
        }
    }

    private void updateView() {
        if (model != null) {
            // Both summaries use %s, so any value prints through its string form; for example a
            // studentSum of 30 with a rate of "80%" gives "本期人数30，续读率80%".
            tvTotal.setText(String.format("本期人数%s，续读率%s", model.getStudentSum(), model.getContinueRateSum()));
            tvBetween.setText(String.format("其中：顺期续读%s人，跨期续读%s人", model.getOrderContinueSum(), model.getInterruptContinueSum()));
        } else {
            tvTotal.setText("");
            tvBetween.setText("");
        }
    }

    // 创建列表头信息
    private void createTitle() {
        initTitle();
        session_list_title.removeAllViews();
        // 布局参数
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.weight = 1;
        // The bound 4 must match the four entries of title, or title[i] throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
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
        icon.setVisibility(View.INVISIBLE);
        session_list_title.addView(icon);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            finish();
        } else if (id == R.id.btnRight) {
            // The clicked button is passed to the picker, and onSubmitDate later gets a Button and
            // writes the chosen period's name into it. The picker is then shown at the bottom of
            // R.id.main.
            selectPeriod.setTextview((Button)v,true);
            selectPeriod.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }
    }

    private void initTitle() {
        title = new String[] { "校区", "年级", "班级", "续读率" };
    }

    @Override
    public void onSubmitDate(String datetime,Button tv,boolean autoQuery) {
        // datetime is expected as "bizNo_name"; for example "12_A" sets the button text to "A" and
        // period to 12 before the statistics are reloaded.
        if (datetime != null) {
            String[] strs = datetime.split("_");
            tv.setText(strs[1]);
            period = StringUtil.toInt(strs[0]);
            getData();
        }
    }

    private void getData() {
        // The network is checked again on every reload, not only at startup.
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            ToastUtil.showShort(this, R.string.sys_network_error);
        } else {
            new ContinueStudyTask().execute();
        }
    }

    /**
     * Loads the teacher's courses with their periods, which the picker lists and which supply the
     * first period to show.
     */
    private class GetCourseTask extends AsyncTask<String, Integer, Result> {
        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // 登录账号
            param.add(new BasicNameValuePair("stmsTeacherNo", user.getStmsTeacherNo()));
            Result result = BaseNetDataHelper.getContinueCourseResult(param);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                List<Object> periods = result.getObjectList();
                // The list is kept so that SelectPeriod can be built from it.
                periodsList = periods;
                if (periodsList == null || periodsList.size() == 0) {
                    // With no courses the button is removed and no statistics request follows, so
                    // the table and summary stay empty.
                    btnRight.setVisibility(View.GONE);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                    selectPeriod = new SelectPeriod(self, periodsList);
                    selectPeriod.setTextDateTitle("");
                    selectPeriod.setDateTimeListener(ContinueStudyActivity.this);
                    // The list entries are cast to ContinueCourseModel, so the response must hold
                    // that type; only the first course is used to choose the starting period.
                    ContinueCourseModel model = (ContinueCourseModel) periodsList.get(0);
                    // If the first course has no periods, the picker is still usable but nothing
                    // loads until the user picks a period.
                    if(model.getPeriods() != null && model.getPeriods().size() > 0){
                        ContinuePeriodModel mm = (ContinuePeriodModel) model.getPeriods().get(0);
                        btnRight.setText(mm.getName());
                        period = StringUtil.toInt(mm.getBizNo());
                        // This dialog was already dismissed above, and ContinueStudyTask shows a
                        // new one in its own onPreExecute.
                        getData();
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
    }

    /**
     * Loads the figures for the current period, sending the teacher number and period as bizNo.
     */
    private class ContinueStudyTask extends AsyncTask<String, Integer, Result> {
        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> param = new ArrayList<NameValuePair>();
            // 登录账号
            param.add(new BasicNameValuePair("teacherNo", user.getStmsTeacherNo()));
            // 发送的参数 期数的业务编号
            param.add(new BasicNameValuePair("bizNo", String.valueOf(period)));
            Result result = BaseNetDataHelper.getContinueStudyResult(param);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                List<ContinueStudyModel> models = null;
                // model is replaced on success and cleared otherwise; then models stays null and
                // the no-data layout is shown.
                if(result.isSuccess()){
                    // On success the payload is cast to ContinueModel, so the response for this
                    // call must carry that type.
                    model = (ContinueModel)result.getObject();
                    models = model.getContinueStudyModels();
                } else {
                    model = null;
                }
                if (models == null || models.size() == 0) {
                    no_data_ly.setVisibility(View.VISIBLE);
                    // The adapter gets the new, possibly null or empty, list in this branch too,
                    // whereas ContinueStudentActivity leaves the adapter alone when there are no
                    // rows.
                    adapter.changeDatas(models);
                } else {
                    no_data_ly.setVisibility(View.GONE);
                    adapter.changeDatas(models);
                }
                // updateView runs in both branches, so the summary lines always reflect the
                // current model, including null.
                updateView();
            }
        }

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }
    }

}
