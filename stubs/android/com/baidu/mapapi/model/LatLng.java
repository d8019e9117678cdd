// Stand-in for the Baidu map SDK's LatLng: a latitude and longitude pair.
package com.baidu.mapapi.model;

/**
 * A point in degrees.
 */
public class LatLng {
    private final double latitude;
    private final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
