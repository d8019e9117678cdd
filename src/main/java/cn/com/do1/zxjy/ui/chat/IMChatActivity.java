package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.group.GroupInformationActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.do1.minaim.parent.callback.ResultObject;
import com.do1.minaim.parent.util.JsonUtil;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversation with a friend or in a group (isGroupChat "1", targetId the group): its messages,
 * oldest first, and a message written and sent. The conversation is kept among the user's recent
 * ones. A group's conversation opens the group's page, which may rename the group (result 102 with
 * its "name") or be left (RESULT_OK, which closes the conversation with RESULT_OK too).
 */
public class IMChatActivity extends BaseActivity {
	private static final int _GROUP_INFO = 1;

	/** The conversation's id on the IM server; "" until the server has told it. */
	@Extra
	private String chatId;
	@Extra
	private String targetId;
	@Extra
	private String name;
	@Extra
	private String isGroupChat;

	private HeadBuilder mHeadBuilder;
	private ListView listview;
	private EditText content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_im);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle(name);
		if ("1".equals(isGroupChat)) {
			mHeadBuilder.setRightVisible(true);
			mHeadBuilder.setRight1Icon(R.drawable.im_group_info);
			mHeadBuilder.setRight1ClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), GroupInformationActivity.class);
					intent.putExtra("groupId", targetId);
					startActivityForResult(intent, _GROUP_INFO);
				}
			});
		}
		listview = (ListView) findViewById(R.id.listview);
		content = (EditText) findViewById(R.id.chat_msg);
		ListenerHelper.bindOnCLickListener(this, R.id.btn_send);
		send(ReceiviType.LIST_MESSAGE, getCmdId(), BroadcastType.Chat, conversation());
	}

	private Map<String, Object> conversation() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("targetId", targetId);
		params.put("isGroupChat", isGroupChat);
		return params;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			Map<String, Object> params = conversation();
			params.put("content", content.getText().toString().trim());
			send(ReceiviType.SEND_MESSAGE, getCmdId(), BroadcastType.Chat, params);
		}
	}

	@Override
	public void response(int requestCode, ResultObject result) {
		boolean sent = ReceiviType.SEND_MESSAGE.equals(result.getCmdType());
		if (!sent && !ReceiviType.LIST_MESSAGE.equals(result.getCmdType())) {
			return;
		}
		if (!result.isSuccess()) {
			ToastUtil.showShort(this, result.getDesc());
			return;
		}
		// Every screen hears every reply: only this conversation's are shown here.
		if (!targetId.equals(result.getValueFromMap("targetId", ""))) {
			return;
		}
		chatId = result.getValueFromMap("chatId", chatId);
		List<Map<String, Object>> messages = JsonUtil.jsonArray2List(result.getValueFromMap("messages", "[]"));
		listview.setAdapter(new SimpleAdapter(this, messages, R.layout.chat_message_list_item,
				new String[] { "personName", "time", "content" }, new int[] { R.id.name, R.id.time, R.id.content }));
		listview.setSelection(messages.size() - 1);
		if (sent) {
			content.setText("");
		}
		if (!messages.isEmpty()) {
			Map<String, Object> last = messages.get(messages.size() - 1);
			Constants.dbManager.saveChat(getUserId_2(), targetId, chatId, name, isGroupChat,
					String.valueOf(last.get("content")), String.valueOf(last.get("time")));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == _GROUP_INFO && resultCode == 102) {
			name = data.getStringExtra("name");
			mHeadBuilder.setTitle(name);
		} else if (requestCode == _GROUP_INFO && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
