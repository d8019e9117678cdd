/*
 * A form screen whose apply button runs a network check, then the field checks, then one
 * background post. On success the account name from the reply and the typed password go into the
 * login preferences, and the login screen is started in place of this one. The title's back button
 * and the hardware back key both take that same route to the login screen.
 */
package com.zy.cowa;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.cowa.core.BaseNetDataHelper;
import com.zy.cowa.entity.LoginResult;
import com.zy.cowa.tools.LoginUserHelper;
import com.zy.cowa.utility.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 申请账号: a teacher without an account applies with name, mobile number and password. The
 * account received is kept for the login form, which opens again, as it does on back.
 */
public class ApplyAccountActivity extends Activity implements View.OnClickListener {

    private EditText applyName;
    private EditText applyMobile;
    private EditText applyPassword;
    private ProgressDialog progressDialog;

    /**
     * Kept so the inner task can pass this activity as a context, where a bare this would mean the
     * task itself.
     */
    private Activity self = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_account_layout);

        findViewById(R.id.title_btn_back).setOnClickListener(this);
        findViewById(R.id.title_btn_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title_text)).setText(R.string.apply_account);

        applyName = (EditText) findViewById(R.id.apply_name);
        applyMobile = (EditText) findViewById(R.id.apply_mobile);
        applyPassword = (EditText) findViewById(R.id.apply_password);
        findViewById(R.id.btn_apply).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The login screen finished itself when it opened this one.
        startActivity(new Intent(self, LoginActivity.class));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_back:
                onBackPressed();
                break;
            case R.id.btn_apply:
                // Without a connection the form is not checked at all, so only the network toast
                // shows.
                if (!NetHelper.networkIsAvailable(getApplicationContext())) {
                    Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
                } else if (isValid()) {
                    // The name is sent trimmed, as isValid tested it; the mobile number and
                    // password go exactly as typed, the same text their checks saw.
                    new ApplyAccountTask(applyName.getText().toString().trim(), applyMobile.getText().toString(),
                            applyPassword.getText().toString()).execute();
                }
                break;
        }
    }

    /**
     * Stops at the first failing field and toasts only its message, in the order name, mobile,
     * password, and returns true only when all three pass; a name of only spaces trims to empty
     * and fails.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(applyName.getText().toString().trim())) {
            Toast.makeText(this, R.string.apply_name_required, Toast.LENGTH_SHORT).show();
        } else if (!LoginUserHelper.isMobileValid(applyMobile.getText().toString())) {
            Toast.makeText(this, R.string.apply_mobile_incorrect, Toast.LENGTH_SHORT).show();
        } else if (!LoginUserHelper.isPasswordLengthValid(applyPassword.getText().toString())) {
            Toast.makeText(this, R.string.alert_password_incorrect, Toast.LENGTH_SHORT).show();
        } else {
            return true;
        }
        return false;
    }

    /**
     * Holds the three values taken when the button was tapped, so later edits to the form change
     * neither what is posted nor which password is saved.
     */
    private class ApplyAccountTask extends AsyncTask<Void, Void, LoginResult> {
        private final String name;
        private final String mobile;
        private final String password;

        ApplyAccountTask(String name, String mobile, String password) {
            this.name = name;
            this.mobile = mobile;
            this.password = password;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate and cancelable: back dismisses the dialog but not the request, whose
            // result still arrives in onPostExecute.
            progressDialog = ProgressDialog.show(self, null, getString(R.string.progress_apply_account), true, true);
        }

        @Override
        protected LoginResult doInBackground(Void... params) {
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("name", name));
            pairs.add(new BasicNameValuePair("mobile", mobile));
            pairs.add(new BasicNameValuePair("password", password));
            return BaseNetDataHelper.postApplyAccount(pairs);
        }

        @Override
        protected void onPostExecute(LoginResult result) {
            // The dialog may already be gone if the user cancelled it, hence the check.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (result.isSuccess()) {
                // The login form shows what LoginActivity saved last.
                SharedPreferences.Editor editor = LoginUserHelper.getSharedPreferences(self).edit();
                editor.putString(LoginUserHelper.LOGINNAME, result.getUser().getAccount());
                // The password saved is the one typed here, while the account name saved above
                // comes from the reply.
                editor.putString(LoginUserHelper.LOGINPASSWORD, password);
                editor.commit();
                // The application context keeps this long toast from depending on this screen,
                // which finishes right after.
                Toast.makeText(getApplicationContext(),
                        getString(R.string.apply_account_done, result.getUser().getAccount()), Toast.LENGTH_LONG).show();
                // Same path as back: the login screen opens, showing the values just saved, and
                // this one finishes.
                onBackPressed();
            } else {
                // On failure the form stays as it is, so the user can correct it and tap again.
                Toast.makeText(self, result.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
