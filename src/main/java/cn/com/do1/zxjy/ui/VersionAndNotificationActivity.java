/*
 * Shows one dialog screen in two ways, chosen by EXTRA_SHOW_TYPE. In notice mode only the OK
 * button shows, and it closes the screen. In version mode the OK button starts DownLoadService
 * with a JSON body for the new version, and the screen closes unless the upgrade is forced.
 * Neither touching outside the screen nor, when the upgrade is forced, going back closes it.
 */
package cn.com.do1.zxjy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.do1.component.util.JsonUtil;
import cn.com.do1.zxjy.R;
import cn.com.do1.zxjy.autoUpdate.DownLoadService;
import cn.com.do1.zxjy.common.AppConfig;
import cn.com.do1.zxjy.common.BaseActivity;
import cn.com.do1.zxjy.common.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * The server's notice (EXTRA_SHOW_TYPE 0, text EXTRA_MESSAGE) or the offer of a new version
 * (EXTRA_SHOW_TYPE 1, EXTRA_VERSION_NO), which cannot be put off when EXTRA_IS_FORCE_UPGRADE.
 */
public class VersionAndNotificationActivity extends BaseActivity {
    /**
     * False in notice mode, so back and OK close the screen there.
     */
    private boolean isForceUpgrade;
    /**
     * Stays null in notice mode; onClick relies on this to tell the two modes apart.
     */
    private String versionNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_notification);
        Intent intent = getIntent();
        TextView title = (TextView) findViewById(R.id.title);
        TextView message = (TextView) findViewById(R.id.message);
        View later = findViewById(R.id.btn_cancel);
        // A missing extra counts as 0, so the screen opens as a notice.
        if (intent.getIntExtra("EXTRA_SHOW_TYPE", 0) == 0) {
            title.setText(R.string.notice);
            message.setText(intent.getStringExtra("EXTRA_MESSAGE"));
            later.setVisibility(View.GONE);
        } else {
            versionNo = intent.getStringExtra("EXTRA_VERSION_NO");
            isForceUpgrade = intent.getBooleanExtra("EXTRA_IS_FORCE_UPGRADE", false);
            title.setText(R.string.new_version);
            message.setText(getString(R.string.format_new_version, versionNo));
            ((TextView) findViewById(R.id.btn_ok)).setText(R.string.upgrade_now);
            // A forced upgrade hides the later button, so OK is the only way on.
            later.setVisibility(isForceUpgrade ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.btn_ok).setOnClickListener(this);
        later.setOnClickListener(this);
        // A touch outside the window does not close it, so the choice has to be made with the
        // buttons.
        setFinishOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // In notice mode versionNo is null, so OK just closes the screen.
        if (v.getId() == R.id.btn_ok && versionNo != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("versionNo", versionNo);
            params.put("platformType", 1);
            params.put("clientType", Constants.userType);
            Intent download = new Intent(this, DownLoadService.class);
            download.putExtra("url", AppConfig.Method.VERSION_DOWNLOAD);
            download.putExtra("body", JsonUtil.mapString(params));
            download.putExtra("auto_install", true);
            startService(download);
            // When the upgrade is forced the screen stays open while the download runs.
            if (isForceUpgrade) {
                return;
            }
        }
        finish();
    }

    /** A forced upgrade cannot be put off by going back. */
    @Override
    public void onBackPressed() {
        // Back is ignored only while the upgrade is forced.
        if (!isForceUpgrade) {
            super.onBackPressed();
        }
    }
}
