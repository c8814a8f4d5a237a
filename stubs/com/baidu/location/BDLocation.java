// Stand-in for Baidu location's BDLocation (com.baidu.location, not served): one location fix.
package com.baidu.location;

public class BDLocation {

    /** The kind of fix that the stand-in reports: a GPS fix. */
    private static final int TYPE_GPS = 61;

    private final double latitude;
    private final double longitude;
    private final String coorType;

    BDLocation(double latitude, double longitude, String coorType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The accuracy, in metres. */
    public float getRadius() {
        return 0;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return TYPE_GPS;
    }
}
