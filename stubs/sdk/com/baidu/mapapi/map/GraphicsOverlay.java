// Stand-in for the Baidu map SDK's GraphicsOverlay: keeps the graphic it is given (null too).
package com.baidu.mapapi.map;

public class GraphicsOverlay extends Overlay {
    private Graphic data;

    public GraphicsOverlay(MapView mapView) {
    }

    public void setData(Graphic graphic) {
        data = graphic;
    }

    public Graphic getData() {
        return data;
    }
}
