/*
 * Sends blocking HTTP GET and POST requests with Apache HttpClient and returns the response body
 * as a string. Each public method builds a fresh DefaultHttpClient, applies the shared timeout
 * through setHttpTimeOut, executes one request and shuts the client's connection manager down. The
 * static cookieStore carries cookies between calls: GetContentFromUrl and GetDataByPostParams
 * attach it before sending and replace it with the client's store afterwards, so a later call of
 * either reuses cookies set by an earlier one. The other POST methods neither send nor save these
 * cookies. Errors are printed and turn into an empty result, not an exception.
 */
package com.zy.cowa.utility;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class DefaultHttpUtil {

    /**
     * Starts null; once GetContentFromUrl or GetDataByPostParams completes a request it holds that
     * client's cookie store, which both methods then install on their next client.
     */
    public static CookieStore cookieStore;// cookie信息

    /**
     * 连接超时设置
     */
    public static int timeout = 30000; // 30秒

    /**
     * Builds a client with its own 20-second connect and read timeouts, an 8192-byte socket
     * buffer, redirect following and a fixed browser user agent; it does not read the timeout
     * field.
     */
    private static DefaultHttpClient getDefaultHttpClient(String charset) {

        final HttpParams params = new BasicHttpParams();
        //设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 20 * 1000);
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // 设置重定向
        HttpClientParams.setRedirecting(params, true);
        // 设置 user agent
        String userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
        HttpProtocolParams.setUserAgent(params, userAgent);

        return new DefaultHttpClient(params);
    }

    /**
     * @param strUrl 请求地址
     * @Description 从指定地址获取信息
     */
    public static String GetContentFromUrl(String strUrl) {
        // Stays empty unless the server answers 200, so a non-200 status, a failed request and an
        // empty body all look the same to the caller.
        String strContent = "";
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            setHttpTimeOut(httpClient);
            if (cookieStore != null) {
                httpClient.setCookieStore(cookieStore);
            }
            HttpUriRequest request = new HttpGet(strUrl);
            HttpResponse response = httpClient.execute(request);
            HttpEntity httpEntity = response.getEntity();
            if (response.getStatusLine().getStatusCode() == 200) {
                // With no charset argument, EntityUtils decodes with the charset the response
                // declares, falling back to the library default.
                strContent = EntityUtils.toString(httpEntity);
            }
            // Saved whatever the status code, so cookies set by an error page are kept too;
            // skipped only when an exception is thrown earlier.
            cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();
            httpClient.getConnectionManager().shutdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return strContent;
    }

    /**
     * Posts the pairs as a UTF-8 url-encoded form and returns the 200 body, the string "1" for
     * 403, or "" for any other status or an exception. It neither sends nor stores cookieStore.
     */
    public static String GetContentFromUrlByPostParams(String url, List<NameValuePair> pairs) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        setHttpTimeOut(httpClient);
        String params = "";
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Range", "bytes=");
            HttpEntity postEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
            httpPost.setEntity(postEntity);
            HttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                HttpEntity httpEntity = response.getEntity();
                params = EntityUtils.toString(httpEntity);
            } else if (status == 403) {
                params = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the catch so the connection manager is shut down whether or not the request
        // failed.
        httpClient.getConnectionManager().shutdown();
        return params;
    }

    /**
     * Same form post and result mapping as GetContentFromUrlByPostParams, but it sends the shared
     * cookieStore and saves the client's cookies back into it.
     */
    public static String GetDataByPostParams(String url, List<NameValuePair> pairs) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        setHttpTimeOut(httpClient);
        String params = "";
        try {
            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader("Range", "bytes=");
            HttpEntity postEntity = new UrlEncodedFormEntity(pairs, "UTF-8");
            if (cookieStore != null) {
                httpClient.setCookieStore(cookieStore);
            }
            httpPost.setEntity(postEntity);
            HttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            // Captured before the status check, so cookies from a 403 or other non-200 answer
            // replace the shared store as well.
            cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();
            if (status == 200) {
                HttpEntity httpEntity = response.getEntity();
                params = EntityUtils.toString(httpEntity);
            } else if (status == 403) {
                params = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();
        return params;
    }

    /**
     * Sends a multipart/form-data POST: each pair becomes a UTF-8 text part and the optional file
     * one more part, named by fileParamName or "fileData" when that is null. Results follow the
     * same 200 / 403 / "" mapping as the form posts; no cookies are sent or saved.
     */
    public static String GetContentFromUrlByPostParamsOrFile(String url, List<NameValuePair> pairs, File file, String fileParamName) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        setHttpTimeOut(httpClient);
        String params = "";
        try {
            if (fileParamName == null) {
                fileParamName = "fileData";
            }
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity mpEntity = new MultipartEntity(); //文件传输
            if (pairs != null && !pairs.isEmpty()) {
                for (NameValuePair entry2 : pairs) {
                    StringBody par = new StringBody(entry2.getValue(), Charset.forName("UTF-8"));
                    mpEntity.addPart(entry2.getName(), par);
                }
            }

            // With a null file the request carries only the text parts.
            if (file != null) {
                FileBody fileBody = new FileBody(file);
                mpEntity.addPart(fileParamName, fileBody);
            }

            httpPost.setEntity(mpEntity);
            HttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                HttpEntity httpEntity = response.getEntity();
                params = EntityUtils.toString(httpEntity);
            } else if (status == 403) {
                params = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();
        return params;
    }

    /**
     * Multipart POST like the single-file overload, but every file in the list gets its own part
     * with a generated name instead of a caller-chosen one.
     */
    public static String GetContentFromUrlByPostParamsOrFile(String url, List<NameValuePair> pairs, List<File> files) {
        DefaultHttpClient httpClient = new DefaultHttpClient();
        setHttpTimeOut(httpClient);
        String params = "";
        try {
            HttpPost httpPost = new HttpPost(url);
            MultipartEntity mpEntity = new MultipartEntity(); //文件传输
            if (pairs != null && !pairs.isEmpty()) {
                for (NameValuePair entry2 : pairs) {
                    StringBody par = new StringBody(entry2.getValue(), Charset.forName("UTF-8"));
                    mpEntity.addPart(entry2.getName(), par);
                }
            }

            if (files != null && files.size() > 0) {
                // Three files give the parts "file1", "file2", "file3".
                for (int i = 0; i < files.size(); i++) {
                    String filestr = "file" + (i + 1);
                    FileBody fileBody = new FileBody(files.get(i));
                    mpEntity.addPart(filestr, fileBody);
                }
            }

            httpPost.setEntity(mpEntity);
            HttpResponse response = httpClient.execute(httpPost);
            int status = response.getStatusLine().getStatusCode();
            if (status == 200) {
                HttpEntity httpEntity = response.getEntity();
                params = EntityUtils.toString(httpEntity);
            } else if (status == 403) {
                params = "1";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpClient.getConnectionManager().shutdown();
        return params;
    }

    /**
     * Overrides the client's connection and socket timeouts with the timeout field, read at call
     * time.
     */
    private static void setHttpTimeOut(DefaultHttpClient httpClient) {
        httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
        httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
    }


}
