/*
 * Each request runs on the IntentService worker thread, so the blocking download below is allowed
 * there. The package streams from the "apkUrl" extra into cowa.apk in app-specific external
 * storage, or internal storage when there is none. One notification id is reused throughout: it is
 * replaced as the whole percentage rises, then cancelled just before the installer opens. Any
 * exception, including a non-200 reply, swaps it for a failure notice and skips the install.
 */
package com.zy.cowa.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.zy.cowa.R;
import com.zy.cowa.utility.IntentUtil;
import com.zy.cowa.utility.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version's package from the "apkUrl" extra, shows the progress in a
 * notification and opens the installer when it is complete; a failed download leaves a notice.
 */
public class UpdateService extends IntentService {
    private static final int NOTIFICATION_ID = 0x700;

    public UpdateService() {
        super("UpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getExternalFilesDir returns null when shared storage is unavailable, so the private
        // internal folder is the fallback.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        File apk = new File(dir, "cowa.apk");
        manager.notify(NOTIFICATION_ID, notification(getString(R.string.downloading), 0));
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(intent.getStringExtra("apkUrl")).openConnection();
            // Both timeouts are 100 s, in milliseconds.
            conn.setConnectTimeout(100000);
            conn.setReadTimeout(100000);
            try {
                // A non-200 reply throws here so the catch below turns it into the failure notice
                // instead of saving an error page as the package.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + conn.getResponseCode());
                }
                int length = conn.getContentLength();
                InputStream in = conn.getInputStream();
                try {
                    // Each run overwrites the cowa.apk left by an earlier one.
                    OutputStream out = new FileOutputStream(apk);
                    try {
                        byte[] buffer = new byte[8192];
                        int loaded = 0;
                        int rate = 0;
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            loaded += n;
                            // The cast to long keeps loaded * 100 from overflowing int on packages
                            // over about 21 MB. Notifying only when the whole percent rises caps
                            // the updates near 100; e.g. length 200000 with loaded 8192 gives 4.
                            // An unknown length (-1) skips this, leaving the bar at 0%.
                            if (length > 0 && (long) loaded * 100 / length > rate) {
                                rate = (int) ((long) loaded * 100 / length);
                                manager.notify(NOTIFICATION_ID, notification(getString(R.string.downloading), rate));
                            }
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    in.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
            LogUtil.e("UpdateService", "download failed", e);
            manager.notify(NOTIFICATION_ID, notification(getString(R.string.update_download_failed), -1));
            // Returning here leaves the failure notice up and never starts the installer.
            return;
        }
        manager.cancel(NOTIFICATION_ID);
        IntentUtil.installApk(this, apk);
    }

    /** The download's notification; a rate below 0 shows no progress bar. */
    @SuppressWarnings("deprecation")
    private Notification notification(String title, int rate) {
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(title);
        // The failure notice passes -1, so it shows only its title and is not ongoing, which lets
        // the user swipe it away.
        if (rate >= 0) {
            builder.setContentText(rate + "%").setProgress(100, rate, false).setOngoing(true);
        }
        return builder.build();
    }
}
