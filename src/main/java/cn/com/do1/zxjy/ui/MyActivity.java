/*
 * Shows the logged-in user's profile page and the grid of gadget entries, loaded as a chain of
 * requests. onStart sends request 2 for user info. Its reply fills the header and child list,
 * saves the login info, then query() sends request 1 for gadgets. That reply builds the grid,
 * marks the page loaded and, for teachers or when Tools.isFmc holds, starts count refreshes.
 * Request 3's raw reply is parsed in parseData into Constants.examCount. After the first full
 * load, onStart only refreshes counts. Teachers also listen for "INTENT_ACTION_FEEDBACK" to redraw
 * the grid.
 */
package cn.com.do1.zxjy.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListUtils;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ScreenUtils;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChildList;
import cn.com.do1.zxjy.bean.Gadgets;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.service.ClassroomFeedbackCountService;
import cn.com.do1.zxjy.ui.adapter.Gadgets2Adapter;
import cn.com.do1.zxjy.util.GadgetsItemClientListener;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.SkipUtil;
import cn.com.do1.zxjy.util.Tools;

import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 * 
 * 
 */
public class MyActivity extends BaseActivity {
	/**
	 * Request code for the settings screen; onActivityResult does not react to it.
	 */
	public static final int _REQ_SETTING = 1;
	/**
	 * Request code for the account-linking screen; an OK result reloads user info.
	 */
	public static final int _PUBLISH = 2;
	private GridView mGrid;
	private ImageView mImageHead;
	private TextView position;
	private LinearLayout layout2;
	private Intent intent = null;
	/**
	 * Set only after a non-empty gadget list arrives, so a logged-out user or an empty list makes
	 * every onStart repeat the full load.
	 */
	private boolean isSuccessFlag = false;
	private BaseAdapter mGadgetsAdapter;
	private TextView grade;
	private UserInfo userInfo;

	private String userid;

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only redraws the grid when an adapter already exists, so a broadcast before the
			// first gadget load is ignored.
			if (intent.getAction().equals("INTENT_ACTION_FEEDBACK")
					&& mGadgetsAdapter != null) {
				mGadgetsAdapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my1);
		initView();

		// Registration depends on Tools.isTeacher; onDestroy unregisters under the same test, so
		// both calls must give the same answer.
		if (Tools.isTeacher(this)) {
			IntentFilter filter = new IntentFilter(
					"INTENT_ACTION_FEEDBACK");
			registerReceiver(mReceiver, filter);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!isSuccessFlag) {
			initUserInfo();
		} else {
			// Already loaded: mGadgetsAdapter is non-null here, which request 3's handler in
			// parseData relies on.
			if (Tools.isFmc()) {
				this.setProgressMode(2);
				HttpApi.searchOperationNum(3, this);
			}
			this.setProgressMode(2);
			refreshClassroomfeedbackCount();

		}

	}

	private void initView() {
		mGrid = (GridView) findViewById(R.id.gridview2);
		mImageHead = (ImageView) findViewById(R.id.head_photo);
		layout2 = (LinearLayout) findViewById(R.id.l2);
		position = (TextView) findViewById(R.id.textView_position);
		grade = (TextView) findViewById(R.id.grade);

		// Routes these views' clicks to onClick below.
		ListenerHelper.bindOnCLickListener(this, new int[] {
				R.id.textView_love, R.id.textView_tiezi, R.id.username,
				R.id.head_photo, R.id.btn_setting, R.id.textview_relevance,
				R.id.username1 });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.username:
		case R.id.username1:
		case R.id.head_photo:
			SkipUtil.openMyData(this);
			break;
		case R.id.textView_love:
			SkipUtil.openMyCollect(this);
			break;
		case R.id.textView_tiezi:// 我的帖子
			SkipUtil.openMyPosts(this);
			break;
		case R.id.btn_setting: // 设置
			SkipUtil.openSettingsForResult(this, _REQ_SETTING);
			break;
		case R.id.textview_relevance:// 关联账户
			SkipUtil.openActivateAccForResult(this, _PUBLISH);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (_PUBLISH == requestCode && RESULT_OK == resultCode) {
			initUserInfo();
		}
	}

	public void query() {
		HttpApi.searchMyGadgets(1, this);
	}

	/**
	 * Does nothing when logged out. The wait dialog shown here is hidden only in the gadget branch
	 * (case 1) or in parseData case 3.
	 */
	private void initUserInfo() {
		if (Constants.isLogin()) {
			super.showWaitDialog();
			HttpApi.findUserInfo(2, this);
		}
	}

	/**
	 * Request 3 is parsed here directly. It expects {"success":true,"data":<int>}; when success is
	 * false or the JSON is malformed, the returned ResultObject is left without success set and
	 * examCount keeps its old value.
	 */
	@Override
	public ResultObject parseData(int requestId, String data) {
		ResultObject ro = null;
		switch (requestId) {
		case 3:
			super.hideWaitDialog();
			ro = new ResultObject();
			try {
				JSONObject json = new JSONObject(data);
				boolean success = json.getBoolean("success");
				if (success) {
					ro.setSuccess(true);
					Constants.examCount = json.getInt("data");
					mGadgetsAdapter.notifyDataSetChanged();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			break;

		default:
			ro = super.parseData(requestId, data);
			break;
		}
		return ro;
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 1:
			super.hideWaitDialog();
			// An empty list leaves the grid and isSuccessFlag untouched, so nothing further is
			// requested.
			List<Gadgets> mGaList = ParserUtil.parseGadgetsList(ro);
			if (!ListUtils.isEmpty(mGaList)) {
				mGadgetsAdapter = new Gadgets2Adapter(getActivity(), mGaList);
				mGrid.setAdapter(mGadgetsAdapter);
				mGrid.setOnItemClickListener(new GadgetsItemClientListener(
						getActivity(), mGaList));
				refreshClassroomfeedbackCount();
				isSuccessFlag = true;

				if (Tools.isFmc()) {
					HttpApi.searchOperationNum(3, this);
				}
			}
			break;
		case 2:
			userInfo = ParserUtil.parseUserInfo(ro);
			if (null != userInfo) {
				// The avatar is scaled and cropped to a 70dp square.
				int mWidth = (int) ScreenUtils.dpToPx(this, 70);
				Picasso.with(this).load(userInfo.getIcon()).resize(mWidth,
						mWidth).centerCrop().into(mImageHead);
				ViewUtil.setText(this, R.id.textView_position,
						userInfo.getLocation());
				ViewUtil.setText(this, R.id.grade,
						userInfo.getChildGradeDesc());
				ViewUtil.setText(this, R.id.username, userInfo.getNickname());

				// userType "1" hides grade and location. For "2", each is shown only when its text
				// is non-empty. Any other type leaves visibility as it was.
				if ("1".equals(userInfo.getUserType())) {
					this.grade.setVisibility(View.GONE);
					position.setVisibility(View.GONE);
				} else if ("2".equals(userInfo.getUserType())) {
					if ("".equals(userInfo.getChildGradeDesc())
							&& "".equals(userInfo.getLocation())) {
						position.setVisibility(View.GONE);
						this.grade.setVisibility(View.GONE);
					} else if ("".equals(userInfo.getChildGradeDesc())
							&& !"".equals(userInfo.getLocation())) {
						grade.setVisibility(View.GONE);
						position.setVisibility(View.VISIBLE);

					} else if ("".equals(userInfo.getLocation())
							&& !"".equals(userInfo.getChildGradeDesc())) {
						position.setVisibility(View.GONE);
						grade.setVisibility(View.VISIBLE);

					} else {
						grade.setVisibility(View.VISIBLE);
						position.setVisibility(View.VISIBLE);
					}
				}
				// Identity "6" shows the account-linking entry and hides the child list; "5" does
				// the reverse; other identities leave both unchanged.
				if ("6".equals(userInfo.getIdentity())) {
					ViewUtil.show(this, R.id.textview_relevance, R.id.l1);
					ViewUtil.hide(this, R.id.l2);
				} else if ("5".equals(userInfo.getIdentity())) {
					ViewUtil.hide(this, R.id.textview_relevance, R.id.l1);
					ViewUtil.show(this, R.id.l2);
				}

				List<ChildList> childList = userInfo.getChildList();
				// Cleared first so that reloading user info does not duplicate rows; each child
				// becomes one row reading "childName/campusName".
				layout2.removeAllViews();
				for (int j = 0; j < childList.size(); j++) {
					ChildList child = childList.get(j);
					TextView tvChild = (TextView) View.inflate(this,
							R.layout.child_item, null);
					tvChild.setText(child.getChildName() + "/"
							+ child.getCampusName());
					layout2.addView(tvChild);
				}
				// The gadget request is sent only after user info has been parsed and saved.
				Constants.getInstance().saveLoginInfo(userInfo);

				query();
			}
			break;

		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	/**
	 * Only teachers start ClassroomFeedbackCountService.
	 */
	private void refreshClassroomfeedbackCount() {
		if (Tools.isTeacher(this)) {
			Intent intent = new Intent(this,
					ClassroomFeedbackCountService.class);
			this.startService(intent);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (Tools.isTeacher(this)) {
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
	}

}
