package cn.com.do1.component.core;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;

/**
 * Asynchronous HTTP posts through one shared loopj AsyncHttpClient.
 */
public class HttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * Posts a raw entity (sent with the entity's own content type), tied to the given context.
	 */
	public static void post(Context context, String url, HttpEntity entity, ResponseHandlerInterface responseHandler) {
		client.post(context, url, entity, null, responseHandler);
	}

	/**
	 * Posts the params as a form.
	 */
	public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
		client.post(url, params, responseHandler);
	}
}
