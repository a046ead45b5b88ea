// Stand-in for the Baidu location SDK (com.baidu.location): the options a LocationClient is given.
// The stand-in keeps them but locates the same way whatever they say (last known GPS fix, else
// network fix).
package com.baidu.location;

/**
 * Options of one locate request.
 */
public class LocationClientOption {

    /**
     * How the SDK locates: GPS and network, network only, or GPS only.
     */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType;
    private boolean isNeedAddress;
    private boolean needDeviceDirect;
    private String prodName;
    private String addrType;
    private int scanSpan;
    private boolean openGps;

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    /**
     * Coordinate system of the fixes, e.g. "bd09ll".
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
        this.needDeviceDirect = needDeviceDirect;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    /**
     * "all" asks for the full address.
     */
    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    /**
     * Interval between fixes in milliseconds; 0 asks for one fix.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }
}
