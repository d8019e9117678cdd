/*
 * Callback contract for reporting download progress of a response body.
 */
package com.zy.cowa.okhttp;

public interface ProgressResponseListener {
    void onResponseProgress(long bytesRead, long contentLength, boolean done);
}
