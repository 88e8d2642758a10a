// Stand-in for the Baidu map SDK's MapController: remembers the zoom and the last centre asked for.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
    private int zoom;
    private GeoPoint center;

    MapController() {
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public void enableClick(boolean enable) {
    }

    public void animateTo(GeoPoint point) {
        center = point;
    }

    public GeoPoint getCenter() {
        return center;
    }
}
