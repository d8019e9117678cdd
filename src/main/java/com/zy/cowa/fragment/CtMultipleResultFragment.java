/*
 * Shows the answers or analysis for one question as a list, with one row per child question, or a
 * single row when the question has no children. Each row renders its content in a WebView. In
 * onCreate, the type and data arguments are read, and the type decides which entity class the data
 * is cast to everywhere else. In editable mode (type 0), the adapter watches the score fields,
 * checks and rounds each entry, and stores it in a scores array. It then reports the new total to
 * a listener. commitCorrect posts those scores and the footer comment, and marks the question
 * corrected on success; the host can also ask the adapter to reload or destroy its WebViews.
 */
package com.zy.cowa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zy.cowa.core.Config;
import com.zy.cowa.entity.CtAnalysItem;
import com.zy.cowa.entity.CtResultDataItem;
import com.zy.cowa.entity.ZyExamSubjectModel;
import com.zy.cowa.utility.LogUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SpannableUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每个 "子题" 答题情况Fragment
 */
public class CtMultipleResultFragment extends Fragment {
    /**
     * Argument key for the display mode; onCreate falls back to 0 (editable correction) when it is
     * absent.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    /**
     * Argument key for the Serializable entity; its class must match the mode, or the typed
     * getters throw ClassCastException.
     */
    public static final String KEY_DATA_ITEM = "RESULT_DATA_ITEM";
    private LayoutInflater layoutInflater;
    /**
     * Raw list whose element class follows the mode, like data. It is set only for multi-part
     * questions and stays null for a single question.
     */
    private List childSubjects;
    private MultipleSubjectsAdapter multipleSubjectsAdapter;
    /**
     * Runs parallel to childSubjects: scores[i] is the score entered for child i, and null means
     * no valid score yet. It is allocated only for a multi-part question in mode 0, so the scoring
     * methods depend on that case.
     */
    private Float[] scores;
    /**
     * Told the new total after every score edit; it may stay null.
     */
    private OnStudentScoreChangedListener scoreChangedLister;
    // 0: editable correction, 1: read-only result (both CtResultDataItem), 2: CtAnalysItem, 3: ZyExamSubjectModel
    private int type;
    /**
     * Assigned only when the comment footer is inflated, which always happens in mode 0, the mode
     * that commitCorrect serves.
     */
    private EditText footerComment;
    private Object data;//CtResultDataItem  CtAnalysItem  ZyExamSubjectModel

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        type = args.getInt(KEY_TYPE, 0);
        data = args.getSerializable(KEY_DATA_ITEM);
        // Child lists exist only for multi-part questions; type selects which entity's getter
        // supplies them.
        if (isMultipleSubject()) {
            if (type == 2) {
                childSubjects = getCtAnalysItem().getChildSubjects();
            } else if (type == 3) {
                childSubjects = getZyExamSubjectModel().getChildSubjects();
            } else {
                childSubjects = getCtResultDataItem().getChildSubjects();
                // Only the editable mode needs local scores. Children already corrected (isCorrect
                // != 0) start with their saved studentScore; the others start null and must be
                // typed in.
                if (type == 0) {
                    scores = new Float[childSubjects.size()];
                    for (int i = 0, max = childSubjects.size(); i < max; i++) {
                        CtResultDataItem cr = (CtResultDataItem) childSubjects.get(i);
                        if (cr.getIsCorrect() != 0)
                            scores[i] = cr.getStudentScore();
                    }
                }
            }
        }
        layoutInflater = LayoutInflater.from(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multiple_subject, container, false);
        ScrollView scroll = (ScrollView) root.findViewById(R.id.subject_content_scorller);
        TextView subjectContent = (TextView) root.findViewById(R.id.subject_content);
        ListView subjects = (ListView) root.findViewById(R.id.multiple_subjects_list);
        // The question text is shown only for multi-part questions in modes 0 and 1. In modes 2
        // and 3 the scroll area is hidden even when there are children.
        if (isMultipleSubject()) {
            scroll.setVisibility(View.VISIBLE);
            if (type == 0
                    || type == 1) {
                subjectContent.setText(getCtResultDataItem().getContent());
            } else {
                scroll.setVisibility(View.GONE);
            }
        } else {
            scroll.setVisibility(View.GONE);
        }

        // The comment footer always appears when editing. In read-only mode 1 it appears only if a
        // comment exists, so an empty comment adds no footer.
        if (type == 0
                || //显示评语
                (type == 1 && !TextUtils.isEmpty(getCtResultDataItem().getComment()))) {
            View footer = inflater.inflate(R.layout.layout_correct_comment, subjects, false);
            TextView commentTitle = (TextView) footer.findViewById(R.id.commentTipsId);
            footerComment = (android.widget.EditText) footer.findViewById(R.id.commentsId);
            if (type == 0) {
                footerComment.setEnabled(true);
                commentTitle.setText(R.string.enter_comment);
            } else if (type == 1) {
                footerComment.setEnabled(false);
                commentTitle.setText(R.string.teacher_s_comment);
            }
            footerComment.setText(getCtResultDataItem().getComment());
            // The footer is added before setAdapter below, an order that older ListView versions
            // require for footers.
            subjects.addFooterView(footer);
        }
        multipleSubjectsAdapter = new MultipleSubjectsAdapter();
        subjects.setAdapter(multipleSubjectsAdapter);
        return root;
    }

    /**
     * Destroys every WebView the adapter has created; the fragment itself does the same in
     * onDestroyView.
     */
    public void clearAllWebViews() {
        if (multipleSubjectsAdapter != null)
            multipleSubjectsAdapter.setOnDestroy();
    }

    /**
     * Passing true makes every row reload its page on the next bind. Passing false turns that off
     * again.
     */
    public void onPageChangeAndClearContent(boolean clear) {
        if (multipleSubjectsAdapter != null)
            multipleSubjectsAdapter.clearWebContent(clear);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView() called");
        if (multipleSubjectsAdapter != null)
            multipleSubjectsAdapter.setOnDestroy();
    }

    /**
     * Recomputes the whole sum rather than passing a delta, so the listener always gets an
     * absolute total.
     */
    private void notifyTotalScoreChange() {
        if (scoreChangedLister != null)
            scoreChangedLister.onStudentScoreChange(getCorrectTotalScore());
    }

    public void setScoreChangedLister(OnStudentScoreChangedListener scoreChangedLister) {
        this.scoreChangedLister = scoreChangedLister;
    }

    private ZyExamSubjectModel getZyExamSubjectModel() {
        return (ZyExamSubjectModel) data;
    }

    private CtResultDataItem getCtResultDataItem() {
        return (CtResultDataItem) data;
    }

    private CtAnalysItem getCtAnalysItem() {
        return (CtAnalysItem) data;
    }

    public Object getData() {
        return data;
    }

    public void setIsCorrect() {
        getCtResultDataItem().setIsCorrect(1);
    }

    /**
     * Modes 0 and 1 both read CtResultDataItem; only 2 and 3 use their own entity classes.
     */
    public boolean isMultipleSubject() {
        if (type == 2)
            return getCtAnalysItem().isMultiple();
        else if (type == 3)
            return getZyExamSubjectModel().isMultiple();
        else
            return getCtResultDataItem().isMultipleSubject();
    }

    /**
     * Valid only in mode 2, where data is a CtAnalysItem.
     */
    public String getScoreRate() {
        return getCtAnalysItem().getScoreRate();
    }

    /**
     * Valid only in mode 3, where data is a ZyExamSubjectModel.
     */
    public String getPreLessonScore() {
        return getZyExamSubjectModel().getScore();
    }

    /**
     * 考试子题之和
     */
    public float getCorrectTotalScore() {
        float totalScore = 0;
        if (getCtResultDataItem().isMultipleSubject()) {
            for (Float score : scores) {
                if (score != null && score > 0)
                    totalScore += score;
            }
        } else {
            totalScore = getCtResultDataItem().getScore();
        }
        return totalScore;
    }

    /**
     * Only subjective children must have a score; other children are skipped. Like the sum, this
     * needs the mode 0 scores array.
     */
    public boolean isAllScoreValid() {
        for (int i = 0, max = childSubjects.size(); i < max; i++) {
            if (((CtResultDataItem) childSubjects.get(i)).isSubjectiveItem() && scores[i] == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * A multi-part question sends one JSON list in a single form field, with one map per
     * subjective child. A single question sends flat form pairs instead. In both cases, params are
     * copied into each request, and the comment is taken from the footer at call time.
     */
    public boolean commitCorrect(Map<String, Object> params) {
        String jsonResult;
        if (getCtResultDataItem().isMultipleSubject()) {
            List<HashMap<String, Object>> subjects = new ArrayList<>();
            for (int i = 0, max = childSubjects.size(); i < max; i++) {
                CtResultDataItem item = (CtResultDataItem) childSubjects.get(i);
                if (item.isSubjectiveItem()) {
                    // Each child gets its own copy of params, so keys added here never leak into
                    // the caller's map or into other entries.
                    HashMap<String, Object> p = new HashMap<String, Object>(params);
                    // The parent's student ids and the single footer comment are repeated in every
                    // child entry.
                    p.put("test_online_student_id", getCtResultDataItem().getTest_online_student_id() + "");
                    p.put("test_online_student_detail_id", getCtResultDataItem().getTest_online_student_detail_id() + "");
                    p.put("comment", footerComment.getText().toString());
                    p.put("subjectScore", String.valueOf(item.getScore()));
                    // A subjective child without a score aborts the whole commit before any
                    // request is made, so callers should check isAllScoreValid first.
                    if (scores[i] == null) throw new IllegalArgumentException();
                    p.put("score", String.valueOf(scores[i]));
                    subjects.add(p);
                }
            }
            Gson gson = new Gson();
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("scoreCommentList", gson.toJson(subjects)));
            String url = Config.API_HOST + "/api/teacher_app/correct/saveScoreCommentV2";
            jsonResult = NetHelper.GetContentFromUrlByPostParams(url, pairs);
        } else {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            // Each param value is turned into text with toString, so every value must be non-null.
            for (Map.Entry<String, Object> map : params.entrySet()) {
                pairs.add(new BasicNameValuePair(map.getKey(), map.getValue().toString()));
            }
            pairs.add(new BasicNameValuePair("test_online_student_id", getCtResultDataItem().getTest_online_student_id()));
            pairs.add(new BasicNameValuePair("test_online_student_detail_id", getCtResultDataItem().getTest_online_student_detail_id()));
            pairs.add(new BasicNameValuePair("comment", footerComment.getText().toString()));
            pairs.add(new BasicNameValuePair("subjectScore", getCtResultDataItem().getScore() + ""));
            pairs.add(new BasicNameValuePair("score", getCtResultDataItem().getStudentScore() + ""));
            String url = Config.API_HOST + "/api/teacher_app/correct/saveScoreComment";
            jsonResult = NetHelper.GetContentFromUrlByPostParams(url, pairs);
        }
        // Success requires non-empty text that parses as JSON with success true. Empty text,
        // malformed JSON or success false all return false, and the item stays uncorrected.
        if (!TextUtils.isEmpty(jsonResult)) {
            try {
                JSONObject result = new JSONObject(jsonResult);
                if (result.optBoolean("success")) {
                    // Marks the parent item as corrected, so later reads of its isCorrect flag see
                    // 1.
                    setIsCorrect();
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * onCreate reassigns data from the arguments, so a value set before onCreate is replaced.
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * onCreate also reassigns type from the arguments, defaulting to 0.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * One adapter instance acts as the TextWatcher and focus listener for every score field. The
     * field that holds focus tells afterTextChanged which row's score is being edited.
     */
    private class MultipleSubjectsAdapter extends BaseAdapter implements TextWatcher, View.OnFocusChangeListener {

        /**
         * Shows scores with one decimal place, so 3 appears as 3.0.
         */
        private final DecimalFormat format = new DecimalFormat("0.0");

        /**
         * The score field that currently has focus. Its tag holds the row position, set in
         * getView.
         */
        private EditText editingStudentScore;
        /**
         * Every WebView created by a view holder, kept so all of them can be destroyed together.
         */
        private Set<WebView> allWebViews = new HashSet<>();
        /**
         * Three states: null until clearWebContent is first called, then true or false.
         */
        private Boolean needClearWebViewContent;

        @Override
        public int getCount() {
            // A multi-part question with no loaded children shows 0 rows; a single question always
            // shows 1.
            return isMultipleSubject() ? (childSubjects == null ? 0
                    : childSubjects.size()) : 1;
        }

        @Override
        public Object getItem(int position) {
            // For a single question, the one row is backed by data itself.
            return isMultipleSubject() ? (childSubjects == null ? null
                    : childSubjects.get(position)) : data;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SubjectsViewHolder viewHolder;
            // Recycled rows keep their holder and WebView, so all state below is rebound on every
            // call.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.item_multiple_child_subject, parent, false);
                viewHolder = new SubjectsViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (SubjectsViewHolder) convertView.getTag();
            }

            String url;
            if (!isMultipleSubject()) {
               viewHolder.header.setVisibility(View.GONE);
            } else {
                viewHolder.header.setVisibility(View.VISIBLE);
                // The label counts from 1, so position 0 shows index 1, highlighted in red within
                // the child-question text.
                String index = getString(R.string.number_in_parenthese, position + 1);
                String childSubjectText = getString(R.string.child_subject, index);
                viewHolder.index.setText(SpannableUtil.getRedHighlightNumberText(childSubjectText, index));
            }
            if (type == 3) {
                ZyExamSubjectModel item = (ZyExamSubjectModel) getItem(position);
                url = item.getContentUrl();
                if (isMultipleSubject()) {
                    viewHolder.studentScore.setEnabled(false);
                    viewHolder.studentScore.setText(getString(R.string.score_format, item.getScore()));
                }
            } else if (type == 2) {
                CtAnalysItem item = (CtAnalysItem) getItem(position);
                // The analysis page needs the subject id appended as an extra query parameter.
                url = item.getAnalysisUrl() + "&subjectId=" + item.getSubjectId();
                if (isMultipleSubject()) {
                    viewHolder.studentScore.setEnabled(false);
                    viewHolder.studentScore.setText(getString(R.string.score_rate_format, item.getScoreRate()));
                }
            } else {
                CtResultDataItem item = (CtResultDataItem) getItem(position);
                url = item.getContentUrl();
                if (isMultipleSubject()) {
                    viewHolder.score.setText(getString(R.string.ct_question_score, item.getScore()));
                    // The tag lets afterTextChanged map the focused field back to its row in
                    // scores.
                    viewHolder.studentScore.setOnFocusChangeListener(this);
                    viewHolder.studentScore.setTag(position);
                    // Only subjective children can be edited, and only in mode 0.
                    viewHolder.studentScore.setEnabled(item.isSubjectiveItem() && type == 0);
                    // The watcher is removed before the text is set, so filling a recycled field
                    // in code does not overwrite scores for this row.
                    viewHolder.studentScore.removeTextChangedListener(this);
                    // Mode 1 shows the saved score. Otherwise an uncorrected child shows its local
                    // entry or stays blank, and a corrected child shows a pending local edit if
                    // there is one, or else its saved score.
                    if (type == 1)
                        viewHolder.studentScore.setText(format.format(item.getStudentScore()));
                    else if (item.getIsCorrect() == 0) {//未提交
                        if (scores[position] != null)
                            viewHolder.studentScore.setText(format.format(scores[position]));
                        else
                            viewHolder.studentScore.getText().clear();
                    } else if (scores[position] != null)//已提交更改未提交
                        viewHolder.studentScore.setText(format.format(scores[position]));
                    else
                        viewHolder.studentScore.setText(format.format(item.getStudentScore()));

                    // The watcher is re-attached only to enabled fields, so read-only fields never
                    // write into scores.
                    if (viewHolder.studentScore.isEnabled()) {
                        viewHolder.studentScore.addTextChangedListener(this);
                    }
                }
            }
            LogUtil.d("CtMultipleResultFragmen", "needClearWebViewContent ? " + needClearWebViewContent + " " + url);
            // While the clear flag is true, every bind reloads the page. Otherwise the page is
            // loaded when the row shows a different URL, and the same URL is loaded again if its
            // last load did not reach 100.
            if (needClearWebViewContent != null && needClearWebViewContent) {
                viewHolder.webContent.reload();
            } else if (!url.equals(viewHolder.webContent.getUrl())) {
                viewHolder.webContent.loadUrl(url);
            } else if (viewHolder.webContent.getProgress() != 100) {
                viewHolder.webContent.loadUrl(url);
            }
            return convertView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only score fields are tracked; focus on any other view leaves the current field
            // unchanged.
            if (v.getId() == R.id.student_score) {
                if (hasFocus) {
                    editingStudentScore = (EditText) v;
                } else {
                    editingStudentScore = null;
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String scoreStr = s.toString();
            // The position comes from the focused field, because this shared watcher cannot tell
            // which field fired.
            int editPosition = (Integer) editingStudentScore.getTag();
            // An empty field clears the child's score, which makes isAllScoreValid fail until a
            // score is entered again.
            if (!TextUtils.isEmpty(scoreStr)) {
                float score;
                try {
                    score = Float.parseFloat(scoreStr);
                } catch (NumberFormatException e) {
                    // Partial input such as "." is not a score yet.
                    scores[editPosition] = null;
                    notifyTotalScoreChange();
                    return;
                }
                // An entry above the child's full score shows a toast and clears the field.
                // Clearing fires this method again with empty text, which stores null and notifies
                // a second time; for example, typing 12 against a full score of 10 ends with null.
                if (score > ((CtResultDataItem) getCtResultDataItem().getChildSubjects().get(editPosition)).getScore()) {
                    ToastUtil.showShort(getActivity(), R.string.greater_than_score_please_input);
                    if (editingStudentScore != null) {
                        editingStudentScore.getText().clear();
                        scores[editPosition] = null;
                    }
                } else {
                    //在这里小数点保留一位
                    float f = new BigDecimal(Float.toString(score)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
                    scores[editPosition] = f;
                }
            } else {
                scores[editPosition] = null;
            }
            // Runs after every valid or cleared entry, so the listener's total tracks each
            // keystroke.
            notifyTotalScoreChange();
        }


        /**
         * Each WebView is detached from its parent before it is destroyed. The set is then emptied
         * so the same view is never destroyed twice.
         */
        public void setOnDestroy() {
            if (allWebViews != null && !allWebViews.isEmpty()) {
                for (WebView webView : allWebViews) {
                    ((ViewGroup) webView.getParent()).removeView(webView);
                    webView.destroy();
                }
                allWebViews.clear();
            }
            notifyDataSetChanged();
        }

        /**
         * Stores the flag, then forces a rebind so the visible rows act on it immediately.
         */
        public void clearWebContent(boolean clear) {
            LogUtil.d(TAG, "clearWebContent() called with: " + "clear = [" + clear + "]");
            needClearWebViewContent = clear;
            notifyDataSetChanged();
        }

        /**
         * Built once per inflated row. It registers that row's WebView for later destruction and
         * sets up JavaScript, zoom and progress reporting.
         */
        private class SubjectsViewHolder {
            private TextView index, score;
            private EditText studentScore;
            private RelativeLayout header;
            private WebView webContent;
            private ProgressBar progress;

            public SubjectsViewHolder(View root) {
                header = (RelativeLayout) root.findViewById(R.id.subject_index_header);
                index = (TextView) root.findViewById(R.id.index_child_subject);
                score = (TextView) root.findViewById(R.id.subject_score);
                studentScore = (EditText) root.findViewById(R.id.student_score);
                progress = (ProgressBar) root.findViewById(R.id.content_progress);
                webContent = (WebView) root.findViewById(R.id.child_subject_content);
                allWebViews.add(webContent);
                webContent.setSelected(true);
                webContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                WebSettings webSetting = webContent.getSettings();
                webSetting.setDefaultTextEncodingName("utf-8");
                webSetting.setJavaScriptEnabled(true);
                webSetting.setPluginState(WebSettings.PluginState.ON);// 设置插件支持
                webSetting.setNeedInitialFocus(true);
                webSetting.setSupportZoom(true);
                // The WebView carries its own ProgressBar as its tag, so the shared chrome client
                // can find the right bar from the view argument alone.
                webContent.setTag(progress);
                webContent.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        ProgressBar progressBar = (ProgressBar) view.getTag();
                        // At 100 the bar is hidden. Below 100 it is shown again if hidden and
                        // moved to the new progress, so a reload brings it back.
                        if (newProgress == 100) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            if (progressBar.getVisibility() == View.GONE)
                                progressBar.setVisibility(View.VISIBLE);
                            progressBar.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                });
            }
        }
    }

    /**
     * Receives the full sum from getCorrectTotalScore after each score edit, not the change.
     */
    public interface OnStudentScoreChangedListener {
        void onStudentScoreChange(Float totalScore);
    }

    private static final String TAG = "CtMultipleResultFragmen";
}
