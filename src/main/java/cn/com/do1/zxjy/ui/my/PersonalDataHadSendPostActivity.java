/*
 * Shows the logged-in user's own posts. onCreate builds a SEARCH_MY_POSTS request with both
 * viewUserId and loginUserId set to the current user's id and hands it to a
 * PersonalDataHadSendPost2ListFragment. onExecuteSuccess reacts to post actions by toasting and
 * reloading that list.
 */
package cn.com.do1.zxjy.ui.my;

import android.os.Bundle;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

public class PersonalDataHadSendPostActivity extends BaseActivity
{
	private BaseListFragment mListFragment = new PersonalDataHadSendPost2ListFragment();
	private HeadBuilder       mHeadBuilder;
	@Extra
	private String                 topicId;
	private String userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_had_posts);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("我的帖子");
		userid = super.getUserId_2();
		UrlInfo mUrlInfo = new UrlInfo();
		mUrlInfo.setUrl(AppConfig.Method.SEARCH_MY_POSTS);
		mUrlInfo.putParams("viewUserId", userid);
		mUrlInfo.putParams("loginUserId", userid);
		mListFragment.createBundle(mUrlInfo);
		addFragment(R.id.list_education_topic_personal, mListFragment, null);		
	}
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		// Request ids here differ in meaning from PersonalDataActivity: 9 reports a deletion here
		// but a favorite there. Every handled case ends with doLoad so the list reflects the
		// change.
		switch (requestId) {
		case 1:
			ToastUtil.showShort(this, "收藏帖子成功");
			mListFragment.doLoad();
			break;
		case 2:
			ToastUtil.showShort(this, "举报帖子成功");
			mListFragment.doLoad();
			break;
		case 3:
			ToastUtil.showShort(this, "屏蔽帖子成功");
			mListFragment.doLoad();
			break;
		case 4:
			// Request 4 shows the server's own desc instead of a fixed message.
			ToastUtil.showShort(this, ro.getDesc());
			mListFragment.doLoad();
			break;
		case 5:
			ToastUtil.showShort(this, "分享帖子成功");
			mListFragment.doLoad();
			break;
		case 6:
			ToastUtil.showShort(this, "取消喜欢");
			mListFragment.doLoad();
			break;
		case 9:
			ToastUtil.showShort(this, "帖子删除成功");
			mListFragment.doLoad();
			break;		
		}
	}	
	
	
}
