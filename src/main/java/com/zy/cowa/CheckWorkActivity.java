/*
 * Shows a teacher the attendance sheet for the current lesson and sends the marks they enter. When
 * a user is logged in, onCreate binds the views. If the teacher number is not "0", StudentListTask
 * then loads the lesson and its students, and onPostExecute picks one of several layouts from
 * canAttendance and isCheckIn. The right title button both refreshes and submits: its text decides
 * whether a press reloads or asks to confirm saving. Confirming runs CheckResultTask, which turns
 * studentList into JSON through getCheckWorkStr and posts it. It reads lession and studentList as
 * set by the last successful load, so saving depends on a load having run first.
 */
package com.zy.cowa;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.listener.OnBtnLeftClickL;
import com.flyco.dialog.listener.OnBtnRightClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.widget.NormalTipDialog;
import com.zy.cowa.adapter.StudentAdapter;
import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Lession;
import com.zy.cowa.entity.Result;
import com.zy.cowa.entity.Student;
import com.zy.cowa.entity.UserInfo;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤界面
 */
public class CheckWorkActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TAG
     */
    private String tag = "CheckWorkActivity";

    /**
     * self
     */
    private Activity self = this;

    /**
     * adapter
     */
    private StudentAdapter studentAdapter;

    /**
     * 左上角返回按钮
     */
    private Button btnLeft;

    /**
     * 历史按钮 和刷新  右上角按钮
     */
    private Button title_btn_right, btnHistory;
    private TextView curDateTxt,nextDateTxt;
    private LinearLayout checkWorkTips,checkWorkOverParent,nextCheckWorkTips;
    private TextView overNumTxt;
    private LinearLayout nextLessionParent;
    private LinearLayout lessionParent;
    private View checkWorkNoView,checkWorkTitle,checkWorkListTitle;

    /**
     * load fail view
     */
    private RelativeLayout loadFailView;

    /**
     * 当前用户信息
     */
    private UserInfo user;

    /**
     * 课程对象
     */
    private Lession lession;

    /**
     * student list
     */
    private ListView student_list;

    /**
     * 班级名称 讲次 上课时间 考勤人数
     */
    private TextView classNameTxt, lessonNumTxt, classTimeTxt, checkWorkNumTxt;

    /**
     * These fill two cards: the cur* views describe the lesson happening now, and the next* views
     * describe the upcoming one.
     */
    private TextView curNoteTxt, curSubjectTxt, curGradeTxt, curSchoolTxt,
                     nextNoteTxt, nextSubjectTxt, nextGradeTxt, nextSchoolTxt;

    /**
     * 学生集合
     */
    private List<Object> studentList = new ArrayList<Object>();

    /**
     * 老师编号为"0"时不显示考勤内容
     */
    private boolean unShow=true;

    /**
     * 上课开始时间
     */
    private long beginLessonTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_work_layout);
        // With no logged-in user only the layout is set. No listener is attached and no request is
        // sent, so the back, history and right buttons do nothing on this screen.
        if (UserInfoCofig.userInfo != null) {
            initControl();
            initData();
        }

    }

    /**
     * 控件初始化
     */
    private void initControl() {
        setTop("考勤", "刷新");
        loadFailView = (RelativeLayout) this.findViewById(R.id.loadFailViewId);
        btnLeft = (Button) this.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        btnHistory = (Button)this.findViewById(R.id.btnHistory);
        btnHistory.setOnClickListener(this);
        // onClick reads this button's text at press time. "刷新" means reload, and any other label
        // (confirm or alter, set by onPostExecute) means submit.
        title_btn_right = (Button) this.findViewById(R.id.btnRight);
        title_btn_right.setOnClickListener(this);
        // These two titles and the "no attendance" view are shown or hidden again on every load
        // result, and hidden for good when unShow is true.
        checkWorkTitle =this.findViewById(R.id.checkWorkTitleId);
        checkWorkListTitle = this.findViewById(R.id.checkWorkListTitleId);
        checkWorkNoView = this.findViewById(R.id.checkWorkNoId);
        //当前课程
        lessionParent = (LinearLayout)this.findViewById(R.id.lession_ly);
        checkWorkTips=(LinearLayout)this.findViewById(R.id.checkWorkTipsId);
        curNoteTxt=(TextView)this.findViewById(R.id.note_tv);
        curSubjectTxt=(TextView) this.findViewById(R.id.subject_class_title);
        curGradeTxt=(TextView)this.findViewById(R.id.grade);
        curSchoolTxt=(TextView)this.findViewById(R.id.school);
        curDateTxt=(TextView)this.findViewById(R.id.lesson_date);
        //下一节课程
        nextLessionParent = (LinearLayout)this.findViewById(R.id.next_lession_ly);
        nextCheckWorkTips = (LinearLayout)this.findViewById(R.id.nextCheckWorkTipsId);
        nextNoteTxt = (TextView)this.findViewById(R.id.next_note_tv);
        nextSubjectTxt = (TextView)this.findViewById(R.id.next_subject_class_title);
        nextGradeTxt= (TextView)this.findViewById(R.id.next_grade);
        nextSchoolTxt= (TextView)this.findViewById(R.id.next_school);
        nextDateTxt= (TextView)this.findViewById(R.id.next_lesson_date);



        student_list = (ListView)this.findViewById(R.id.student_list);

        classNameTxt = (TextView) this.findViewById(R.id.class_name);
        lessonNumTxt = (TextView) this.findViewById(R.id.lesson_num);
        classTimeTxt = (TextView) this.findViewById(R.id.class_time);
        checkWorkNumTxt = (TextView) this.findViewById(R.id.check_work_num);
        overNumTxt = (TextView)this.findViewById(R.id.check_work_over_num);
        checkWorkOverParent = (LinearLayout)this.findViewById(R.id.check_work_over_ly);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Runs on first open and on each refresh press, so the teacher number is read again from
        // UserInfoCofig every time.
        user = UserInfoCofig.userInfo ;
        // Teacher number "0" hides the history, right button and titles and shows only
        // loadFailView. No network request is made in that case.
        unShow = "0".equals(user.getStmsTeacherNo());
        if (unShow) {
            btnHistory.setVisibility(View.GONE);
            title_btn_right.setVisibility(View.GONE);
            checkWorkTitle.setVisibility(View.GONE);
            checkWorkListTitle.setVisibility(View.GONE);
            checkWorkNoView.setVisibility(View.GONE);
            loadFailView.setVisibility(View.VISIBLE);
        } else {
            //获取数据
            getData();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // With no network only a toast appears, and every view keeps what the previous load
        // showed. This is also called after a successful save and after the save-failure tip is
        // dismissed.
        boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
        if (!isNetworkAvailable) {
            ToastUtil.showShort(this, R.string.sys_network_error);
        } else {
            new StudentListTask().execute();
        }
    }

    /**
     * 提交数据
     */
    private void saveData() {
        try {
            boolean isNetworkAvailable = NetHelper.networkIsAvailable(getApplicationContext());
            if (!isNetworkAvailable) {
                ToastUtil.showShort(this, R.string.sys_network_error);
            } else {
                // The "" argument is never read, because doInBackground builds its payload from
                // studentList.
                new CheckResultTask().execute("");
            }
        }catch (Exception e) {
            Log.e("close",  "+++++++++++++出错+++++++++");
        }
    }

    /**
     * 保存数据提示信息
     */
    private void saveCheckResult() {
        // This text becomes the body of the confirm dialog. Only its left button goes on to
        // submit.
        saveCheckWorkDialog("上课前10分钟上课后15分钟内提交，期间可修改、更正考勤信息！");
    }

    /**
     * 提交考勤对话框
     * @param message
     */
    private void saveCheckWorkDialog(String message) {
        // Skips the dialog when the activity is already finishing, since it could not be shown on
        // a closing window.
        if (!isFinishing()) {
            final NormalDialog dialog = new NormalDialog(this);
            dialog.content("" + message)//
                    .style(NormalDialog.STYLE_TWO)//
                    .btnText("确定", "取消")//
                    .titleTextSize(23)//
                    .show();
            dialog.setOnBtnLeftClickL(new OnBtnLeftClickL() {
                @Override
                public void onBtnLeftClick() {
                    dialog.dismiss();
                    // The dialog is dismissed before saveData, so the progress dialog from
                    // CheckResultTask is not stacked under it.
                    saveData();
                }
            });

            dialog.setOnBtnRightClickL(new OnBtnRightClickL() {
                @Override
                public void onBtnRightClick() {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * 提示信息框
     * @param title
     * @param message
     */
    private void tipsDialogStyleOne(String title,String message) {

        // Used only for save failures. Pressing its single button dismisses it and reloads, and a
        // successful reload replaces studentList with the server's list.
        if (!isFinishing()) {
            final NormalTipDialog dialog = new NormalTipDialog(this);
            dialog.content("" + message)//
                    .title("" + title)//
                    .btnText("知道了")//
                    .titleTextSize(23)
                    .show();
            dialog.setOnBtnClickL(new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    dialog.dismiss();
                    //重新刷新页面
                   try{
                       getData();
                   } catch (Exception e) {
                       Log.e("close",  "+++++++++++++出错+++++++++");
                   }
                }
            });
        }
    }

    /**
     * 控件响应事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        // This local tag holds the clicked view's id and hides the tag field inside this method.
        int tag = v.getId();
        if (tag == R.id.btnLeft) {
            this.finish();
        } else if (tag == R.id.btnRight) {
            Button btn = (Button)v;
            String btnName = btn.getText().toString();
            // Example: after loading an attendable lesson that is not yet checked in, the label is
            // personal_set_sure, so a press opens the confirm dialog instead of reloading.
            if ("刷新".equals(btnName)) {
                initData();
            } else {
                saveCheckResult();
            }
        } else if (tag == R.id.btnHistory) {
            //进入历史考勤界面
            Intent intent = new Intent(self, SubjectsClassActivity.class);
            startActivity(intent);
        }

    }

    /**
     * 后台获取学生考勤信息
     */
    public class StudentListTask extends AsyncTask<String, Integer, Result> {
        boolean isLocalData = false;

        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }

        @Override
        protected Result doInBackground(String... params) {
            // Runs off the UI thread with the teacher number taken in initData, so user must have
            // been set before execute().
            Result result = BaseNetDataHelper.getLessonStudentState(user.getStmsTeacherNo());
            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // The result is applied only when disMissProgressDialog returns true. Otherwise the
            // views are left untouched.
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                // Rows are cleared before any branch runs, so students from an earlier load never
                // stay on screen, even when this load fails.
                if (studentAdapter != null){
                    studentAdapter.removeAllData();
                }
                // A null result gets no error view. The screen keeps its old layout with an
                // emptied list.
                if (result != null ) {
                    if (result.isSuccess()) {
                        lession = (Lession) result.getObject();
                        // A null lesson returns after the rows were cleared and the right button
                        // is reset to "刷新", so every other view keeps its previous state.
                        if (lession == null) {
                            title_btn_right.setText("刷新");
                            return ;
                        }
                        classNameTxt.setText(lession.getName());
                        // LessonNo "5" shows as "第5讲".
                        lessonNumTxt.setText("第"+lession.getLessonNo()+"讲");
                        classTimeTxt.setText(lession.getBeginTime()+"-"+lession.getEndTime());
                        beginLessonTime = lession.getBeginLessonTime();
                        // studentList is replaced only on a successful, non-null lesson.
                        // CheckResultTask later serializes this same list.
                        studentList = result.getObjectList();
                        // Only values 1 and 2 are tested. Any other value, 0 included, takes the
                        // last branch, which shows lession as the next lesson.
                        int canAttendance = lession.getCanAttendance() ;

                        //0:不可考勤(将下一节课信息).1:可考勤2:今天有课,但不可考勤 考勤提醒不在考勤10、15分钟内
                        if ( 1 == canAttendance) {
                            //设置标题样式
                            checkWorkTitle.setVisibility(View.VISIBLE);
                            checkWorkListTitle.setVisibility(View.VISIBLE);
                            checkWorkNoView.setVisibility(View.GONE);
                            // Already submitted: the button switches to the alter label so marks
                            // can be resent, and the done count shows.
                            if (lession.isCheckIn() ) {
                                title_btn_right.setVisibility(View.VISIBLE);
                                title_btn_right.setText(R.string.personal_set_alter);
                                checkWorkOverParent.setVisibility(View.VISIBLE);
                                int checkNum = 0;
                                // Every element must be a Student, because each one is cast
                                // without a check.
                                for (Object studentObj : studentList) {
                                    Student student = (Student)studentObj;
                                    int checkState = student.getCheckInState();
                                    // Both states 1 and 2 count as present here. For example,
                                    // states [1,2,3,0] give 2.
                                    if (checkState == 1 || checkState == 2 ) {
                                        checkNum +=1;
                                    }
                                }
                                setcheckWorkOverNum(checkNum);

                            } else {
                                // Not yet submitted: the button shows the confirm label and the
                                // done count stays hidden.
                                title_btn_right.setVisibility(View.VISIBLE);
                                title_btn_right.setText(R.string.personal_set_sure);
                                checkWorkOverParent.setVisibility(View.GONE);
                            }
                            //设置考勤人数和出勤人数
                            checkWorkNumTxt.setText(""+lession.getPeopleNum());
                            // With no students, the titles and list are hidden and loadFailView
                            // takes their place, even though the lesson header is filled.
                            if ( studentList == null || studentList.size() == 0 ) {
                                if ( studentAdapter != null && studentAdapter.getCount()>0) {
                                    studentAdapter.removeAllData();
                                }
                                checkWorkTitle.setVisibility(View.GONE);
                                checkWorkListTitle.setVisibility(View.GONE);
                                student_list.setVisibility(View.GONE);
                                loadFailView.setVisibility(View.VISIBLE);
                            } else {
                                loadFailView.setVisibility(View.GONE);
                                student_list.setVisibility(View.VISIBLE);
                                // A new adapter is built on each load. The last argument is true
                                // here and false in the read-only case-2 list below.
                                studentAdapter = new StudentAdapter(self, student_list, studentList, true);
                                student_list.setAdapter(studentAdapter);
                            }
                        } else if (2 == canAttendance) {
                            //当前日期已考勤
                            if ( lession.isCheckIn()) {
                                //初始化当前课程状态
                                title_btn_right.setVisibility(View.GONE);
                                checkWorkNoView.setVisibility(View.GONE);
                                //设置标题样式
                                checkWorkTitle.setVisibility(View.VISIBLE);
                                checkWorkListTitle.setVisibility(View.VISIBLE);
                                if ( studentList == null || studentList.size() == 0 ) {
                                    if ( studentAdapter != null && studentAdapter.getCount()>0) {
                                        studentAdapter.removeAllData();
                                    }
                                    checkWorkTitle.setVisibility(View.GONE);
                                    checkWorkListTitle.setVisibility(View.GONE);
                                    student_list.setVisibility(View.GONE);
                                    loadFailView.setVisibility(View.VISIBLE);
                                } else {
                                    loadFailView.setVisibility(View.GONE);
                                    // In this case the list title ends hidden even though it was
                                    // made visible above. Only the main title stays.
                                    checkWorkListTitle.setVisibility(View.GONE);
                                    student_list.setVisibility(View.VISIBLE);
                                    int checkNum = 0;
                                    for (Object studentObj : studentList) {
                                        Student student = (Student)studentObj;
                                        int checkState = student.getCheckInState();
                                        // Unlike case 1, only state 1 counts here. States [1,2,1]
                                        // give 2, where case 1 would give 3.
                                        if (checkState == 1  ) {
                                            checkNum +=1;
                                        }
                                    }
                                    setcheckWorkOverNum(checkNum);
                                    checkWorkNumTxt.setText(""+lession.getPeopleNum());
                                    checkWorkOverParent.setVisibility(View.VISIBLE);
                                    studentAdapter = new StudentAdapter(self, student_list, studentList, false);
                                    student_list.setAdapter(studentAdapter);
                                }
                            } else {
                                //初始化当前课程状态
                                title_btn_right.setText("刷新");
                                btnHistory.setVisibility(View.VISIBLE);
                                title_btn_right.setVisibility(View.VISIBLE);
                                checkWorkNoView.setVisibility(View.VISIBLE);
                                checkWorkTitle.setVisibility(View.GONE);
                                checkWorkListTitle.setVisibility(View.GONE);
                                student_list.setVisibility(View.GONE);
                                //当前课程
                                lessionParent.setVisibility(View.VISIBLE);
                                curSubjectTxt.setText(lession.getName());
                                curSchoolTxt.setText(lession.getTrainingCenterName());
                                curGradeTxt.setText(lession.getGradeName());
                                curNoteTxt.setText("考勤时间已过，当前课程上课时间是：");
                                // The time range joins getBeginDate with getEndTime, while the
                                // header above uses getBeginTime.
                                curDateTxt.setText(lession.getBeginDate() + "-" + lession.getEndTime());
                                //设置下节课考勤内容
                                if (result.getObject1() != null ) {
                                    nextLessionParent.setVisibility(View.VISIBLE);
                                    nextCheckWorkTips.setVisibility(View.GONE);
                                    Lession nextlession = (Lession) result.getObject1();
                                    nextNoteTxt.setText("下一次课程上课时间为：");
                                    nextSubjectTxt.setText(nextlession.getName());
                                    nextSchoolTxt.setText(nextlession.getTrainingCenterName());
                                    nextGradeTxt.setText(nextlession.getGradeName());
                                    nextDateTxt.setText(nextlession.getBeginDate() + "-" + nextlession.getEndTime());
                                }

                            }
                        } else {
                            //初始化当前课程状态
                            title_btn_right.setText("刷新");
                            btnHistory.setVisibility(View.VISIBLE);
                            title_btn_right.setVisibility(View.VISIBLE);
                            //设置标题样式
                            nextLessionParent.setVisibility(View.VISIBLE);
                            nextCheckWorkTips.setVisibility(View.VISIBLE);
                            lessionParent.setVisibility(View.GONE);
                            student_list.setVisibility(View.GONE);
                            loadFailView.setVisibility(View.GONE);
                            //设置下次课程内容
                            nextNoteTxt.setText("还未到您的课程上课时间，您下次上课为：");
                            nextSubjectTxt.setText(lession.getName());
                            nextSchoolTxt.setText(lession.getTrainingCenterName());
                            nextGradeTxt.setText(lession.getGradeName());
                            nextDateTxt.setText(lession.getBeginDate() + "-" + lession.getEndTime());
                        }
                    } else {
                        //初始化当前课程状态
                        title_btn_right.setText("刷新");
                        btnHistory.setVisibility(View.VISIBLE);
                        title_btn_right.setVisibility(View.VISIBLE);
                        //设置标题样式
                        checkWorkTitle.setVisibility(View.GONE);
                        checkWorkListTitle.setVisibility(View.GONE);
                        checkWorkNoView.setVisibility(View.GONE);
                        student_list.setVisibility(View.GONE);
                        loadFailView.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    }

    /**
     * 后台提交考勤信息
     */
    public class CheckResultTask extends AsyncTask<String, Integer, Result> {

        @Override
        protected void onPreExecute() {
            showProgressDialog("保存中...");
        }

        @Override
        protected Result doInBackground(String... params) {
            // The whole sheet goes as one form field named "data" holding the JSON string. It is
            // also logged under tag.
            List<NameValuePair> nameValues = new ArrayList<NameValuePair>();
            String strData = getCheckWorkStr(studentList);
            Log.d(tag, strData);
            nameValues.add(new BasicNameValuePair("data", strData));
            Result result = BaseNetDataHelper.saveCheckResult(nameValues);

            return result;
        }

        @Override
        protected void onPostExecute(Result result) {
            // The same dismiss-flag gate as the list task applies. Nothing changes unless the flag
            // is true.
            boolean isDismissFlag = disMissProgressDialog();
            if (isDismissFlag) {
                if (result.isSuccess( )) {
                    // Marking lession as checked in and refreshing the adapter updates the screen
                    // right away, before the reload below replaces it.
                    lession.setCheckIn(true);
                    if ( studentAdapter != null) {
                        studentAdapter.notifyDataSetChanged();
                    }
                    ToastUtil.showShort(CheckWorkActivity.this, R.string.save_success);
                    // INVISIBLE keeps the button's space but stops presses until getData's result
                    // sets the right state again.
                    title_btn_right.setVisibility(View.INVISIBLE);
                    getData();
                } else {
                    // The failure dialog shows the server message. Its button triggers a reload,
                    // which discards unsent edits if the load succeeds.
                    tipsDialogStyleOne("保存失败！",result.getMessage());
                }
            }

        }
    }

    /**
     * GET CHECKWORK STRING
     * @param studentList
     * @return
     */
    private String getCheckWorkStr(List<Object> studentList) {
        // Builds {"students":[...], "subjectsClassID":n, "lessonNo":n, "teacherId":n} from
        // studentList and the current lession.
        JSONObject job = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            // Each element is cast to Student. An empty list produces an empty "students" array.
            for (Object obj : studentList) {
                Student student = (Student) obj;
                JSONObject jo = getStudentJSONObject(student);
                jsonArray.put(jo);
            }
            job.put("students", (Object) jsonArray);
            // The class id, lesson number and teacher number must be numeric strings.
            // NumberFormatException is not a JSONException, so the catch below does not handle it.
            job.put("subjectsClassID", Integer.parseInt(lession.getSubjectsClassID()));
            job.put("lessonNo", Integer.parseInt(lession.getLessonNo()));
            job.put("teacherId", Integer.parseInt(UserInfoCofig.userInfo.getStmsTeacherNo()) );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return job.toString();
    }

    /**
     * checkInState sends the teacher's edited temp state, not the state loaded from the server. A
     * remark is added from how the new state compares with the old ones.
     */
    private JSONObject getStudentJSONObject(Student student) throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("studentID", student.getId());
        jo.put("checkInState", student.getTempCheckInState() );
        // When attendState is 3 and the new mark is 1 or 2, "实际已出勤" is added. Any other mark sends
        // no remark in this branch.
        if (student.getAttendState() == 3) {
            if ( student.getTempCheckInState() == 1 || student.getTempCheckInState() == 2) {
                jo.put("remark", "实际已出勤");
            }
        } else {
            // When the loaded check-in state was 3 and is now 1 or 2, it gets the same remark. For
            // example, old 3 and new 2 adds "实际已出勤".
            if (student.getCheckInState() == 3){
                if ( student.getTempCheckInState() == 1 || student.getTempCheckInState() == 2) {
                    jo.put("remark", "实际已出勤");
                }
            } else {
                // Otherwise a new mark of 3 adds "已向任课老师请假". For example, old 1 and new 3 adds it,
                // while old 1 and new 2 sends no remark.
                if ( student.getTempCheckInState() ==  3) {
                    jo.put("remark", "已向任课老师请假");
                }
            }
        }

        return jo;
    }

    /**
     * Writes the count as text. Callers pass a count they already computed, using different state
     * rules in case 1 and case 2.
     */
    private void setcheckWorkOverNum(int checkNum){
        overNumTxt.setText(""+checkNum);
    }

}
