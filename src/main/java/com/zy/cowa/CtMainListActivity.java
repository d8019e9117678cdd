/*
 * Lists the logged-in teacher's classes with their lecture progress and the next lecture's time.
 * The list loads on every resume and on pull-to-refresh. DataLoadTask posts the teacher number and
 * reads the reply's "data" object into CtClassesInfo. It holds the result in its own fields until
 * onPostExecute, which copies it into mCtClassesInfo and ctMainInfos on the UI thread and passes
 * the list to the adapter. Tapping a class opens CtLectureInfoListActivity with the period number
 * from the whole reply and the class number from the tapped row.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CtClassItem;
import com.zy.cowa.entity.CtClassesInfo;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SpannableUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.RefreshListView;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级成绩列表
 */
public class CtMainListActivity extends BaseActivity implements View.OnClickListener {
    private Gson gson = new Gson();
    private RelativeLayout failView;
    private RefreshListView ctListView;
    /**
     * Filled only by a successful load. The item click handler reads it, with positions shifted by
     * one.
     */
    private List<CtClassItem> ctMainInfos;
    private CtMainInfoAdapter ctMainInfoAdapter;
    /**
     * Holds the whole reply data; only its period number is used here, when opening a class.
     */
    private CtClassesInfo mCtClassesInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ct_maininfo);
        if (UserInfoCofig.userInfo != null) {
            initView();
        }
    }

    private void initView() {
        setTop("班级成绩", null);
        Button btnLeft = (Button) this.findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);
        failView = (RelativeLayout) this.findViewById(R.id.loadFailViewId);
        ctListView = (RefreshListView) this.findViewById(R.id.ctListViewId);
        // Pulling the list header runs the same load as onResume.
        ctListView.setHeaderRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        ctMainInfoAdapter = new CtMainInfoAdapter(CtMainListActivity.this);
        ctListView.setAdapter(ctMainInfoAdapter);
        ctListView.setOnItemClickListener(mOnItemClickListener);
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions are shifted by one, since position 0 is treated as the refresh header:
            // position 1 opens the first class.
            CtClassItem mCorClassItem = ctMainInfos.get(position - 1);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), CtLectureInfoListActivity.class);
            Bundle bundle = new Bundle();
            // The period number comes from the response as a whole, not from the tapped class.
            bundle.putInt("periodNo", mCtClassesInfo.getPeriodNo());
            bundle.putInt("classNo", mCorClassItem.getClassNo());
            // The next screen's title is built as "className—gradeName", the same text this list
            // shows for the row.
            bundle.putString("lectureTitle", mCorClassItem.getClassName() + "—" + mCorClassItem.getGradeName());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    private void refreshData() {
        // A new task each time, since an AsyncTask instance runs only once; a refresh started
        // during another load runs as a separate task.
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

    private class DataLoadTask extends AsyncTask<String, Integer, Boolean> {
        /**
         * The results are kept here until onPostExecute, so the activity fields change only on the
         * UI thread. A failed load leaves the earlier data in those fields while the list is
         * hidden.
         */
        private CtClassesInfo loadedInfo;
        private List<CtClassItem> loadedItems;
        @Override
        protected void onPreExecute() {
            // The refresh header shows its loading state for the whole request, and onPostExecute
            // ends it whatever the result.
            ctListView.showHeaderLoading();
        }
        @Override
        protected Boolean doInBackground(String... params) {
            String url = Config.API_HOST + "/api/teacher_app/correct/getClassList";
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // UserInfoCofig.userInfo is non-null here because onResume starts the task only when a
            // user is logged in.
            pairs.add(new BasicNameValuePair("stmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo()));
            String jsonClassList = NetHelper.GetContentFromUrlByPostParams(url, pairs);
            if (!StringUtil.isBlank(jsonClassList)) {
                try {
                    JSONObject json = new JSONObject(jsonClassList);
                    boolean success = json.optBoolean("success");
                    if (success) {
                        // optString returns "" when "data" is missing, and Gson parses "" to null,
                        // which the null check below handles.
                        String jsonData = json.optString("data");
                        CtClassesInfo classesInfo = gson.fromJson(jsonData, new TypeToken<CtClassesInfo>() {
                        }.getType());
                        List<CtClassItem> classes = classesInfo == null ? null : classesInfo.getClasses();
                        // A null or empty class list counts as a failure and shows the failure
                        // view.
                        if (classes != null && classes.size() > 0) {
                            loadedInfo = classesInfo;
                            loadedItems = classes;
                            return new Boolean(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            return new Boolean(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            ctListView.showHeaderDone();
            if (result) {
                ctListView.setVisibility(View.VISIBLE);
                failView.setVisibility(View.GONE);
                mCtClassesInfo = loadedInfo;
                ctMainInfos = loadedItems;
                ctMainInfoAdapter.updateDataList(ctMainInfos);
            } else {
                ctListView.setVisibility(View.GONE);
                failView.setVisibility(View.VISIBLE);
            }
        }
    }

    private class CtMainInfoAdapter extends BaseAdapter {
        private List<CtClassItem> ctClassInfos;
        private Context context;

        public CtMainInfoAdapter(Context context) {
            this.context = context;
        }

        /**
         * Takes the caller's list reference and redraws the list; getCount treats null as no rows.
         */
        public void updateDataList(List<CtClassItem> ctClassInfos) {
            this.ctClassInfos = ctClassInfos;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return ctClassInfos == null ? 0 : ctClassInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return ctClassInfos == null ? null : ctClassInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_ct_maininfo, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.gradNameTxt = (TextView) convertView.findViewById(R.id.gradNameId);
                viewHolder.lectureNumTxt = (TextView) convertView.findViewById(R.id.lectureNumId);
                viewHolder.nextLectureTimeTxt = (TextView) convertView.findViewById(R.id.nextLectureTimeId);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            CtClassItem mCorClassItem = (CtClassItem) getItem(position);
            String gradName = mCorClassItem.getClassName() +"—"+mCorClassItem.getGradeName();
            // The text holds the school zone name, the total lecture count and the remaining
            // lecture count, filled into the lecture_situation_format resource.
            String cotentString = getString(R.string.lecture_situation_format, mCorClassItem.getSchoolZoneName(), mCorClassItem.getTotalLectureCount(), mCorClassItem.getRemainLectureCount());
            SpannableStringBuilder classDescSpan = new SpannableStringBuilder(cotentString);
            // 红色标出总讲次数（校区名之后）和剩余讲次数（最后一次出现）
            int index1 = cotentString.indexOf(String.valueOf(mCorClassItem.getTotalLectureCount()), cotentString.indexOf(mCorClassItem.getSchoolZoneName()) + mCorClassItem.getSchoolZoneName().length());
            int index2 = cotentString.lastIndexOf(String.valueOf(mCorClassItem.getRemainLectureCount()));
            // Both spans cover exactly the digits of their count, e.g. a total of 12 colours two
            // characters starting at index1.
            classDescSpan.setSpan(new ForegroundColorSpan(Color.RED), index1, index1 + String.valueOf(mCorClassItem.getTotalLectureCount()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            classDescSpan.setSpan(new ForegroundColorSpan(Color.RED), index2, index2 + String.valueOf(mCorClassItem.getRemainLectureCount()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.lectureNumTxt.setText(classDescSpan);

            String nextLecture = mCorClassItem.getNextLecture();
            // The next-lecture line is shown only when the lecture name and both dates are
            // present; otherwise it is GONE, which also clears a value left by a recycled row.
            if (!StringUtil.isBlank(nextLecture)) {
                String nextLectureStartDate = mCorClassItem.getNextLectureStartDate();
                String nextLectureEndDate = mCorClassItem.getNextLectureEndDate();
                if (!StringUtil.isBlank(nextLectureStartDate) && !StringUtil.isBlank(nextLectureEndDate)) {
                    // Both dates come as strings of long values and are parsed with Long.parseLong
                    // before DateUtil formats the weekday, month-day and time range.
                    long startTime = Long.parseLong(nextLectureStartDate);
                    String week = DateUtil.one_to_one_getWeek(startTime);
                    String date = DateUtil.one_to_one_getMouthDay(startTime);
                    String timeSToE = DateUtil.one_to_one_getHourTime_From_to(startTime, Long.parseLong(nextLectureEndDate));
                    String nextLectureInfo = getString(R.string.next_lecture_start_and_end_format, nextLecture, week, date, timeSToE);

                    // Only the weekday part of the line is coloured blue.
                    SpannableStringBuilder style = SpannableUtil.getHighlightText(nextLectureInfo, Color.parseColor("#3b95e8"), week);
                    viewHolder.nextLectureTimeTxt.setVisibility(View.VISIBLE);
                    viewHolder.nextLectureTimeTxt.setText(style);
                } else {
                    viewHolder.nextLectureTimeTxt.setVisibility(View.GONE);
                }
            } else {
                viewHolder.nextLectureTimeTxt.setVisibility(View.GONE);
            }
            // The class name and grade are joined with "—", matching the title passed on when the
            // row is tapped.
            viewHolder.gradNameTxt.setText(gradName);
            return convertView;
        }

        /**
         * Cached row views, created once per inflated row and read back from its tag when the row
         * is reused.
         */
        public class ViewHolder {
            TextView gradNameTxt;
            TextView lectureNumTxt;
            TextView nextLectureTimeTxt;
        }
    }
}
