package com.zy.cowa.jpushmessage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zy.cowa.BaseActivity;
import com.zy.cowa.core.UserConfigManager;
import com.zy2.cowa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Shows the contact list and marks contacts when a push broadcast for one of them arrives.
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener {

    public static final String MESSAGE_RECEIVED_ACTION_2 = "com.zy.jiaxiaotong.MESSAGE_RECEIVED_ACTION_2";
    // for receive customer msg from jpush server
    private MessageReceiver mMessageReceiver;
    private String tag = "MessageActivity";
    private Button btnLeft;
    private FrameLayout title_image_next;
    private TextView title_text;
    private ListView message_list;
    private MessageContactsAdapter adapter;
    int pageIndex = 1;
    private List<Contact> contactList = new ArrayList<Contact>();
    private Activity self = this;
    private View moreView;
    TextView tvFooterMore;
    private UserConfigManager userConfigManager;
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_contact_list);
        initControl();
        BaseDBDataHelper dbDataHelper = new BaseDBDataHelper(this, true);
        adapter.refreshData(dbDataHelper.getMessageContacts(dbDataHelper.numberId));
        dbDataHelper.close();
        // The receiver is registered after initControl, so the adapter and contactList exist
        // before any broadcast is handled.
        registerMessageReceiver();
    }

    private void initControl() {
        setTop("", null);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnLeft.setOnClickListener(this);

        message_list = (ListView) findViewById(R.id.message_contact_list);
        moreView = getLayoutInflater().inflate(R.layout.frame_common_moredata, null);
        // The footer is added before setAdapter; older Android versions throw
        // IllegalStateException if addFooterView comes after it.
        message_list.addFooterView(moreView);
        message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the footer view has no contact behind it
                if (position >= contactList.size()) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(MessageActivity.this, DialogueActivity.class);
                Contact contact = contactList.get(position);
                intent.putExtra("name", contact.getName());
                intent.putExtra("id", contact.getId());
                // The same fixed photo path is passed for every contact.
                intent.putExtra("photoUrl", "images/pic/a5.jpg");

                intent.putExtra("isStarredFriends", contact.isStarredFriends());
                // The point is hidden under the same condition that MessageContactsAdapter uses to
                // show it.
                if( Dialogue.UN_READ == contact.getIsRead()){
                    view.findViewById(R.id.message_contact_point_tv).setVisibility(View.GONE);
                }
                startActivity(intent);
            }
        });
        adapter = new MessageContactsAdapter(self, message_list, contactList);
        message_list.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        flag = false;
        super.onResume();
    }

    private void loadInterfaceData(final Bundle bundle) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once flag is true, the receiver ignores all further broadcasts.
        flag = true;
        // This pairs with registerMessageReceiver in onCreate; each registration needs exactly one
        // unregister.
        unregisterReceiver(mMessageReceiver);
    }

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION_2);
        registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION_2.equals(intent.getAction())) {
                String all = intent.getStringExtra("all");
                // The "all" extra must be present, since equals is called on it directly.
                if (!all.equals("") && !flag) {
                    try {
                        // The payload must be JSON with "message" and "extras.senderId". A missing
                        // key throws JSONException, which the catch below swallows, so the
                        // broadcast is dropped.
                        JSONObject s = new JSONObject(all);
                        Dialogue dialogue = new Dialogue();
                        String message = s.getString("message");
                        org.json.JSONObject ss = s.getJSONObject("extras");
                        String senderId = ss.getString("senderId");
                        for (Contact contact : contactList) {
                            // Contact ids are upper-cased but senderId is compared as sent, so it
                            // has to arrive in upper case. Only the first matching contact is
                            // updated.
                            if (contact.getId().toUpperCase().equals(senderId)) {
                                contact.setIsRead(Dialogue.UN_READ);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            onBackPressed();
        }
    }

    public static String getTeacherByCategory(String teacher, String categoryId) {
        // Category "1" keeps the full name. Any other category gives the first character plus
        // "老师", e.g. "张三" becomes "张老师". An empty teacher name throws
        // StringIndexOutOfBoundsException.
        return categoryId.equals("1") ? teacher : teacher.substring(0, 1) + "老师";
    }
}
