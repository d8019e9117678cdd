/*
 * Builds the home screen of the app: a message-tips list, a news list, a recommended-columns list,
 * a grid of gadgets and, for visitors only, a rotating advert banner. Each section is loaded by
 * sending an HttpApi request tagged with a request id; the replies come back through parseData and
 * onExecuteSuccess, which switch on that id to build the matching adapter. isSuccessFlag makes
 * onStart reload everything until at least one section has loaded. After that, onStart only
 * refreshes the teacher feedback count. A Timer posts to a main-thread Handler every five seconds
 * to advance the banner, and EventBus events coalesce refreshes of the message list and the API
 * host addresses.
 */
package cn.com.do1.zxjy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.ListUtils;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.MapUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.autoUpdate.DownLoadService;
import cn.com.do1.zxjy.bean.Advert;
import cn.com.do1.zxjy.bean.ColumnsRecommendInfo;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.bean.InformationInfo;
import cn.com.do1.zxjy.bean.MessageTipsInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.service.ClassroomFeedbackCountService;
import cn.com.do1.zxjy.ui.adapter.AdverrtPagerAdapter;
import cn.com.do1.zxjy.ui.adapter.ColumnsRecommendAdapter;
import cn.com.do1.zxjy.ui.adapter.GadgetsAdapter;
import cn.com.do1.zxjy.ui.adapter.NewInformationAdapter;
import cn.com.do1.zxjy.ui.adapter.NewMessageTipsInfoAdapter;
import cn.com.do1.zxjy.ui.adv.Advertisement;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.SkipUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;

import com.squareup.picasso.Picasso;
import com.zy.cowa.postevent.MessageUpdateEvent;
import com.zy.cowa.utility.StringUtil;
import com.zy.cowa.utility.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseActivity {
	/**
	 * Replaced on each message-list reply. EventBus type-1 events read it to find the row at a
	 * given position.
	 */
	private NewMessageTipsInfoAdapter mAdapter0;
	private BaseAdapter mAdapter;
	/**
	 * Created only when the gadgets reply has a non-empty list. The feedback broadcast and request
	 * id 3 call notifyDataSetChanged on it.
	 */
	private BaseAdapter mGadgetsAdapter;
	//消息提示
	private TextView tipsNoTxt;
	private ListView mList0;
	//新资讯
	private ListView mList1;
	//栏目推荐
	private ListView mList2;
	/**
	 * Request ids shared by the HttpApi calls below and the switch statements in parseData,
	 * onExecuteSuccess and mHandler; each id must stay distinct.
	 */
	private static final int _NEW_ARTICLE = 4;
	private static final int _CONCERNES = 5;
	private static final int _ADVERTS = 6;
	private static final int _GADGETS = 7;
	private static final int _CHECK_VES = 8;
	private static final int _MESSAGE_LIST = 9;
	private static final int _API_HOST_ADDRESS = 10;
	
	private RelativeLayout mLayoutAdverts;
	private LinearLayout dotsGroup;
	
	/**
	 * 显示广告图片.
	 */
	private ViewPager mViewPager;
	private PromptDialog mPrompt;
	private GridView mGrid;
	private Intent intent;
	
	private String userid;
	
	/**
	 * Set by the news, columns, advert and non-empty gadgets replies, but not by the message-list
	 * or host-address replies.
	 */
	private boolean isSuccessFlag = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index1);

		// Stored stored user id is read here, though no other code in this class reads it.
		userid = super.getUserId_2();
		tipsNoTxt = (TextView)findViewById(R.id.tips_no);
		mList0 = (ListView) findViewById(R.id.list0);
		mList1 = (ListView) findViewById(R.id.list1);
		mList2 = (ListView) findViewById(R.id.list_progaram);
		mViewPager = (ViewPager) findViewById(R.id.advert_pager);
		dotsGroup = (LinearLayout) findViewById(R.id.viewgroup_dots);
		mGrid = (GridView) findViewById(R.id.gridview);
		mLayoutAdverts = (RelativeLayout)findViewById(R.id.layout_adverts);
		
		// Routes the clicks on these five views to onClick below.
		ListenerHelper.bindOnCLickListener(this, 
				new int[] {R.id.more_progrom, 
						   R.id.more_content,
						   R.id.consult_progaram,
						   R.id.more_message_Id,
						   R.id.citySelectBtnId
					});
		mPrompt = new PromptDialog(this);
		
		//首页广告定时轮播
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);	
			}
		}, 5000, 5000);

		//注册教师端反馈信息广播
		if(Tools.isTeacher(this)){
			IntentFilter filter = new IntentFilter("INTENT_ACTION_FEEDBACK");
			registerReceiver(mReceiver, filter);
		}
		
		//注册通知消息事件
		EventBus.getDefault().register(this);
		//初始化API主机地址
		initApiHostAddress();
	}
	
	@Override
	protected void onStart() {
		//如果加载成功，不需要重新加载
		super.onStart();
		// Until one section has loaded, every return to the screen sends all six requests again.
		// This includes a fresh host-address fetch with its wait dialog.
		if(!isSuccessFlag){
			//初始化API主机地址
			getApiHostAddress();
			initGadgets();
			initNews();
			initAderts();//首页广告
			initColumns();
			initMessageList();
		}else{
			//刷新教师端反馈信息总数
			refreshClassroomfeedbackCount();
		}
	}
	
	/**
	 * 通知消息监听事件
	 * @param messageUpdateEvent
	 */
	public void onEventMainThread(MessageUpdateEvent messageUpdateEvent) {
		// Any exception raised while handling an event is printed and swallowed, so a bad event
		// never reaches EventBus.
		try {
			if(messageUpdateEvent != null){
				/*
					1-表示 点击试题测验消息 
					2-消息刷新
					3-URL刷新
				*/
				int type = messageUpdateEvent.getType();
				// Marks a message row as read only if the adapter item at that position has the
				// same id. Only rows currently on screen are changed; rows scrolled off are left
				// alone.
				if(type == 1){
					int position = messageUpdateEvent.getPosition();
					if(position < mAdapter0.getCount()){
						String messageId = messageUpdateEvent.getMessageId();
						String tempId = ((MessageTipsInfo)mAdapter0.getItem(position)).getId();
						if(messageId != null && messageId.equals(tempId)){
							int firstPosition = mList0.getFirstVisiblePosition();
					        int lastPosition = mList0.getLastVisiblePosition();
					        // ListView children cover only the visible rows, so the child index is
					        // the offset from the first visible position. For example, position 5
					        // with first visible 3 gives child 2.
					        if (position >= firstPosition && position <= lastPosition) {
					            View view = mList0.getChildAt(position - firstPosition);
					            mAdapter0.hadReadMessage(view);
					        }
						}
					}
				}else if(type == 2){
					// Dropping any pending message before posting again collapses a burst of
					// refresh events into one request, 1000 ms after the last event. Type 3 does
					// the same with 500 ms.
					if(mHandler.hasMessages(_MESSAGE_LIST)){
						mHandler.removeMessages(_MESSAGE_LIST);
					}
					mHandler.sendEmptyMessageDelayed(_MESSAGE_LIST, 1000);
				}else if(type == 3){
					if(mHandler.hasMessages(_API_HOST_ADDRESS)){
						mHandler.removeMessages(_API_HOST_ADDRESS);
					}
					mHandler.sendEmptyMessageDelayed(_API_HOST_ADDRESS, 500);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v){
		int id = v.getId();
		// Both the "more" and "consult" targets open the same programs screen.
		if(id == R.id.more_progrom || id == R.id.consult_progaram){
			SkipUtil.openProgarams(this);
		}else if(id==R.id.more_content){
			SkipUtil.openNewInformations(this);
		}else if(id == R.id.more_message_Id){
			SkipUtil.openMoreMessage(this);
		}else if(id == R.id.citySelectBtnId){
			SkipUtil.openCitySelect(this, 1);	
		}
	}

	/**
	 * 消息监听
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only redraws the gadget grid. The new count itself is expected to be stored
			// elsewhere before this broadcast arrives.
			if (action.equals("INTENT_ACTION_FEEDBACK")) {
				//刷新适配器
				if(mGadgetsAdapter != null) {
					mGadgetsAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * 消息刷新
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
			case _MESSAGE_LIST:
				// Sets the progress mode before reloading the message list when the reload comes
				// from a refresh event.
				setProgressMode(2);
				initMessageList();
				break;
			case _API_HOST_ADDRESS:
				getApiHostAddress();
				break;
			}
		};
	};	
	
	/**
	 * 刷新教师端反馈信息总数
	 */
	private void refreshClassroomfeedbackCount() {
		// For non-teachers this does nothing. It is reached from onStart after a successful load
		// and from every host-address reply.
		if(Tools.isTeacher(this)){
			Intent intent = new Intent(this, ClassroomFeedbackCountService.class);
			startService(intent);
		}
	}
	
	/**
	 * 加载新资讯
	 */
	private void initNews() {
		HttpApi.searchNewArticleList(_NEW_ARTICLE, this);
	}
	
	/**
	 * 栏目推荐
	 */
	private void initColumns() {
		HttpApi.searchColumns(_CONCERNES, this);
	}

	/**
	 * 图标列表
	 */
	private void initGadgets() {
		HttpApi.searchGadgets(_GADGETS, this);
	}

	/**
	 * 首頁廣告
	 */
	private void initAderts() {
		//游客显示正常流程banner
		if(!Tools.isVisitor()){
			mLayoutAdverts.setVisibility(View.GONE);
		}else{
			mLayoutAdverts.setVisibility(View.VISIBLE);
			HttpApi.searchAderts(_ADVERTS, this);
		}
	}
	
	/**
	 * 加载消息列表
	 */
	private void initMessageList() {
		HttpApi.getMessageList(_MESSAGE_LIST, this, 1, 3);
	}
	
	/**
	 * 初始化API主机地址
	 */
	private void initApiHostAddress(){
		// Both saved addresses must be non-empty before either is applied, so a half-saved pair
		// leaves the current addresses unchanged.
		String teaHostAddress = Constants.sharedProxy.getString("TEA_HOST_ADDRESS", "");
		String fmcHostAddress = Constants.sharedProxy.getString("FMC_HOST_ADDRESS", "");
		
		if(!StringUtil.isEmpty(teaHostAddress) && !StringUtil.isEmpty(fmcHostAddress)) {
			Constants.setApiHostAddress(teaHostAddress, fmcHostAddress);
		}
	}
	
	/**
	 * 获取API主机地址
	 */
	private void getApiHostAddress() {
		// The wait dialog is shown before the request, and the reply arrives through
		// onExecuteSuccess or onExecuteFail.
		super.showWaitDialog();
		HttpApi.getApiHostAddress(_API_HOST_ADDRESS, IndexActivity.this);
	}
	 
	/**
	 * 数据解析
	 */
	@Override
	public ResultObject parseData(int requestId, String result) {
		ResultObject ro;
		switch (requestId) {
			// Request id 3 is parsed here, not by the base class. The returned ResultObject is
			// marked successful only when the JSON "success" flag is true; that case also stores
			// the "data" integer in Constants.examCount and redraws the gadget grid.
			case 3:
				ro = new ResultObject();
				try {
					JSONObject json = new JSONObject(result);
					if(json.getBoolean("success")) {
						ro.setSuccess(true);
						Constants.examCount = json.getInt("data");
						mGadgetsAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
	
			default:
				// Every other request id uses the base-class parser, whose result the cases in
				// onExecuteSuccess read.
				ro = super.parseData(requestId, result);
				break;
		}
		return ro;
	}
	
	/**
	 * 数据成功返回后处理数据
	 */
	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		final List<InformationInfo> mListData;
		final List<ColumnsRecommendInfo> mListData2;
		final List<MessageTipsInfo> mListData0;
		
		BaseAdapter mAdapter2;
		switch (requestId) {
		// Ids 1 and 2 show the server's description and then reload the recommended columns.
		case 1:
			ToastUtil.showShort(this, result.getDesc());
			initColumns();
			break;
		case 2:
			ToastUtil.showShort(this, result.getDesc());
			initColumns();
			break;
		case _NEW_ARTICLE://加载咨询
			mListData = ParserUtil.parseArticleList(result);
			mAdapter = new NewInformationAdapter(this, mListData);
			mList1.setAdapter(mAdapter);
			// The listener captures this reply's list, so a click maps its position into the list
			// that backs the current adapter.
			mList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					InformationInfo info = mListData.get(position);
					SkipUtil.openInfoDetail(getActivity(), info.getId(),
							info.getColumnId(), info.getColumnName());
				}
			});
			isSuccessFlag = true;
			break;
		case _CONCERNES://关注栏目
			mListData2 = ParserUtil.parseColumnList(result);
			mAdapter2 = new ColumnsRecommendAdapter(this, mListData2);
			mList2.setAdapter(mAdapter2);
			mList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ColumnsRecommendInfo info = mListData2.get(position);
					SkipUtil.openColumnsRecommend(getActivity(),info.getId(), info.getColumnName());
				}
			});
			isSuccessFlag = true;
			break;
		case _ADVERTS:
			advertList = ParserUtil.parseAdvertList(result);
			loadAderts(advertList);
			isSuccessFlag = true;
			break;
	
		case _GADGETS:
			List<Gadgets> mGaList = ParserUtil.parseGadgetsList(result);
			// An empty or missing gadget list leaves the previous grid and adapter unchanged, and
			// isSuccessFlag is not set.
			if (!ListUtils.isEmpty(mGaList)) {
				List<Gadgets> tmpList = Tools.subGadgetsList(this, mGaList);
				mGadgetsAdapter = new GadgetsAdapter(this, tmpList);
				mGrid.setAdapter(mGadgetsAdapter);
				mGrid.setOnItemClickListener(new GadgetsItemClientListener(this, tmpList));
				isSuccessFlag = true;
			}
			break;
			
		//检查版本更新
		case _CHECK_VES:
			// A missing "isForce" counts as "0" and so shows the optional-update prompt. Any value
			// other than "1" or "0" does nothing.
			final String isForce = MapUtil.getValueFromMap(result.getDataMap(), "isForce", "0");
			final String versionNo = MapUtil.getValueFromMap(result.getDataMap(),"versionNo", "");
			
			if ("1".equals(isForce)) {// 强制升级
				// A forced update starts DownLoadService at once, with a JSON body built from the
				// version, platform type 1 and the user type, and asks for automatic install.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("versionNo", versionNo);
				params.put("platformType", 1);
				params.put("clientType", Constants.userType);
				Intent bindIntent = new Intent(getActivity(), DownLoadService.class);
				bindIntent.putExtra("url",AppConfig.Method.VERSION_DOWNLOAD);
				bindIntent.putExtra("body", JsonUtil.mapString(params));
				bindIntent.putExtra("auto_install", true);
				startService(bindIntent);
			} else  if("0".equals(isForce)){// 非强制
				mPrompt.setMessage("有新版本更新！");
				mPrompt.setButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Map<String, Object> params = new HashMap<String, Object>();
						params.put("versionNo", versionNo);
						params.put("platformType", 1);
						params.put("clientType", Constants.userType);
						Intent bindIntent = new Intent(getActivity(),DownLoadService.class);
						bindIntent.putExtra("url",AppConfig.Method.VERSION_DOWNLOAD);
						bindIntent.putExtra("body", JsonUtil.mapString(params));
						bindIntent.putExtra("auto_install", true);
						startService(bindIntent);
					}
				});
				mPrompt.setButton2("稍后更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				mPrompt.show();
			}
			break;
		case _MESSAGE_LIST://加载消息列表
			mListData0 = ParserUtil.parseMessageTipsList(result);
			// A null or empty list hides the ListView and shows the "no tips" text instead. The
			// adapter is still rebuilt with that list.
			if(mListData0 != null && mListData0.size() > 0) {
				mList0.setVisibility(View.VISIBLE);
				tipsNoTxt.setVisibility(View.GONE);
			} else {
				mList0.setVisibility(View.GONE);
				tipsNoTxt.setVisibility(View.VISIBLE);
			}
			mAdapter0 = new NewMessageTipsInfoAdapter(this, mListData0);
			mList0.setAdapter(mAdapter0);
			mList0.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Marks the tapped row as read before opening the message detail for the item
					// at the same position.
					mAdapter0.hadReadMessage(view);
					//跳转详细消息详情
					SkipUtil.openMessageDetail(getApplicationContext(), mListData0.get(position).getId());
				}
			});
			break;
			
		case _API_HOST_ADDRESS:
			Map<String, Object> map0 = result.getDataMap();
			// The reply is expected to carry a "urls" JSON object. A missing "teacher" or "member"
			// key gives an empty string, which is still saved and applied.
			JSONObject urlsJson = (JSONObject) MapUtil.getValueFromMap(map0, "urls");
			String teaHostAddress = urlsJson.optString("teacher","");
			String fmcHostAddress = urlsJson.optString("member","");
			//保存到SharedPreferences
			Constants.sharedProxy.putString("TEA_HOST_ADDRESS", teaHostAddress).commit();
			Constants.sharedProxy.putString("FMC_HOST_ADDRESS", fmcHostAddress).commit();
			Constants.setApiHostAddress(teaHostAddress, fmcHostAddress);
			//刷新教师端反馈信息总数
			refreshClassroomfeedbackCount();
			break;
		}
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject result) {
		// 不显示错误信息
		if (_CHECK_VES == requestId) {
		} else {
			super.onExecuteFail(requestId, result);
		}
	}
	

	/**
	 * 广告
	 */
	private List<Advert> advertList;
	
	/**
	 * Builds one ImageView page per advert, loading each image with Picasso. A tap opens
	 * Advertisement with that advert passed under the key "advert".
	 */
	private void loadAderts(final List<Advert> advertList){
		final List<View> listViews = new ArrayList<View>();
		// With a null or empty list, the pager gets an adapter with no pages and no dots are
		// added.
		if (!ListUtils.isEmpty(advertList)) {
			for (final Advert advert : advertList) {
				final ImageView sImage = (ImageView) View.inflate(this, R.layout.advert_item, null);
	        	Picasso.with(getActivity()).load(advert.getLitimg()).into(sImage);
				listViews.add(sImage);
				sImage.setOnClickListener(new View.OnClickListener() { // 点击广告查看详情
					@Override
					public void onClick(View v) {
						skip("advert", advert, Advertisement.class, false);
					}
				});
			}
		}
		mViewPager.setAdapter(new AdverrtPagerAdapter(listViews));
		mViewPager.setCurrentItem(0);  
		// 添加底部小点
		dotsGroup.removeAllViews();
		final ImageView[] dotsImageViews = new ImageView[listViews.size()];
		for (int i = 0; i < listViews.size(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(10, 0, 10, 0);
			imageView.setLayoutParams(params);
			imageView.setPadding(5, 0, 5, 0);
			dotsImageViews[i] = imageView;
			if (i == 0) {// 初始状态,第一个小点被选中
				dotsImageViews[i].setBackgroundResource(R.drawable.icon_dot_on);
			} else {
				dotsImageViews[i].setBackgroundResource(R.drawable.icon_dot_off);
			}
			dotsGroup.addView(dotsImageViews[i]);
		}
		// 设置滑动监听
		mViewPager.setOnPageChangeListener(new AdvertPageChangeListener(dotsImageViews));
	}
	
	@Override
	public void onBackPressed() {
		// Back runs exit() instead of the default finish.
		exit();
	}
	
	/**
	 * Field initializers run before onCreate, so the timer exists by the time onCreate schedules
	 * on it.
	 */
	private final Timer timer = new Timer();
	/**
	 * Index of the banner page last set by the rotation handler. Swipes made by hand do not update
	 * it.
	 */
	private int currItem = 0;
	
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread and can touch the ViewPager.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(mViewPager != null) {
				if(!ListUtils.isEmpty(advertList)) {
					// Wraps around at the advert count. With three adverts the pages go 1, 2, 0,
					// 1, and so on.
					currItem ++;
					if(currItem >= advertList.size()) {
						currItem = 0;
					}
					mViewPager.setCurrentItem(currItem);
				}
			}
		}
	};
	
	@Override
	protected void onDestroy() {
		// Cancelling first stops any more ticks from posting to the banner handler after the
		// activity is gone.
		timer.cancel();
		super.onDestroy();
		//注销通知消息事件
		EventBus.getDefault().unregister(this);
		//注销教师端反馈信息广播
		if(Tools.isTeacher(this)){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}
	
	/**
	 * @description 广告监听
	 */
	class AdvertPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * One dot per advert page, indexed the same way as the pages.
		 */
		private ImageView[] dotsImageViews;

		public AdvertPageChangeListener(ImageView[] imageViews) {
			dotsImageViews = imageViews;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Exactly one dot, the one at the selected page, uses the "on" drawable; all the
			// others use the "off" drawable.
			for (int i = 0; i < dotsImageViews.length; i++) {
				if (i == position) {
					dotsImageViews[i].setBackgroundResource(R.drawable.icon_dot_on);
				} else {
					dotsImageViews[i].setBackgroundResource(R.drawable.icon_dot_off);
				}
			}
		}
	}
	
}
