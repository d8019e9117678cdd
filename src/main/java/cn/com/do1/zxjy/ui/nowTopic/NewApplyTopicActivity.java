/*
 * Submits an application for a topic. The submit click checks the form, builds a JSON body from
 * the user's id and type and the trimmed name and description, and sends APPLY_TOPIC. The reply
 * for _APPLY shows the server's desc and closes the screen.
 */
package cn.com.do1.zxjy.ui.nowTopic;

import android.os.Bundle;
import android.view.View;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies for a new topic: its name and what it is about go to the server, which answers with a
 * message; the screen closes once the application is taken.
 */
public class NewApplyTopicActivity extends BaseActivity {

	private static final int _APPLY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_apply_topic);
		new HeadBuilder(this).setTitle(getString(R.string.apply_topic));
		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.btn_submit });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_submit) {
			// Both fields are trimmed, so a name made only of spaces counts as empty.
			String topicName = ViewUtil.getText(this, R.id.editText_topic_name).trim();
			String topicDesc = ViewUtil.getText(this, R.id.editText_topic_desc).trim();
			// Only the name is required; an empty description is sent as an empty string.
			if (topicName.length() == 0) {
				ToastUtil.showShort(this, getString(R.string.required_topic_name));
				return;
			}
			try {
				// If building the body throws, the error is printed, nothing is sent, and the
				// screen stays open.
				JSONObject json = new JSONObject().accumulate("userId", getUserId_2())
						.accumulate("userType", Constants.userType).accumulate("topicName", topicName)
						.accumulate("topicDesc", topicDesc);
				doRequestBody(_APPLY, AppConfig.Method.APPLY_TOPIC, json.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject result) {
		if (requestId == _APPLY) {
			ToastUtil.showShort(this, result.getDesc());
			finish();
		}
	}
}
