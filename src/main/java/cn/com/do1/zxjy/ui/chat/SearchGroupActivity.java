/*
 * Searches chat groups by keyword and shows two result lists: groups the user already belongs to
 * and groups they may join. Every search goes through quest, which posts a JSON body as request 0.
 * onExecuteSuccess handles that reply by rebuilding both adapters and their click handlers. A
 * search runs on creation with an empty keyword, on the keyboard send or Enter key, and on the
 * search icon. Tapping a result opens either the group chat or the join screen, and a RESULT_OK
 * return from either one reruns the empty-keyword search.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.ListUtils;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChatGroupInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.adapter.ChatGroupAdapter;
import cn.com.do1.zxjy.ui.group.GroupInformationAddGroupChatActivity;
import cn.com.do1.zxjy.widget.HeadBuilder;

import com.zy.cowa.utility.ToastUtil;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupActivity extends BaseActivity {
	/**
	 * Request code for both result screens; onActivityResult checks only this code, so returns
	 * from the chat and from the join screen refresh the same way.
	 */
	public static final int _JOIN_GROUP = 1;
	private HeadBuilder mHeadBuilder;
	private EditText etSearch;
	private ImageView search;

	// 已加入的群组 和 可加入的群组
	private ListView mListGroup;
	private ListView mListAddGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_group_listview);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("搜索群组");

		mListGroup = (ListView) findViewById(R.id.listView_mygroup);
		mListAddGroup = (ListView) findViewById(R.id.listView_maybe_add_group);

		etSearch = (EditText) findViewById(R.id.edit_search);
		search = (ImageView) findViewById(R.id.img_search);

		ListenerHelper.bindOnCLickListener(this, new int[] { R.id.img_search });

		// 软键盘发送或回车时搜索
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				// The event is null for plain IME actions, so it is checked before its key code is
				// read; Enter counts only on ACTION_DOWN, so one press starts one search and not a
				// second one on release.
				if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					// 隐藏软键盘
					ViewUtil.hideInputMethod(getActivity());

					String keyword = v.getText().toString().trim();
					quest(keyword);
					flag = true;
				}
				// Returning true consumes the action; any other action returns false and keeps its
				// default handling.
				return flag;
			}
		});

		// Initial search with an empty keyword, so both lists are requested before the user types
		// anything.
		quest("");
	}

	private void quest(String keyword) {
		try {
			JSONObject json = new JSONObject();
			// Each key is added once, so accumulate acts as a plain put here; if building the body
			// throws, the error is only printed and no request is sent.
			String body = json.accumulate("userId", user.getUserId()).accumulate("keyword", keyword).accumulate("userType", Constants.userType).toString();
			doRequestBody(0, AppConfig.Method.SEARCH_GROUPS, body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 0: // 搜索群组接口
			Map<String, Object> dataMap = ro.getDataMap();
			try {
				// The lists are final so the click handlers below index into the same list their
				// adapter shows.
				final List<ChatGroupInfo> hadList = JsonUtil.jsonArray2Beans((JSONArray) dataMap.get("myGroup"), ChatGroupInfo.class);
				mListGroup.setAdapter(new ChatGroupAdapter(this, hadList));
				mListGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(getActivity(), IMChatActivity.class);
						intent.putExtra("chatId", "");
						intent.putExtra("targetId", hadList.get(position).getGroupId());
						intent.putExtra("name", hadList.get(position).getGroupName());
						intent.putExtra("isGroupChat", "1");
						startActivityForResult(intent, _JOIN_GROUP);
					}
				});

				final List<ChatGroupInfo> addList = JsonUtil.jsonArray2Beans((JSONArray) dataMap.get("allowableGroup"), ChatGroupInfo.class);
				mListAddGroup.setAdapter(new ChatGroupAdapter(this, addList));
				mListAddGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						Intent intent = new Intent(getActivity(), GroupInformationAddGroupChatActivity.class);
						intent.putExtra("group", (Serializable) addList.get(position));
						startActivityForResult(intent, _JOIN_GROUP);
					}
				});

				// The toast shows only when both lists are empty; if parsing throws earlier, the
				// exception is printed, no toast appears, and the first list may already be
				// replaced while the second keeps its old adapter.
				if (ListUtils.isEmpty(hadList) && ListUtils.isEmpty(addList)) {
					ToastUtil.showShort(this, "没有找到符合搜索条件的群组");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (_JOIN_GROUP == requestCode && RESULT_OK == resultCode) {
			// The refresh uses an empty keyword, not the text still in the search box.
			quest("");
		}
	}

	@Override
	public void onClick(View v) {
		// super.onClick runs first so the base class can handle its own views before the search
		// icon case.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_search: // 搜索
			String keyword = etSearch.getText().toString().trim();
			ViewUtil.hideInputMethod(getActivity());
			quest(keyword);

			break;

		default:
			break;
		}
	}
}
