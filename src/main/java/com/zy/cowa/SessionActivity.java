/*
 * Shows the logged-in teacher's lesson-hour statistics for one yyyy-MM month. The user's STMS and
 * VIP teacher numbers decide the layout: "0" in both shows only a no-data message, one present
 * fixes the mode and hides the menu, and both present let the radio menu switch modes. The fudao
 * mode uses a five-column header and SessionListTask, while the one-to-one mode uses three columns
 * and OneToOneSessionListTask. Each query builds a new ClassHourAdapter and fills it with the
 * task's result, and sessionList holds the same rows. Tapping a row opens SessionDetailActivity
 * with that row's data and the month, and leaves the row's one-to-one models in
 * UserInfoCofig.listOneToOneModels.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.zy.cowa.adapter.ClassHourAdapter;
import com.zy.cowa.adapter.SessionAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.Session;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.SelectBirthday;
import com.zy.cowa.view.SelectBirthday.DateTimeSubmitListener;
import com.zy2.cowa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SessionActivity extends BaseActivity implements OnClickListener, DateTimeSubmitListener {
    private String tag = "SessionActivity";
    private Activity self = this;
    /**
     * The yyyy-MM pattern fills in the default month, and SessionListTask splits that text on "-".
     */
    private static SimpleDateFormat ym_sf = new SimpleDateFormat("yyyy-MM");
    private UserInfo user;
    /**
     * Must hold the rows the adapter shows, because the row click handler looks up the tapped
     * Session in it by position.
     */
    private List<Object> sessionList = new ArrayList<Object>();
    private ClassHourAdapter adapter = null;
    private RadioGroup menu = null;
    /**
     * isFudao selects the mode, titles and task. unVip and unStms are true when the matching
     * teacher number is "0"; they are reassigned in initControl before any use.
     */
    private boolean isFudao = true, unVip = true, unStms = true;
    private String[] title;
    private SelectBirthday selectBirthday;
    private LinearLayout no_data_ly, session_list_title;
    private ListView session_list;
    private SessionAdapter sessionAdapter;
    private Button query_date_btn, btnLeft;
    private TextView query_date_ym;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.session_layout);
        if (UserInfoCofig.userInfo != null) {
            initControl();
            initData();
        }
    }

    private void initData() {
        // The query month defaults to the current month.
        query_date_ym.setText(ym_sf.format(new Date()));
        // Nothing is queried when the teacher has neither number.
        if (!(unVip && unStms)) {
            querySessionList();
        }
    }

    private void initControl() {
        user = UserInfoCofig.userInfo;
        // Comparing from the literal avoids a NullPointerException, and a null number gives false,
        // so it counts as present.
        unStms = "0".equals(user.getStmsTeacherNo());
        unVip = "0".equals(user.getVipTeacherNo());
        setTop("课时统计", null);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        menu = (RadioGroup) this.findViewById(R.id.menu);
        menu.setOnCheckedChangeListener(checkedChangeListener);

        query_date_btn = (Button) this.findViewById(R.id.query_date_btn);
        query_date_btn.setOnClickListener(this);
        query_date_ym = (TextView) this.findViewById(R.id.query_date_ym);
        query_date_ym.setOnClickListener(this);

        no_data_ly = (LinearLayout) findViewById(R.id.no_data_ly);
        session_list_title = (LinearLayout) this.findViewById(R.id.session_list_title);
        session_list = (ListView) this.findViewById(R.id.session_list);

        if (unVip && unStms) {// 布尔型 unStms,unVip；true 为是，false 为否；
            // 0表示无编号、不是带课老师
            no_data_ly.setVisibility(View.VISIBLE);
            session_list_title.setVisibility(View.GONE);
            // The query button is disabled, and selectBirthday stays null, so the month text
            // cannot open a picker either.
            query_date_btn.setEnabled(false);
            ((TextView) findViewById(R.id.tv_no_data)).setText("您好！非带课老师无课时可查！");
        } else {

            // Only one number is present here, so the menu is hidden and the mode is fixed: with
            // only the STMS number, unVip is true and isFudao becomes true, while with only the
            // VIP number isFudao becomes false.
            if (unStms || unVip) {
                menu.setVisibility(View.GONE);
                isFudao = unVip ? true : false;
            }
            selectBirthday = new SelectBirthday(this, false);
            selectBirthday.setDateTimeListener(this);

            createTitle();

            session_list.setOnItemClickListener(new OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent i = new Intent();
                    // Relies on sessionList matching the adapter rows and holding Session objects.
                    Session session = (Session) sessionList.get(position);
                    i.setClass(SessionActivity.this, SessionDetailActivity.class);
                    i.putExtra("grade", session.getGrade());
                    i.putExtra("gradeCode", session.getGradecode());
                    i.putExtra("sessionId", session.getId());
                    i.putExtra("queryDate", query_date_ym.getText().toString());// yyyy-MM
                    i.putExtra("isFuDao", isFudao); // 布尔类型，true是补课老师，false是一对一老师；
                    // Handed over through a static field rather than the intent, so it must be set
                    // before startActivity.
                    UserInfoCofig.listOneToOneModels = session.getLisToOneModels();// 课表信息
                    startActivity(i);
                }
            });
        }

    }

    /**
     * initTitle must run first so that title has at least as many entries as the column count,
     * five for fudao and three otherwise.
     */
    private void createTitle() {
        initTitle();
        int columns = 5;
        if (!isFudao) // 标识为false,创建3列标题
            columns = 3;

        // Old header cells are cleared so that switching modes rebuilds the header instead of
        // appending to it.
        session_list_title.removeAllViews();
        LayoutParams paramsParent1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        paramsParent1.gravity = Gravity.CENTER_VERTICAL;
        // A weight of 1 gives each header column an equal share of the width.
        paramsParent1.weight = 1;
        for (int i = 0; i < columns; i++) {
            TextView tv = new TextView(self);
            tv.setLayoutParams(paramsParent1);
            tv.setTextColor(getResources().getColor(R.color.top));
            tv.setTextSize(16);
            tv.setText(title[i]);
            tv.setGravity(Gravity.CENTER);
            session_list_title.addView(tv);
        }

        // An arrow image set to INVISIBLE keeps its width in the layout without being drawn,
        // unlike GONE.
        LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsImg.leftMargin = 5;
        ImageView mImage = new ImageView(self);
        mImage.setLayoutParams(paramsImg);
        mImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_zy_arrow_gray));
        mImage.setVisibility(View.INVISIBLE);
        session_list_title.addView(mImage);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.query_date_btn) {
            // Queries the month currently shown in query_date_ym.
            querySessionList();
        } else if (viewId == R.id.query_date_ym) {
            // Null when the teacher has neither number, in which case the tap does nothing.
            if (selectBirthday != null) {
                selectBirthday.setTextview((TextView) v, true);
                selectBirthday.showAtLocation((View) findViewById(R.id.session_layout), Gravity.BOTTOM, 0, 0);
            }
        } else if (viewId == R.id.btnLeft) {
            finish();
        }
    }

    private OnCheckedChangeListener checkedChangeListener = new OnCheckedChangeListener() {
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Every button is reset to black before the checked one is given the highlight colour.
            for (int j = 0; j < group.getChildCount(); j++) {
                RadioButton view = (RadioButton) group.getChildAt(j);
                view.setTextColor(Color.BLACK);
            }
            RadioButton selectedRadio = (RadioButton) group.findViewById(checkedId);
            selectedRadio.setTextColor(getResources().getColor(R.color.top));

            // Switching modes rebuilds the header and immediately queries the same month again.
            if (checkedId == R.id.radio_fudao) {
                isFudao = true;
            } else if (checkedId == R.id.radio_oneToOne) {
                isFudao = false;
            }
            createTitle();
            querySessionList();
        }
    };

    private void initTitle() {
        title = new String[]{"年级", "班型", "讲数", "课时", "人次"};
        if (!isFudao) {// 标识为false,初始化标题
            title = new String[]{"年级", "课型", "课时"};
        }
    }

    @Override
    public void onSubmitDate(String datetime, TextView tv, boolean autoQuery) {
        // Only writes the picked value into the text view; autoQuery is ignored, so the new month
        // is queried when the query button is pressed.
        tv.setText(datetime);
    }

    private void querySessionList() {
        // The no-data view is shown first; a started task hides it in onPreExecute, so it stays
        // visible only when the network is down or the month text is empty.
        no_data_ly.setVisibility(View.VISIBLE);
        String queryDate = query_date_ym.getText().toString();
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(this.getApplicationContext());
        if (!TextUtils.isEmpty(queryDate)) {
            if (isFudao) { // 补课老师
                // A fresh adapter per query clears the previous rows from the list before the new
                // results arrive.
                adapter = new ClassHourAdapter(self, isFudao);
                session_list.setAdapter(adapter);
                if (!isNetworkAvailable) {
                    ToastUtil.showShort(this, R.string.sys_network_error);
                } else {
                    new SessionListTask(queryDate).execute();
                }
            } else { // 一对一列表数据请求
                adapter = new ClassHourAdapter(self, isFudao);
                session_list.setAdapter(adapter);
                if (!isNetworkAvailable) {
                    ToastUtil.showShort(this, R.string.sys_network_error);
                } else {
                    new OneToOneSessionListTask(queryDate).execute();
                }
            }
        } else {
            ToastUtil.showShort(this, R.string.please_input_query_time);
        }

    }

    /**
     * Fudao statistics: sends the month as separate year and month values along with the STMS
     * teacher number.
     */
    private class SessionListTask extends AsyncTask<String, Integer, Result> {
        boolean isLocalData = false;
        String queryDate;

        public SessionListTask(String queryDate) {
            this.queryDate = queryDate;
        }

        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // The text must contain "-", otherwise yearAndMonth[1] throws an
            // ArrayIndexOutOfBoundsException.
            String[] yearAndMonth = queryDate.split("-");
            String year = yearAndMonth[0];
            String month = yearAndMonth[1];
            pairs.add(new BasicNameValuePair("year", year));
            pairs.add(new BasicNameValuePair("month", month));
            pairs.add(new BasicNameValuePair("teacherId", user.getStmsTeacherNo()));
            Result result = BaseNetDataHelper.getLessonInfoStatistics(pairs);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // Results are applied only when disMissProgressDialog returns true.
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                List<Object> objectList = result.getObjectList();
                if (objectList == null || objectList.size() == 0) {
                    no_data_ly.setVisibility(View.VISIBLE);
                } else {
                    no_data_ly.setVisibility(View.GONE);
                    // sessionList is replaced together with the adapter data so that click
                    // positions keep mapping to the rows on screen.
                    sessionList = objectList;
                    adapter.changeDatas(sessionList);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            no_data_ly.setVisibility(View.GONE);
            showProgressDialog();
        }
    }

    /**
     * One-to-one statistics: sends the whole yyyy-MM text as "time" along with the VIP teacher
     * number, and applies the result the same way as SessionListTask.
     */
    private class OneToOneSessionListTask extends AsyncTask<String, Integer, Result> {
        boolean isLocalData = false;
        String queryDate;

        public OneToOneSessionListTask(String queryDate) {
            this.queryDate = queryDate;
        }

        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("time", queryDate));
            pairs.add(new BasicNameValuePair("teacherNo", user.getVipTeacherNo()));// 一对一老师id
            Result result = BaseNetDataHelper.getOneToOneLessonInfo(pairs);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                List<Object> objectList = result.getObjectList();
                if (objectList == null || objectList.size() == 0) {
                    // A null or empty result leaves the previous sessionList in place and shows
                    // the no-data view.
                    no_data_ly.setVisibility(View.VISIBLE);
                } else {
                    no_data_ly.setVisibility(View.GONE);
                    sessionList = objectList;
                    adapter.changeDatas(sessionList);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            no_data_ly.setVisibility(View.GONE);
            showProgressDialog();
        }
    }

}
