// Stand-in for the Baidu location SDK's LocationClientOption: only keeps the values set.
package com.baidu.location;

/**
 * Unlike Baidu's SDK, nothing reads these; scan span and GPS settings do nothing.
 */
public class LocationClientOption {
    private String addrType;
    private boolean openGps;
    private String coorType;
    private int scanSpan;
    private boolean cacheDisabled;
    private int priority;

    public void setAddrType(String addrType) {
        this.addrType = addrType;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disable) {
        this.cacheDisabled = disable;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }
}
