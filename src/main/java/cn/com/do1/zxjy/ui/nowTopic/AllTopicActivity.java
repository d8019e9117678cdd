/*
 * Shows the full topic list in a list fragment and lets the user search it, apply for a new topic,
 * or leave. onCreate builds one UrlInfo with the search endpoint, user id and user type, and gives
 * it to the fragment before adding it. Searches reuse that same object with a topic name added.
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.parent.util.ViewUtil;
import com.zy.cowa.utility.ToastUtil;

/**
 * 所有话题
 * 
 */
public class AllTopicActivity extends BaseActivity {

	private BaseListFragment mListFragment = new AllTopicListFragment();
	/**
	 * Each search puts "topicName" on this same object, which still holds the user parameters set
	 * in onCreate.
	 */
	private UrlInfo mUrlInfo = new UrlInfo();
	private HeadBuilder mHeadBuilder;
	private EditText search;

	private String topicName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_topic_listview);
		search = (EditText) findViewById(R.id.search);

		// 构造此列表的URL信息
		mUrlInfo.setUrl(AppConfig.Method.SEARCH_ALL_PAGE_WAP);
		mUrlInfo.putParams("userId", super.getUserId_2());
		mUrlInfo.putParams("userType", cn.com.do1.zxjy.common.Constants.userType);

		// 注入URL信息
		mListFragment.createBundle(mUrlInfo);

		// 添加ListFragment
		addFragment(R.id.list_all_topic, mListFragment, null);

		// With user type 2 the apply button is hidden, so the apply branch of onClick is only
		// reached for other types.
		if (Constants.userType == 2) {
			ViewUtil.hide(this, R.id.btn_apply);
		}

		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.imageView, R.id.btn_apply, R.id.imageView_back });
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		switch (requestId) {
		// Request id 3 shows the server's description text and reloads the list.
		case 3:
			ToastUtil.showShort(this, result.getDesc());
			mListFragment.doLoad();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageView) {
			// An empty box still sends "topicName" as an empty string; the fragment reloads with
			// the updated info and is then put back in the container.
			topicName = this.search.getText().toString();
			mUrlInfo.putParams("topicName", topicName);
			mListFragment.doLoad(mUrlInfo);
			replaceFragment(R.id.list_all_topic, mListFragment, null);

		} else if (id == R.id.btn_apply) {
			if (Tools.checkLoginAndBlack(this) == false) {
				return;
			}
			// 申请话题
			Intent intent = new Intent(this, NewApplyTopicActivity.class);
			startActivity(intent);

		} else if (id == R.id.imageView_back) {
			this.finish();
		}
	}

}
