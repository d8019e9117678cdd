/*
 * Sends a screen's POST requests and routes each reply to the Screen callbacks under the request
 * id it was sent with. Every request goes through send, which may show the progress dialog and
 * then posts either form parameters or a JSON body. The handler reads the session cookie from each
 * successful response before passing the response on, and the Screen parses the reply text. On a
 * success or a failure the dialog is dismissed first, then onPreExecute runs, then the matching
 * callback; a network error skips onPreExecute.
 */
package cn.com.do1.zxjy.common;

import android.app.Activity;
import android.app.Dialog;

import cn.com.do1.component.net.AsyncHttpResponseHandlerCallBack;
import cn.com.do1.component.net.IOnRequestListener;
import cn.com.do1.component.parse.DataParser;
import cn.com.do1.component.parse.ResultObject;
import cn.com.do1.dqdp.android.common.HttpHelper;
import cn.com.do1.zxjy.widget.SimpleDataParser;

import com.loopj.android.http.RequestParams;

import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

/**
 * Sends a screen's requests and hands each reply back to it by request id; shared by the two base
 * screens. In progress mode 1 the progress dialog shows while a request runs; in mode 2 the screen
 * shows and hides it itself.
 */
class ScreenRequests {
    /** What a base screen hands its replies to; by default the API's replies, with no header. */
    interface Screen {
        /**
         * Read again on every send, so a screen can change its headers between requests.
         */
        default Header[] getRequestHeaders() {
            return null;
        }

        /**
         * Called by the handler's parser with the same id the request was sent under.
         */
        default ResultObject parseData(int requestId, String data) {
            return SimpleDataParser.getInstance().parseData(requestId, data);
        }

        /** Called with each reply before onExecuteSuccess or onExecuteFail. */
        default void onPreExecute(int requestId, ResultObject resultObject) {
        }

        default void onExecuteSuccess(int requestId, ResultObject resultObject) {
        }

        default void onExecuteFail(int requestId, ResultObject resultObject) {
        }

        /**
         * Gets no ResultObject, and onPreExecute is not called before it.
         */
        void onNetworkError(int requestId);
    }

    private final Activity activity;
    private final Screen screen;
    /**
     * May stay null; then no dialog is shown or dismissed, whatever the mode.
     */
    private Dialog progressDialog;
    /**
     * Only mode 1 makes send and done touch the dialog; any other value leaves it alone.
     */
    private int progressMode = 1;

    ScreenRequests(Activity activity, Screen screen) {
        this.activity = activity;
        this.screen = screen;
    }

    void setProgressDialog(Dialog dialog) {
        progressDialog = dialog;
    }

    void setProgressMode(int mode) {
        progressMode = mode;
    }

    /** A form POST. */
    void doRequest(int requestId, String url, Map<String, String> params) {
        RequestParams requestParams = new RequestParams(params);
        requestParams.setContentEncoding("UTF-8");
        send(requestId, url, null, requestParams);
    }

    /** A POST of a raw JSON body. */
    void doRequestBody(int requestId, String url, String body) {
        send(requestId, url, new StringEntity(body, "UTF-8"), null);
    }

    private void send(final int requestId, String url, HttpEntity entity, RequestParams params) {
        // Skips a screen that is finishing, so no window is opened for an activity that is going
        // away.
        if (progressMode == 1 && progressDialog != null && !activity.isFinishing()) {
            progressDialog.show();
        }
        AsyncHttpResponseHandlerCallBack handler = new AsyncHttpResponseHandlerCallBack(
                new DataParser<String>() {
                    @Override
                    public ResultObject parseData(int requestCode, String data) {
                        return screen.parseData(requestCode, data);
                    }
                }, requestId, new IOnRequestListener() {
                    @Override
                    public void onExecuteSuccess(ResultObject resultObject) {
                        // The dialog is dismissed before the screen's callbacks run.
                        done();
                        screen.onPreExecute(requestId, resultObject);
                        screen.onExecuteSuccess(requestId, resultObject);
                    }

                    @Override
                    public void onExecuteFail(ResultObject resultObject) {
                        done();
                        screen.onPreExecute(requestId, resultObject);
                        screen.onExecuteFail(requestId, resultObject);
                    }

                    @Override
                    public void onNetworkError() {
                        done();
                        screen.onNetworkError(requestId);
                    }
                }) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The cookie is stored before the response goes on to the parent handler.
                keepSession(headers);
                super.onSuccess(statusCode, headers, responseBody);
            }
        };
        // entity is set only by doRequestBody, so a JSON body gets the JSON content type and a
        // form gets none.
        if (entity != null) {
            HttpHelper.newClient().post(activity, url, screen.getRequestHeaders(), entity,
                    "application/json; charset=UTF-8", handler);
        } else {
            HttpHelper.newClient().post(activity, url, screen.getRequestHeaders(), params, null, handler);
        }
    }

    /** Keeps the session id that the server sets, and notes that the session is alive. */
    private void keepSession(Header[] headers) {
        AppConfig config = AppConfig.getInstance(activity);
        // Only the first Set-Cookie header that starts with JSESSIONID= is kept; the return means
        // touchSession runs only when no such header was found.
        if (headers != null) {
            for (Header header : headers) {
                String value = header.getValue();
                if ("Set-Cookie".equalsIgnoreCase(header.getName()) && value.startsWith("JSESSIONID=")) {
                    // For "JSESSIONID=abc; Path=/", end is 14 and the kept id is "abc"; with no
                    // ';' the rest of the value is kept.
                    int end = value.indexOf(';');
                    config.setCookie(value.substring("JSESSIONID=".length(), end < 0 ? value.length() : end));
                    return;
                }
            }
        }
        config.touchSession();
    }

    private void done() {
        // Checks the same mode as send, so a dialog that the screen shows itself in mode 2 is
        // never dismissed here.
        if (progressMode == 1 && progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // The window may already be gone with its screen.
            }
        }
    }
}
