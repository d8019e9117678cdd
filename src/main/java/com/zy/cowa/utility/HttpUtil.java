/*
 * Sends GET and POST requests through HttpURLConnection and returns the status code and the whole
 * response body in an HttpResponseModel, or null on a non-200 status or any exception. Both
 * request methods keep the connection and streams in instance fields, read the body through
 * readStream and call disconnect from their finally blocks, so one instance handles one request at
 * a time and getModel reports the last one. A static cookie value, shared by all instances, is
 * captured from a POST reply's Set-Cookie header and sent back on later requests until
 * clearSession.
 */
package com.zy.cowa.utility;

import android.content.Context;
import android.util.Log;

import com.zy.cowa.entity.HttpResponseModel;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * @ClassName: HttpUtil
 * @Description: TODO(网络数据请求)
 */
public class HttpUtil {
	/**
	 * Shared by every instance: only httpPost sets it, from Set-Cookie, and both request methods
	 * send it as the Cookie header; null means no cookie is sent.
	 */
	private static String sessionId = null;
	private final String TAG = "HttpUtil";
	/**
	 * Milliseconds, applied only to establishing the connection, not to reading the body.
	 */
	private final int CONNECT_TIME_OUT = 5000;
	private HttpURLConnection urlConn;
	private InputStream inStream;
	private ByteArrayOutputStream dataStream;
	private DataOutputStream out;
	HttpResponseModel model;
	/**
	 * Guards disconnect so streams and the connection are released once per request; it is set
	 * after a 200 reply in httpGet and after the body is written in httpPost.
	 */
	private boolean isConnect;

	public HttpUtil() {
		urlConn = null;
		inStream = null;
		dataStream = null;
		out = null;
		model = null;
		isConnect = false;
	}

	/**
	 * @Method: httpGet
	 * @Description: TODO(get请求)
	 */
	protected HttpResponseModel httpGet(Context context, String urlStr) {
		LogUtil.i(TAG, urlStr);
		model = new HttpResponseModel();
		model.setUrl(urlStr);
		try {
			URL url = new URL(urlStr);
			// Installs the system trust store as the default socket factory before opening, so the
			// new HTTPS connection picks it up.
			if (url.getProtocol().toLowerCase().equals("https")) {
				useDefaultTrust();
				HttpsURLConnection urlHttpsConnection = (HttpsURLConnection) url
						.openConnection();
				urlConn = urlHttpsConnection;
			}
			else {
				urlConn = (HttpURLConnection) url.openConnection();
			}
			urlConn.setRequestMethod("GET"); // 设置客户端与服务连接类型
			urlConn.setConnectTimeout(CONNECT_TIME_OUT);
			if (sessionId != null) {
				urlConn.setRequestProperty("Cookie", sessionId);
			}
			urlConn.connect();
			int stateCode = urlConn.getResponseCode();
			model.setStateCode(stateCode);
			// 判断返回值是否正常
			if (stateCode != 200) {
				LogUtil.w(TAG, "请求数据失败:" + urlStr + ",stateCode:" + stateCode);
				return null;
			}
			isConnect = true;
			inStream = urlConn.getInputStream();
			dataStream = new ByteArrayOutputStream();
			readStream(inStream, dataStream);
			model.setContent(dataStream.toByteArray());
		} catch (Exception e) {
			Log.d(TAG, "请求数据失败:" + urlStr);
			Log.w(TAG, e);
			return null;
		} finally {
			disconnect();
		}
		return model;
	}

	/**
	 * @Method: httpPost
	 * @Description: TODO(POST请求)
	 */
	protected HttpResponseModel httpPost(Context context, String urlStr,
			String paramStr) {
		LogUtil.i(TAG, urlStr);
		LogUtil.i(TAG, paramStr);
		model = new HttpResponseModel();
		model.setUrl(urlStr);
		try {
			// 转换为字节数组
			byte[] data = paramStr.getBytes("UTF-8");
			// 启动连接请求
			URL url = new URL(urlStr);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setRequestMethod("POST"); // 设置客户端与服务连接类型
			if (sessionId != null) {
				urlConn.setRequestProperty("Cookie", sessionId);
			}
			urlConn.setConnectTimeout(CONNECT_TIME_OUT);
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setUseCaches(false);
			// With redirects off, a 3xx reply reaches the status check below and is logged with
			// its Location header instead of being followed.
			urlConn.setInstanceFollowRedirects(false);
			urlConn.setRequestProperty("Connection", "keep-alive");
			urlConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
			// The length is counted in UTF-8 bytes, not characters: "a=中" is 3 characters but 5
			// bytes.
			urlConn.setRequestProperty("Content-Length", String.valueOf(data.length));
			// Opening the output stream needs setDoOutput above and already connects, so the
			// connect call below does no further work.
			out = new DataOutputStream(urlConn.getOutputStream());
			out.write(data);
			out.flush();
			urlConn.connect();
			isConnect = true;
			String cookieval = urlConn.getHeaderField("Set-Cookie");
			if (cookieval != null) {
				// 只保留第一个";"之前的部分，没有";"时保留整个值
				int end = cookieval.indexOf(";");
				// For example, "JSESSIONID=ab12; Path=/" is stored as "JSESSIONID=ab12".
				sessionId = end != -1 ? cookieval.substring(0, end) : cookieval;
			}
			int stateCode = urlConn.getResponseCode();
			model.setStateCode(stateCode);
			// 判断返回值是否正常
			if (stateCode != 200) {
				LogUtil.w(TAG, "请求数据失败:" + urlStr + ",stateCode:" + stateCode);
				LogUtil.w(TAG, "Location:" + urlConn.getHeaderField("Location"));
				LogUtil.w(TAG, urlConn.getResponseMessage());
				return null;
			}
			inStream = urlConn.getInputStream();
			dataStream = new ByteArrayOutputStream();
			readStream(inStream, dataStream);
			model.setContent(dataStream.toByteArray());
		} catch (Exception e) {
			Log.w(TAG, "请求数据失败:" + urlStr);
			Log.w(TAG, e);
			return null;
		} finally {
			disconnect();
		}
		return model;
	}

	/**
	 * @Method: readStream
	 * @Description: TODO(将输入流转换为输出流)
	 */
	private void readStream(InputStream inStream, ByteArrayOutputStream outStream)
			throws Exception {
		// Copies in 1024-byte chunks until read returns -1 at end of stream, so the whole body is
		// held in memory.
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.flush();
	}

	/**
	 * @Method: getModel
	 * @Description: TODO(获取数据模型)
	 */
	protected HttpResponseModel getModel() {
		return model;
	}

	/**
	 * @Method: disconnect
	 * @Description: TODO(断开连接)
	 */
	protected void disconnect() {
		// A close failure is logged but does not stop the connection from being disconnected and
		// the flag cleared.
		if (isConnect) {
			try {
				if (out != null) {
					out.close();
				}
				if (dataStream != null) {
					dataStream.close();
				}
				if (inStream != null) {
					inStream.close();
				}
				// Skipped if any close above throws, because the IOException jumps straight to the
				// catch.
				HttpManage.remove(this);
			} catch (IOException e) {
				LogUtil.e(TAG, e.getMessage());
			}
			if (urlConn != null) {
				urlConn.disconnect();
			}
			isConnect = false;
		}
	}
	/**
	 * @Method: getSessionId
	 * @Description: TODO(获取sessionId)
	 */
	public static String getSessionId() {
		return sessionId;
	}

	/**
	 * @Method: clearSession
	 * @Description: TODO(清除session)
	 */
	public static void clearSession() {
		// Later requests send no Cookie header until the next POST reply sets one.
		sessionId = null;
	}

	/**
	 * @Method: useDefaultTrust
	 * @Description: TODO(https使用系统默认的证书校验)
	 */
	private static void useDefaultTrust() {
		try {
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trusted certificates.
			tmf.init((KeyStore) null);
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), new SecureRandom());
			// Process-wide: affects every HttpsURLConnection opened afterwards, not only this
			// class's; on failure the stack trace is only printed and the previous factory stays
			// in place.
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
