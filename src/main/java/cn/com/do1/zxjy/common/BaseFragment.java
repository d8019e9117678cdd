/*
 * Fragment base that posts HTTP requests with AsyncHttpClient and sends each result back by
 * request code. doRequest posts form parameters and doRequestBody posts a UTF-8 plain-text body;
 * both wrap mDataParser and an OnRequestListener in one callback, so parsing goes through
 * parseData and the outcome reaches onExecuteSuccess, onExecuteFail or onNetworkError, which
 * subclasses override. The progress dialog is built in onCreate, so show and dismiss need onCreate
 * to have run first.
 */
package cn.com.do1.zxjy.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.do1.component.net.AsyncHttpResponseHandlerCallBack;
import cn.com.do1.component.net.IOnRequestListener;
import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.component.util.Log;
import cn.com.do1.zxjy.widget.SimpleDataParser;
import cn.com.do1.zxjy.widget.UProgress;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.zy.cowa.utility.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class BaseFragment extends Fragment {

	
	private UProgress mProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Built here rather than at field initialisation because getActivity() is only set once
		// the fragment is attached.
		mProgress = new UProgress(getActivity());
	}
	public void show(){
		mProgress.show();
	}
	public void dismiss(){
		mProgress.dismiss();
	}
	protected void skip(Class<?> cls,boolean finish){
		Intent intent=new Intent(getActivity(),cls);
		getActivity().startActivity(intent);
		if (finish) {
			getActivity().finish();
		}
	}
	protected void skip(Class<?> cls,int requestCode){
		Intent intent = new Intent();
		intent.setClass(getActivity(), cls);
		// Started from the fragment, so the result comes back to this fragment's onActivityResult
		// with requestCode.
		startActivityForResult(intent,requestCode);
	}
	
	/**
	 * Delegates to the overridable parseData, so a subclass that changes parsing affects every
	 * request made here.
	 */
	private DataParser<String> mDataParser = new DataParser<String>() {

        @Override
        public ResultObject parseData(int requestCode, String data) {
            return BaseFragment.this.parseData(requestCode, data);
        }
    };

	/**
	 * Ties a callback to one requestCode. A network error shows a toast and then reaches the
	 * fragment's onNetworkError().
	 */
	public class OnRequestListener implements IOnRequestListener {

        private int requestCode;

        public OnRequestListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onExecuteSuccess(ResultObject resultObject) {
            BaseFragment.this.onExecuteSuccess(requestCode, resultObject);
        }

        @Override
        public void onExecuteFail(ResultObject resultObject) {
            BaseFragment.this.onExecuteFail(requestCode, resultObject);
        }

        @Override
        public void onNetworkError() {
            ToastUtil.showShort(BaseFragment.this.getActivity(), "网络异常！");
            BaseFragment.this.onNetworkError();
        }
    }
	public void doRequest(int requestCode, String url, Map<String, String> params) {
        AsyncHttpResponseHandlerCallBack httpCallback = new AsyncHttpResponseHandlerCallBack(mDataParser, requestCode,
                new OnRequestListener(requestCode));
        // A new client is made for each request; nothing is shared between calls.
        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
        mAsyncHttpClient.post(getActivity(), url, new RequestParams(params), httpCallback);
    }
	 public void doRequestBody(int requestCode, String url, String body) {
	        AsyncHttpResponseHandlerCallBack httpCallback = new AsyncHttpResponseHandlerCallBack(
	                mDataParser, requestCode, new OnRequestListener(requestCode));

	        AsyncHttpClient mAsyncHttpClient = new AsyncHttpClient();
	        try {
	            // The content type is passed as null; the body keeps the text/plain UTF-8 type set
	            // on the entity.
	            mAsyncHttpClient.post(getActivity(), url, new StringEntity(body, "text/plain", "UTF-8"), null,
	                    httpCallback);
	        } catch (UnsupportedEncodingException e) {
	            // If encoding fails the error is only logged and no request is sent, so none of
	            // the listener callbacks runs.
	            Log.e("请求失败：" + e.getMessage());
	        }

	    }
	 

	/**
	 * 成功回调
	 * 
	 * @param requestCode
	 * @param resultObject
	 */
	public void onExecuteSuccess(int requestCode, ResultObject resultObject) {
	}

	/**
	 * 业务失败回调
	 * 
	 * @param requestCode
	 * @param resultObject
	 */
	public void onExecuteFail(int requestCode, ResultObject resultObject) {
	}

	/**
	 * 网络请求失败回调
	 */
	public void onNetworkError() {
	}

	

	protected ResultObject parseData(int requestCode, String data) {

	    // Default parsing uses the shared SimpleDataParser with the same request code the callback
	    // passes in.
	    return SimpleDataParser.getInstance().parseData(requestCode, data);

	}
	
	
	
	
	
}
