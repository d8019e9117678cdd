/*
 * Shows a course timetable as a month or week calendar pager above a list of the selected day's
 * lessons, and keeps fetched lessons in the static year-month cache allScheduleData. Picking a
 * date posts a delayed message that refills the list from the cache. Paging to another month or
 * week may post a debounced load message, which runs LoadDataTask over the previous month through
 * the following month, merges the result into the cache and redraws the calendar. Dragging or
 * tapping the handle animates the list between its resting y and one cell from the top, and the
 * month pager gives way to the week pager once the list is collapsed.
 */
package com.zy.cowa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.FloatEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zy.cowa.adapter.CalendarViewPagerAdapter;
import com.zy.cowa.adapter.ScheduleListAdapter;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.CustomDate;
import com.zy.cowa.entity.DateScheduleInfo;
import com.zy.cowa.entity.MonthScheduleInfo;
import com.zy.cowa.lisenter.CalendarViewPagerLisenter;
import com.zy.cowa.tools.CalendarViewBuilder;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.JsonUtil;
import com.zy.cowa.utility.NetHelper;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.view.CalendarView;
import com.zy.cowa.view.CalendarViewPager;
import com.zy2.cowa.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课表查询页面
 */
public class ScheduleMainActivity extends BaseActivity implements
		View.OnClickListener, CalendarView.CallBack, ObservableScrollViewCallbacks {

	/** 单个日历存储的数据:年-月=课程数据 **/
	public static Map<String, MonthScheduleInfo> allScheduleData = new HashMap<String, MonthScheduleInfo>();

	/** view消息id regoin **/
	private static final int UPDATE_LIST_MSG = 2001;
	/**
	 * Both ids are handled by handler: UPDATE_LIST_MSG carries the date string whose lessons the
	 * list shows, and LOAD_DATA_MSG carries the CustomDate around which three months are fetched.
	 */
	private static final int LOAD_DATA_MSG = 2002;
	/** view消息id endregoin **/

	/** view控件 regoin **/
	private TouchInterceptionFrameLayout listViewParent;
	private ObservableListView contentListView;
	private CalendarViewPager monthPagerView;
	private CalendarViewPagerAdapter<CalendarView> monthPagerAdapter;
	/**
	 * At most one pager is meant to be visible; showMonthView swaps them, and loadData and the
	 * refresh code branch on which one shows.
	 */
	private CalendarViewPager weekPagerView;
	private CalendarViewPagerAdapter<CalendarView> weekPagerAdapter;
	private ImageView directionView;
	private TextView courseSeeBtn;
	private ImageView backTodayBtn;
	private TextView clickDateTxt;
	private LinearLayout directionParent;
	/**
	 * Shown by updateListView whenever the cache has no entry for the selected day.
	 */
	private LinearLayout failView;
	/** view控件 endregoin **/

	/** view相关属性 regoin **/
	// 是否拦截listView的触摸事件
	private boolean mIntercepting = false;
	// 是否首次选中日期
	private boolean initDateFlag = true;

	// 创建滑动日期视图的建造器
	private CalendarViewBuilder viewBuilder = new CalendarViewBuilder();
	private ScheduleListAdapter mScheduleListAdapter;

	/**
	 * Last date reported by the clickDate callback; LoadDataTask uses it to refresh the list after
	 * a load, and showMonthView uses it when switching to the week pager.
	 */
	private CustomDate clickDate;

	// 自定义日历的属性
	private int cellSpace = 0;
	/**
	 * Row of the selected date in the month grid, changed only by month-style clicks; the month
	 * pager is shifted up by selectrRow cells so that this row stays in view when the list is
	 * collapsed.
	 */
	private int selectrRow = 0;
	// 列表的最大y值
	private int parentY = 0;

	/** view相关属性 endregoin **/

	/** activity方法 regoin **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are wired only when UserInfoCofig.userInfo is set, because LoadDataTask reads the
		// teacher numbers from it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule);
		if (UserInfoCofig.userInfo != null) {
			initView();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cache is static, so clearing it here stops a later instance of this screen from
		// reusing months loaded by this one.
		allScheduleData.clear();
	}

	/**
	 * 加载日期数据,如果已经有了直接返回,不会加载
	 * 
	 * @param date
	 */
	private void loadData(CustomDate date) {
		// With flag false, the week view reloads whenever either month the week touches is missing
		// from the cache.
		loadData(date, false);
	}

	/**
	 * 加载日期数据,如果已经有了直接返回,不会加载
	 * 
	 * @param date
	 */
	private void loadData(CustomDate date, boolean flag) {
		// Week view: a load is sent only if one of the week's two months is missing, and, when
		// flag is true, only if the week also spans two months; so switching into the week view
		// with a week inside a single uncached month sends nothing.
		if (monthPagerView.getVisibility() == View.GONE) {
			CustomDate weekFirst = DateUtil.getWeekFirstDate(date);
			CustomDate weekLast = DateUtil.getWeekLastDate(date);
			String weekfirst_ym = weekFirst.year + "-" + weekFirst.month;
			String weekLast_ym = weekLast.year + "-" + weekLast.month;
			// 切换到周视图时,整周在同一月份内则不重新加载
			if ((!allScheduleData.containsKey(weekfirst_ym)
					|| !allScheduleData.containsKey(weekLast_ym))
					&& (!weekfirst_ym.equals(weekLast_ym) || !flag)) {
				sendLoadData(date);
			}
		} else {
			// Month view: the key is the year, a hyphen and the month number, the same form
			// LoadDataTask stores.
			String ym = date.year + "-" + date.month;
			if (!allScheduleData.containsKey(ym)) {
				sendLoadData(date);
			}
		}
	}

	/**
	 * Debounce: a pending load is dropped and replaced, so fast paging starts only one request,
	 * 400 ms after the last page change.
	 */
	private void sendLoadData(CustomDate date) {
		if (handler.hasMessages(LOAD_DATA_MSG)) {
			handler.removeMessages(LOAD_DATA_MSG);
		}
		Message msg = new Message();
		msg.what = LOAD_DATA_MSG;
		msg.obj = date;
		handler.sendMessageDelayed(msg, 400);
	}

	/**
	 *
	 * 获取此customDate的大前一月的第一天
	 * 
	 * @return
	 */
	private CustomDate getLastDateF(CustomDate date) {
		// Month 1 of year Y rolls back to month 12 of year Y-1; the day is always set to 1.
		CustomDate lastDateF = new CustomDate();
		if (date.month == 1) {
			lastDateF.month = 12;
			lastDateF.year = date.year - 1;
		} else {
			lastDateF.year = date.year;
			lastDateF.month = date.month - 1;
		}
		lastDateF.day = 1;
		return lastDateF;
	}

	/**
	 * 
	 * 获取此customDate的大后一月的第一天
	 * 
	 * @return
	 */
	private CustomDate getNextDateF(CustomDate date) {
		// Month 12 of year Y rolls over to month 1 of year Y+1; the day is always set to 1.
		CustomDate nextDateF = new CustomDate();
		if (date.month == 12) {
			nextDateF.month = 1;
			nextDateF.year = date.year + 1;
		} else {
			nextDateF.month = date.month + 1;
			nextDateF.year = date.year;
		}
		nextDateF.day = 1;
		return nextDateF;
	}

	/**
	 * 初始化界面控件
	 */
	private void initView() {
		setTop("课表", null);
		Button btnLeft = (Button) findViewById(R.id.btnLeft);
		btnLeft.setOnClickListener(this);
		failView = (LinearLayout) findViewById(R.id.failViewId);
		directionParent = (LinearLayout) findViewById(R.id.directionParentId);
		directionParent.setOnClickListener(this);
		// On a move that leaves the handle's bounds by more than 5 px, mIntercepting is set and
		// the event is passed to the parent, so the frame layout takes over the drag; returning
		// false keeps the click listener working.
		directionParent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					if (event.getY() < -5 || event.getY() > v.getHeight() + 5) {
						mIntercepting = true;
						((ViewGroup) directionParent.getParent())
								.onInterceptTouchEvent(event);
					}
					break;
				}
				return false;
			}
		});

		directionView = (ImageView) findViewById(R.id.directionViewId);
		backTodayBtn = (ImageView) findViewById(R.id.backTodayBtnId);
		backTodayBtn.setOnClickListener(this);
		courseSeeBtn = (TextView) findViewById(R.id.courseSeeBtnId);
		courseSeeBtn.setOnClickListener(this);
		clickDateTxt = (TextView) findViewById(R.id.clickDateTxtId);

		listViewParent = (TouchInterceptionFrameLayout) findViewById(R.id.listViewParentId);
		listViewParent.setScrollInterceptionListener(mInterceptionListener);

		contentListView = (ObservableListView) findViewById(R.id.contentListId);
		contentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Object object = mScheduleListAdapter.getItem(position);
				if (object != null && object instanceof Map) {
					@SuppressWarnings("unchecked")
					Map<String, Object> map = (Map<String, Object>) object;
					// The detail screen receives two forms of content: remedial classes reuse the
					// text already shown in the row, while other types build a four-line summary
					// from the item map.
					String businessType = "" + map.get("businessType");
					TextView scheduleTitleTxt = (TextView) view
							.findViewById(R.id.scheduleTitleId);
					TextView scheduleContentTxt = (TextView) view
							.findViewById(R.id.scheduleContentId);

					intent.putExtra("studentNo",
							String.valueOf(map.get("studentNo")));
					intent.putExtra("classCourseNo",
							String.valueOf(map.get("classCourseNo")));
					intent.putExtra("lectureNo",
							String.valueOf(map.get("lectureCount")));
					intent.putExtra("businessType", businessType);
					intent.putExtra("scheduleTitle", ""
							+ scheduleTitleTxt.getText());
					if (!StringUtil.isBlank(businessType)) {
						if (businessType.equals("remedialClasses")) {
							intent.putExtra("scheduleContent",
									"" + scheduleContentTxt.getText());
						} else {
							String classTeacherName = "班主任:  "
									+ map.get("classTeacherName") + "\n";
							String lessonHour = "课时:  "
									+ map.get("lessonHour") + "\n";
							// These values are cast straight to Long, so the item map must hold
							// the times as Long values.
							long startDate = (Long) map.get("startDate");
							long endDate = (Long) map.get("endDate");
							String time = "上课时间:  "
									+ DateUtil
											.one_to_one_getHourTime_From_to(
													startDate, endDate) + "\n";

							String address = "上课地点:  "
									+ map.get("schoolAreaName") + "  "
									+ map.get("lessonRoom") + "  "
									+ map.get("seatNo");

							String content = classTeacherName + lessonHour
									+ time + address;
							// Concatenating a missing field yields the text "null", which is
							// stripped here so the detail shows blanks instead.
							content = content.replace("null", "");
							intent.putExtra("scheduleContent", content);
						}
					}

					intent.setClass(ScheduleMainActivity.this,
							ScheduleClassDetailActivity.class);
					startActivity(intent);
				}
			}
		});

		mScheduleListAdapter = new ScheduleListAdapter(getApplicationContext());
		contentListView.setAdapter(mScheduleListAdapter);
		contentListView.setScrollViewCallbacks(this);
		/** 初始化日历 **/

		monthPagerView = (CalendarViewPager) findViewById(R.id.monthViewPagerId);
		// Both pagers get three CalendarView instances from the builder: style 0 for the month
		// grid, style 1 for the week strip.
		CalendarView calendarViews0[] = viewBuilder.createMassCalendarViews(
				this, 3, 0, this);
		monthPagerAdapter = new CalendarViewPagerAdapter<CalendarView>(
				calendarViews0);
		monthPagerView.setAdapter(monthPagerAdapter);
		monthPagerView.setCurrentItem(498);
		monthPagerView
				.setOnPageChangeListener(new CalendarViewPagerLisenter(
						monthPagerAdapter));

		weekPagerView = (CalendarViewPager) findViewById(R.id.weekViewPagerId);
		CalendarView calendarViews1[] = viewBuilder.createMassCalendarViews(
				this, 3, 1, this);
		weekPagerAdapter = new CalendarViewPagerAdapter<CalendarView>(
				calendarViews1);
		weekPagerView.setAdapter(weekPagerAdapter);
		weekPagerView.setCurrentItem(498);
		weekPagerView
				.setOnPageChangeListener(new CalendarViewPagerLisenter(
						weekPagerAdapter));

		// parentY can only be read after layout; it becomes the list's lower resting y and the
		// target for expanding.
		ScrollUtils.addOnGlobalLayoutListener(listViewParent, new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public void run() {
				parentY = (int) listViewParent.getY();
			}
		});
	}

	/** activity方法 endregoin **/

	/** 控件事件 regoin **/
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnLeft) {
			onBackPressed();
		} else if (v.getId() == R.id.backTodayBtnId) {
			if (monthPagerView.getVisibility() == View.VISIBLE) {
				CalendarView monthView = monthPagerAdapter.getCurView(monthPagerView
						.getCurrentItem());
				monthView.backToday();
			} else {
				CalendarView weekView = weekPagerAdapter.getCurView(
						weekPagerView.getCurrentItem());
				weekView.backToday();
			}
		} else if (v.getId() == R.id.courseSeeBtnId) {
			Intent intent = new Intent();
			intent.setClass(getApplicationContext(), CourseSeeActivity.class);
			startActivity(intent);
		} else if (v.getId() == R.id.directionParentId) {
			// Tap toggle: if the list sits lower than five cells, collapse it. For example, with
			// cellSpace 100, selectrRow 2 and the list at 600, the pager animates to -200 and the
			// list to 100. Otherwise the month pager is shown and both views are animated back to
			// their resting positions.
			int mCurY = (int) listViewParent.getY();
			int mPagerY = (int) monthPagerView.getY();
			if (mCurY > cellSpace * 5) {
				scrollAnim(monthPagerView, mPagerY, -cellSpace * selectrRow,
						null);
				scrollAnim(listViewParent, mCurY, cellSpace, mAnimatorListener);
			} else {
				showMonthView(true);
				scrollAnim(monthPagerView, mPagerY, 0, null);
				scrollAnim(listViewParent, mCurY, parentY, mAnimatorListener);
			}
		}
	}

	/**
	 * Runs with two dates, a start and an end, and fetches every lesson between them. It then
	 * evicts the months just outside that range from the cache and fills the cache day by day.
	 */
	private class LoadDataTask extends AsyncTask<CustomDate, Integer, Boolean> {

		/**
		 * Day keys this task created in loadedData; items are appended only for these days, and
		 * onPostExecute iterates these keys to merge.
		 */
		private Map<String, Boolean> noRepeatFlagMap = new HashMap<String, Boolean>();

		// Filled on the worker thread and merged into allScheduleData on the UI thread.
		private Map<String, MonthScheduleInfo> loadedData = new HashMap<String, MonthScheduleInfo>();
		/**
		 * Keys of the month before the start and the month after the end, unless either equals
		 * todayDates; onPostExecute evicts them from the cache. Given the handler's range, this is
		 * two months before and two months after the loaded month.
		 */
		private String removeLast;
		private String removeNext;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(CustomDate... params) {
			try {
				noRepeatFlagMap.clear();

				// The handler passes the first day of the previous month and the last day of the
				// following month.
				CustomDate startDate = params[0];
				CustomDate endDate = params[1];
				String url = Config.API_HOST + "/api/teacher_app/curriculum";
				Map<String, String> formMap = new HashMap<String, String>();
				formMap.put("vipTeacherNo", UserInfoCofig.userInfo.getVipTeacherNo());
				formMap.put("StmsTeacherNo", UserInfoCofig.userInfo.getStmsTeacherNo());
				formMap.put("startDate", startDate.toString());
				formMap.put("endDate", endDate.toString());
				String result = NetHelper.GetContentFromUrlByPostMapParams(url,
						formMap);

				// A blank response leaves the cache untouched apart from the merge step, and the
				// task returns false.
				if (!StringUtil.isBlank(result)) {
					CustomDate todayDate = new CustomDate();
					CustomDate lastDate = getLastDateF(startDate);
					CustomDate nextDate = getNextDateF(endDate);
					String todayDates = todayDate.year + "-" + todayDate.month;
					String lastDates = lastDate.year + "-" + lastDate.month;
					String nextDates = nextDate.year + "-" + nextDate.month;
					if (!todayDates.equals(lastDates)) {
						removeLast = lastDates;
					}
					if (!todayDates.equals(nextDates)) {
						removeNext = nextDates;
					}

					// Items are grouped by their startDate: ymd is the day key from DateUtil, and
					// ym is ymd up to its last hyphen; a missing startDate reads as 0.
					JSONObject jsonResult = new JSONObject(result);
					JSONArray jsonArry = jsonResult.getJSONObject("data")
							.getJSONArray("itemList");
					for (int i = 0; i < jsonArry.length(); i++) {
						JSONObject jsonObject = jsonArry.getJSONObject(i);
						Long startTime = jsonObject.optLong("startDate");
						String ymd = DateUtil.getYearMouthDay(startTime);
						String ym = ymd.substring(0, ymd.lastIndexOf("-"));
						MonthScheduleInfo monthScheduleInfo = loadedData
								.get(ym);
						if (monthScheduleInfo == null) {
							monthScheduleInfo = new MonthScheduleInfo();
							loadedData.put(ym, monthScheduleInfo);
						}
						DateScheduleInfo dateScheduleInfo = (DateScheduleInfo) monthScheduleInfo
								.getMonthScheduleInfoMap().get(ymd);
						if (dateScheduleInfo == null) {
							dateScheduleInfo = new DateScheduleInfo();
							monthScheduleInfo.getMonthScheduleInfoMap().put(
									ymd, dateScheduleInfo);
							noRepeatFlagMap.put(ymd, true);
						}

						boolean noRepeatFlag = noRepeatFlagMap.get(ymd) != null ? noRepeatFlagMap
								.get(ymd) : false;
						if (noRepeatFlag) {
							Map map = JsonUtil.toMap(jsonObject);
							dateScheduleInfo.getDateScheduleItems().add(map);

							// A missing isCourseWare counts as true; a single false item marks the
							// whole day false.
							boolean flag = jsonObject.optBoolean(
									"isCourseWare", true);
							if (!flag) {
								dateScheduleInfo.setCourseWareFlag(false);
							}
						}
					}
					return true;
				}
			} catch (Exception e) {
				// Any network or JSON exception returns false, but onPostExecute still evicts and
				// merges whatever was filled before the failure.
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Eviction runs before the merge, so a month evicted here is not refilled by this task
			// unless one of its days was loaded.
			if (removeLast != null) {
				allScheduleData.remove(removeLast);
			}
			if (removeNext != null) {
				allScheduleData.remove(removeNext);
			}
			// Days already in the cache are kept, not replaced, so reloading a month only adds
			// days that are missing.
			for (String ymd : noRepeatFlagMap.keySet()) {
				String ym = ymd.substring(0, ymd.lastIndexOf("-"));
				MonthScheduleInfo monthScheduleInfo = allScheduleData.get(ym);
				if (monthScheduleInfo == null) {
					monthScheduleInfo = new MonthScheduleInfo();
					allScheduleData.put(ym, monthScheduleInfo);
				}
				if (monthScheduleInfo.getMonthScheduleInfoMap().get(ymd) == null) {
					monthScheduleInfo.getMonthScheduleInfoMap().put(ymd,
							(DateScheduleInfo) loadedData.get(ym)
									.getMonthScheduleInfoMap().get(ymd));
				}
			}
			// The calendar and list are refreshed only when disMissProgressDialog returns true;
			// the current page is redrawn only on success, but the list update is always posted.
			boolean isDismissFlag = disMissProgressDialog();
			if (isDismissFlag) {
				if (result) {
					if (monthPagerView.getVisibility() == View.VISIBLE) {
						CalendarView monthView = monthPagerAdapter
								.getCurView(monthPagerView.getCurrentItem());
						monthView.update();
					} else {
						CalendarView weekView = weekPagerAdapter
								.getCurView(weekPagerView.getCurrentItem());
						weekView.update();
					}
				}
				Message msg = new Message();
				msg.what = UPDATE_LIST_MSG;
				// clickDate is set at the end of the clickDate callback, and a load reaches this
				// task at least 400 ms later, so it is assigned by now.
				msg.obj = clickDate.toString();
				handler.sendMessageDelayed(msg, 300);
			}
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_LIST_MSG:
				String dates = (String) msg.obj;
				updateListView(dates);
				break;
			case LOAD_DATA_MSG:
				CustomDate curDate = (CustomDate) msg.obj;

				// Example: for curDate in month 1 of year Y, the range runs from month 12, day 1
				// of Y-1 to the last day of month 2 of Y, as given by getMonthDays.
				CustomDate lastDateF = getLastDateF(curDate);
				CustomDate nextDateF = getNextDateF(curDate);
				CustomDate nextDateL = CustomDate.modifiDayForObject(nextDateF,
						DateUtil.getMonthDays(nextDateF.year, nextDateF.month));

				new LoadDataTask().execute(new CustomDate[] { lastDateF,
						nextDateL });
				break;
			default:
				break;
			}
		}
	};

	/**
	 * listView被拖动接口
	 */
	private TouchInterceptionFrameLayout.TouchInterceptionListener mInterceptionListener = new TouchInterceptionFrameLayout.TouchInterceptionListener() {

		@Override
		public boolean shouldInterceptTouchEvent(MotionEvent ev,
				boolean moving, float diffX, float diffY) {
			// While moving, onIsParentIntercepted decides and updates the flag; otherwise the
			// current flag stands.
			return moving ? onIsParentIntercepted((int) diffY) : mIntercepting;
		}

		@Override
		public void onDownMotionEvent(MotionEvent ev) {
		}

		@Override
		public void onMoveMotionEvent(MotionEvent ev, float diffX, float diffY) {
			mScrollState = diffY < 0 ? ScrollState.UP : ScrollState.DOWN;
			// The translation is relative to the list's laid-out y, which is parentY, so the new y
			// is parentY + translationY.
			float translationY = ViewHelper.getTranslationY(listViewParent)
					+ diffY;
			int listParentY = (int) ViewHelper.getY(listViewParent);
			int datePagerY = (int) ViewHelper.getY(monthPagerView);

			// The list moves only while it lies between cellSpace and parentY, clamped at both
			// ends. For example, with parentY 600 and cellSpace 100, any translation below -500
			// pins it at 100.
			if (listParentY >= cellSpace && listParentY <= parentY) {
				if (translationY > 0) {
					ViewHelper.setY(listViewParent, parentY);
				} else if (translationY < -(parentY - cellSpace)) {
					ViewHelper.setY(listViewParent, cellSpace);
				} else {
					ViewHelper.setTranslationY(listViewParent, translationY);
				}

				// The pager follows only while the list is at or below (6 - selectrRow) cells and
				// the pager is not below 0; its translation is clamped to between
				// -selectrRow*cellSpace and 0. For example, with selectrRow 2 and cellSpace 100,
				// the list must be at y 400 or more, and the pager moves between -200 and 0.
				if (listParentY >= (6 - selectrRow) * cellSpace
						&& datePagerY <= 0) {
					int selectPosY = selectrRow * cellSpace;
					if (translationY < -selectPosY) {
						ViewHelper.setY(monthPagerView, -selectPosY);
					} else if (translationY > 0) {
						ViewHelper.setY(monthPagerView, 0);
					} else {
						ViewHelper
								.setTranslationY(monthPagerView, translationY);
					}
				}

				// The month pager is kept visible throughout a drag; the week pager returns only
				// when a collapse animation ends.
				showMonthView(true);
			}
		}

		// The served library tells no scroll state on release: the last move's direction is it.
		private ScrollState mScrollState = ScrollState.STOP;

		@Override
		public void onUpOrCancelMotionEvent(MotionEvent ev) {
			onUpOrCancelMotionEvent(ev, mScrollState);
		}

		@SuppressLint("NewApi")
		public void onUpOrCancelMotionEvent(MotionEvent ev,
				ScrollState mScrollState) {
			int mCurY = (int) listViewParent.getY();
			int mPagerY = (int) monthPagerView.getY();

			// Snap on release, with cellSpace 100: at y 350 an UP drag collapses and a DOWN drag
			// expands; with STOP nothing animates. Above 500 the list always expands, and below
			// 200 it always collapses.
			if (mCurY >= cellSpace * 2 && mCurY <= cellSpace * 5) {
				if (mScrollState == ScrollState.UP) {
					scrollAnim(monthPagerView, mPagerY,
							-cellSpace * selectrRow, null);
					scrollAnim(listViewParent, mCurY, cellSpace,
							mAnimatorListener);
				} else if (mScrollState == ScrollState.DOWN) {
					scrollAnim(monthPagerView, mPagerY, 0, null);
					scrollAnim(listViewParent, mCurY, parentY,
							mAnimatorListener);
				}
			} else if (mCurY > cellSpace * 5) {
				scrollAnim(monthPagerView, monthPagerView.getY(), 0, null);
				scrollAnim(listViewParent, mCurY, parentY, mAnimatorListener);
			} else {
				scrollAnim(monthPagerView, mPagerY,
						-cellSpace * selectrRow, null);
				scrollAnim(listViewParent, mCurY, cellSpace, mAnimatorListener);
			}
		}
	};

	private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

		@Override
		public void onAnimationStart(Animator arg0) {

		}

		@Override
		public void onAnimationRepeat(Animator arg0) {
		}

		@SuppressLint("NewApi")
		@Override
		public void onAnimationEnd(Animator arg0) {
			// The exact end position decides the mode: at parentY the month pager shows, and at
			// cellSpace the week pager does. Either way, interception is reset for the next
			// gesture.
			int y = (int) listViewParent.getY();
			if (y == parentY) {
				showMonthView(true);
				directionView.setBackgroundResource(R.drawable.icon_zy_up);
			} else if (y == cellSpace) {
				showMonthView(false);
				directionView.setBackgroundResource(R.drawable.icon_zy_down);
			}

			mIntercepting = false;
		}

		@Override
		public void onAnimationCancel(Animator arg0) {
		}
	};

	/** 控件事件 endregoin **/

	/** 监听regoin **/
	/** viewpager日期点击click接口 **/
	@Override
	public void clickDate(CustomDate date, int col, int row, int style,
			CalendarViewPagerLisenter.SildeDirection mDirection) {
		// Style 0 is the month calendar, so week-strip clicks never change selectrRow.
		if (style == 0) {
			selectrRow = row;
		}
		String dates = date.toString();
		// The work runs only when the selected date changes. The first date triggers a load, whose
		// delayed handler refreshes the list afterwards. Later dates debounce a list refresh by
		// 300 ms, and only a page swipe left or right also requests a load.
		if (!("" + clickDateTxt.getText()).equals(dates)) {
			clickDateTxt.setText(dates);

			if (initDateFlag) {
				initDateFlag = false;
				loadData(date);
			} else {
				if (handler.hasMessages(UPDATE_LIST_MSG)) {
					handler.removeMessages(UPDATE_LIST_MSG);
				}
				Message msg = new Message();
				msg.what = UPDATE_LIST_MSG;
				msg.obj = dates;
				handler.sendMessageDelayed(msg, 300);

				if (mDirection == CalendarViewPagerLisenter.SildeDirection.LEFT
						|| mDirection == CalendarViewPagerLisenter.SildeDirection.RIGHT) {
					loadData(date);
				}
			}
		}
		clickDate = date;
	}

	@Override
	public void onMesureCellHeight(float cellSpace) {
		// The cell height is truncated to whole pixels, so every position compared against
		// cellSpace is an int.
		this.cellSpace = (int) cellSpace;
	}

	@Override
	public void changeDate(CustomDate date) {
	}

	/** listView滚动监听 **/
	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll,
			boolean dragging) {
	}

	@Override
	public void onDownMotionEvent() {
	}

	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
	}

	/**
	 * At the bottom (parentY), an upward drag is intercepted to move the list and a downward one
	 * is not. At the top (cellSpace), a downward drag is intercepted and an upward one lets the
	 * list scroll. Anywhere between, or with diffY 0, the flag is left unchanged.
	 */
	public boolean onIsParentIntercepted(int diffY) {
		int listParentY = (int) ViewHelper.getY(listViewParent);
		if (listParentY == parentY) {
			if (diffY > 0) {
				mIntercepting = false;
			} else if (diffY < 0) {
				mIntercepting = true;
			}
		} else if (listParentY == cellSpace) {
			if (diffY > 0) {
				mIntercepting = true;
			} else if (diffY < 0) {
				mIntercepting = false;
			}
		}

		return mIntercepting;
	}

	/** 监听endregoin **/

	/** 其他方法 regoin **/
	private void showMonthView(boolean isShow) {
		// Nothing is done if the wanted pager is already showing. The month pager is redrawn and
		// placed at -cellSpace*selectrRow so that the selected row lines up with the week strip
		// before the swap.
		if (isShow) {
			if (monthPagerView.getVisibility() == View.GONE) {
				CalendarView monthView = monthPagerAdapter.getCurView(monthPagerView
						.getCurrentItem());
				monthView.update();

				ViewHelper.setY(monthPagerView, -cellSpace * selectrRow);
				weekPagerView.setVisibility(View.GONE);
				monthPagerView.setVisibility(View.VISIBLE);
			}
		} else {
			if (weekPagerView.getVisibility() == View.GONE) {
				CalendarView weekView = weekPagerAdapter.getCurView(
						weekPagerView.getCurrentItem());
				weekView.update();
				weekPagerView.setVisibility(View.VISIBLE);
				monthPagerView.setVisibility(View.GONE);
				// After switching to the week pager, loadData is called with flag true for the
				// week that contains the selected date.
				loadData(clickDate, true);
			}
		}
	}

	// 将view的y值从start动画移动到end
	private void scrollAnim(final View view, float start, float end,
			Animator.AnimatorListener mAnimatorListener) {
		// Animates the view's y over 200 ms; an OvershootInterpolator with tension 0 does not
		// overshoot the target.
		ValueAnimator scrollAnim = ValueAnimator.ofObject(
				new FloatEvaluator(), start, end);
		scrollAnim.setDuration(200);
		scrollAnim.setInterpolator(new OvershootInterpolator(0f));
		scrollAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@SuppressLint("NewApi")
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float scollY = (Float) animation.getAnimatedValue();
				view.setY(scollY);
			}
		});

		// Callers pass the listener only for the list's animation, so onAnimationEnd runs once for
		// each pager and list pair.
		if (mAnimatorListener != null) {
			scrollAnim.addListener(mAnimatorListener);
		}
		scrollAnim.start();
	}

	/**
	 * 刷新listView
	 */
	private void updateListView(String dates) {
		// The month key is the date string up to its last hyphen; a missing month or day shows
		// failView and clears the list.
		if (!StringUtil.isBlank(dates)) {
			String ym = dates.substring(0, dates.lastIndexOf("-"));
			MonthScheduleInfo monthScheduleInfo = allScheduleData.get(ym);
			if (monthScheduleInfo != null) {
				DateScheduleInfo dateScheduleInfo = (DateScheduleInfo) monthScheduleInfo
						.getMonthScheduleInfoMap().get(dates);
				if (dateScheduleInfo != null) {
					failView.setVisibility(View.GONE);
					mScheduleListAdapter.notifyDataSetChanged(dateScheduleInfo
							.getDateScheduleItems());
				} else {
					failView.setVisibility(View.VISIBLE);
					mScheduleListAdapter.notifyDataSetChanged(null);
				}
			} else {
				failView.setVisibility(View.VISIBLE);
				mScheduleListAdapter.notifyDataSetChanged(null);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A pending debounced load is dropped, so no fetch starts after the screen is left.
		if (handler.hasMessages(LOAD_DATA_MSG)) {
			handler.removeMessages(LOAD_DATA_MSG);
		}
		super.onBackPressed();
	}

	/** 其他方法 endregoin **/
}
