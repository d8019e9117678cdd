package com.zy.cowa.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.NameValuePair;

/**
 * HTTP calls of the com.zy.cowa side, made with OkHttp. The synchronous methods return the body of
 * a 200 reply as text and "" on any other status or failure; run them off the main thread.
 * GetContentFromUrl and GetDataByPostParams (the login) send and keep the session cookies; the
 * other calls neither send nor keep cookies.
 */
public class NetHelper {
    private static final int TIMEOUT_SECONDS = 30;
    private static final MediaType FILE_TYPE = MediaType.parse("application/octet-stream");

    private static final OkHttpClient client = newClient();
    private static final OkHttpClient sessionClient = newClient();

    static {
        sessionClient.setCookieHandler(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
    }

    private static OkHttpClient newClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        return okHttpClient;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean networkIsAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * GET of url, with the session cookies.
     */
    public static String GetContentFromUrl(String url) {
        try {
            return execute(sessionClient, new Request.Builder().url(url).get().build());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Form POST of pairs, encoded in UTF-8.
     */
    public static String GetContentFromUrlByPostParams(String url, List<NameValuePair> pairs) {
        try {
            return execute(client, formPost(url, pairs));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Form POST of pairs, like GetContentFromUrlByPostParams, but with the session cookies: the
     * login reply's cookies are kept for the calls that follow it.
     */
    public static String GetDataByPostParams(String url, List<NameValuePair> pairs) {
        try {
            return execute(sessionClient, formPost(url, pairs));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Form POST of the entries of params, encoded in UTF-8.
     */
    public static String GetContentFromUrlByPostMapParams(String url, Map<String, String> params) {
        try {
            return execute(client, new Request.Builder().url(url).post(formBody(params)).build());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Multipart POST of pairs as text fields and, when file is given, the file under the field
     * fileParamName.
     */
    public static String GetContentFromUrlByPostParamsOrFile(String url, List<NameValuePair> pairs, File file,
            String fileParamName) {
        try {
            MultipartBuilder builder = multipart(pairs);
            if (file != null) {
                builder.addFormDataPart(fileParamName, file.getName(), RequestBody.create(FILE_TYPE, file));
            }
            return execute(client, new Request.Builder().url(url).post(builder.build()).build());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Multipart POST of pairs as text fields and each file under the field name at the same index
     * of fileFormNames.
     */
    public static String GetContentFromUrlByPostParamsOrFile(String url, List<NameValuePair> pairs, List<File> files,
            List<String> fileFormNames) {
        try {
            MultipartBuilder builder = multipart(pairs);
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                builder.addFormDataPart(fileFormNames.get(i), file.getName(), RequestBody.create(FILE_TYPE, file));
            }
            return execute(client, new Request.Builder().url(url).post(builder.build()).build());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Form POST of the entries of params in the background; callback gets the reply or the failure
     * on an OkHttp thread.
     */
    public static void postAsyncFormMap(String url, Callback callback, Map<String, String> params) {
        Request request = new Request.Builder().url(url).post(formBody(params)).build();
        client.newCall(request).enqueue(callback);
    }

    private static String execute(OkHttpClient okHttpClient, Request request) throws Exception {
        Response response = okHttpClient.newCall(request).execute();
        String body = response.body().string();
        return response.code() == 200 ? body : "";
    }

    private static Request formPost(String url, List<NameValuePair> pairs) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (NameValuePair pair : pairs) {
            builder.add(pair.getName(), valueOf(pair.getValue()));
        }
        return new Request.Builder().url(url).post(builder.build()).build();
    }

    private static RequestBody formBody(Map<String, String> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), valueOf(entry.getValue()));
        }
        return builder.build();
    }

    private static MultipartBuilder multipart(List<NameValuePair> pairs) {
        MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
        if (pairs != null) {
            for (NameValuePair pair : pairs) {
                builder.addFormDataPart(pair.getName(), valueOf(pair.getValue()));
            }
        }
        return builder;
    }

    /**
     * A missing value is sent as an empty field.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }
}
