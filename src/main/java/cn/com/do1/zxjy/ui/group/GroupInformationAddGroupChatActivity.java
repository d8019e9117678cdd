/*
 * Shows the name and member count of the group passed in as a ChatGroupInfo extra, with a join
 * button. Request 0 is sent only when Tools.checkLoginAndBlack passes. On success it shows the
 * server's description and finishes with RESULT_OK. On failure it shows the description and stays
 * open so the user can try again.
 */
package cn.com.do1.zxjy.ui.group;

import android.os.Bundle;
import android.view.View;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChatGroupInfo;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

/**
 * 群资料加群
 */
public class GroupInformationAddGroupChatActivity extends BaseActivity {
	@Extra
	private ChatGroupInfo group;
	// 标题栏
	private HeadBuilder mHeadBuilder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_information_add_groupchat);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("群资料");

		ViewUtil.setText(this, R.id.textView_name, group.getGroupName());
		// Formats the member count into the text already set on textView1.
		ViewUtil.formatText(this, R.id.textView1, group.getPonCount());

		ListenerHelper.bindOnCLickListener(this, R.id.button_add);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_add:
			if(Tools.checkLoginAndBlack(this)){
				// 加群
				HttpApi.joinInGroup(0, this, group.getGroupId());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 0:// 加入公开群
			ToastUtil.showShort(this, ro.getDesc());
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	@Override
	public void onExecuteFail(int requestId, ResultObject ro) {
		switch (requestId) {
		case 0:// 加群操作
			ToastUtil.showShort(this, ro.getDesc());
			break;
		}
	}

}
