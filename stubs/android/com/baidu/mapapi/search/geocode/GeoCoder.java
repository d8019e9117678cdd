// Stand-in for the Baidu map SDK's GeoCoder: Baidu's geocoding cloud is replaced by the system property
// "baidu.address" (e.g. "广东省广州市天河区..."), the address every reverse geocode answers with.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Answers reverse geocodes asynchronously, posted on the main looper to the listener that is set
 * when the answer is delivered. The answer carries the "baidu.address" property with
 * {@link SearchResult.ERRORNO#NO_ERROR}, or {@link SearchResult.ERRORNO#RESULT_NOT_FOUND} and no
 * address when the property is unset.
 */
public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        String address = System.getProperty("baidu.address");
        final ReverseGeoCodeResult result;
        if (address == null || address.length() == 0) {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
        } else {
            result = new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, address);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }
}
