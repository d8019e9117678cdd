package com.do1.minaim.activity.contact.addfriends;

import android.os.Bundle;

import cn.com.do1.zxjy.ui.chat.FriendsAddActivity;

/**
 * The IM library's friend request: a greeting written and sent to the user in the extra "userId",
 * as the app's {@link FriendsAddActivity} does it.
 */
public class FriendValidActivity extends FriendsAddActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("userid", getIntent().getStringExtra("userId"));
		super.onCreate(savedInstanceState);
	}
}
