/*
 * Callback contract for reporting upload progress of a request body.
 */
package com.zy.cowa.okhttp;

public interface ProgressRequestListener {
    void onRequestProgress(long bytesWritten, long contentLength, boolean done);
}
