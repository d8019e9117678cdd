package cn.com.do1.component.net;

import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

/**
 * A loopj reply handler: the body is parsed with the given parser and reported to the listener as
 * a success or a failure; no reply (or an HTTP error) is a network error.
 */
public class AsyncHttpResponseHandlerCallBack extends AsyncHttpResponseHandler {
    private final DataParser<String> parser;
    private final int requestCode;
    private final IOnRequestListener listener;

    public AsyncHttpResponseHandlerCallBack(DataParser<String> parser, int requestCode,
                                            IOnRequestListener listener) {
        this.parser = parser;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String body;
        try {
            body = responseBody == null ? "" : new String(responseBody, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            body = "";
        }
        ResultObject resultObject = parser.parseData(requestCode, body);
        if (resultObject != null && resultObject.isSuccess()) {
            listener.onExecuteSuccess(resultObject);
        } else {
            listener.onExecuteFail(resultObject == null ? new ResultObject() : resultObject);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        listener.onNetworkError();
    }
}
