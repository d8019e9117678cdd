/*
 * Runs a screen that shows a set of question pages in a pager, with a horizontal strip of question
 * tabs below it, in one of four modes read from the KEY_TYPE extra: grading (0), one student's
 * analysis (1), whole-class analysis (2) or exam paper view (3). onCreate sets up the views, then
 * starts DataLoadTask, which fills fragmentList off the UI thread from a server request or from
 * the analysis object passed in. Its onPostExecute then builds the strip adapter and hands the
 * list to the pager. Each page change goes through setSelectPosition, which refreshes the counter,
 * time and score box for the mode. In grading mode, typed scores are stored on the current page's
 * item, and the next button runs QtDataCommitTask, which submits through the fragment and then
 * moves to the next page or closes the screen.
 */
package com.zy.cowa;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zy.cowa.adapter.CtRecycerAdapter;
import com.zy.cowa.adapter.CtViewPagerAdapter;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CtAnalysInfo;
import com.zy.cowa.entity.CtAnalysItem;
import com.zy.cowa.entity.CtResultDataInfo;
import com.zy.cowa.entity.CtResultDataItem;
import com.zy.cowa.entity.ZyExamSubjectInfo;
import com.zy.cowa.entity.ZyExamSubjectModel;
import com.zy.cowa.fragment.CtMultipleResultFragment;
import com.zy.cowa.utility.AlertDialogUtil;
import com.zy.cowa.utility.LogUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.SpannableUtil;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy.cowa.view.CustomProgressDialog;
import com.zy.cowa.view.CustomViewPager;
import com.zy.cowa.view.QtInfoDialog;
import com.zy2.cowa.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * <p>客观题批改界面，一个ViewPager加载多个客观题进行批改或学生点击已批改的题目进行查看学生做题结果。</p>
 */
public class CtCorrectingActivity extends BaseFragmentActivity implements View.OnClickListener, CtMultipleResultFragment.OnStudentScoreChangedListener {

	/**
	 * Intent extra key that selects the mode; buildCtMultipleResultFragment also copies it into
	 * each page's arguments.
	 */
	public static final String KEY_TYPE = "KEY_TYPE";

	private static final String TAG = "CtCorrectingActivity";

	private Button nextBtn;
	private TextView qtNumberTxt, qtAnswerTimeTxt, qtScoreTxt, lessonTitle;
	private ImageView moreInfoView;
	private LinearLayoutManager linearLayoutManager;
	private CustomViewPager exViewPager;
	private EditText studentScoreTxt;
	private CtViewPagerAdapter ctViewPagerAdapter;
	private LinearLayout lessonParent; // 课程界面
	private RelativeLayout failView; // 加载失败布局
	private CustomProgressDialog dataLoadDialog; // 加载对话框
	private RecyclerView recyclerView;
	/**
	 * Starts as 1 dp and is converted to whole pixels in onCreate; the strip's item decoration
	 * then uses it as the gap to the right of each item.
	 */
	private  int divider = 1;
	private CtRecycerAdapter mRecycerAdapter;
	/**
	 * type is 0 for grading, 1 for personal analysis, 2 for whole-class analysis, 3 for exam
	 * analysis, defaulting to 0; the other ints come from the intent and are sent to the server.
	 */
	private int type = 0, lectureNo, classNo, examTypeId, periodNo;
	private String examId = "", stmsStudentId = ""; // 测验的id 学生id
	private Gson gson = new Gson();
	/**
	 * Background loaders never change this list in place: they copy it, append pages and assign
	 * the new list, so the UI thread sees either the old list or the finished one.
	 */
	private volatile ArrayList<Fragment> fragmentList;
	/**
	 * Only set in mode 2, from the intent; getAllAnalyze reports failure when it is null.
	 */
	private CtAnalysInfo ctAnalysInfo; // 分析对象
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置键盘输入类型
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
						| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_ct_correcting);
		// For example, at a density of 2.0 the 1 dp becomes 2 px; the cast drops any fraction.
		divider = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, divider, getResources().getDisplayMetrics());
		fragmentList = new ArrayList<Fragment>();
		// 判断用户是否为空
		if (UserInfoCofig.userInfo != null) {
			// initView must run before the task because it reads type, the ids and ctAnalysInfo
			// from the intent, and the loaders depend on them.
			initView();
			// 开始加载数据
			new DataLoadTask().execute();
		}
	}

	/**
	 * ViewPage 页面进行切换时的监听器。
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			LogUtil.d(TAG,"onPageSelected - " + position);
			// The header and score box are refreshed first; then every page is told whether it is
			// off screen.
			setSelectPosition(position);
			
			// 滑动到某一页的时候需要处理一些不相邻的页面
			if (fragmentList != null && !fragmentList.isEmpty()) {
				// Only the selected page gets false; for example, selecting page 2 of 5 clears
				// pages 0, 1, 3 and 4.
				int len = fragmentList.size();
				for (int i = 0 ; i < len ; i++) {
					CtMultipleResultFragment fragment = (CtMultipleResultFragment) fragmentList.get(i);
					boolean needClear = i != position ? true : false;
					LogUtil.d(TAG,"page " + i + " needClear ? " + needClear);
					fragment.onPageChangeAndClearContent(needClear);
				}
			}
		}
	};

	/**
	 * 底部选择题目子项点击监听
	 */
	private CtRecycerAdapter.OnReItemClickListener mOnReItemClickListener = new CtRecycerAdapter.OnReItemClickListener() {

		@Override
		public void onReItemClickListener(View view, final int position) {
			// Dropping focus before switching keeps the score box from staying in edit mode on the
			// new page.
			studentScoreTxt.clearFocus();
			exViewPager.setCurrentItem(position);
		}
	};

	/**
	 * 初始化视图控件和数据
	 */
	private void initView() {
		lessonParent = (LinearLayout) findViewById(R.id.lessonParentId);
		failView = (RelativeLayout) findViewById(R.id.loadFailViewId);
		// 设置左侧按钮
		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);

		dataLoadDialog = new CustomProgressDialog(this);

		lessonTitle = (TextView) findViewById(R.id.lessonTitleId);

		qtNumberTxt = (TextView) findViewById(R.id.qtNumberTxtId); // 布局中显示 当前为第几题 - 例：1/20
		qtAnswerTimeTxt = (TextView) findViewById(R.id.qtAnswerTimeTxtId); // 布局中显示 答题时间 - 例：限时60秒，本次做的时间60秒

		studentScoreTxt = (EditText) findViewById(R.id.studentScoreId); // 填写学生得分控件
		studentScoreTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus empties the box, so the grader types a fresh number instead of
				// editing the formatted text that setSelectPosition placed there.
				if (hasFocus) {
					studentScoreTxt.getText().clear();
				}
			}
		});
		studentScoreTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String scoreStr = s.toString();
				// setText in read-only modes also fires this watcher; disabling the box is what
				// keeps those display strings from being parsed and stored.
				if (studentScoreTxt.isEnabled()) { // 可编辑的情况
					if (!TextUtils.isEmpty(scoreStr)) {
						float score;
						try {
							score = Float.parseFloat(scoreStr);
						} catch (NumberFormatException e) {
							// Partial input such as "." fails to parse and is left alone until it
							// becomes a number.
							return; // 对于非法的数字直接返回
						}
						float roundScore;
						CtMultipleResultFragment fragment = (CtMultipleResultFragment) fragmentList.get(exViewPager.getCurrentItem()); // 获取当前
						// Scores above the current page's total are rejected without being stored.
						// Clearing the box fires this watcher again with empty text, and empty
						// text is skipped.
						if (score > fragment.getCorrectTotalScore()) { // 获取当前题目的总分与输入的分数比较 如输入的分数大于总分提示重新输入分数
							ToastUtil.showShort(CtCorrectingActivity.this, R.string.greater_than_score_please_input);
							studentScoreTxt.getText().clear(); // 清空
						} else { // 小于等于总分情况
							// The float's decimal text is rounded, so 4.56 becomes 4.6 and a half
							// such as 2.35 rounds up to 2.4.
							roundScore = new BigDecimal(Float.toString(score)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(); // 保留一位小数
							// The rounded score only stays on the page's item here; nothing is
							// sent until the next button starts QtDataCommitTask.
							CtResultDataItem item = (CtResultDataItem) fragment.getData();
							item.setStudentScore(roundScore); // 设置得分
						}
					}
				}
			}
		});
		studentScoreTxt.clearFocus(); // 控件不获取焦点

		qtScoreTxt = (TextView) findViewById(R.id.qtScoreId); // 布局中显示 当前题目的分值

		exViewPager = (CustomViewPager) findViewById(R.id.exViewPagerId);

		// The adapter starts with no pages; DataLoadTask.onPostExecute supplies the fragment list
		// once it has loaded.
		ctViewPagerAdapter = new CtViewPagerAdapter(getSupportFragmentManager(), null);

		// viewpager 设置适配器
		exViewPager.setAdapter(ctViewPagerAdapter);
		exViewPager.setOnPageChangeListener(mOnPageChangeListener); // 添加监听

		// 下一题提交按钮
		nextBtn = (Button) findViewById(R.id.nextBtnId);
		nextBtn.setOnClickListener(this); // 注册监听

		moreInfoView = (ImageView) findViewById(R.id.moreinfoId);
		moreInfoView.setOnClickListener(this);

		// 选题水平滚动条的recyclerView
		recyclerView = (RecyclerView) findViewById(R.id.recyclerViewId);

		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		// 添加分隔线
		recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() { // 给每个View的右侧设置间距
			@Override
			public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
				// Only the right edge gets the gap, so the items sit side by side with divider
				// pixels between them.
				outRect.set(0, 0, divider, 0);
			}
		});
		// 获取传入的课程数据
		Bundle bundle = getIntent().getExtras();
		// A missing extra gives mode 0, grading.
		type = bundle.getInt(KEY_TYPE, 0);
		lessonTitle.setText(bundle.getString("lessonTitle",""));
		
		periodNo = bundle.getInt("periodNo"); // 期数
		classNo = bundle.getInt("classNo"); // 班级
		lectureNo = bundle.getInt("lectureNo"); // 课程
		examTypeId = bundle.getInt("examTypeId"); // 考试类型id 随堂测验 随堂练习
		examId = bundle.getString("examId"); // 测验编号
		stmsStudentId = bundle.getString("stmsStudentId"); // 学生id
		if (type == 0) { // 作业批改
			setTop("作业批改", null);
			// Grading is the only mode with the next button; the other modes hide it and the
			// answer time, and disable the score box so it can only display text.
			nextBtn.setVisibility(View.VISIBLE);
		} else {
			nextBtn.setVisibility(View.GONE);
			qtAnswerTimeTxt.setVisibility(View.GONE);
			// A disabled box makes the TextWatcher ignore the display text that setSelectPosition
			// sets later.
			studentScoreTxt.setEnabled(false);
			studentScoreTxt.setVisibility(View.INVISIBLE); // 隐藏所有的输入框
			if (type == 1) {
				setTop("个人试卷分析", null);
			} else if (type == 2) {
				setTop("整体试卷分析", null);
				ctAnalysInfo = (CtAnalysInfo) bundle.getSerializable("ctAnalysInfo");
			} else if (type == 3) {
				setTop("试卷分析", null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (dataLoadDialog != null) {
			// Clearing the reference without dismissing makes both tasks' onPostExecute skip all
			// their UI work if they finish after Back is pressed.
			dataLoadDialog = null;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (dataLoadDialog != null) {
			// Dismissed and cleared so a task that finishes late finds null and touches no views.
			dataLoadDialog.dismiss();
			dataLoadDialog = null;
		}
		Log.d(TAG, "onDestroy() called");
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 页面onStop时清空所有的webView中的内容
		if (fragmentList != null && !fragmentList.isEmpty()) {
			for (Fragment f : fragmentList) {
				CtMultipleResultFragment ctF = (CtMultipleResultFragment) f;
				// Every element is a CtMultipleResultFragment because all loaders build pages only
				// through buildCtMultipleResultFragment.
				ctF.clearAllWebViews();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.moreinfoId) { // 如果ID为moreinfoId
			studentScoreTxt.clearFocus();
			showQtInfoDialog();
		} else if (v.getId() == R.id.nextBtnId) {
            studentScoreTxt.clearFocus(); // 清除焦点
            String score = studentScoreTxt.getText().toString();
            // Only an empty box blocks submission. Objective and multi-part pages show a formatted
            // score in the disabled box, so the box is empty only on an ungraded subjective page.
            if (StringUtil.isEmpty(score)) {
                ToastUtil.showShort(CtCorrectingActivity.this, R.string.please_input_score);
            } else {
                // 如果是多小题的情况验证所有小题是否已经填写分数 若没有填写不给提交
                CtMultipleResultFragment multiple = (CtMultipleResultFragment) fragmentList.get(exViewPager.getCurrentItem());
                // A multi-part page may only be submitted once every sub-question has a valid
                // score.
                if (multiple.isMultipleSubject() && !multiple.isAllScoreValid()) { // 如果为多小题
                    // 不进行提交
                    ToastUtil.showShort(CtCorrectingActivity.this,R.string.please_input_score);
                } else {
                    // The index is captured now, so the background step commits the page that was
                    // showing when the button was pressed.
                    new QtDataCommitTask().execute(exViewPager.getCurrentItem());
                }
            }
		} else if (v.getId() == R.id.btnLeft) { // 如果点击左侧按钮
			finish();
		}
	}

	/**
	 * 数据提交异步操作。
	 */
	private class QtDataCommitTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			if (dataLoadDialog != null && !isFinishing()) {
				dataLoadDialog.show("数据提交中...");
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("classNo", "" + classNo);
			map.put("lectureNo", "" + lectureNo);
			map.put("periodNo", "" + periodNo);
			// The student id is sent under the key stmsStudentNo; every value is sent as a string.
			map.put("stmsStudentNo", "" + stmsStudentId);
			map.put("examTypeId", "" + examTypeId);
			CtMultipleResultFragment multipleResultFragment = (CtMultipleResultFragment) fragmentList.get(params[0]);
			// Runs on the worker thread; the fragment does the submission and reports success as a
			// boolean.
			return multipleResultFragment.commitCorrect(map);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// A null dialog means the screen was backed out or destroyed, so the result is
			// dropped.
			if (dataLoadDialog != null) {
				dataLoadDialog.dismiss();
				if (result) {
					ToastUtil.showShort(CtCorrectingActivity.this, R.string.commit_successful);
					int currentIndex = exViewPager.getCurrentItem();
					// The strip data is rebuilt from the pages and the current tab is redrawn so
					// its graded state shows.
					mRecycerAdapter.setDataList(getDataListFromFragment());
					mRecycerAdapter.notifyItemChanged(currentIndex);
					// After the last page, every item is checked for getIsCorrect() == 0. For
					// example, if 20 pages are submitted but page 7 is still ungraded, a
					// confirmation dialog appears and the screen closes only on confirm. Otherwise
					// the pager moves on one page, which triggers onPageSelected.
					if (currentIndex >= ctViewPagerAdapter.getCount() - 1) {
						// 提交最后一页后检查是否全部批改完成，完成则结束当前页面。
						List datas = getDataListFromFragment();
						boolean allDone = true;
						for (Object object : datas) {
							CtResultDataItem item = (CtResultDataItem) object;
							if (item.getIsCorrect() == 0) {
								allDone = false;
								break;
							}
						}
						if (allDone) {
							finish();
						} else {
							AlertDialogUtil.showDialog(CtCorrectingActivity.this, null, "你有未批改的题目，是否依然退出批改？", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							});
						}
					} else {
						int targetIndex = currentIndex + 1;
						exViewPager.setCurrentItem(targetIndex);
					}
				} else {
					ToastUtil.showShort(CtCorrectingActivity.this, R.string.commit_fail_please_commit_again);
					// The relabelled button keeps this text until the next page selection sets the
					// label again in setSelectPosition.
					nextBtn.setText("重新提交");
				}
			}
		}
	}

	/**
	 * 数据加载异步操作。
	 */
	private class DataLoadTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			if (dataLoadDialog != null && !isFinishing()) {
				dataLoadDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			boolean flag = false;
			// Modes 0 and 1 share the answer-subjects request; an unknown type leaves flag false
			// and shows the failure view.
			switch (type) {
				case 0:
				case 1:
					flag = getAnswerSubjects(); // 作业批改还是个人试卷分析
					break;
				case 2:
					flag = getAllAnalyze(); // 整体试卷分析
					break;
				case 3:
					flag = getPreLessonExamSubjects(); // 试卷分析
					break;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dataLoadDialog != null) {
				dataLoadDialog.dismiss();
				if (result) {
					// The strip's measured width is split into six so six tabs fit across; for
					// example, 720 px gives 120 px tabs.
					int itemWidth = recyclerView.getWidth() / 6;
					int itemHeight = recyclerView.getHeight();
					mRecycerAdapter = new CtRecycerAdapter(getApplicationContext(), type, getDataListFromFragment());
					mRecycerAdapter.setOnReItemClickListener(mOnReItemClickListener);
					mRecycerAdapter.setItemWh(itemWidth, itemHeight);
					recyclerView.setAdapter(mRecycerAdapter);
					ctViewPagerAdapter.updateFragmentList(fragmentList);
					exViewPager.setCurrentItem(0);
					// When the pager is already at 0, setCurrentItem(0) does not fire a page
					// change, so the listener is called directly to fill the header and clear the
					// other pages.
					mOnPageChangeListener.onPageSelected(0);
				} else {
					// On failure, the lesson content and next button are hidden and the failure
					// layout is shown.
					nextBtn.setVisibility(View.GONE);
					lessonParent.setVisibility(View.GONE);
					failView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 根据type决定输入框显示的内容。
	 * 
	 * @param pos 对应项目在ViewPager中的位置。
	 */
	private void setSelectPosition(int pos) {
		// 隐藏输入法
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard from whichever view has focus before the page content changes.
		if (imm != null) {
			View v = getCurrentFocus();
			if (v != null) {
				imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		CtMultipleResultFragment fragment = (CtMultipleResultFragment) fragmentList.get(pos);
		// mRecycerAdapter is created in DataLoadTask.onPostExecute before that method calls
		// onPageSelected(0), so it exists on every page selection reached from there.
		mRecycerAdapter.notifyDataSetChanged(pos);
		// 滚动到选中的项目。
		recyclerView.scrollToPosition(pos);
		// Clearing first means each mode branch below starts from an empty box; the watcher skips
		// empty text.
		studentScoreTxt.getText().clear();
		// Shows the position as current/total with the current number highlighted, for example
		// page index 2 of 20 shows "3/20".
		qtNumberTxt.setText(SpannableUtil.getRedHighlightNumberText(getString(R.string.ct_number_text, pos + 1, ctViewPagerAdapter.getCount()), String.valueOf(pos + 1)));
		// The analysis modes show a score rate (mode 2) or a preset score (mode 3) and never
		// submit.
		if (type == 2) {
			studentScoreTxt.setVisibility(View.VISIBLE);
			String scoreRate = ((CtMultipleResultFragment) fragmentList.get(pos)).getScoreRate();
			studentScoreTxt.setText(getString(R.string.score_rate_format, scoreRate));
			nextBtn.setVisibility(View.GONE);
		} else if (type == 3) {
			studentScoreTxt.setVisibility(View.VISIBLE);
			String score = ((CtMultipleResultFragment) fragmentList.get(pos)).getPreLessonScore();
			studentScoreTxt.setText(getString(R.string.score_format, score));
			nextBtn.setVisibility(View.GONE);
		} else {
			// Modes 0 and 1 hold CtResultDataItem data, which carries the time limit, the
			// student's time and the scores.
			CtResultDataItem item = (CtResultDataItem) fragment.getData();
			qtAnswerTimeTxt.setText(SpannableUtil.getRedHighlightNumberText(getString(R.string.ct_time_text, item.getAnswerTimeLimit(), item.getStudent_time()), String.valueOf(item.getAnswerTimeLimit()), String.valueOf(item.getStudent_time())));
			qtScoreTxt.setText(getString(R.string.ct_question_score, item.getScore()));

			studentScoreTxt.setVisibility(View.VISIBLE);
			if (type == 1) {
				// Mode 1 only shows the student's stored score.
				studentScoreTxt.setText(getString(R.string.ct_student_score, item.getStudentScore()));
				nextBtn.setVisibility(View.GONE);
			} else {
				if (!item.isMultipleSubject()) {
					if (item.isSubjectiveItem()) { // 主观题
						// The box is enabled before setText, so for a graded item the watcher
						// re-parses the shown value and stores it back. For example, a stored 3.25
						// shows and stays as 3.3.
						studentScoreTxt.setEnabled(true);
						if (item.getIsCorrect() == 1) {
							float showScore = new BigDecimal(item.getStudentScore()).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue(); // 保留一位小数
							studentScoreTxt.setText(String.valueOf(showScore));
						} else {
							studentScoreTxt.getText().clear();
						}
					} else { // 对于客观题的情况
						// Objective scores are fixed; the box is disabled first so the formatted
						// text is not parsed.
						studentScoreTxt.setEnabled(false);
						studentScoreTxt.setText(getString(R.string.ct_student_score, item.getStudentScore()));
					}
				} else { // 多小题
					final CtMultipleResultFragment multipleResultFragment = (CtMultipleResultFragment) fragmentList.get(pos);
					studentScoreTxt.setEnabled(false);
					// The total comes from the fragment; onStudentScoreChange rewrites it as
					// sub-scores change.
					studentScoreTxt.setText(getString(R.string.ct_student_score, multipleResultFragment.getCorrectTotalScore()));
				}
				nextBtn.setVisibility(View.VISIBLE);
				// The last page is labelled commit, and every other page next question.
				if (pos == ctViewPagerAdapter.getCount() - 1) {
					nextBtn.setText(R.string.commit);
				} else {
					nextBtn.setText(R.string.next_subject);
				}
			}
		}
	}

	/**
	 * 显示问题信息对话框
	 */
	private void showQtInfoDialog() {
		// The dialog gets the same list the strip uses, so a tapped grid position is also a pager
		// index.
		QtInfoDialog dialog = new QtInfoDialog(this, type, getDataListFromFragment());
		// 重新定义GridItem的点击回调接口
		dialog.setOnGridItemClickListener(new QtInfoDialog.OnGridItemClickListener() {
			@Override
			public void onGridItemClickListener(View view, int position) {
				exViewPager.setCurrentItem(position, true); // true：开启画面切换动画
			}
		});
		dialog.show();
	}

	/**
	 * 创建一个CtMultipleResultFragment对象
	 * 
	 * @param data 答题结果或者分析数据
	 */
	private CtMultipleResultFragment buildCtMultipleResultFragment(Serializable data) {
		CtMultipleResultFragment fragment = new CtMultipleResultFragment();
		Bundle args = new Bundle();
		// The item goes into both the arguments, which getDataListFromFragment reads, and setData,
		// which the score handling in this class reads through getData.
		args.putSerializable("RESULT_DATA_ITEM", data);
		args.putInt(KEY_TYPE, type);
		fragment.setArguments(args);
		fragment.setData(data);
		fragment.setType(type);
		return fragment;
	}

	/**
	 * Collects each page's item in pager order, so list index equals page index for the strip, the
	 * dialog and the all-graded check.
	 */
	private List getDataListFromFragment() {
		List datas = new ArrayList();
		int len = fragmentList.size();
		for (int i = 0; i < len; i++) {
			CtMultipleResultFragment fragment = (CtMultipleResultFragment) fragmentList.get(i);
			datas.add(fragment.getArguments().getSerializable("RESULT_DATA_ITEM"));
		}
		return datas;
	}

	private boolean getAnswerSubjects() {
		boolean flag = false;
		// 接口的请求地址
		String url = Config.API_HOST_1 + "/api/courseMaterial_app/getExamAnswerSubjects";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("courseNo", classNo + ""));
		pairs.add(new BasicNameValuePair("lectureNo", lectureNo + ""));
		pairs.add(new BasicNameValuePair("stmsStudentId", stmsStudentId + ""));
		pairs.add(new BasicNameValuePair("examId", examId + ""));
		// 调用接口，获得响应内容
		String jsonSubjects = NetHelper.GetContentFromUrlByPostParams(url, pairs);
		if (!StringUtil.isEmpty(jsonSubjects)) {
			try {
				JSONObject json = new JSONObject(jsonSubjects);
				if (json.optBoolean("success")) {}
				// The whole response body is mapped by Gson onto CtResultDataInfo.
				CtResultDataInfo mCtResultDataInfo = gson.fromJson(jsonSubjects, new TypeToken<CtResultDataInfo>() {}.getType());
				if (mCtResultDataInfo.getData() != null) {
					ArrayList<Fragment> loaded = new ArrayList<Fragment>(fragmentList);
					for (CtResultDataItem ctDataItem : mCtResultDataInfo.getData()) {
						CtMultipleResultFragment fragment = buildCtMultipleResultFragment(ctDataItem);
						// These pages report sub-score total changes back to onStudentScoreChange.
						fragment.setScoreChangedLister(this);
						loaded.add(fragment);
					}
					fragmentList = loaded;
				}
				// A response with no items returns false, which leads to the failure view.
				if (!fragmentList.isEmpty()) {
					flag = true;
				}
			} catch (Exception e) {
				// Any parse or runtime error also returns false.
				e.printStackTrace();
			}
		}
		return flag;
	}

	private boolean getAllAnalyze() {
		boolean flag = false;
		// Mode 2 makes no network call; the pages come only from the analysis object in the
		// intent.
		if (ctAnalysInfo != null) {
			if (ctAnalysInfo.getSubjectList() != null) {
				ArrayList<Fragment> loaded = new ArrayList<Fragment>(fragmentList);
				for (CtAnalysItem ctDataItem : ctAnalysInfo.getSubjectList()) { // 构建CtMultipleResultFragment
					// Null entries are skipped, so there can be fewer pages than list entries.
					if (ctDataItem != null) { // 如果小题数据不为空 加入列表中
						loaded.add(buildCtMultipleResultFragment(ctDataItem));
					}
				}
				fragmentList = loaded;
			}
			if (!fragmentList.isEmpty()) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * 获取考试的试卷
	 * 
	 * @return 加载成功了返回true，否则false。
	 */
	private boolean getPreLessonExamSubjects() {
		boolean flag = false;
		// 接口的请求地址
		String url = Config.API_HOST_1 + "/api/courseMaterial_app/getExamSubjects";
		List<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("examId", examId + ""));
		String jsonSubjects = NetHelper.GetContentFromUrlByPostParams(url, pairs);
		if (!StringUtil.isEmpty(jsonSubjects)) {
			try {
				JSONObject json = new JSONObject(jsonSubjects);
				// Here the response must report success and have a non-empty data field; only its
				// objective subjects become pages.
				if (json.optBoolean("success")) {
					final String data = json.optString("data");
					if (!StringUtil.isEmpty(data)) {
						ZyExamSubjectInfo zyExamSubjectInfo = gson.fromJson(data, new TypeToken<ZyExamSubjectInfo>() {}.getType());
						if (zyExamSubjectInfo.getObjectiveSubjects() != null) {
							ArrayList<Fragment> loaded = new ArrayList<Fragment>(fragmentList);
							for (ZyExamSubjectModel zyExamSubjectModel : zyExamSubjectInfo.getObjectiveSubjects()) {
								loaded.add(buildCtMultipleResultFragment(zyExamSubjectModel));
							}
							fragmentList = loaded;
						}
						if (!fragmentList.isEmpty()) {
							flag = true;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 学生总分变化时回调的方法
	 */
	@Override
	public void onStudentScoreChange(Float totalScore) {
		// Called by multi-part pages when their total changes; the box is disabled on those pages,
		// so the watcher does not store this text.
		studentScoreTxt.setText(getString(R.string.ct_student_score, totalScore));
	}
}
