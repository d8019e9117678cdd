/*
 * Shows a 栏目 list whose fragment loads AJAX_LIST_INFORMATION with the current user id and user
 * type, and reloads that list after a follow or unfollow request succeeds.
 */
package cn.com.do1.zxjy.ui.progaram;

import android.os.Bundle;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

public class ProgaramActivity extends BaseActivity{

	private HeadBuilder mHeadBuilder;
	private String userid;
	/**
	 * Created along with the activity, so onCreate can configure it before adding it and
	 * onExecuteSuccess can reload it.
	 */
	private BaseListFragment mListFragment=new ProgaramListFragment();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.progaram_listview);
		
		userid=super.getUserId_2();
		
		mHeadBuilder=new HeadBuilder(this);
		mHeadBuilder.setTitle("栏目");
		
		UrlInfo mUrlInfo =new UrlInfo();
		mUrlInfo.setUrl(AppConfig.Method.AJAX_LIST_INFORMATION);
		mUrlInfo.putParams("userid", userid);
		mUrlInfo.putParams("userType", Constants.userType);
		// The url and both params are set on the fragment before it is attached into R.id.content.
		mListFragment.createBundle(mUrlInfo);
		addFragment(R.id.content, mListFragment, null);
	}

	@Override
	public void onExecuteSuccess(int requestCode, ResultObject ro) {
		// Code 1 reports 取消关注 and code 2 reports 加关注; both reload the list so the new follow state
		// shows, and any other code is ignored.
		switch(requestCode){
		case 1:
			ToastUtil.showShort(this, "取消关注成功");
			mListFragment.doLoad();
			break;
		case 2:
			ToastUtil.showShort(this, "加关注成功");
			mListFragment.doLoad();
			break;
		}
	}

}
