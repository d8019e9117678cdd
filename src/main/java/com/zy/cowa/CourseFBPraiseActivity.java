/*
 * Shows the students praised in one lecture of a class and lets the teacher switch lectures or
 * open the praise board. onCreate takes classNo from the intent extras and wires the buttons. The
 * first onResume runs GetClassTask, which fetches the class's lecture list, picks the first
 * lecture, sets the titles and builds the lecture picker. Later resumes, pull-to-refresh and picks
 * from the picker run AcademyTask for the current classNo and lectureNo and feed the adapter.
 * lectureNo is shared state: GetClassTask and onSubmitDate set it, and AcademyTask and the praise
 * button read it.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zy.cowa.adapter.CourseFBPraiseAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.LectureModel;
import com.zy.cowa.entity.LectureStudentPraiseModel;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy.cowa.view.SelectPraiseLecture;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 课程反馈--表扬学生
 */
public class CourseFBPraiseActivity extends BaseActivity implements View.OnClickListener,
        SelectPraiseLecture.DateTimeSubmitListener {

    private final String TAG = CourseFBPraiseActivity.class.getSimpleName();

    private Context context = this;
    private UserInfo user; // 当前用户

    private Button btnLeft = null;
    private Button btnRight = null;
    private Button btn_praise = null;
    private TextView tv_title = null;
    private RefreshListView listView = null;
    private CourseFBPraiseAdapter adapter = null;

    /**
     * Static, so the chosen lecture is held on the class and outlives this activity instance; a
     * new instance keeps the last lecture picked until GetClassTask or the picker replaces it.
     */
    private static String lectureNo = null;
    private String classNo = null; // 班级编号
    /**
     * Null until GetClassTask gets a successful result; in onResume, whether it is empty decides
     * between fetching the lecture list again and only refreshing the praise list.
     */
    private List<Object> periodsList = null; // 该班级的课次列表
    /**
     * Created only in GetClassTask when the lecture list is non-empty, so callers must check
     * periodsList before using it.
     */
    private SelectPraiseLecture selectPeriod;
    private LectureStudentPraiseModel curLectureStudentPraiseModel = null;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_coursefb_praise);

        // Without a logged-in user nothing is set up, so views and listeners stay null; onResume
        // repeats the same check so it never touches them.
        if (null != UserInfoCofig.userInfo) {
            initView();
            Intent intent = getIntent();
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                // classNo is read here, before onResume runs, so the first GetClassTask already
                // has it.
                if (bundle.containsKey("classNo")) {
                    classNo = bundle.getString("classNo");
                }
                initEvents();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != UserInfoCofig.userInfo) {
            // An empty or null list means the first load or an earlier failed one, so the lecture
            // list is fetched, and that task loads the praises itself; otherwise only the praise
            // list for the current lecture is reloaded.
            if (periodsList == null || periodsList.size() == 0) {
                initDatas();
            } else {
                getData();
            }
        }
    }

    private void initView() {
        setTop("表扬学生", "切换其他讲次");

        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnRight = (Button) findViewById(R.id.btnRight);
        btn_praise = (Button) findViewById(R.id.btn_praise);
        tv_title = (TextView) findViewById(R.id.tv_title);

        listView = (RefreshListView) findViewById(R.id.listView);
        listView.setDividerHeight(2);
        adapter = new CourseFBPraiseAdapter(context);
        listView.setAdapter(adapter);
    }

    private void initDatas() {
        user = UserInfoCofig.userInfo;

        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            ToastUtil.showShort(this, R.string.sys_network_error);
            return;
        } else {
            new GetClassTask().execute();
        }
    }

    private void initEvents() {
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btn_praise.setOnClickListener(this);

        // 为ListView指定刷新监听器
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
            ToastUtil.showShort(this, R.string.sys_network_error);
            return;
        } else {
            new AcademyTask().execute();
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight) {
            selectClass((TextView) v);
        } else if (v.getId() == R.id.btn_praise) {
            // The board gets the class, the current lecture and the title text as it is shown;
            // this screen always sends "one" as false.
            bundle = new Bundle();

            Intent intent = new Intent(context, CFBPraiseBordActivity.class);
            bundle.putString("classNo", classNo);
            bundle.putString("lectureNo", lectureNo);
            bundle.putString("title", tv_title.getText().toString());
            bundle.putBoolean("one", false);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void selectClass(TextView button) {
        // This check also guarantees that selectPeriod exists, since GetClassTask creates it in
        // the same branch that fills periodsList.
        if (periodsList != null && periodsList.size() > 0) {
            selectPeriod.setTextview(button, true);
            selectPeriod.showAtLocation((View) this.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Called by the picker with "lectureNo@label". For "5@Class A第5讲", lectureNo becomes "5", the
     * button shows "第5讲", the title shows "Class A第5讲", and the praise list is reloaded. The label
     * is expected to contain 第, because the button text starts at its last occurrence.
     */
    @Override
    public void onSubmitDate(String datetime, TextView tv, boolean autoQuery) {

        if (null != datetime) {
            String[] ss = datetime.split("@");
            if (null != ss) {
                if (ss.length > 0) {
                    lectureNo = ss[0];
                }
                if (ss.length > 1) {
                    String str = ss[1];
                    tv.setText(ss[1].substring(ss[1].lastIndexOf("第")));
                    tv_title.setText(str);
                }

                // With no "@" the whole string becomes lectureNo and both texts stay unchanged,
                // but the list is still reloaded.
                getData();
            }
        }
    }

    private class GetClassTask extends AsyncTask<String, Integer, Result> {

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Result doInBackground(String... params) {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("classNo", classNo));

            Result result = BaseNetDataHelper.getLectureListByCalssNo(parameters);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // 关闭进度显示
            boolean isDismissFlag = disMissProgressDialog();
            // Results are used only if the dismissal succeeded and the call succeeded; otherwise
            // periodsList stays null and the next onResume retries.
            if (isDismissFlag && result.isSuccess()) {
                List<Object> dates = result.getObjectList();
                periodsList = dates;
                if (dates != null && dates.size() > 0) {
                    // The first lecture is the default. Its number goes on the button as "第N讲",
                    // and the title joins zone, grade, course, the class name in brackets and
                    // "第N讲". The praise list is requested before the picker is built.
                    LectureModel e = (LectureModel) dates.get(0);
                    lectureNo = e.getLectureNo();
                    btnRight.setText("第" + lectureNo + "讲");
                    tv_title.setText(e.getSchoolZoneName() + e.getGradeName() + e.getTopCourseName() + "("
                            + e.getClassName() + ")" + "第" + lectureNo + "讲");
                    getData();
                    selectPeriod = new SelectPraiseLecture(context, dates);
                    selectPeriod.setDateTimeListener(CourseFBPraiseActivity.this);

                }
            }
        }
    }

    private class AcademyTask extends AsyncTask<String, Integer, Result> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Result doInBackground(String... arg0) {
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("classNo", classNo));
            parameters.add(new BasicNameValuePair("lectureNo", lectureNo));

            Result result = BaseNetDataHelper.getLectureStudentPraiseList(parameters);
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // The pull-to-refresh header is closed on every result, whether or not the call
            // succeeded.
            listView.showHeaderDone();
            // A failed call or an empty object clears the list rather than leaving the previous
            // lecture's students on screen.
            if (result.isSuccess() && result.getObject() != null) {
                curLectureStudentPraiseModel = (LectureStudentPraiseModel) result.getObject();
                // The title is read from tv_title when the result arrives, so it matches the
                // lecture last chosen in the picker.
                title = tv_title.getText().toString();
                adapter.updateClassLecture(curLectureStudentPraiseModel.getClassNo(), lectureNo, title);
                adapter.changeDatas(curLectureStudentPraiseModel.getLectureStudentPraiseDTOList());
            } else {
                adapter.changeDatas(null);
            }

        }
    }

}
