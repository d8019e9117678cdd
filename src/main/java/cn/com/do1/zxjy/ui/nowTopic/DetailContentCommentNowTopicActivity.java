/*
 * Shows one post's detail with its likes, images and comments, and lets the user comment, reply,
 * like, share, collect, report or shield it. quest() sends request 1, and case 1 of
 * onExecuteSuccess parses the result into postsVO and rebuilds the views. Most other successful
 * actions show a toast and call quest() again, so the page is redrawn from server data. Requests
 * carry numeric ids that onExecuteSuccess switches on: 0 comment or reply, 3 like, 4 and 10
 * collect, 5 report, 6 shield, 12 share. Replies are set up through handler, which gets the tapped
 * comment from the list adapter and pre-fills the input with its "@nickname".
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.String2Utils;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.component.widget.NoScrollGridView;
import cn.com.do1.component.widget.NoScrollListView;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.PageData;
import cn.com.do1.zxjy.bean.PostsVO;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.DetailContentCommentAdapter;
import cn.com.do1.zxjy.ui.adapter.HeaderAdapter;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.dialog.OtherDialog;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;
import cn.com.do1.zxjy.widget.dialog.ShareDialog;

import com.squareup.picasso.Picasso;
import com.zy.cowa.utility.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建 最新动态 的详情页面
 * 
 */
@SuppressLint("NewApi")
public class DetailContentCommentNowTopicActivity extends BaseActivity {

	/**
	 * Menu opened by the down button; its buttons collect or uncollect (4/10), report (5) and
	 * shield (6) the post.
	 */
	private OtherDialog mDialog;
	private EditText editText;

	private ImageView mImageHead;
	private NoScrollGridView gridview;
	private NoScrollListView listview;
	private DetailContentCommentAdapter dAdapter;
	private TextView txt_id;
	private TextView love, nolove;
	private ImageView down;
	private ImageView share;

	// 请求服务器需要的标记位==帖子ID
	@Extra
	private String postsId;

	@Extra
	private String comNum;
	private LinearLayout sofa;
	/**
	 * Latest detail parsed from request 1; it is null until that arrives.
	 */
	private PostsVO postsVO;
	/**
	 * Comment being replied to, set by handler; null means the next send is a new comment on the
	 * post itself.
	 */
	private PageData item;
	private String name = "";
	// 创建用户id
	@Extra
	private String userid;

	private PromptDialog mPrompt;

	private LinearLayout mImageList;

	// 分享界面
	private ShareDialog mShareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_content_comment_listview);

		// Replaces any injected value with the logged-in user's id, which goes into every request
		// body and is used to spot the user's own post.
		userid = super.getUserId_2();

		mPrompt = new PromptDialog(this);

		share = (ImageView) findViewById(R.id.btn_share);
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.checkLoginAndBlack(getActivity()) == false) {
					return;
				}
				if (postsVO == null) {
					return;
				}
				onShare(postsVO);
			}
		});

		down = (ImageView) findViewById(R.id.btn_down);

		txt_id = (TextView) findViewById(R.id.txt_id);
		gridview = (NoScrollGridView) findViewById(R.id.gridview);
		listview = (NoScrollListView) findViewById(R.id.listView);

		editText = (EditText) findViewById(R.id.editText1);

		love = (TextView) findViewById(R.id.imageView_love);
		nolove = (TextView) findViewById(R.id.imageView_love_off);

		mImageHead = (ImageView) findViewById(R.id.imageView_person_admin);
		mImageHead.setScaleType(ImageView.ScaleType.FIT_XY);

		comNum = getIntent().getStringExtra("comNum");

		sofa = (LinearLayout) findViewById(R.id.sofa);

		mImageList = (LinearLayout) findViewById(R.id.image_list);
		mImageList.removeAllViews();

		// 初始時，LIKE显示X状，LOVE隐藏
		love.setVisibility(View.GONE);
		nolove.setVisibility(View.VISIBLE);
		mShareDialog = new ShareDialog(this);

		// 请求帖子详情
		quest();

		// The love and love-off views both fall through to the last else of onClick, so tapping
		// either sends the same like request.
		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.textView_send, R.id.imageView_love, R.id.imageView_love_off, R.id.btn_down, R.id.imageView_back });

		mDialog = new OtherDialog(this);

		mDialog.setButton3(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (Tools.checkLoginAndBlack(getActivity()) == false) {
					return;
				}

				// These menu handlers expect request 1 to have filled postsVO already; the share
				// button checks for null, and so do they.
				if (postsVO == null) {
					return;
				}
				// A stuck post (isStick "1") or an admin post cannot be shielded; only other posts
				// get the confirm dialog, whose positive button sends request 6.
				if ("1".equals(postsVO.getIsStick())) {
					ToastUtil.showLong(getApplicationContext(), "今日话题不能被屏蔽");
				} else if ("1".equals(postsVO.getIsAdmin())) {
					ToastUtil.showLong(DetailContentCommentNowTopicActivity.this, "亲，这个帖子不能屏蔽哦");
				} else {
					mPrompt.setMessage("小主，你确定要屏蔽吗?屏蔽了就再也看不到这篇帖子哦!");
					mPrompt.setButton("果断屏蔽", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							HttpApi.insertShield(6, DetailContentCommentNowTopicActivity.this, postsId);
						}
					});
					mPrompt.setButton2("我点错了", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					mPrompt.show();
				}
			}
		});

		mDialog.setButton2(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (postsVO == null) {
					return;
				}
				if ("1".equals(postsVO.getIsStick())) {
					ToastUtil.showLong(getApplicationContext(), "今日话题不能被举报");
				} else if ("1".equals(postsVO.getIsAdmin())) {
					ToastUtil.showLong(DetailContentCommentNowTopicActivity.this, "亲，这个帖子不能举报哦");
				} else {
					HttpApi.insertReport(5, DetailContentCommentNowTopicActivity.this, postsId);
				}
			}
		});
		mDialog.setButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (postsVO == null) {
					return;
				}
				// isCollect "0" sends the collect request (4) and "1" sends the cancel (10); any
				// other value does nothing.
				if ("0".equals(postsVO.getIsCollect())) {
					HttpApi.insertCollect(4, DetailContentCommentNowTopicActivity.this, postsVO.getPostsId());
				} else if ("1".equals(postsVO.getIsCollect())) {
					HttpApi.cancelCollect(10, DetailContentCommentNowTopicActivity.this, postsVO.getPostsId());
				}
			}
		});

	}

	private void onShare(final PostsVO info) {
		String url;
		// The share link is the share endpoint with the post id appended.
		url = AppConfig.Method.SHARE_POSTS + info.getPostsId();

		mShareDialog.setShareParams("分享", info.getBody(), info.getPostsImg(), url);
		mShareDialog.setCallback(new ShareDialog.SharePlatformActionListener() {

			@Override
			public void onComplete(Object platform) {
				// After a completed share, reports it under id 12; onExecuteSuccess has no case
				// for 12, so no refresh follows.
				HttpApi.share(12, DetailContentCommentNowTopicActivity.this, info.getPostsId());
			}

		});
		mShareDialog.show();

	}

	// 请求帖子详情
	private void quest() {
		// Request id 1; its result repopulates the whole page in case 1 of onExecuteSuccess.
		HttpApi.findPostsDetail(1, this, postsId);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.textView_send) {

			// 获取输入框记住后每次清空重置
			String cmmt = ViewUtil.getText(DetailContentCommentNowTopicActivity.this, R.id.editText1).trim();

			// Example: after picking a reply, name is "@ab" (3 chars); if the box holds only
			// "@ab", the trimmed length of 3 is not over 3, so it counts as empty.
			int len = name.length();
			if (cmmt.length() <= len) {
				ToastUtil.showShort(this, "回复内容不能为空");
			} else {
				// 1.如果输入框不含有"@",item置为null,说明回复的是楼主
				if (cmmt.indexOf("@") == -1) {
					// Without an "@" the reply target is dropped and the text is posted as a
					// comment on the post.
					item = null;
				}

				try {
					// 2.如果有@，就过滤掉，将用户输入的内容先取出来
					if (cmmt.indexOf("@") != -1) {
						// Strips the "@nickname" prefix so only the typed words are sent as the
						// body.
						cmmt = cmmt.replace(name, "");
					}

					// 3.判断item是否为空,判断是回复评论还是添加评论
					if (item == null) {
						// Both branches use request id 0; a comment is keyed by postsId, a reply
						// by the chosen comment's commentsId.
						JSONObject json_obj = new JSONObject().accumulate("userId", userid).accumulate("body", cmmt).accumulate("postsId", postsId);

						String url = AppConfig.Method.INSERT_COMMENTS;
						String json = json_obj.toString();
						doRequestBody(0, url, json);

					} else {
						JSONObject json_obj = new JSONObject().accumulate("userId", userid).accumulate("body", cmmt).accumulate("commentsId", item.getCommentsId());
						String url = AppConfig.Method.INSERT_REPLY;
						String json = json_obj.toString();
						doRequestBody(0, url, json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		} else if (id == R.id.btn_down) {

			mDialog.show();

		} else if (id == R.id.imageView_back) {
			this.finish();

		} else {
			// The remaining bound ids are the two like views; either one posts the like request
			// with id 3.
			try {
				JSONObject json_obj = new JSONObject().accumulate("postsId", postsId).accumulate("userId", userid);

				String url = AppConfig.Method.INSER_TLIKE;
				String json = json_obj.toString();
				doRequestBody(3, url, json);

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	// Handler将回复楼底id接受，默认为null为非此标记
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The adapter sends the tapped comment as msg.obj; a null obj clears item but leaves
			// name and the box as they were.
			item = (PageData) msg.obj;
			if (item != null) {
				name = "@" + item.getUserBibi();
				String wantstr = name + "  ";
				editText.setText(wantstr);
				// Puts the cursor between the two trailing spaces; for example, name "@ab" gives
				// "@ab  ", length 5, cursor index 4.
				editText.setSelection(wantstr.length() - 1);
			}
		}
	};

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {

		switch (requestId) {
		case 0:
			// The toast is chosen from item, then item, the box and name are cleared so the next
			// send starts as a plain comment.
			if (item == null) {
				ToastUtil.showShort(this, "添加评论成功");
			} else {
				ToastUtil.showShort(this, "回复评论成功");
				item = null;
			}
			editText.setText("");
			name = "";
			quest();
			break;

		// Runs on every refresh and replaces postsVO, so the like views and the menu's collect
		// state follow the server each time.
		case 1:

			// 解析帖子详情信息
			postsVO = ParserUtil.parsePostsDetail(result);

			// 加载图片
			Picasso.with(this).load(postsVO.getUserIcon()).into(mImageHead);

			// 初始赞的人数和列表

			int number = postsVO.getLike().size();
			// The like count is the size of the likers list, which also feeds the avatar grid.
			txt_id.setText("" + number);

			HeaderAdapter adapter = new HeaderAdapter(this, postsVO.getLike());
			gridview.setAdapter(adapter);

			// 初始赞的属性判断
			if (postsVO.getIsLike().equals("1")) {
				// X消失，LOVE出其
				love.setVisibility(View.VISIBLE);
				// Only isLike "1" reaches this branch; any other value shows the off view instead.
				nolove.setVisibility(View.GONE);
			} else {
				love.setVisibility(View.GONE);
				nolove.setVisibility(View.VISIBLE);
			}
			// 自己的帖子隐藏操作菜单按钮
			if (postsVO.getUserId().equals(userid)) {
				// The menu button is hidden on the user's own post, and nothing here shows it
				// again.
				down.setVisibility(View.GONE);
			}

			// toggle gets 0 when the post is not collected and 1 otherwise.
			if (postsVO.getIsCollect().equals("0")) {
				mDialog.toggle(this, 0);
			} else {
				mDialog.toggle(this, 1);
			}

			ViewUtil.setText(DetailContentCommentNowTopicActivity.this, R.id.textView_admin_name, postsVO.getNickname());
			ViewUtil.setText(DetailContentCommentNowTopicActivity.this, R.id.textView_time, String2Utils.friendly_time(postsVO.getCreTime()));
			ViewUtil.setText(DetailContentCommentNowTopicActivity.this, R.id.textView_content, Html.fromHtml(postsVO.getBody()));
			// Cleared first because this case runs on every refresh; without it the images would
			// be appended again on each reload.
			mImageList.removeAllViews();
			if (!StringUtils.isEmpty(postsVO.getPostsImg())) {
				// Image URLs are comma-separated; each gets its own view, and a tap on any of them
				// opens PhotoFlowActivity with the whole array.
				final String[] imgs = postsVO.getPostsImg().split(",");
				for (int i = 0; i < imgs.length; i++) {
					ImageView iv = new ImageView(DetailContentCommentNowTopicActivity.this);
					iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
					iv.setPadding(5, 5, 5, 5);
					Picasso.with(DetailContentCommentNowTopicActivity.this).load(imgs[i]).into(iv);
					iv.setTag(i);
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							//点击放大
							Intent in = new Intent(getActivity(), PhotoFlowActivity.class);
							in.putExtra("imgs", imgs);
							startActivity(in);
						}
					});
					mImageList.addView(iv);
				}
			}

			// 有楼底，沙发就隐藏，没有就要显示
			if (postsVO.getPdList() == null) {
				// A null comment list shows a zero count and the sofa placeholder.
				ViewUtil.setText(DetailContentCommentNowTopicActivity.this, R.id.textView_comment_count, "0评论");
				sofa.setVisibility(View.VISIBLE);
			} else {

				// Any non-null list, even an empty one, hides the sofa and shows its size as the
				// count.
				sofa.setVisibility(View.GONE);
				// 设置适配器
				dAdapter = new DetailContentCommentAdapter(postsVO.getUserId(), DetailContentCommentNowTopicActivity.this, postsVO.getPdList());
				listview.setAdapter(dAdapter);
				// Giving the adapter this handler is what lets a tapped comment reach
				// handleMessage and set up a reply.
				dAdapter.setHandler(handler);
				listview.setOnItemClickListener(dAdapter);

				ViewUtil.setText(DetailContentCommentNowTopicActivity.this, R.id.textView_comment_count, postsVO.getPdList().size() + "评论");
			}

			break;

		case 3:
			// Sets the views from isLike as it was before the like request; quest() then reloads
			// and case 1 sets them from the fresh state.
			if (postsVO != null && postsVO.getIsLike().equals("1")) {
				// X消失，LOVE出其
				love.setVisibility(View.VISIBLE);
				nolove.setVisibility(View.GONE);
			} else {
				nolove.setVisibility(View.VISIBLE);
				love.setVisibility(View.GONE);
			}
			quest();
			break;

		// Shield, collect, report and uncollect each show a toast and reload the detail.
		case 6:
			ToastUtil.showShort(this, "屏蔽帖子成功");

			quest();

			break;
		case 4:
			ToastUtil.showShort(this, "收藏帖子成功");
			quest();

			break;
		case 5:
			ToastUtil.showShort(this, "举报帖子成功");
			quest();
			break;
		case 10:
			ToastUtil.showShort(this, "已取消收藏");
			quest();

			break;
		}

	}
}
