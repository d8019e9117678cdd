/*
 * Settings screen: three checkboxes mirror boolean preferences in Constants.sharedProxy, and a
 * button row handles logout, feedback, update check and about. Each checkbox change is written and
 * committed at once, and the system checkbox also resumes or stops JPush. Logout goes through a
 * confirm dialog whose positive button posts message 0 to the handler, which calls Tools.exitApp.
 * The update button sends a version-check request with request code 0, and onExecuteSuccess or
 * onExecuteFail (code 0) then either opens VersionAndNotificationActivity or shows the server's
 * description as a toast.
 */
package cn.com.do1.zxjy.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.ui.my.AboutUs;
import cn.com.do1.zxjy.ui.my.SuggestionFeedbackActivity;
import cn.com.do1.zxjy.util.MapUtil;
import cn.com.do1.zxjy.util.Tools;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;
import cn.jpush.android.api.JPushInterface;

import com.zy.cowa.utility.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements CheckBox.OnCheckedChangeListener {

    /**
     * Request code for the feedback screen; onActivityResult has no body, so nothing happens when
     * it returns.
     */
    public static final int _PUBLISH = 2;

    private HeadBuilder mHeadBuilder;

    private PromptDialog mPrompt;
    private TextView version;

    /**
     * Preference keys are "system_enabled", "topic_enabled" and "notify_enabled", all defaulting
     * to true when never saved.
     */
    private CheckBox mCbSystem, mCbTopic, mCbImChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting);

        mHeadBuilder = new HeadBuilder(this);
        mHeadBuilder.setTitle("设置");

        mPrompt = new PromptDialog(this);

        mCbSystem = (CheckBox) findViewById(R.id.system_msg);
        mCbTopic = (CheckBox) findViewById(R.id.topic_msg);
        mCbImChat = (CheckBox) findViewById(R.id.chat_msg);

        // Listeners are attached before setChecked, so restoring a value that differs from the
        // layout's initial state fires onCheckedChanged, which writes the same value back and, for
        // the system box, calls resumePush or stopPush.
        mCbSystem.setOnCheckedChangeListener(this);
        mCbTopic.setOnCheckedChangeListener(this);
        mCbImChat.setOnCheckedChangeListener(this);

        mCbSystem.setChecked(Constants.sharedProxy.getBoolean("system_enabled", true));
        mCbTopic.setChecked(Constants.sharedProxy.getBoolean("topic_enabled", true));
        mCbImChat.setChecked(Constants.sharedProxy.getBoolean("notify_enabled", true));

        version = (TextView) findViewById(R.id.textView_version);
        version.setText(Tools.getVersionNo(this));

        ListenerHelper.bindOnCLickListener(this, new int[]{R.id.btn_logout, R.id.btn_sug, R.id.btn_update, R.id.btn_about});
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_logout:
                mPrompt.setMessage("亲，您确定要退出登录？");
                // The positive button only dismisses and posts message 0; the exit itself runs
                // later in the handler, after the dialog is gone.
                mPrompt.setButton("退出登录", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        handler.sendEmptyMessage(0);
                    }
                });
                mPrompt.setButton2("我点错了", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                mPrompt.show();
                break;
            case R.id.btn_sug:
                Intent intent = new Intent(this, SuggestionFeedbackActivity.class);
                startActivityForResult(intent, _PUBLISH);
                break;
            case R.id.btn_update:

                try {
                    // Builds a body such as
                    // {"versionNo":"<local>","platformType":1,"clientType":1,"_v":"2"}; accumulate
                    // on a new key behaves like put.
                    String param = new JSONObject().accumulate("versionNo", Tools.getVersionNo(this))
                            .accumulate("platformType", 1)
                            .accumulate("clientType", 1).accumulate("_v", "2")
                            .toString();
                    // Request code 0 is the value that onExecuteSuccess and onExecuteFail switch
                    // on for this call.
                    doRequestBody(0, AppConfig.Method.VERSION_CHECK, param);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_about:
                Intent aboutIntent = new Intent(this, AboutUs.class);
                startActivity(aboutIntent);
                break;
        }
    }

    @Override
    public void onExecuteSuccess(int requestCode, ResultObject ro) {

        switch (requestCode) {
            case 0:

                // A missing versionNo falls back to "", which the isEmpty test below treats as no
                // update.
                String versionNo = MapUtil.getValueFromMap(ro.getDataMap(), "versionNo", "");

                // Any difference, not only a higher version, opens the update screen; for example,
                // local "1.2" and server "1.3" open it, while equal strings do nothing.
                if (!TextUtils.isEmpty(versionNo) && !Tools.getVersionNo(this).equals(versionNo)) {

                    Intent intent = new Intent(this, VersionAndNotificationActivity.class);
                    intent.putExtra("EXTRA_SHOW_TYPE", 1);
                    intent.putExtra("EXTRA_VERSION_NO", versionNo);
                    // The force flag is added only when the server sends isForce. Its text form is
                    // parsed as an integer, so 1 gives true and any other number gives false.
                    if (ro.getDataMap().get("isForce") != null) {
                        boolean isForceUpdate = Integer.valueOf(ro.getDataMap().get("isForce").toString()) == 1 ? true : false;
                        intent.putExtra("EXTRA_IS_FORCE_UPGRADE", isForceUpdate);
                    }
                    startActivity(intent);

                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onExecuteFail(int requestCode, ResultObject ro) {
        switch (requestCode) {
            case 0:

                ToastUtil.showShort(this, ro.getDesc());

                break;
            default:
                break;
        }
    }

    /**
     * Message 0 is the only handled case and comes from the logout confirm button.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Tools.exitApp(getActivity(), false, 0);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Only the system box drives JPush. The topic and chat boxes only store their flags for
        // code that reads them elsewhere.
        if (buttonView == mCbSystem) {
            Constants.sharedProxy.putBoolean("system_enabled", isChecked);
            try {
                if (isChecked) {
                    JPushInterface.resumePush(getApplicationContext());
                } else {
                    JPushInterface.stopPush(getApplicationContext());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (buttonView == mCbTopic) {
            Constants.sharedProxy.putBoolean("topic_enabled", isChecked);
        } else if (buttonView == mCbImChat) {
            Constants.sharedProxy.putBoolean("notify_enabled", isChecked);
        }
        // Commit runs for every change, whichever box fired.
        Constants.sharedProxy.commit();
    }
}
