// Stand-in for the Baidu map SDK's OnGetGeoCoderResultListener: receives GeoCoder answers.
package com.baidu.mapapi.search.geocode;

/**
 * Called on the main thread with a geocoder's answer.
 */
public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
