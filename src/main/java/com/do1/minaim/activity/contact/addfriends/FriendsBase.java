package com.do1.minaim.activity.contact.addfriends;

import android.database.Cursor;
import android.provider.ContactsContract;

import com.do1.minaim.parent.BaseActivity;
import com.do1.minaim.session.BroadcastType;
import com.do1.minaim.session.ReceiviType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Base of the friend-request screen: its rows (requests sent and received, and suggested
 * friends), the row awaiting an answer, and the commands that answer a request and ask for
 * suggestions from the phone's contacts.
 */
public class FriendsBase extends BaseActivity {
	/** The rows shown, each a map of the row's fields. */
	protected List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
	/** The row whose command's reply is awaited, or -1. */
	protected int rPostion = -1;

	/**
	 * The phone numbers of the phone's contacts (spaces and dashes left out); none when the
	 * contacts cannot be read.
	 */
	protected JSONArray importToApp() {
		JSONArray mobiles = new JSONArray();
		Cursor cursor;
		try {
			cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		} catch (SecurityException e) {
			return mobiles;
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String number = cursor.getString(0);
				if (number != null) {
					mobiles.put(number.replaceAll("[\\s-]", ""));
				}
			}
			cursor.close();
		}
		return mobiles;
	}

	/** Asks the IM server which of mobiles belong to users who may become friends. */
	protected void getServerSuggest(JSONArray mobiles) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("mobiles", mobiles);
		send(ReceiviType.RECOMMEND_ROSTER, getCmdId(), BroadcastType.Friends, paramMap);
	}

	/** Agrees to the friend request of row position. */
	protected void dealFriend2List(int position) {
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("applyId", datalist.get(position).get("id"));
		paramMap.put("agree", "0");
		send(ReceiviType.HANDLE_APPLY_ROSTER, getCmdId(), BroadcastType.Friends, paramMap);
	}
}
