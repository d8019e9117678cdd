/*
 * Drives a phone-number activation flow through chained server requests, each tagged by an action
 * flag. Typing an 11-character number enables the get-code button, and getCode sends flag 1.
 * Success on flag 1 reveals the code entry and starts a 60-second countdown on the resend button.
 * The confirm button sends flag 2 to check the SMS code, and its success sends flag 0 to activate
 * the account. Flag 0's success lists the activated child accounts and fires a login under flag 4,
 * which parseData stores and onExecuteSuccess saves to user config. The field _mobile carries the
 * number from the click handlers into the flag 2 success step.
 */
package cn.com.do1.zxjy.ui.my;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.component.util.ListenerHelper;
import cn.com.do1.component.util.MapUtil;
import cn.com.do1.component.util.SerializableUtils;
import cn.com.do1.component.util.StringUtils;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.bean.ChildList;
import cn.com.do1.zxjy.bean.UserInfo;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;
import cn.com.do1.zxjy.util.Json2Util;
import cn.com.do1.zxjy.widget.HeadBuilder;
import cn.com.do1.zxjy.widget.dialog.ActiviteDialog;
import cn.com.do1.zxjy.widget.dialog.PromptDialog;

import com.do1.minaim.parent.util.ViewUtil;
import com.zy.cowa.utility.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivateAccountActivity extends BaseActivity{
    /**
     * Action flag for the login request. It must differ from the flags 0, 1 and 2 used by the
     * activation steps, because parseData and both result callbacks dispatch on this value.
     */
    private final static int REQUEST_LOGIN = 4;
    /** 超时 ：60秒 */
    private long timeout = 60 * 1000;
    private ActiviteDialog mActDialog;
    private PromptDialog mDialog;
    private HeadBuilder mHeadBuilder;
    private EditText etMobile;
    private Button btnGetCode;
    private Button btnReset;
    private Button ok;
    /**
     * Number read by getCode or the confirm click. The flag 2 success step sends it again with the
     * activation request, so the confirm click must set it before that request goes out.
     */
    private String _mobile;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activate_account);
        mHeadBuilder = new HeadBuilder(this);
        mHeadBuilder.setTitle("激活卓越账号");
        etMobile = (EditText) findViewById(R.id.mobileNo);
        btnGetCode = (Button) findViewById(R.id.btn_getcode);
        btnReset = (Button) findViewById(R.id.reset_getcode);
        ok=(Button) findViewById(R.id.btn_ok);

        mDialog = new PromptDialog(this);
        mActDialog = new ActiviteDialog(this);
        // Text changes on the number field go to mTextWatcher. The three button ids are bound
        // together with this activity, whose onClick dispatches on them.
        ListenerHelper.bindOnTextChangedListener(this, mTextWatcher, R.id.mobileNo);
        ListenerHelper.bindOnCLickListener(this, R.id.btn_getcode, R.id.reset_getcode,R.id.btn_ok);
    }

    public TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field's current text instead of s, into a local that shadows the _mobile
            // field, so typing never changes the value later requests send.
            String _mobile = etMobile.getText().toString();
            // Only the length is checked here, so any 11 characters enable the button; getCode
            // still applies the digit pattern before any request.
            if (_mobile.length() == 11) {
                btnGetCode.setEnabled(true);
                btnGetCode.setBackgroundResource(R.drawable.btn_blue);
            }else{
                btnGetCode.setEnabled(false);
                btnGetCode.setBackgroundResource(R.drawable.icon_grey);
            }
        }
    };

    @Override
    public ResultObject parseData(int actionFlag, String body) {
        ResultObject ro = new ResultObject();
        switch (actionFlag) {
        case REQUEST_LOGIN:
            // An empty body leaves ro as freshly constructed, with no data map added and nothing
            // saved.
            if (!StringUtils.isEmpty(body)) {
                Map<String, Object> map = Json2Util.toMap(body);
                boolean suc = MapUtil.getValueFromMap(map, "success", Boolean.FALSE);
                ro.setSuccess(suc);
                ro.addDataMap(map);
                if (suc) {
                  // Only a successful login body is saved, as the raw JSON string under the key
                  // fmcUserInfo.
                  SerializableUtils.saveObject(ActivateAccountActivity.this, body, "fmcUserInfo");
                } else {
                    // On failure the server's msg becomes the description, falling back to the
                    // login-failed text when it is absent.
                    ro.setDesc(MapUtil.getValueFromMap(map, "msg", "登录失败"));
                }
            }
            break;
        default:
            // Flags 0, 1 and 2 are all handled by the base class parser.
            ro = super.parseData(actionFlag, body);
            break;
        }
        return ro;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_getcode) {
            // The first request and a resend from the countdown button both go through the same
            // getCode path.
            getCode();
        } else if (id == R.id.reset_getcode) {
            getCode();
        } else if (id == R.id.btn_ok) {
            // 手机号验证正则规则
            _mobile = ViewUtil.getText(this, R.id.mobileNo).trim();
            String validCode = ViewUtil.getText(this, R.id.validCode);
            // The pattern requires the whole string to be a 1 followed by exactly ten digits:
            // 13800000000 passes, while 1380000000 (ten digits) and 23800000000 fail.
            final String telRegex = "[1]\\d{10}";
            if (StringUtils.isEmpty(_mobile)) {
            ToastUtil.showShort(this, "手机号码不能为空");
            } else if (!_mobile.matches(telRegex)) {
                ToastUtil.showShort(this, "手机号码输入不正确");
            } else if (!_mobile.matches(telRegex)) {
            } else if (StringUtils.isEmpty(validCode)) {
                ToastUtil.showShort(this, "验证码不能为空");
            } else {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("phoneNo", _mobile);
                params.put("smsid", validCode);
                String body = new JSONObject(params).toString();
                // Flag 2 only verifies the code; activation itself is sent from onExecuteSuccess
                // once this check succeeds.
                doRequestBody(2, AppConfig.Method.VALIDATE_SMSID, body);
            }
        }
    }

    /**
     * Countdown shown on the resend button; it changes only that button's text, background and
     * enabled state.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            btnReset.setText("重新获取");
            btnReset.setBackgroundResource(R.drawable.btn_blue);
            btnReset.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Integer division truncates the remaining seconds, e.g. 42500 ms shows 42.
            btnReset.setText("重新获取" + "(" + millisUntilFinished / 1000 + ")");
        }
    }

    /**
     * Validates the number the same way as the confirm click and requests an SMS code under flag
     * 1. Invalid input only shows a toast and sends nothing.
     */
    private void getCode() {
        _mobile = ViewUtil.getText(etMobile).trim();
        final String telRegex = "[1]\\d{10}";
        if (StringUtils.isEmpty(_mobile)) {
            ToastUtil.showShort(this, "手机号码不能为空");
        } else if (!_mobile.matches(telRegex)) {
            ToastUtil.showShort(this, "手机号码输入不正确");
        } else if (!_mobile.matches(telRegex)) {
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("phoneNo", _mobile);
            String body = new JSONObject(params).toString();
            doRequestBody(1, AppConfig.Method.GET_SMSID, body);
        }
    }

    @Override
    public void onExecuteSuccess(int actionFlag, ResultObject result) {
        switch (actionFlag) {
        case 0:
            // Activation success: the response data is expected to hold childList as a JSONArray.
            Map<String, Object> dataMap = result.getDataMap();

            try {
                // 获取激活成功的少儿账号
                List<ChildList> list = JsonUtil.jsonArray2Beans(
                        (JSONArray) dataMap.get("childList"), ChildList.class);

                mActDialog.setMessage("恭喜您成功激活卓越账号！");
                mActDialog.setChildList(list);

                mActDialog.setButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 通知老界面，提示激活成功
                        setResult(RESULT_OK);
                        finish();

                    }
                });

                mActDialog.show();

            } catch (Exception e) {
                // A missing or non-array childList throws inside the try and skips the dialog, but
                // the login below still runs.
                e.printStackTrace();
            }
            // Login is sent as soon as the dialog is shown, without waiting for its button, so it
            // runs even if building the dialog failed.
            zyLogin();
            break;
        case 1:
            ToastUtil.showShort(this, result.getDesc());
            // Code sent: show the l1 block and the confirm button and hide get-code, so further
            // code requests come from the resend button.
            ViewUtil.show(this, R.id.l1, R.id.btn_ok);
            ViewUtil.hide(this, R.id.btn_getcode);
            // A new timer starts on each successful code request. The resend button stays disabled
            // until that timer's onFinish re-enables it.
            final TimeCount timeCount = new TimeCount(timeout, 1000);
            timeCount.start();
            btnReset.setEnabled(false);
            btnReset.setBackgroundResource(R.drawable.icon_grey);
            break;

        case 2:
            Map<String, Object> params = new HashMap<String, Object>();
            // Code verified: activate with the user id and the _mobile number captured at the
            // confirm click.
            params.put("userId", getUserId_2());
            params.put("phoneNo", _mobile);

            doRequestBody(0, AppConfig.Method.ACTIVATE_ACCOUNT, JsonUtil.mapString(params));
            break;

        case REQUEST_LOGIN:
            // Login success: the stored login name and password, plus the response data map, go to
            // prefUserConfigManager.
            userInfo = Constants.getInstance().getLoginInfo();
            Constants.getInstance().getOperator()
                    .prefUserConfigManager(this, userInfo.getUserName(), userInfo.getPassword(), result.getDataMap());
            break;
        }

    }

    /**
     * Logs in under flag 4 with the name and password from user and with mt fixed to 1. Any
     * exception while building the request is only printed.
     */
    private void zyLogin() {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("username", user.getUserName());
            params.put("password", user.getPassword());
            params.put("mt", "1");
            doRequest(REQUEST_LOGIN, AppConfig.FMC.USER_LOGIN, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onExecuteFail(int actionFlag, ResultObject result) {
        switch (actionFlag) {
        case 0:
            // Activation failure shows the server description in a dialog whose only button
            // dismisses it.
            mDialog.setMessage(result.getDesc());
            mDialog.setButton("我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            mDialog.show();

            break;
        case 2:
            // A failed code check shows a wrong-code toast; failures of flags 1 and 4 get no
            // handling here.
            ToastUtil.showLong(this, "您输入的验证码有误");
            break;
        }
    }

}
