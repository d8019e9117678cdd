/*
 * Topic hub: onStart shows a wait dialog and fires four HttpApi requests (today's topic,
 * recommended topics, joined topics, unread check), each tagged with its own request code.
 * onExecuteSuccess dispatches on that code. Today's topic fills the header from the first item
 * whose isStick is "1" and wires like, share, comment and detail handlers to it. The joined and
 * recommended results rebuild the two lists, and a follow from the recommended list re-requests
 * both lists. Like, unlike and share successes swap paired visible/gone views, and the unread
 * check toggles a badge. The flag field is shared with the header's touch listener so one touch
 * opens the detail screen only once per onStart.
 */
package cn.com.do1.zxjy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.adapter.ViewHolder;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.AdtopicInfo;
import cn.com.do1.zxjy.bean.HadAddTopicInfo;
import cn.com.do1.zxjy.bean.NowTopicInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.adapter.AdtopicAdapter;
import cn.com.do1.zxjy.ui.adapter.HadAddTopicAdapter;
import cn.com.do1.zxjy.ui.newInformation.NewMessageCommentActivity;
import cn.com.do1.zxjy.ui.nowTopic.AllTopicActivity;
import cn.com.do1.zxjy.ui.nowTopic.DetailContentCommentNowTopicActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.SkipUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.dialog.ShareDialog;
import cn.com.do1.zxjy.widget.face.FaceTextView;

import com.zy.cowa.utility.ToastUtil;

import java.util.List;

/**
 * 话题列表页面
 */
public class TopicActivity extends BaseActivity {

	private ListView mList1;

	private ListView mList2;

	/**
	 * Request codes given to HttpApi and matched in onExecuteSuccess; each request type handled
	 * there needs a distinct value.
	 */
	private static final int _MY_JOIN = 1;
	private static final int _RECOMMEND = 2;
	private static final int _ADD_CONCERN = 3;
	private static final int _TODAY_TOPIC = 4;
	protected static final int _LOVE = 5;
	protected static final int _LOVEON = 6;
	protected static final int _SHARE = 7;
	protected static final int _SEARCH_TOPICS = 8;
	protected static final int INIT_SDK = 9;

	private TextView loveoff;
	private TextView loveon;
	private TextView share;
	private TextView shareon;
	private TextView comment;
	private FaceTextView mWebView;
	private TextView add;
	private TextView recAdd;
	private ImageView unRead;
	private ShareDialog mShareDialog;

	private BaseAdapter aAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic1);

		mList1 = (ListView) findViewById(R.id.listView_my_add_topic);
		mList2 = (ListView) findViewById(R.id.listView_show_topic);
		loveoff = (TextView) findViewById(R.id.textView_love);
		loveon = (TextView) findViewById(R.id.textView_love_on);
		share = (TextView) findViewById(R.id.textView_share);
		shareon = (TextView) findViewById(R.id.textView_share_on);
		comment = (TextView) findViewById(R.id.textView_commentc);
		mWebView = (FaceTextView) findViewById(R.id.textView_topic);
		add = (TextView) findViewById(R.id.textView_add);
		recAdd = (TextView) findViewById(R.id.textView_recommend_topic);
		unRead = (ImageView) findViewById(R.id.unreadsAll);
		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.imageButton_search, R.id.textView_now,
				R.id.msg_box, R.id.imageView_search, R.id.l1 });
		mShareDialog = new ShareDialog(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resetting flag here lets a touch on the topic text open the detail screen again after
		// returning to this page.
		flag = false;
		
		super.showWaitDialog(); // 显示等待对话框
		initNowTopic();
		initRecommond();
		initMyJoin();
		checkNewTopicMsg();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageButton_search:
		case R.id.imageView_search:
			// offset (8) is passed to skip and is also the request code that onActivityResult
			// matches before refreshing recommendations.
			skip(AllTopicActivity.class, offset);
			break;
		case R.id.textView_now:
		case R.id.l1:
			SkipUtil.openNowTopic(this);

			break;
		case R.id.msg_box:
			skip(NewMessageCommentActivity.class, false);
			break;
		default:
			break;
		}

	}

	// 获得今日话题
	private void initNowTopic() {

		HttpApi.searchNowTopic(_TODAY_TOPIC, this);
	}

	// 获得推荐话题
	private void initRecommond() {
		HttpApi.searchRecommondTopic(_RECOMMEND, this);
	}

	// 获得我参与的话题
	private void initMyJoin() {
		HttpApi.searchJoinInTopic(_MY_JOIN, this);
	}

	private void checkNewTopicMsg() {
		// _CHECK is a static constant, so using it before its declaration is fine.
		HttpApi.checkTopicStatus(_CHECK, this);
	}

	private boolean flag = false;
	private static final int _CHECK = 10;

	@Override
	public void onExecuteSuccess(int requestCode, ResultObject ro) {

		List<NowTopicInfo> nowTopicInfoList = null;

		switch (requestCode) {
		case _TODAY_TOPIC:

			nowTopicInfoList = ParserUtil.parseNowTopic(ro);

			if (nowTopicInfoList == null) {
				break;
			}
			for (int i = 0; i < nowTopicInfoList.size(); i++) {
				final NowTopicInfo info = nowTopicInfoList.get(i);
				// Only the first stuck item fills the header; the break after wiring stops the
				// loop. If none is stuck, the header keeps its previous content.
				if (info.getIsStick().equals("1")) {
					ViewUtil.setText(getActivity(), R.id.textView_topic, Html.fromHtml(info.getBodyDesc()));
				
					ViewUtil.setText(getActivity(), R.id.textView_commentc, info.getCommentsCount());
					ViewUtil.setText(this, R.id.textView_topic_from, info.getNickname());
					// A likeCount of "0" shows the not-liked view; any other value, for example
					// "3", shows the liked view.
					if ("0".equals(info.getLikeCount())) {

						loveoff.setVisibility(View.VISIBLE);
						loveon.setVisibility(View.GONE);

					}

					else {

						loveoff.setVisibility(View.GONE);
						loveon.setVisibility(View.VISIBLE);
					}

					// 分享
					if ("1".equals(info.getShareCount())) {
						// 分享
						share.setVisibility(View.GONE);
						shareon.setVisibility(View.VISIBLE);
					} else {
						// 分享
						share.setVisibility(View.VISIBLE);
						shareon.setVisibility(View.GONE);
					}
					/**
					 * 点赞
					 */
					loveoff.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// A like success (_LOVE) swaps to the liked view, and an unlike
							// success (_LOVEON) swaps back.
							HttpApi.likeTopic(_LOVE, TopicActivity.this, info.getPostsId());
						}
					});

					/**
					 * 取消点赞
					 */
					loveon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							HttpApi.likeTopic(_LOVEON, TopicActivity.this, info.getPostsId());

						}
					});

					// 分享
					share.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Sharing opens only when checkLoginAndBlack returns true.
							if (Tools.checkLoginAndBlack(getActivity()))
								onShare(info);
						}
					});

					shareon.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (Tools.checkLoginAndBlack(getActivity())) {

								onShare(info);

							}

						}
					});

					// 评论
					comment.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(), DetailContentCommentNowTopicActivity.class);
							intent.putExtra("postsId", info.getPostsId());
							startActivity(intent);
						}
					});

					mWebView.setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View view, MotionEvent arg1) {
							// The listener consumes every event by returning true. It opens the
							// detail screen on ACTION_UP only while flag is false and then sets
							// it, so further touches do nothing until onStart clears it.
							if (arg1.getAction() == MotionEvent.ACTION_UP && !flag) {

								Intent intent = new Intent(getActivity(), DetailContentCommentNowTopicActivity.class);
								intent.putExtra("postsId", info.getPostsId());
								startActivity(intent);
								flag = !flag;
							}
							return true;
						}
					});

					break;
				}
			}

			break;

		case _MY_JOIN:

			final List<HadAddTopicInfo> mListData = ParserUtil.parseMyJoinTopic(ro);
			
			// A null parse result shows the placeholder and hides the list. A non-null empty list
			// shows an empty list instead.
			if(mListData==null){
				
				add.setVisibility(View.VISIBLE);
				mList1.setVisibility(View.GONE);
				break;
			}else{
				add.setVisibility(View.GONE);
				mList1.setVisibility(View.VISIBLE);
			}
			
			// Removes only the first stuck item, then stops; for example [a(0), b(1), c(1)]
			// becomes [a, c].
			for (int i = 0; i < mListData.size(); i++) {

				if ("1".equals(mListData.get(i).getIsStick())) {
					mListData.remove(i);
					break;
				}
			}
			BaseAdapter mAdapter = new HadAddTopicAdapter(this, mListData);
			mList1.setAdapter(mAdapter);
			mList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The same list object backs the adapter, so click positions match the rows
					// after the removal.
					HadAddTopicInfo info = mListData.get(position);
					SkipUtil.openTopicInfo(getActivity(), info.getTopicId(), info.getTopicName());
				}
			});

			break;
		case _RECOMMEND:
			final List<AdtopicInfo> aListData = ParserUtil.parseRecommendTopic(ro);
			
			if(aListData==null){
				
				recAdd.setVisibility(View.VISIBLE);
				mList2.setVisibility(View.GONE);
				break;	
			}else{
				
				recAdd.setVisibility(View.GONE);
				mList2.setVisibility(View.VISIBLE);
			}

			// getView is overridden so each bound row gets fresh follow listeners on both buttons,
			// capturing that row's position.
			aAdapter = new AdtopicAdapter(this, aListData) {

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {
					final View v = super.getView(position, convertView, parent);
					final TextView btnAdd = ViewHolder.get(v, R.id.button_all_topic);
					final TextView btnHave = ViewHolder.get(v, R.id.textView_have_add);
					btnAdd.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (Constants.isLogin()) {
								// Both buttons send the same join request with _ADD_CONCERN; when
								// not logged in, only a toast appears.
								HttpApi.joinTopic(_ADD_CONCERN, TopicActivity.this,
										aListData.get(position).getTopicId());

							} else {
								ToastUtil.showLong(getBaseContext(), "请先登录");
							}

						}
					});

					/**
					 * 已关注
					 */
					btnHave.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							if (Constants.isLogin()) {
								// 联网请求关注
								HttpApi.joinTopic(_ADD_CONCERN, TopicActivity.this,
										aListData.get(position).getTopicId());

							} else {
								ToastUtil.showLong(getBaseContext(), "请先登录");
							}

						}
					});

					return v;
				}

			};
			mList2.setAdapter(aAdapter);
			mList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					AdtopicInfo info = aListData.get(position);
					SkipUtil.openTopicInfo(getActivity(), info.getTopicId(), info.getTopicName(), info.getRecUser());
				}
			});

			break;

		// 关注后刷新列表
		case _ADD_CONCERN:
			
			// After a follow succeeds, the server's description is shown, and both lists are
			// requested again so their adapters are rebuilt with the new state.
			ToastUtil.showShort(getActivity(), ro.getDesc());

			
			
			super.showWaitDialog(); // 显示等待对话框
			
			initRecommond();// 刷新推荐
			initMyJoin();
			break;

		case _LOVE:
			loveoff.setVisibility(View.GONE);
			loveon.setVisibility(View.VISIBLE);

			break;
		case _LOVEON:
			loveoff.setVisibility(View.VISIBLE);
			loveon.setVisibility(View.GONE);
			break;
		case _SHARE:
			share.setVisibility(View.GONE);
			shareon.setVisibility(View.VISIBLE);
			break;

		case _CHECK:
			// The status value is cast straight to Integer; 1 shows the unread badge and any other
			// value hides it.
			int status = (Integer) ro.getDataMap().get("status");
			if (1 == status) {
				unRead.setVisibility(View.VISIBLE);
			} else {
				unRead.setVisibility(View.GONE);
			}

			break;

		default:
			break;

		}

	}

	private static final int offset = 8;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Recommendations are reloaded only when logged in.
		if (offset == requestCode) {
			if (Constants.isLogin()) {
				initRecommond();
			}

		}

	}

	private void onShare(final NowTopicInfo info) {

		// The share link is SHARE_POSTS with the post id appended.
		mShareDialog.setShareParams("分享", info.getBody(), info.getPostsImg(), AppConfig.Method.SHARE_POSTS + info.getPostsId());
		mShareDialog.setCallback(new ShareDialog.SharePlatformActionListener() {

			@Override
			public void onComplete(Object extras) {
				// 分享话题
				HttpApi.share(_SHARE, TopicActivity.this, info.getPostsId());
			}
		});
		mShareDialog.show();
	}

	@Override
	public void onBackPressed() {
		// super is not called, so back presses go only through exit().
		exit();
	}

}
