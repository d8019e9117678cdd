package com.zy.cowa.okhttp;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * File downloads over OkHttp.
 */
public class OkHttpUtil {

	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * Downloads url in the background into destDir (which ends with '/') under the name after the
	 * url's last '/'. listener hears the bytes written so far after each chunk, and done=true once
	 * the file is complete and closed. A failed request or an error reply is logged and leaves no
	 * file.
	 */
	public static void downloadAsyn(final String url, final ProgressResponseListener listener,
			final String destDir) {
		Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Response response) throws IOException {
				if (!response.isSuccessful()) {
					response.body().close();
					throw new IOException("Download failed, HTTP " + response.code() + ": " + url);
				}
				File file = new File(destDir + url.substring(url.lastIndexOf('/') + 1));
				File partFile = new File(file.getPath() + ".part");
				long contentLength = response.body().contentLength();
				long bytesRead = 0;
				InputStream in = response.body().byteStream();
				FileOutputStream out;
				try {
					out = new FileOutputStream(partFile);
				} catch (IOException e) {
					response.body().close();
					throw e;
				}
				try {
					byte[] buffer = new byte[8192];
					int length;
					while ((length = in.read(buffer)) != -1) {
						out.write(buffer, 0, length);
						bytesRead += length;
						listener.onResponseProgress(bytesRead, contentLength, false);
					}
				} finally {
					out.close();
					in.close();
				}
				if (!partFile.renameTo(file)) {
					throw new IOException("Cannot write " + file);
				}
				listener.onResponseProgress(bytesRead, contentLength, true);
			}
		});
	}
}
