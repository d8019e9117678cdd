// Stand-in for the Baidu location SDK's BDLocation: one fix reported by LocationClient.
package com.baidu.location;

/**
 * A position in degrees.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;

    BDLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
