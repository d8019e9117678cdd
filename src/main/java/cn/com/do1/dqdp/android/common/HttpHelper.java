package cn.com.do1.dqdp.android.common;

import com.loopj.android.http.AsyncHttpClient;

/**
 * Makes the HTTP clients that the screens send their requests with, on the port that the app's
 * settings give.
 */
public class HttpHelper {
    private static int httpPort = 80;

    public static void setHttpPort(int port) {
        httpPort = port;
    }

    public static AsyncHttpClient newClient() {
        return new AsyncHttpClient(httpPort);
    }
}
