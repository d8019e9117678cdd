/*
 * Shows the detail screen for one class lecture or one one-to-one session. onCreate reads the
 * intent extras and binds the card views, then LoadDataTask posts to one of two endpoints, chosen
 * by businessType, on a background thread. The task parses the response's "data" object into the
 * shared mCourseStudentInfo before onPostExecute reads it. onPostExecute shows either the cards or
 * the failure view and calls updateView. updateView fills the teacher card and up to four student
 * icons, with a link that opens a dialog listing every student item.
 */
package com.zy.cowa;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CourseStudentInfo;
import com.zy.cowa.utility.DensityUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.LayoutIconView;
import com.zy.cowa.view.SurveyMoreBaseDialog;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduleClassDetailActivity extends BaseActivity implements View.OnClickListener{


    private String studentNo; //学号
    private String classCourseNo;//班级课程表编号
    private String lectureNo;//讲次序号
    private String scheduleTitle;//班级名称
    private String scheduleContent;//课程信息
    /**
     * Only "remedialClasses" and "individualCounseling" are recognised. A blank or other value
     * leaves the request url null and both card titles empty.
     */
    private String businessType;//区分补习班还是一对一辅导

    /**
     * Made visible when the load succeeds; loadFailView is made visible when it fails.
     */
    private LinearLayout cardParentView;

    private RelativeLayout loadFailView;

    //看完这张卡片所有需要的数据
    private CourseStudentInfo mCourseStudentInfo = new CourseStudentInfo();

    private TextView thTitleView;
    private LinearLayout thContentView;

    private TextView stTitleView;
    private LinearLayout stContentView;
    private TextView stMoreView;

    private TextView fmTitleView;
    private LinearLayout fmContentView;
    private TextView fmMoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule_detail);
        // Drops Glide's in-memory image cache. LoadDataTask also clears the disk cache, so images
        // on this screen are fetched again rather than served from a cache.
        Glide.get(this).clearMemory();
        // Runs before updateView, which sizes views through DensityUtil.dp2px.
        DensityUtil.init(getApplicationContext());

        //没有用户信息，就什么也别展示
        if(UserInfoCofig.userInfo != null){
            // initView and loadData run only when user info exists. Otherwise the layout keeps its
            // XML defaults and all view fields stay null.
            initView();

            loadData();
        }

    }

    private void initView() {

        // If the intent has no extras, all six fields below stay null.
        Bundle bundle = this.getIntent().getExtras();

        if (bundle != null) {
            studentNo = bundle.getString("studentNo");
            classCourseNo = bundle.getString("classCourseNo");
            lectureNo = bundle.getString("lectureNo");
            scheduleTitle = bundle.getString("scheduleTitle");
            scheduleContent = bundle.getString("scheduleContent");
            businessType = bundle.getString("businessType");
        }

        setTop("班级详情", null);

        Button btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);

        loadFailView = (RelativeLayout)findViewById(R.id.loadFailViewId);
        cardParentView = (LinearLayout)findViewById(R.id.cardParentId);

        // The three cards include the same card layout, so cardTitleId, cardContentId and
        // cardMoreId must be looked up inside each include root, not on the activity.
        View teacherView  = this.findViewById(R.id.includeTeacherId);
        thTitleView = (TextView)teacherView.findViewById(R.id.cardTitleId);
        thContentView = (LinearLayout)teacherView.findViewById(R.id.cardContentId);

        View studentView  = this.findViewById(R.id.includeStudentId);
        stTitleView = (TextView)studentView.findViewById(R.id.cardTitleId);
        stContentView = (LinearLayout)studentView.findViewById(R.id.cardContentId);
        stMoreView = (TextView)studentView.findViewById(R.id.cardMoreId);

        View fmView  = this.findViewById(R.id.includeFmId);
        fmTitleView = (TextView)fmView.findViewById(R.id.cardTitleId);
        fmContentView = (LinearLayout)fmView.findViewById(R.id.cardContentId);
        fmMoreView = (TextView)fmView.findViewById(R.id.cardMoreId);

        // The parent card is hidden for both business types; updateView writes only to the teacher
        // and student cards.
        fmView.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.btnLeft) {

            finish();
        }
    }

    /**
     * 加载数据，这里数据需要在线请求
     */
    private void loadData(){

        // The network call must run off the UI thread. Everything shown in the cards comes from
        // what this task puts into mCourseStudentInfo.
        new LoadDataTask().execute();
    }


    /**
     * 刷新界面
     */
    private void updateView(){

        // The teacher card title starts with the logged-in user's name, or with an empty string if
        // no user info exists.
        String teacherName = "";
        if(UserInfoCofig.userInfo !=null){
            teacherName = UserInfoCofig.userInfo.getName();
        }

        // These are sizes of the parsed lists, not the server's counts. They decide how many icons
        // are drawn and whether the "more" link shows.
        int studentItemCount = mCourseStudentInfo.getStudentInfoItems().size();
        int parentItemCount = mCourseStudentInfo.getParentInfoItems().size();

        //1。先搞中间这个卡片老师
        String thTitle = teacherName + "  " + scheduleTitle;
        String stTitle = "";
        String fmTitle = "";

        if (!StringUtil.isBlank(businessType)) {
            if (businessType.equals("remedialClasses")) {

                // Class titles use the server's counts. For example, total 30, registered 25 and
                // not registered 5 give "学生概况  共30人  已注册25人  未注册5人".
                stTitle = "学生概况  共" +mCourseStudentInfo.getTotalStudentCount() +"人  已注册"+mCourseStudentInfo.getRegStudentCount()+"人  未注册"+ mCourseStudentInfo.getNotRegStudentCount()+"人";

                fmTitle = "家长概况  已注册" +mCourseStudentInfo.getRegParentCount()+"人  未注册"+ mCourseStudentInfo.getNotRegParentCount()+"人";

            }else if(businessType.equals("individualCounseling")){
                //一对一
                if(mCourseStudentInfo.getRegStudentCount() >0) {
                    // A one-to-one session has a single student, so the title only states
                    // registered or not. handleOneToOneData sets regStudentCount to 1 when the
                    // student is registered.
                    stTitle = "学生概况  已注册";
                }else{
                    stTitle = "学生概况  未注册";
                }

                if(mCourseStudentInfo.getRegParentCount() >0) {
                    fmTitle = "家长概况  已注册";
                }else{
                    fmTitle = "家长概况  未注册";
                }
            }
        }

        thTitleView.setText(thTitle);
        thTitleView.setTextColor(Color.parseColor("#3B95E8"));

        TextView scheduleInfo = new TextView(getApplicationContext());
        scheduleInfo.setText(scheduleContent);
        scheduleInfo.setTextColor(Color.parseColor("#6E6E6E"));
        scheduleInfo.setTextSize(14f);
        // Padding is 12dp on the left and 10dp at top and bottom, converted to pixels. A further
        // 10dp of extra spacing is added between lines.
        scheduleInfo.setPadding(DensityUtil.dp2px(12f),DensityUtil.dp2px(10f),0,DensityUtil.dp2px(10f));
        scheduleInfo.setLineSpacing(DensityUtil.dp2px(10f),1f);

        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        scheduleInfo.setLayoutParams(mParams);
        thContentView.addView(scheduleInfo);


        stTitleView.setText(stTitle);
        stTitleView.setTextColor(Color.parseColor("#333333"));
        stTitleView.setBackgroundColor(Color.parseColor("#FFFCE6"));
        // The link appears only when there are more than four items. With 6 students, four icons
        // are drawn and the dialog lists all 6.
        stMoreView.setVisibility(studentItemCount > 4 ? View.VISIBLE : View.GONE);
        stMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog reuses the card's current title and receives the full student list,
                // not just the four drawn.
                showMoreSurveyDialog(stTitleView.getText() + "", mCourseStudentInfo.getStudentInfoItems());
            }
        });
        // Draws at most the first four items. For class data, registered students come first in
        // the list, so they fill these slots first.
        for(int i=0;i<4 &&i<studentItemCount;i++){
            LayoutIconView lv = new LayoutIconView(this);
            // Every icon has a fixed size of 90 by 102 dp.
            lv.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dp2px(90f),DensityUtil.dp2px(102f)));
            stContentView.addView(lv);
            lv.updateView(mCourseStudentInfo.getStudentInfoItems().get(i));
        }

    }

    /**
     * 弹出显示全部条目的对话框
     * @param title
     * @param msgs
     */
    private void showMoreSurveyDialog(String title, List<Object> msgs) {

        // Shows a dialog with the given title and every entry in msgs.
        SurveyMoreBaseDialog dialog = new SurveyMoreBaseDialog(this);
        dialog.setSurveyTitle(title);
        dialog.setItemDatas(msgs);
        dialog.show();
    }


    /**
     * 加载异步任务
     */
    private class LoadDataTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread before doInBackground, so the progress dialog is
            // showing while the request runs.
            showProgressDialog();

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //清除硬缓存，让所有的图片都从网络加载

            Glide.get(ScheduleClassDetailActivity.this).clearDiskCache();

            //去服务端请求数据，然后解析
            try {

                // url stays null unless businessType matches one of the two recognised values.
                String url=null;
                Map<String,String> formMap = new HashMap<>();

                if (!StringUtil.isBlank(businessType)) {
                    if (businessType.equals("remedialClasses")) {
                        //补习班
                        url = Config.API_HOST + "/api/teacher_app/getClassCourseStudentInfo";

                        // The class endpoint takes the course table number and the lecture number.
                        // The other three form fields are sent as empty strings.
                        formMap.put("classCourseNo",classCourseNo);
                        formMap.put("lectureNo",lectureNo);
                        formMap.put("classCourseName","");
                        formMap.put("lessonTime","");
                        formMap.put("schoolAreaAndLessonRoom","");

                    }else if(businessType.equals("individualCounseling")){
                        //一对一
                        url = Config.API_HOST + "/api/teacher_app/getVipStudentInfo";

                        // The one-to-one endpoint needs only the student number.
                        formMap.put("studentNo",studentNo);
                    }
                }

                String result = NetHelper.GetContentFromUrlByPostMapParams(url, formMap);

                // An empty response returns false, which shows the failure view.
                if(!StringUtil.isEmpty(result)){

                    String jsonResult  = result;

                    // optJSONObject gives null when "data" is missing or is not an object. Both
                    // handlers skip null and "{}", so the task still returns true and the cards
                    // show empty.
                    JSONObject jsonObject = new JSONObject(jsonResult).optJSONObject("data");

                    // Any businessType other than "remedialClasses" is parsed as one-to-one data.
                    if(businessType.equals("remedialClasses")){
                        handleFudaoData(jsonObject);
                    }else{
                        handleOneToOneData(jsonObject);
                    }

                    return true;

                }

            } catch (Exception e) {
                // Network and JSON parse errors both end here and return false, which shows the
                // failure view.
                e.printStackTrace();
            }

            return false;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The screen is changed only when disMissProgressDialog returns true; otherwise
            // neither view is toggled and updateView is not called.
            boolean isDismissFlag = disMissProgressDialog();

            if(isDismissFlag) {

                if (result) {
                    cardParentView.setVisibility(View.VISIBLE);
                    loadFailView.setVisibility(View.GONE);
                } else {
                    cardParentView.setVisibility(View.GONE);
                    loadFailView.setVisibility(View.VISIBLE);
                }

                // Runs on success and on failure alike. After a failure it fills the hidden cards
                // from whatever mCourseStudentInfo holds.
                updateView();
            }
        }

        /**
         * Runs on the background thread. Only registered parents are kept. Students keep the
         * server's order within two groups, registered first and then unregistered. For example,
         * students A (no userName), B ("b") and C (null) end up ordered B, A, C.
         */
        private void handleFudaoData(JSONObject jsonObject){

            if(jsonObject != null && !jsonObject.toString().equals("{}")){

                JSONArray parentArr = jsonObject.optJSONArray("parentList");
                JSONArray studentArr = jsonObject.optJSONArray("studentList");

                int parentNum = 0;
                int studentNum = 0;

                if(parentArr != null){
                    parentNum = parentArr.length();
                }
                if(studentArr != null){
                    studentNum = studentArr.length();
                }

                for(int i=0;i<parentNum;i++){

                    JSONObject parentObject = parentArr.optJSONObject(i);

                    Map map = JsonUtil.toMap(parentObject);

                    // isParentFlag and isRegisterFlag are added to every map so that its consumers
                    // can tell parents from students and registered from unregistered.
                    map.put("isParentFlag",true);

                    // A JSON null must count as empty here, because concatenating it with "" gives
                    // the non-empty text "null".
                    String userName = (map.get("userName") == null || JSONObject.NULL.equals(map.get("userName"))) ? "" : map.get("userName")+"";

                    boolean isRegisterFlag = false;

                    if(!StringUtil.isEmpty(userName)){
                        isRegisterFlag = true;
                    }

                    map.put("isRegisterFlag",isRegisterFlag);

                    // Unregistered parents are dropped. The parent counts in the title come from
                    // the server fields below, not from this list.
                    if(isRegisterFlag) {
                        mCourseStudentInfo.getParentInfoItems().add(map);
                    }
                }

                List<Object> unRegisterStudentList = new ArrayList<>();

                for(int j=0;j<studentNum;j++){
                    JSONObject studentObject = studentArr.optJSONObject(j);

                    Map map  = JsonUtil.toMap(studentObject);

                    map.put("isParentFlag",false);

                    String userName = (map.get("userName") == null || JSONObject.NULL.equals(map.get("userName"))) ? "" : map.get("userName")+"";

                    boolean isRegisterFlag = false;

                    if(!StringUtil.isEmpty(userName)){
                        isRegisterFlag = true;
                    }

                    map.put("isRegisterFlag",isRegisterFlag);

                    if(isRegisterFlag) {
                        mCourseStudentInfo.getStudentInfoItems().add(map);
                    }else{
                        unRegisterStudentList.add(map);
                    }

                }

                // Unregistered students are appended after all registered ones.
                mCourseStudentInfo.getStudentInfoItems().addAll(unRegisterStudentList);

                //合计有家长数量，已注册家长数量，未注册家长数量，学生数量，已注册学生数量，未注册学生数量，
                mCourseStudentInfo.setTotalParentCount(jsonObject.optInt("totalParentCount"));
                // optInt gives 0 for any count that is missing or not numeric.
                mCourseStudentInfo.setRegParentCount(jsonObject.optInt("regParentCount"));
                mCourseStudentInfo.setNotRegParentCount(jsonObject.optInt("notRegParentCount"));
                mCourseStudentInfo.setTotalStudentCount(jsonObject.optInt("totalStudentCount"));
                mCourseStudentInfo.setRegStudentCount(jsonObject.optInt("regStudentCount"));
                mCourseStudentInfo.setNotRegStudentCount(jsonObject.optInt("notRegStudentCount"));

            }
        }

        /**
         * Adds exactly one parent map and one student map, whatever their registration state. A
         * count is set to 1 only when that person is registered; otherwise it is left unchanged.
         */
        private void handleOneToOneData(JSONObject jsonObject){

            if(jsonObject != null && !jsonObject.toString().equals("{}")){

                //家长
                Map<String,Object> parentMap = new HashMap<>();

                // opt returns null for a missing key, so a missing value or a JSON null is stored
                // as the text "null" rather than as an empty string.
                parentMap.put("parentName",jsonObject.opt("parentName")+"");
                parentMap.put("bizMemberId",jsonObject.opt("parentBizMemberId")+"");
                parentMap.put("isParentFlag",true);

                // isNull is true for a missing key as well as a JSON null, so either case counts
                // as not registered.
                String parentUserName = jsonObject.isNull("parentUserName") ? "" : jsonObject.optString("parentUserName");

                boolean isRegisterFlag = false;

                if(!StringUtil.isEmpty(parentUserName)){
                    isRegisterFlag = true;
                }

                parentMap.put("isRegisterFlag",isRegisterFlag);

                parentMap.put("headImageUrl",jsonObject.opt("parentHeadImageUrl")+"");

                mCourseStudentInfo.getParentInfoItems().add(parentMap);

                if(isRegisterFlag) {
                   mCourseStudentInfo.setRegParentCount(1);
                }

                //学生
                Map<String,Object> studentMap = new HashMap<>();

                studentMap.put("studentName",jsonObject.opt("studentName")+"");

                studentMap.put("bizMemberId",jsonObject.opt("studentBizMemberId")+"");
                studentMap.put("isParentFlag",false);
                // Uses the same missing-or-null rule as parentUserName.
                String studentUserName = jsonObject.isNull("studentUserName") ? "" : jsonObject.optString("studentUserName");

                boolean studentRegisterFlag = false;

                if(!StringUtil.isEmpty(studentUserName)){
                    studentRegisterFlag = true;
                }

                studentMap.put("isRegisterFlag",studentRegisterFlag);

                studentMap.put("headImageUrl",jsonObject.opt("studentHeadImageUrl")+"");

                mCourseStudentInfo.getStudentInfoItems().add(studentMap);

                if(studentRegisterFlag) {
                    mCourseStudentInfo.setRegStudentCount(1);
                }

            }
        }
    }
}
