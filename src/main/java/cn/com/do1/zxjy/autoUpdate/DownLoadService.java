/*
 * Runs each update download on the IntentService worker thread, one intent at a time. It posts the
 * intent's "body" JSON to its "url" and streams the reply into update.apk in a cache directory,
 * while a notification shows the percentage; the notification is removed at the end. The installer
 * opens on the file only when the download finishes without an exception and "auto_install" is
 * true.
 */
package cn.com.do1.zxjy.autoUpdate;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.com.do1.zxjy.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version: posts "body" (JSON) to "url", keeps the reply as the app's package,
 * shows the progress as a notification and, with "auto_install", opens the installer.
 */
public class DownLoadService extends IntentService {
    private static final int NOTIFICATION_ID = 0x600;

    public DownLoadService() {
        super("DownLoadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the external cache, or the internal cache when that is unavailable; every download
        // overwrites the same file name.
        File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "update.apk");
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            connection = (HttpURLConnection) new URL(intent.getStringExtra("url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream body = connection.getOutputStream();
            // A missing "body" extra throws here, so the catch below cancels the notification and
            // nothing is installed.
            body.write(intent.getStringExtra("body").getBytes("UTF-8"));
            body.close();
            // This is -1 when the server sends no length, and progress then stays at 0 percent.
            int total = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(apk);
            byte[] buffer = new byte[8192];
            int done = 0;
            // The -1 makes the first chunk post a notification, and later chunks post only when
            // the whole percentage changes; a 10 MB reply gives about 101 updates instead of one
            // per 8 KB chunk.
            int shown = -1;
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                done += n;
                // Multiplying as a long keeps done*100 from overflowing int; for example,
                // 5,000,000 of 20,000,000 bytes gives 25.
                int percent = total > 0 ? (int) (done * 100L / total) : 0;
                if (percent != shown) {
                    shown = percent;
                    manager.notify(NOTIFICATION_ID, progress(percent));
                }
            }
            out.close();
            in.close();
            manager.cancel(NOTIFICATION_ID);
        } catch (Exception e) {
            manager.cancel(NOTIFICATION_ID);
            // Returning here skips the install step, so the installer never opens on a partial
            // file.
            return;
        } finally {
            // On success the streams were already closed above, so these calls matter on the
            // failure path.
            closeQuietly(out);
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (intent.getBooleanExtra("auto_install", false)) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            // A Service has no activity task of its own, so the installer activity needs a new
            // task.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(install);
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    @SuppressWarnings("deprecation")
    private Notification progress(int percent) {
        return new Notification.Builder(this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(getString(R.string.downloading))
                .setProgress(100, percent, false)
                .setOngoing(true)
                .build();
    }
}
