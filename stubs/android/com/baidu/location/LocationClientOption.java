// Stand-in for the Baidu location SDK's LocationClientOption: the request settings, only stored
// (the stand-in LocationClient reports one fix per start whatever they say).
package com.baidu.location;

/**
 * Settings for a {@link LocationClient}.
 */
public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    private int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Milliseconds between fixes. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
