/*
 * Hosts a message-list fragment set up with the message-list action URL and the current user's id
 * and role. The fragment is built in the constructor. initView passes it the request settings
 * through createBundle and then adds it into the content container, so the settings are in place
 * when it is attached.
 */
package cn.com.do1.zxjy.ui.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.Tools;

/**
 * 说明：<br/>:消息动态列表界面
 */
public class MessageListActivity extends BaseActivity{
	private BaseListFragment mListFragment;
	private TextView btn_title;
	private ImageView btnBack;
	/**
	 * Creating the fragment in the constructor makes mListFragment available before onCreate calls
	 * initView.
	 */
	public MessageListActivity(){
		mListFragment = new MessageListFragment();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagelist);
		initView();
	}
	
	private void initView() {
		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnBack.setOnClickListener(this);
		btn_title = (TextView) findViewById(R.id.btn_title);
		btn_title.setText("消息列表");
		UrlInfo mUrlInfo = new UrlInfo();
		mUrlInfo.setUrl(AppConfig.Method.MESSAGE_APP_LIST_ACTION);
	    mUrlInfo.putParams("userId", Constants.getInstance().getUserId_2());
	    mUrlInfo.putParams("role", Tools.getUserTypeName());
	    mListFragment.createBundle(mUrlInfo);
	    addFragment(R.id.content, mListFragment, null);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}

}
