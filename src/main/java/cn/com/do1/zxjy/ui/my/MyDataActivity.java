/*
 * Profile screen for the logged-in user. Every onStart requests the profile as request 0 and fills
 * phone, name, nickname, location, avatar and the child list from it. Nickname edits go through a
 * dialog as request 1; location edits come from a CityDialog whose choice reaches the handler and
 * is posted as request 2. On success of 1 or 2 the view is updated from the locally kept nName or
 * nLocation, not from the response.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.do1.component.annotator.Extra;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.component.util.ViewUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.ui.adapter.MyDataAdapter;
import cn.com.do1.zxjy.ui.register.ModificationPasswordActivity;
import cn.com.do1.zxjy.util.HttpApi;
import cn.com.do1.zxjy.util.ParserUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.UpdateNickNameDialog;
import cn.com.do1.zxjy.widget.city.CityDialog;
import cn.com.do1.zxjy.widget.dialog.PressedClickListener;
import cn.com.do1.zxjy.widget.dialog.UpdateLocationDialog;

import com.squareup.picasso.Picasso;
import com.zy.cowa.utility.ToastUtil;

import org.json.JSONObject;

public class MyDataActivity extends BaseActivity {

	private ListView listView;

	private UpdateNickNameDialog mResultDialog;

	private String nName;

	/**
	 * Request code for the avatar screen; onActivityResult reloads the icon only for this code
	 * together with RESULT_OK.
	 */
	public static final int _UPDATE_HEAD = 1;

	private static final int _UPDATE_PWD = 2;

	private ImageView icon2;

	@Extra
	private String userid;

	private UserInfo userInfo;

	private HeadBuilder mHeadBuilder;
	private ImageView line;
	private TextView textView7;

	private UpdateLocationDialog mResultDialog2;
	/**
	 * Holds the last requested location so request 2's success can show it without reading the
	 * response.
	 */
	private String nLocation;

	/**
	 * Receives the CityDialog choice as msg.obj; the text is split on "/" and its first two parts
	 * joined with no separator, e.g. "A/B/C" gives "AB". Text without a "/" throws on linestr[1],
	 * which is caught and printed, so no request is sent.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				String text = msg.obj.toString();
				String[] linestr = text.split("/");
				nLocation = linestr[0] + linestr[1];
				String tempString = new JSONObject().accumulate("userId", userid)
						.accumulate("location", nLocation).toString();
				doRequestBody(2, AppConfig.Method.UPDATE_LOCATION, tempString);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal_data);
		mHeadBuilder = new HeadBuilder(this);
		mHeadBuilder.setTitle("个人资料");
		userid = super.getUserId_2();
		icon2 = (ImageView) findViewById(R.id.icon);
		textView7 = (TextView) findViewById(R.id.textView7);
		line = (ImageView) findViewById(R.id.line);
		listView = (ListView) findViewById(R.id.listView_new_group);
		ListenerHelper.bindOnCLickListener(this, new int[] {
				R.id.button_reset_person_icon,// 修改头像
				R.id.modification_pwd, R.id.nickname, R.id.icon,
				R.id.location, R.id.location1, R.id.nickname1 });
		mResultDialog = new UpdateNickNameDialog(this);
		mResultDialog.setTitle("昵称");
		mResultDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mResultDialog.cancel();
			}
		});
		// The typed name is trimmed; a blank name only shows a toast and sends nothing, otherwise
		// nName is kept for display once request 1 succeeds.
		mResultDialog.setButton2("确定", new PressedClickListener() {
			@Override
			public void onPressed(Object[] args) {
				nName = args[0].toString().trim();
				if (StringUtils.isEmpty(nName)) {
					ToastUtil.showLong(MyDataActivity.this, "亲，你输入的用户昵称为空哦,请重新输入");
				} else {
					HttpApi.updateNickName(1, MyDataActivity.this, nName);
				}
			}
		});

		mResultDialog2 = new UpdateLocationDialog(this);
		mResultDialog2.setTitle("地址");
		mResultDialog2.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mResultDialog2.cancel();
			}
		});
		mResultDialog2.setButton2("确定", new PressedClickListener() {
			@Override
			public void onPressed(Object[] args) {
				nLocation = (String) args[0];
				HttpApi.updateLocation(2, MyDataActivity.this, nLocation);
			}
		});

	}

	@Override
	protected void onStart() {
		// Runs each time the screen becomes visible again, including after the avatar or password
		// screens close, so the profile is fetched anew every time.
		super.onStart();
		quest();
	}

	public void quest() {
		HttpApi.findUserInfo(0, this);
	}

	@Override
	public void onExecuteSuccess(int requestId, ResultObject ro) {
		switch (requestId) {
		case 0:
			// userInfo stays set after this, and onActivityResult reads its icon URL.
			userInfo = ParserUtil.parseUserInfo(ro);
			Picasso.with(this).load(userInfo.getIcon()).into(icon2);
			ViewUtil.setText(this, R.id.phone, userInfo.getPhoneNo());
			ViewUtil.setText(this, R.id.person, userInfo.getUserName());
			ViewUtil.setText(this, R.id.nickname, userInfo.getNickname());
			ViewUtil.setText(this, R.id.location, userInfo.getLocation());

			// Identity "5" shows textView7 and its divider line; any other value hides both with
			// GONE so they take no space.
			if ("5".equals(userInfo.getIdentity())) {
				textView7.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			} else {
				textView7.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
			}

			MyDataAdapter adapter = new MyDataAdapter(this,
					userInfo.getChildList());
			listView.setAdapter(adapter);
			break;
		case 1:
			ViewUtil.setText(this, R.id.nickname, nName);
			ToastUtil.showShort(this, "修改昵称成功");
			break;
		case 2:
			ViewUtil.setText(this, R.id.location, nLocation);
			ToastUtil.showShort(this, "修改地址成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_reset_person_icon:// 修改头像
			// Each action in this switch runs only when Tools.checkLoginAndBlack returns true.
			if (Tools.checkLoginAndBlack(this)) {
				Intent intent = new Intent(MyDataActivity.this,
						ResetPersonIconActivity.class);
				startActivityForResult(intent,
						MyDataActivity._UPDATE_HEAD);
			}
			break;
		case R.id.icon: // 修改头像
			if (Tools.checkLoginAndBlack(this)) {
				this.skip(ResetPersonIconActivity.class, false);
			}
			break;
		case R.id.modification_pwd:// 修改密码
			if (Tools.checkLoginAndBlack(this)) {
				Intent intent = new Intent(MyDataActivity.this,
						ModificationPasswordActivity.class);
				startActivityForResult(intent, MyDataActivity._UPDATE_PWD);
			}
			break;
		case R.id.nickname:// 修改昵称
		case R.id.nickname1:// 修改昵称
			if (Tools.checkLoginAndBlack(this)) {
				mResultDialog.show();
			}
			break;
		case R.id.location:// 修改地点
		case R.id.location1:// 修改地点
			if (Tools.checkLoginAndBlack(this)) {
				CityDialog dialog = new CityDialog(MyDataActivity.this, handler);
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from the avatar screen reloads the icon, using the URL from the
		// userInfo of the last request 0.
		if (_UPDATE_HEAD == requestCode && resultCode == RESULT_OK) {
			Picasso.with(this).load(userInfo.getIcon()).into(icon2);
		}
	}
}
