/*
 * Lists the user's stored conversations from the local database and opens a tapped one in
 * IMChatActivity. The list is read again on every resume. The click listener indexes the chats
 * field that the adapter was built from, so a row position always maps to the conversation it
 * shows.
 */
package cn.com.do1.zxjy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;

import java.util.List;
import java.util.Map;

/**
 * The messages tab: the user's recent conversations, the latest first, each with its last
 * message; a tap opens the conversation.
 */
public class IMIndexActivity extends BaseActivity {
	private ListView listview;
	private List<Map<String, Object>> chats;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_im_chat);
		listview = (ListView) findViewById(R.id.listview);
		// The listener reads chats at click time, so it always uses the list loaded by the latest
		// onResume.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Map<String, Object> chat = chats.get(position);
				Intent intent = new Intent(getActivity(), IMChatActivity.class);
				// These four extras are the ones IMChatActivity reads. IMChatActivity saves its
				// conversation through dbManager.saveChat, which this screen reads back.
				intent.putExtra("chatId", (String) chat.get("chatId"));
				intent.putExtra("targetId", (String) chat.get("targetId"));
				intent.putExtra("name", (String) chat.get("name"));
				intent.putExtra("isGroupChat", (String) chat.get("isGroupChat"));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the database on every resume rather than once in onCreate lets a message saved
		// by the chat screen appear as soon as the user comes back.
		chats = Constants.dbManager.queryChatMap(getUserId_2());
		listview.setAdapter(new SimpleAdapter(this, chats, R.layout.chat_message_list_item,
				new String[] { "name", "content", "time" }, new int[] { R.id.name, R.id.content, R.id.time }));
		// The nullText view shows only when the query returns no conversation.
		findViewById(R.id.nullText).setVisibility(chats.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
