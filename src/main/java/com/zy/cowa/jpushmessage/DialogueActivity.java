package com.zy.cowa.jpushmessage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zy.cowa.BaseActivity;
import com.zy.cowa.core.Config;
import com.zy.cowa.core.UserInfoCofig;
import com.zy.cowa.entity.Result;
import com.zy.cowa.utility.DateUtil;
import com.zy.cowa.utility.PhotoUtil;
import com.zy.cowa.utility.ToastUtil;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家校沟通：与一位家长的对话 (extras name, phoneNo, id, photoUrl; hideRightBtn when the push
 * notification opens it). The conversation comes from the local database; a text or a picture
 * is sent to the server and, once the server has taken it, stored and shown; the parent's
 * messages that come by push are stored by {@link #savePushMessage} and shown here as they come.
 * Ids are kept upper-cased, as the push messages carry them.
 */
public class DialogueActivity extends BaseActivity implements View.OnClickListener {
	/** The server path that takes a message to a parent. */
	public static final String SEND_MESSAGE_PATH = "/api/teacher_app/send_parent_message";
	/** The text of a picture message. */
	private static final String PICTURE = "pic";
	/** What the contacts list shows for a picture message. */
	private static final String PICTURE_TITLE = "[图片]";

	private String name;
	private String phoneNo;
	private String id;
	private String photoUrl;
	private String ownId;
	private ListView dialogueList;
	private EditText messageEdit;
	private DialogueAdapter adapter;
	private PhotoUtil photoUtil;
	private MessageReceiver messageReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialogue_layout);
		// Without a logged-in user nothing is set up, as on the other teacher screens.
		if (UserInfoCofig.userInfo != null) {
			initViews();
			loadDialogues();
			messageReceiver = new MessageReceiver();
			registerReceiver(messageReceiver, new IntentFilter(MessageActivity.MESSAGE_RECEIVED_ACTION_2));
		}
	}

	private void initViews() {
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		phoneNo = intent.getStringExtra("phoneNo");
		id = upperCase(intent.getStringExtra("id"));
		photoUrl = intent.getStringExtra("photoUrl");
		// The phone button, when the parent's number is known.
		boolean showPhone = !TextUtils.isEmpty(phoneNo) && !intent.getBooleanExtra("hideRightBtn", false);
		setTop(name, showPhone ? getString(R.string.contact_phone) : null);
		findViewById(R.id.btnLeft).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
		findViewById(R.id.send_message_btn).setOnClickListener(this);
		findViewById(R.id.dialogue_img_btn).setOnClickListener(this);
		dialogueList = (ListView) findViewById(R.id.dialogue_list);
		messageEdit = (EditText) findViewById(R.id.dialogue_message);
		photoUtil = new PhotoUtil(this, pictureHandler);
	}

	/** Shows the stored conversation and marks it read. */
	private void loadDialogues() {
		BaseDBDataHelper dbDataHelper = new BaseDBDataHelper(this, true);
		ownId = dbDataHelper.numberId;
		List<Dialogue> dialogues = dbDataHelper.getDialogueist(id, ownId);
		dbDataHelper.close();
		for (Dialogue dialogue : dialogues) {
			dialogue.setHeadPortrait(photoUrl);
		}
		UserInfo receiver = new UserInfo(id);
		receiver.setPricturePath(photoUrl);
		adapter = new DialogueAdapter(this, dialogueList, dialogues, receiver);
		dialogueList.setAdapter(adapter);
		dialogueList.setSelection(adapter.getCount() - 1);
		markRead();
	}

	private void markRead() {
		BaseDBDataHelper dbDataHelper = new BaseDBDataHelper(this, false);
		dbDataHelper.updateDialogue(id, ownId);
		dbDataHelper.close();
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.btnLeft) {
			finish();
		} else if (viewId == R.id.btnRight) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo)));
		} else if (viewId == R.id.send_message_btn) {
			String message = messageEdit.getText().toString().trim();
			if (message.length() == 0) {
				ToastUtil.showShort(this, R.string.contact_message_empty);
				return;
			}
			new SendTask(message, message, null, null).execute();
		} else if (viewId == R.id.dialogue_img_btn) {
			photoUtil.photo(view);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		photoUtil.activityResult(requestCode, resultCode, data);
	}

	/** A picture taken or picked is sent at once. */
	private Handler pictureHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			new SendTask(PICTURE, PICTURE_TITLE, photoUtil.getImageBitmap(),
					photoUtil.getImageFile().getAbsolutePath()).execute();
		}
	};

	/** Sends one message; the server's refusal is shown, an accepted message stored and shown. */
	private class SendTask extends AsyncTask<Void, Void, Result> {
		private final String message;
		private final String title;
		private final Bitmap bitmap;
		private final String imagePath;

		SendTask(String message, String title, Bitmap bitmap, String imagePath) {
			this.message = message;
			this.title = title;
			this.bitmap = bitmap;
			this.imagePath = imagePath;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}

		@Override
		protected Result doInBackground(Void... params) {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("teacherId", UserInfoCofig.userInfo.getId()));
			pairs.add(new BasicNameValuePair("teacherName", UserInfoCofig.userInfo.getName()));
			pairs.add(new BasicNameValuePair("parentMemberId", id));
			pairs.add(new BasicNameValuePair("message", message));
			return BaseNetDataHelper.getResultByPostFile(Config.API_HOST + SEND_MESSAGE_PATH, pairs, "jpg", bitmap);
		}

		@Override
		protected void onPostExecute(Result result) {
			disMissProgressDialog();
			if (!result.isSuccess()) {
				ToastUtil.showShort(DialogueActivity.this, result.getMessage());
				return;
			}
			Dialogue dialogue = newDialogue(upperCase(UserInfoCofig.userInfo.getId()), id, message, title, Dialogue.READ);
			dialogue.setImageUrl(imagePath);
			dialogue.setImageBitmap(bitmap);
			Contact contact = new Contact();
			contact.setId(id);
			contact.setName(name);
			contact.setPhone(phoneNo);
			contact.setPhotoUrl(photoUrl);
			saveDialogue(DialogueActivity.this, contact, dialogue);
			adapter.addMoreData(dialogue);
			dialogueList.setSelection(adapter.getCount() - 1);
			if (bitmap == null) {
				messageEdit.setText("");
			}
		}
	}

	/** Shows this parent's messages that come by push while the conversation is open. */
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				JSONObject all = new JSONObject(intent.getStringExtra("all"));
				JSONObject extras = all.getJSONObject("extras");
				if (!id.equalsIgnoreCase(extras.getString("senderId"))) {
					return;
				}
				String message = all.getString("message");
				Dialogue dialogue = newDialogue(id, id, message, message, Dialogue.READ);
				dialogue.setImageUrl(extras.optString("imageUrl"));
				dialogue.setHeadPortrait(photoUrl);
				adapter.addMoreData(dialogue);
				dialogueList.setSelection(adapter.getCount() - 1);
				markRead();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		if (messageReceiver != null) {
			unregisterReceiver(messageReceiver);
		}
		super.onDestroy();
	}

	/**
	 * Keeps a chat message that came by push: extras (JSON) name its sender (senderId, senderName,
	 * senderPhoto) and, for a picture, its imageUrl. The message is stored unread, with its sender
	 * as a contact, and MESSAGE_RECEIVED_ACTION_2 tells the open screens. Returns the sender, or
	 * null when the extras name no sender (no chat message).
	 */
	public static Contact savePushMessage(Context context, String message, String extras) {
		JSONObject extrasJson;
		try {
			extrasJson = new JSONObject(extras);
		} catch (Exception e) {
			return null;
		}
		String senderId = upperCase(extrasJson.optString("senderId"));
		if (senderId.length() == 0) {
			return null;
		}
		Contact contact = new Contact();
		contact.setId(senderId);
		contact.setName(extrasJson.optString("senderName"));
		contact.setPhotoUrl(extrasJson.optString("senderPhoto"));
		Dialogue dialogue = newDialogue(senderId, senderId, message,
				PICTURE.equals(message) ? PICTURE_TITLE : message, Dialogue.UN_READ);
		dialogue.setImageUrl(extrasJson.optString("imageUrl"));
		saveDialogue(context, contact, dialogue);
		try {
			extrasJson.put("senderId", senderId);
			JSONObject all = new JSONObject().put("message", message).put("extras", extrasJson);
			context.sendBroadcast(new Intent(MessageActivity.MESSAGE_RECEIVED_ACTION_2)
					.setPackage(context.getPackageName()).putExtra("all", all.toString()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return contact;
	}

	private static Dialogue newDialogue(String userId, String otherId, String message, String title, int isRead) {
		Dialogue dialogue = new Dialogue();
		dialogue.setUserId(userId);
		dialogue.setOtherId(otherId);
		dialogue.setMessage(message);
		dialogue.setTitle(title);
		dialogue.setIsRead(isRead);
		dialogue.setCreateDate(DateUtil.format_Y_MM_DD_HH_SS.format(new Date()));
		return dialogue;
	}

	/** Stores the message, and its contact when the contact is not stored yet. */
	private static void saveDialogue(Context context, Contact contact, Dialogue dialogue) {
		BaseDBDataHelper dbDataHelper = new BaseDBDataHelper(context, false);
		if (dbDataHelper.getContacts(dbDataHelper.numberId, contact.getId()).isEmpty()) {
			dbDataHelper.insertContactsTable(contact);
		}
		dbDataHelper.insertDialogueRecordTable(dialogue);
		dbDataHelper.close();
	}

	private static String upperCase(String id) {
		return id == null ? "" : id.toUpperCase();
	}
}
