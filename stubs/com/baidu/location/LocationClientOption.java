// Stand-in for Baidu location's LocationClientOption (com.baidu.location, not served): how the location is asked for; only the coordinate system matters to the set location.
package com.baidu.location;

public class LocationClientOption {

    private String coorType = "gcj02";

    /** The coordinate system of the reported fixes. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** The device's positioning mode. */
    public void setLocationMode(LocationMode locationMode) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public enum LocationMode {
        Hight_Accuracy
    }
}
