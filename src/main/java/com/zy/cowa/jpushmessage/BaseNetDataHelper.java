/*
 * Posts form parameters and a bitmap through NetHelper and turns the JSON reply into a Result.
 */
package com.zy.cowa.jpushmessage;

import android.graphics.Bitmap;
import android.util.Log;

import com.zy.cowa.entity.Result;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseNetDataHelper {
	
	public static Result getResultByPostFile(String url, List<NameValuePair> nvps, String suffix, Bitmap bitmap) {
		Result result = new Result();
		String dataString = NetHelper.GetContentFromUrlByPostParamsOrFile(url, nvps, suffix, bitmap);
		// An empty reply counts as a network error. Otherwise success comes from the JSON, and
		// message is read only when success is false. A reply that fails to parse leaves the
		// Result as constructed.
		if (!"".equals(dataString)) {
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				result.setSuccess(jsonObject.getBoolean("success"));
				if (!result.isSuccess()) {
					result.setMessage(jsonObject.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			result.setMessage("网络错误");
		}
		Log.i("BaseDataHelper", dataString);
		return result;
	}

}
