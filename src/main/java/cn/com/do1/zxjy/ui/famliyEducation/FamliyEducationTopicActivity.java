/*
 * Shows the posts of one topic through an embedded list fragment and lets the user join or leave
 * the topic and publish into it. onCreate builds the fragment's request from the topic id and user
 * id before adding it, and sets the starting button state from recUser. Join and leave requests go
 * out through HttpApi with ids 7, 8 and 9, and onExecuteSuccess switches the buttons to match when
 * each reply arrives. Each handled reply, each restart and each successful publish reloads the
 * list with doLoad.
 */
package cn.com.do1.zxjy.ui.famliyEducation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.ui.nowTopic.PostMessageActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;

import com.zy.cowa.utility.ToastUtil;

public class FamliyEducationTopicActivity extends BaseActivity {
	/**
	 * Created together with the activity so onCreate can hand it the request parameters before
	 * addFragment attaches it.
	 */
	private BaseListFragment mListFragment = new FamliyEducationTopicListFragment();

	private TextView title;
	private Button add, hint;
	private Button sendon, sendoff;
	private HeadBuilder mHeadBuilder;
	private TextView hadAddCon;
	/**
	 * Join flag for this topic: "0" or an empty string means not joined; null and any other value
	 * leave the layout's own button visibility.
	 */
	@Extra
	private String recUser;

	private PromptDialog mResultDialog;

	/**
	 * 话题id
	 */
	@Extra
	private String topicId;
	/**
	 * 话题名称
	 */
	@Extra
	private String topicName;

	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.famliy_education_topic_listview);
		// topicName is read from the intent directly before it is used as the title.
		topicName = getIntent().getStringExtra("topicName");

		userid = super.getUserId_2();
		title = (TextView) findViewById(R.id.title);
		add = (Button) findViewById(R.id.button_add);
		hint = (Button) findViewById(R.id.textView_hint);

		hadAddCon = (TextView) findViewById(R.id.textView_more);

		title.setText(topicName);
		sendoff = (Button) findViewById(R.id.btn_off);
		sendon = (Button) findViewById(R.id.btn);
		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.btn, R.id.btn_off, R.id.back, R.id.button_add, R.id.textView_more });
		UrlInfo mUrlInfo = new UrlInfo();
		mUrlInfo.setUrl(AppConfig.Method.SEARCH_TOPIC_PAGE);
		mUrlInfo.putParams("userId", userid);
		mUrlInfo.putParams("topicId", topicId);
		// Packed into the fragment before it is added, so its page requests carry userId and
		// topicId.
		mListFragment.createBundle(mUrlInfo);
		addFragment(R.id.list_education_topic, mListFragment, null);
		mResultDialog = new PromptDialog(this);
		mResultDialog.setMessage("加入话题才可发表帖子，\n是否立即加入?");
		mResultDialog.setButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				mResultDialog.cancel();
			}
		});

		// The confirm button repeats the checkLoginAndBlack test and sends join request 7, which
		// onExecuteSuccess handles under a different id from the direct join button's 8.
		mResultDialog.setButton2("加入", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (Tools.checkLoginAndBlack(getActivity())) {
					HttpApi.addConcern(7, FamliyEducationTopicActivity.this, topicId);
				}

			}

		});
		// Not-joined state: the join button and the disabled post button show, and the joined
		// label hides.
		if ("0".equals(recUser) || "".equals(recUser)) {
			sendoff.setVisibility(View.VISIBLE);
			sendon.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);

			hadAddCon.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart follows onStop, so the list is fetched again each time the activity returns
		// from being stopped.
		mListFragment.doLoad();
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 1: // 收藏接口
			mListFragment.doLoad();
			ToastUtil.showShort(this, "收藏帖子成功");
			break;
		case 2:
			ToastUtil.showShort(this, ro.getDesc());
			mListFragment.doLoad();
			break;
		case 3:
			ToastUtil.showShort(this, "屏蔽帖子成功");
			mListFragment.doLoad();
			break;
		case 4:
			ToastUtil.showShort(this, ro.getDesc());
			mListFragment.doLoad();
			break;
		case 5: // 分享帖子接口
			ToastUtil.showShort(this, "分享帖子成功");
			mListFragment.doLoad();
			break;
		case 6: // 取消喜欢帖子接口
			ToastUtil.showShort(this, "取消喜欢成功");
			mListFragment.doLoad();
			break;
		// Ids 7 and 8 run the same steps: joined state, reload, then a hint shown for 1000 * 7 =
		// 7000 ms until a Runnable posted on a Handler for the calling thread hides it.
		case 7: // 关注话题接口
			ToastUtil.showShort(this, "加入话题成功");
			hadAddCon.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
			sendon.setVisibility(View.VISIBLE);
			sendoff.setVisibility(View.GONE);
			mListFragment.doLoad();
			hint.setVisibility(View.VISIBLE);
			Handler handler = new Handler();
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					hint.setVisibility(View.GONE);
				}
			};
			handler.postDelayed(runnable, 1000 * 7);
			break;
		case 8: // 关注话题接口
			ToastUtil.showShort(this, "加入话题成功");
			hadAddCon.setVisibility(View.VISIBLE);
			add.setVisibility(View.GONE);
			sendon.setVisibility(View.VISIBLE);
			sendoff.setVisibility(View.GONE);
			mListFragment.doLoad();
			hint.setVisibility(View.VISIBLE);
			Handler handler1 = new Handler();
			Runnable runnable1 = new Runnable() {
				@Override
				public void run() {
					hint.setVisibility(View.GONE);
				}
			};
			handler1.postDelayed(runnable1, 1000 * 7);
			break;
		// Leaving restores the not-joined state that onCreate sets, undoing the changes of 7 and
		// 8.
		case 9: // 取消关注接口
			ToastUtil.showShort(this, "已取消关注");
			hadAddCon.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
			sendon.setVisibility(View.GONE);
			sendoff.setVisibility(View.VISIBLE);
			mListFragment.doLoad();
			break;
		case 10: // 取消收藏接口
			ToastUtil.showShort(this, "已取消收藏");
			mListFragment.doLoad();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// btn is made visible by a join; posting still needs checkLoginAndBlack, and a RESULT_OK
		// from the post screen reloads the list in onActivityResult.
		case R.id.btn:
			if (Tools.checkLoginAndBlack(this)) {
				Intent intent = new Intent(this, PostMessageActivity.class);
				intent.putExtra("topicId", topicId);
				intent.putExtra("userid", userid);
				startActivityForResult(intent, _PUBLISH);
			}
			break;
		// btn_off belongs to the not-joined state and asks the user to join first through the
		// dialog instead of opening the post screen.
		case R.id.btn_off:
			if (Tools.checkLoginAndBlack(this)) {
				mResultDialog.show();
			}
			break;
		case R.id.back:
			finish();
			break;
		case R.id.button_add: // 加入话题
			// The direct join and leave buttons check only hasLogin, not checkLoginAndBlack.
			if (Tools.hasLogin(this)) {
				HttpApi.addConcern(8, this, topicId);
			}
			break;
		case R.id.textView_more: // 取消关注接口
			if (Tools.hasLogin(this)) {
				HttpApi.addConcern(9, this, topicId);
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (_PUBLISH == requestCode && RESULT_OK == resultCode) {
			mListFragment.doLoad();
		}
	}

	/**
	 * Request code for PostMessageActivity, matched in onActivityResult together with RESULT_OK.
	 */
	public static final int _PUBLISH = 1;
}
