/*
 * Shows the lectures of one class as an expandable list, with each lecture's exams as its
 * children, and reloads them from the server every time the screen resumes. initView reads
 * periodNo, classNo and the title from the intent extras and attaches an empty adapter once.
 * onResume then starts a DataLoadTask, which posts those two numbers and parses the reply with
 * Gson into ctLectureItems off the UI thread. Its onPostExecute either hands that list to the
 * adapter or shows the failure view. Tapping a row's report link reads the group and child
 * positions stored in that link's tag and opens CtStudentListActivity for that exam.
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
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CtLectureInfos;
import com.zy.cowa.entity.CtLectureItem;
import com.zy.cowa.entity.CtLessonItem;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SpannableUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy2.cowa.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级下讲次
 */
public class CtLectureInfoListActivity extends BaseActivity implements View.OnClickListener {

    private Gson gson = new Gson();

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINESE);
    private RelativeLayout failView;
    private ExpandableListView ctLectureExlistView;
    /**
     * Written by DataLoadTask.doInBackground and passed to the adapter in onPostExecute. Each load
     * assigns a new list rather than changing the old one in place.
     */
    private List<CtLectureItem> ctLectureItems;

    private int periodNo;
    private int classNo;
    private String lectureTitle;
    private CtLectureInfoExListAdapter ctLectureInfoExListAdapter;

    /**
     * Defaults that stay in place when the intent carries no extras: the request then posts "0"
     * for both numbers and the title is the empty string.
     */
    public CtLectureInfoListActivity() {
        periodNo = 0;
        classNo = 0;
        lectureTitle = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ct_lectureinfo);
        // Views and the adapter are set up only when a user is logged in; onResume checks the same
        // condition before loading, so the load never runs against views that were not set up.
        if (UserInfoCofig.userInfo != null) {
            initView();
        }
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt gives 0 for a missing key, but getString gives null, so lectureTitle
            // can become null when extras exist without that key.
            periodNo = bundle.getInt("periodNo");
            classNo = bundle.getInt("classNo");
            lectureTitle = bundle.getString("lectureTitle");
        }
        setTop(lectureTitle, null);
        Button btnLeft = (Button) this.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        failView = (RelativeLayout) this.findViewById(R.id.loadFailViewId);
        ctLectureExlistView = (ExpandableListView) this.findViewById(R.id.ctClassExlistId);
        // The adapter starts with no list, so getGroupCount returns 0 and nothing is drawn until
        // the first load succeeds.
        ctLectureInfoExListAdapter = new CtLectureInfoExListAdapter(CtLectureInfoListActivity.this);
        ctLectureExlistView.setAdapter(ctLectureInfoExListAdapter);
    }

    private void refreshData() {
        // A new task is created on every call because an AsyncTask instance can be executed only
        // once.
        new DataLoadTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (UserInfoCofig.userInfo != null) {
            refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs the network request and parsing on a background thread, then updates the views on the
     * UI thread. The boolean result tells onPostExecute which of the two views to show.
     */
    private class DataLoadTask extends AsyncTask<String, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgressDialog();
        }


        @Override
        protected Boolean doInBackground(String... params) {
            String url = Config.API_HOST + "/api/teacher_app/correct/getLectureList";
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Both numbers are sent as decimal strings, e.g. periodNo 3 becomes "3".
            pairs.add(new BasicNameValuePair("periodNo", "" + periodNo));
            pairs.add(new BasicNameValuePair("classNo", "" + classNo));
            String jsonLectureList = NetHelper.GetContentFromUrlByPostParams(url, pairs);
            // A blank reply skips parsing and falls through to false, which shows the failure
            // view.
            if (!StringUtil.isBlank(jsonLectureList)) {
                try {
                    JSONObject json = new JSONObject(jsonLectureList);
                    // optBoolean yields false when "success" is missing or unusable, so such a
                    // reply counts as a failure.
                    boolean success = json.optBoolean("success");
                    if (success) {
                        // The whole reply is parsed a second time by Gson into CtLectureInfos;
                        // org.json was used only to read the success flag.
                        CtLectureInfos ctLectureInfos = gson.fromJson(jsonLectureList, new TypeToken<CtLectureInfos>() {
                        }.getType());
                        ctLectureItems = ctLectureInfos.getData();
                        // A null or empty lecture list also returns false, so a class with no
                        // lectures shows the failure view rather than an empty list.
                        if (ctLectureItems != null && ctLectureItems.size() > 0) {
                            return true;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            boolean isDismissFlag = disMissProgressDialog();
            // The views are updated only when disMissProgressDialog returns true. Otherwise the
            // result is dropped and both views keep their current visibility.
            if (isDismissFlag) {
                if (result) {
                    failView.setVisibility(View.GONE);
                    ctLectureExlistView.setVisibility(View.VISIBLE);
                    ctLectureInfoExListAdapter.updateDataList(ctLectureItems);
                } else {
                    failView.setVisibility(View.VISIBLE);
                    ctLectureExlistView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Groups are lectures and children are their exams. A lecture with no exams still reports one
     * child, which is drawn as a grey "no homework" placeholder. The adapter also listens for
     * clicks on each row's report link.
     */
    private class CtLectureInfoExListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

        /**
         * Separate from the activity's field of the same name. It is set only through
         * updateDataList, and onClick reads from this one.
         */
        private List<CtLectureItem> ctLectureItems;
        private LayoutInflater inflater;
        private Context context;

        public CtLectureInfoExListAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void updateDataList(List<CtLectureItem> ctLectureItems) {
            this.ctLectureItems = ctLectureItems;
            this.notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return ctLectureItems == null ? 0 : ctLectureItems.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A default of 1 gives the placeholder row: a null or empty exam list yields 1 child,
            // while 3 exams yield 3.
            int childCount = 1;
            CtLectureItem lectureItem = (CtLectureItem) getGroup(groupPosition);
            List<CtLessonItem> ctLessonItems = lectureItem.getExams();
            if (ctLessonItems != null && !ctLessonItems.isEmpty()) {
                childCount = ctLessonItems.size();
            }
            return childCount;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // The null branch is only reached while no list is loaded, and getGroupCount is then
            // 0, so the list view does not ask for groups.
            return ctLectureItems == null ? null : ctLectureItems.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            CtLectureItem lectureItem = (CtLectureItem) getGroup(groupPosition);
            List<CtLessonItem> ctLessonItems = lectureItem.getExams();
            // Returns null for the placeholder row, e.g. child 0 of a lecture with no exams.
            // getChildView uses that null to pick its placeholder branch.
            return (ctLessonItems != null && childPosition < ctLessonItems.size()) ? ctLessonItems.get(childPosition) : null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions; hasStableIds returning true relies on each load replacing
            // the list as a whole.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_ct_lecture_group, null);
                groupHolder = new GroupHolder();
                groupHolder.lessonTxt = (TextView) convertView.findViewById(R.id.lessonTxtId);
                groupHolder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxtId);
                groupHolder.expandIndicator = (ImageView) convertView.findViewById(R.id.expend_arrow);
                convertView.setTag(groupHolder);
            } else {
                groupHolder = (GroupHolder) convertView.getTag();
            }
            CtLectureItem ctLectureItem = (CtLectureItem) getGroup(groupPosition);
            long startTime = ctLectureItem.getStartDate();
            long endTime = ctLectureItem.getEndDate();
            // Start and end are the lecture's long date values, formatted by DateUtil into one
            // time-range string.
            String timeSToE = DateUtil.one_to_one_getHourTime_From_to(startTime, endTime);
            groupHolder.lessonTxt.setText(ctLectureItem.getLectureName());
            groupHolder.timeTxt.setText(timeSToE);
            // Set on every bind because a recycled row may still show the arrow of another group's
            // expanded state.
            groupHolder.expandIndicator.setImageResource(isExpanded ? R.drawable.arrow_expanded_blue : R.drawable.arrow_collapsed_grey);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder childHolder;
            if (convertView == null) {
                childHolder = new ChildHolder();
                convertView = inflater.inflate(R.layout.item_ct_lecture_child, parent, false);
                childHolder.divisionHeader = convertView.findViewById(R.id.division_header);
                childHolder.divisionIndicator = (ImageView) convertView.findViewById(R.id.division_indicator);
                childHolder.divisionTitle = (TextView) convertView.findViewById(R.id.division_title);
                childHolder.ctExamName = (TextView) convertView.findViewById(R.id.exam_title);
                childHolder.finishNum = (TextView) convertView.findViewById(R.id.finish_number);
                childHolder.needInspectNum = (TextView) convertView.findViewById(R.id.need_inspect_number);
                childHolder.checkReport = (TextView) convertView.findViewById(R.id.check_report);
                convertView.setTag(childHolder);
            } else {
                childHolder = (ChildHolder) convertView.getTag();
            }

            // A null child means the lecture has no exams, so the else branch draws the
            // placeholder.
            CtLessonItem ctLessonItem = (CtLessonItem) getChild(groupPosition, childPosition);
            if (ctLessonItem != null) {
                // Visibility and text colour are reset here because a recycled view may have last
                // been a placeholder, which hid these views and greyed the name.
                childHolder.checkReport.setVisibility(View.VISIBLE);
                childHolder.finishNum.setVisibility(View.VISIBLE);
                childHolder.needInspectNum.setVisibility(View.VISIBLE);
                childHolder.ctExamName.setTextColor(getResources().getColor(R.color.text_dark));
                childHolder.ctExamName.setText(ctLessonItem.getExamName());
                childHolder.finishNum.setText(getString(R.string.finish_exam_number_format, ctLessonItem.getHadSuccess()));
                childHolder.checkReport.setOnClickListener(this);
                // The int[] already in the tag is reused and overwritten, so a click always reads
                // this row's current position. The tag has to be rewritten on every bind because
                // views are recycled across rows.
                int[] positon = (int[]) childHolder.checkReport.getTag();
                if (positon == null) {
                    positon = new int[2];
                }
                positon[0] = groupPosition;
                positon[1] = childPosition;
                childHolder.checkReport.setTag(positon);
                // Only the first exam of a lecture shows the "测试" section header; later exams hide
                // it.
                if (childPosition == 0) {
                    childHolder.divisionHeader.setVisibility(View.VISIBLE);
                    childHolder.divisionIndicator.setImageResource(R.drawable.icon_exam_division);
                    childHolder.divisionTitle.setText("测试");
                } else {
                    childHolder.divisionHeader.setVisibility(View.GONE);
                }
                // A positive count is shown with the number highlighted in red. A zero count makes
                // the view INVISIBLE, which keeps its space in the row, whereas the placeholder
                // uses GONE.
                if (ctLessonItem.getNeedCorrect() > 0) {
                    String finishNumStr = getString(R.string.need_inspect_number_format, ctLessonItem.getNeedCorrect());
                    SpannableStringBuilder classDescSpan = SpannableUtil.getRedHighlightNumberText(finishNumStr, String.valueOf(ctLessonItem.getNeedCorrect()));
                    childHolder.needInspectNum.setText(classDescSpan);
                    childHolder.needInspectNum.setVisibility(View.VISIBLE);
                } else {
                    childHolder.needInspectNum.setVisibility(View.INVISIBLE);
                }
            } else {
                // Placeholder row: grey text and every other view hidden. The report link is GONE
                // here, so onClick is never reached for a lecture without exams.
                childHolder.ctExamName.setTextColor(Color.parseColor("#999999"));
                childHolder.ctExamName.setText(getString(R.string.no_homework_for_lesson));
                childHolder.checkReport.setVisibility(View.GONE);
                childHolder.finishNum.setVisibility(View.GONE);
                childHolder.needInspectNum.setVisibility(View.GONE);
                childHolder.divisionHeader.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable; the only way to act on an exam is its report link.
            return false;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.check_report:
                    // The tag holds {groupPosition, childPosition}, e.g. {2, 0} means the first
                    // exam of the third lecture. It is always set before the link can be shown, so
                    // it is not null here.
                    int[] position = (int[]) v.getTag();
                    CtLectureItem lecture = ctLectureItems.get(position[0]);
                    CtLessonItem exam = lecture.getExams().get(position[1]);
                    Intent intent = new Intent();
                    // Forwards the class ids together with the chosen lecture's and exam's ids,
                    // the exam name for the title and its status to the student list.
                    intent.setClass(getApplicationContext(), CtStudentListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("periodNo", periodNo);
                    bundle.putInt("classNo", classNo);
                    bundle.putInt("lectureNo", lecture.getLectureNo());
                    bundle.putInt("examTypeId", exam.getExamTypeId());
                    bundle.putString("examId", exam.getExamId());
                    bundle.putString("studentListTitle", exam.getExamName());
                    bundle.putString("status", exam.getStatus());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }

        /**
         * Caches one child row's views in the row's tag, so findViewById runs only when the row is
         * first inflated.
         */
        private class ChildHolder {
            View divisionHeader;
            ImageView divisionIndicator;
            TextView divisionTitle;
            TextView ctExamName;
            TextView finishNum;
            TextView needInspectNum;
            TextView checkReport;
        }

        /**
         * Caches one group row's views the same way for recycled group rows.
         */
        private class GroupHolder {
            TextView lessonTxt;
            TextView timeTxt;
            ImageView expandIndicator;
        }
    }

}
