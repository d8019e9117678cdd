/*
 * Wraps the system DownloadManager as one shared instance that tracks one download at a time,
 * storing its id in the default SharedPreferences under DL_ID. downFile either enqueues a new
 * download and stores the id, or, while an id is stored, polls that download through
 * queryDownloadStatus, which clears the id once the download has succeeded or failed.
 */
package cn.com.do1.zxjy.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.MimeTypeMap;

import cn.com.do1.component.util.Log;

import com.zy.cowa.utility.ToastUtil;

@SuppressLint("NewApi")
public class FileDownloader {

	private static final String DL_ID = "downloadId";

	private DownloadManager.Request request;

	private static FileDownloader fileDownloader;

	private SharedPreferences prefs;
	private static DownloadManager downManager;

	private Context ctx;

	private FileDownloader() {
	}

	/**
	 * Only the first call sets up the instance, so its Context, preferences and DownloadManager
	 * are kept for the life of the process and later contexts are ignored.
	 */
	public static FileDownloader instance(Context ctx) {
		if (fileDownloader == null) {
			fileDownloader = new FileDownloader();
			downManager = (DownloadManager) ctx
					.getSystemService(Context.DOWNLOAD_SERVICE);
			fileDownloader.prefs = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			fileDownloader.ctx = ctx;
		}
		return fileDownloader;
	}

	public void downFile(String url, String name) {

		// While an id is stored, any call, whatever its url, only checks that download's status. A
		// new download can start only after a success or failure clears the stored id.
		if (!prefs.contains(DL_ID)) {
			request = new DownloadManager.Request(Uri.parse(url));
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
			request.setTitle("下载");
			request.setDescription(name + "正在下载");
			request.setAllowedOverRoaming(false);
			// This later visibility setting replaces the one set above, so the notification stays
			// after completion.
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

			MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
			// The MIME type is looked up from the url's extension and is null when the extension
			// is unknown.
			String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap
					.getFileExtensionFromUrl(url));
			request.setMimeType(mimeString);
			
			// The saved file name is everything after the url's last slash, so a url ending in
			// /files/a.pdf is saved as a.pdf in the public download folder.
			request.setDestinationInExternalPublicDir("/download/",
					url.substring(url.lastIndexOf("/")+1));
			long id = downManager.enqueue(request);
			ToastUtil.showShort(ctx, name + "正在下载");
		
			// commit writes synchronously, so the id is stored before the method returns.
			prefs.edit().putLong(DL_ID, id).commit();
		} else {
			queryDownloadStatus();
		}
	}

	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(prefs.getLong(DL_ID, 0));
		Cursor c = downManager.query(query);
		// With no matching row, nothing changes and the id stays stored.
		if (c.moveToFirst()) {
			int status = c
					.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			// Paused and pending fall through to the running case, logging each label below them,
			// and keep the id so the download is checked again on the next call.
			case DownloadManager.STATUS_PAUSED:
				Log.v("STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v("STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:

				Log.v("STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				Log.v("下载完成");
				prefs.edit().remove(DL_ID).commit();
				break;
			case DownloadManager.STATUS_FAILED:
				Log.v("STATUS_FAILED");
				// The failed entry is removed from the DownloadManager before its id is dropped.
				downManager.remove(prefs.getLong(DL_ID, 0));
				// Only DL_ID is removed from the default preferences.
				prefs.edit().remove(DL_ID).commit();
				break;
			}
		}
		c.close();
	}
}
