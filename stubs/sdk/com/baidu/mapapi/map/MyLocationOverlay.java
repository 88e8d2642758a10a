// Stand-in for the Baidu map SDK's MyLocationOverlay: keeps the location it is given.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
    private LocationData data;

    public MyLocationOverlay(MapView mapView) {
    }

    public void setData(LocationData data) {
        this.data = data;
    }

    public boolean enableCompass() {
        return true;
    }

    public LocationData getMyLocation() {
        return data;
    }
}
