/*
 * Shows another user's profile. onCreate requests the user's details as request 1 and embeds a
 * list fragment of that user's posts. onExecuteSuccess then fills the header views from the parsed
 * UserInfo and decides which rows and buttons are visible. The friend buttons either start a
 * request in FriendsAddActivity or open a dialog whose confirm button sends a note name as request
 * 11; that reply re-requests the details so the remark line updates. Other numbered replies toast
 * and reload the post list, and response handles results from the messaging service.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UrlInfo;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.BaseListFragment;
import cn.com.do1.zxjy.ui.chat.FriendsAddActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.dialog.PressedClickListener;
import cn.com.do1.zxjy.widget.dialog.UpdateNoteNameDialog;

import com.do1.minaim.activity.contact.util.StaticUtil;
import com.do1.minaim.session.ReceiviType;
import com.squareup.picasso.Picasso;
import com.zy.cowa.utility.ToastUtil;

public class PersonalDataActivity extends BaseActivity
{
	/* 添加好友 */
	public static final int _ADD_FRIENDS = 1;
	/**
	 * Post list hosted in the list_education_topic_personal container; replies to post actions
	 * call its doLoad to refresh it.
	 */
	private BaseListFragment mListFragment = new PersonalDataHadSendPost3ListFragment();
	private HeadBuilder       mHeadBuilder;
	private TextView name;
	private TextView phone;
	private TextView phone2;
	private TextView hadAdd;
	private TextView add;
	private TextView address;
	private ImageView icon;
	private TextView never;
	private FrameLayout posts;
	// 备注
	private TextView remarkName;
	private String nNoteName;
	private UpdateNoteNameDialog mResultDialog;
	/**
	 * z and z2 are hidden together with the post list when the user has posted nothing.
	 */
	private ImageView z;
	private ImageView z2;
	@Extra
	private String      topicId;
	@Extra
	private String      userid;

	/**
	 * Set only by the request-1 reply; phoneToParent reads it, so dialing depends on that reply
	 * having arrived.
	 */
	private UserInfo    userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_data_had_send_post);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("个人资料");
		remarkName=(TextView)findViewById(R.id.textView_remark);
		name = (TextView)findViewById(R.id.textView_name);
		address = (TextView)findViewById(R.id.textView_address);
		icon = (ImageView)findViewById(R.id.imageView_member);
		never = (TextView)findViewById(R.id.textView1);
		posts = (FrameLayout)findViewById(R.id.list_education_topic_personal);
		z = (ImageView)findViewById(R.id.imageView_z);
		z2 = (ImageView)findViewById(R.id.imageView_z2);

		phone2 = (TextView)findViewById(R.id.textView_phone2);
		phone = (TextView)findViewById(R.id.textView_phone);
		hadAdd = (TextView)findViewById(R.id.textView_had_add_friend);
		add = (TextView)findViewById(R.id.textView_add_friend);
		// initUserInfo reads the userid field as it stands at this point; initUserListData then
		// reassigns it from the intent extra "userid".
		initUserInfo();
		initUserListData();
		mResultDialog = new UpdateNoteNameDialog(this);
		mResultDialog.setButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mResultDialog.cancel();
			}
		});
		mResultDialog.setButton2("确定", new PressedClickListener() {
			public void onPressed(Object[] args) {

				// args[0] is taken as the note name typed in the dialog, and request id 11 routes
				// the reply to the matching case in onExecuteSuccess.
				nNoteName = (String)args[0];
				HttpApi.updateReName(11, PersonalDataActivity.this,userid,nNoteName);
			}
		});
		ListenerHelper.bindOnCLickListener(this,R.id.textView_add_friend,R.id.textView_phone,R.id.textView_had_add_friend);
	}


	// 初始化话题列表数据
	private void initUserListData() {
		UrlInfo mUrlInfo = new UrlInfo();
		mUrlInfo.setUrl(AppConfig.Method.SEARCH_MY_POSTS);
		// userid is reassigned from the intent extra here, so the list request and the later
		// own-profile check use the extra's value.
		userid = getIntent().getStringExtra("userid");
		mUrlInfo.putParams("viewUserId", userid);
		mUrlInfo.putParams("loginUserId", super.getUserId_2());
		mListFragment.createBundle(mUrlInfo);
		addFragment(R.id.list_education_topic_personal, mListFragment, null);

	}


	private void initUserInfo() {
		HttpApi.findUserInfo(1, this, userid);
	}

	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
			case 1:
				userInfo = ParserUtil.parseUserInfo(ro);
				// A post count of exactly "0" swaps the post list for the empty-state text; any
				// other value, including a null count, shows the list.
				if ("0".equals(userInfo.getPostsCount())) {
					posts.setVisibility(View.GONE);
					never.setVisibility(View.VISIBLE);
					z.setVisibility(View.GONE);
					z2.setVisibility(View.GONE);
				} else {
					posts.setVisibility(View.VISIBLE);
					never.setVisibility(View.GONE);
				}
				// User type "1" shows the phone row with the number and "2" hides it; any other
				// type leaves both views as the layout set them.
				if ("1".equals(user.getUserType())) {
					phone.setVisibility(View.VISIBLE);
					phone2.setVisibility(View.VISIBLE);
					phone2.setText(userInfo.getPhoneNo());
				} else if ("2".equals(user.getUserType())) {
					phone.setVisibility(View.GONE);
					phone2.setVisibility(View.GONE);
				}
				// friendFlag "1" shows the already-added button, which opens the note dialog; "0"
				// shows the add button.
				if ("1".equals(userInfo.getFriendFlag())) {
					hadAdd.setVisibility(View.VISIBLE);
					add.setVisibility(View.GONE);
				} else if ("0".equals(userInfo.getFriendFlag())) {
					hadAdd.setVisibility(View.GONE);
					add.setVisibility(View.VISIBLE);
				}
				// This check runs after the friendFlag branch, so on one's own profile both
				// buttons are hidden whatever the flag says.
				userid = getIntent().getStringExtra("userid");
				if (userid.equals(super.getUserId_2())) {
					hadAdd.setVisibility(View.GONE);
					add.setVisibility(View.GONE);
				}
				// With a location the row reads "location/identity"; an empty location hides the
				// row, though its text is still set to the identity alone.
				if (!"".equals(userInfo.getLocation())) {
					address.setVisibility(View.VISIBLE);
					address.setText(userInfo.getLocation() + "/" + userInfo.getIdentityDesc());
				} else {
					address.setVisibility(View.GONE);
					address.setText(userInfo.getIdentityDesc());
				}
				if("".equals(userInfo.getRemarkName())){
					remarkName.setVisibility(View.GONE);
					remarkName.setText(userInfo.getRemarkName());
				}else {
					remarkName.setVisibility(View.VISIBLE);
					remarkName.setText("备注:"+userInfo.getRemarkName());
				}
				name.setText(userInfo.getNickname());
				Picasso.with(this).load(userInfo.getIcon()).into(icon);
				break;
			case 2:
				ToastUtil.showShort(this, ro.getDesc());
				mListFragment.doLoad();
				break;
			case 3:
				ToastUtil.showShort(this, "屏蔽帖子成功");
				mListFragment.doLoad();
				break;
			case 4:
				ToastUtil.showShort(this, ro.getDesc());
				mListFragment.doLoad();
				break;
			case 5:
				ToastUtil.showShort(this, "分享帖子成功");
				mListFragment.doLoad();
				break;
			case 6:
				ToastUtil.showShort(this, "取消喜欢成功");
				mListFragment.doLoad();
				break;
			case 9:
				ToastUtil.showShort(this, "收藏帖子成功");
				mListFragment.doLoad();
				break;
			case 10:
				ToastUtil.showShort(this, "已取消收藏");
				mListFragment.doLoad();
				break;
			// After the note name is saved, initUserInfo re-requests the details so the remark
			// line shows the new name.
			case 11:
				ToastUtil.showShort(this, "设置好友备注名成功");
				mListFragment.doLoad();
				initUserInfo();
				break;
		}
	}
	/**
	 * 加好友、拨打电话、修改备注的点击事件处理
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// Both friend actions need Tools.checkLoginAndBlack to return true; adding also has to
		// pass hasLoginSkip in applyToFriend.
		case R.id.textView_add_friend:// 加好友
			if(Tools.checkLoginAndBlack(this))
			{
				applyToFriend();
			}
			
			break;
		case R.id.textView_phone:// 拨打电话
			phoneToParent();

			break;
			case R.id.textView_had_add_friend:// 修改备注
				if(Tools.checkLoginAndBlack(this))
				{
					mResultDialog.show();
				}

			break;
		}
	}

	/**
	 * 拨打家长电话
	 * 
	 */
	private void phoneToParent() {
		// ACTION_DIAL opens the dialer with the number filled in, without placing the call.
		Intent intent = new Intent(Intent.ACTION_DIAL);
		String phoneNumber = userInfo.getPhoneNo();
		Uri data = Uri.parse("tel:" + phoneNumber);
		intent.setData(data);
		startActivity(intent);

	}

	public void applyToFriend() {
		// FriendsAddActivity starts only when hasLoginSkip(0) returns true, and it receives the
		// shown userid as its extra.
		if (super.hasLoginSkip(0)) {
			Intent intent = new Intent(this, FriendsAddActivity.class);
			intent.putExtra("userid", userid);
			startActivityForResult(intent, _ADD_FRIENDS);
		}
	}

	/*
	 * 消息服务请求的回调
	 */
	@Override
	public void response(int requestId, com.do1.minaim.parent.callback.ResultObject r) {
		// The wait dialog is hidden first, and every branch then shows the service's desc as a
		// toast.
		super.hideWaitDialog();
		if (r.isSuccess()) {
			if (ReceiviType.APPLY_ROSTER.equals(r.getCmdType())) {
				if (r.isSuccess()) {
					// A successful roster application also sets the static flag
					// StaticUtil.isNeedRefleshFriends to true.
					StaticUtil.isNeedRefleshFriends = true;
					ToastUtil.showShort(this, r.getDesc());
				} else {
					ToastUtil.showShort(this, r.getDesc());
				}
			}
		} else {
			ToastUtil.showShort(this, r.getDesc());
		}
	}
}
