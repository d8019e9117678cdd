/*
 * Shows the user's collections in three tabs (articles, posts, resources) that share one list
 * container, R.id.list_education. onCreate adds the article list; each tab click recolors the tab
 * bar, builds a new fragment, hands it the shared mUrlInfo through createBundle and replaces the
 * previous fragment. mListFragment therefore always holds the fragment on screen, and results
 * arriving in onExecuteSuccess show a toast and make that fragment reload.
 */
package cn.com.do1.zxjy.ui.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

@SuppressLint("ResourceAsColor")
public class MyCollectionActivity extends BaseActivity {
	private Button context;

	private Button post;

	private Button favResBtn;

	/**
	 * One UrlInfo reused by every tab: clicks change its URL and params in place, and the resource
	 * tab passes it on with whatever the last tab set.
	 */
	private UrlInfo mUrlInfo = new UrlInfo();

	private String userid;

	/**
	 * Starts as the article list so onCreate can add it; each tab click replaces it, and refresh
	 * reloads whichever instance this holds.
	 */
	private BaseListFragment mListFragment = new MyCollectionContextListFragment();

	private ImageView left;

	private ImageView middle;

	private ImageView right;

	private HeadBuilder mHeadBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_collect);
		// Read once here; the article tab sends it under "userid" and the post tab under "userId".
		userid = super.getUserId_2();
		context = (Button) findViewById(R.id.button_context);
		post = (Button) findViewById(R.id.button_post);
		favResBtn = (Button) findViewById(R.id.button_res);
		left = (ImageView) findViewById(R.id.line_left);
		middle = (ImageView) findViewById(R.id.line_middle);
		right = (ImageView) findViewById(R.id.line_right);

		ListenerHelper.bindOnCLickListener(this, new int[] {
				R.id.button_context, R.id.button_post, R.id.button_res });
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("我的收藏");
		mUrlInfo.setUrl(AppConfig.Method.AJAX_LIST_COLLECT_ARTICLE);
		mUrlInfo.putParams("userid", userid);
		mListFragment.createBundle(mUrlInfo);
		super.addFragment(R.id.list_education, mListFragment, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_context:// 文章
			toggleTab(R.color.blue_3, R.color.black_2, R.color.black_2);
			mUrlInfo.setUrl(AppConfig.Method.AJAX_LIST_COLLECT_ARTICLE);
			mUrlInfo.putParams("userid", userid);
			mListFragment = new MyCollectionContextListFragment();
			mListFragment.createBundle(mUrlInfo);
			replaceFragment(R.id.list_education, mListFragment, null);
			break;
		case R.id.button_post:// 帖子
			toggleTab(R.color.black_2, R.color.blue_3, R.color.black_2);
			mUrlInfo.setUrl(AppConfig.Method.SEARCH_COLLECT_POSTS_PAGE_WEB);
			mUrlInfo.putParams("userId", userid);
			mListFragment = new MyCollectionListFragment();
			mListFragment.createBundle(mUrlInfo);
			replaceFragment(R.id.list_education, mListFragment, null);
			break;
		case R.id.button_res:// 资料
			// Sets no URL or params; this fragment's doRequest posts to its own endpoint and does
			// not read mUrlInfo.
			toggleTab(R.color.black_2, R.color.black_2, R.color.blue_3);
			mListFragment = new MyPreLessonResFavListFragment();
			mListFragment.createBundle(mUrlInfo);
			replaceFragment(R.id.list_education, mListFragment, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Arguments are color resource ids for the article, post and resource tabs in that order, each
	 * coloring both text and underline; e.g. the post tab passes blue_3 only as postColor, so the
	 * middle line turns blue and the other two go black_2.
	 */
	private void toggleTab(int contextColor, int postColor, int resColor) {
		context.setTextColor(this.getResources().getColor(contextColor));
		left.setBackgroundColor(this.getResources().getColor(contextColor));
		post.setTextColor(this.getResources().getColor(postColor));
		middle.setBackgroundColor(this.getResources().getColor(postColor));
		favResBtn.setTextColor(this.getResources().getColor(resColor));
		right.setBackgroundColor(this.getResources().getColor(resColor));
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 1:
			ToastUtil.showShort(this, "收藏帖子成功");
			refresh();
			break;
		case 2:
			ToastUtil.showShort(this, "举报帖子成功");
			refresh();
			break;
		case 3:
			ToastUtil.showShort(this, "屏蔽帖子成功");
			refresh();
			break;
		case 4:
			ToastUtil.showShort(this, ro.getDesc());
			refresh();
			break;
		case 5:
			ToastUtil.showShort(this, "分享帖子成功");
			refresh();
			break;
		case 6:
			ToastUtil.showShort(this, "取消喜欢成功");
			refresh();
			break;
		case 10:
			ToastUtil.showShort(this, "已取消收藏");
			refresh();
			break;
		default:
			break;
		}
	}

	/**
	 * Reloads the fragment that the last tab click installed.
	 */
	private void refresh() {
		mListFragment.doLoad();
	}
}
