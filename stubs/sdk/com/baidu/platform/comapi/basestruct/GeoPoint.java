// Stand-in for the Baidu map SDK's GeoPoint: latitude and longitude in microdegrees.
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {
    private final int latE6;
    private final int lonE6;

    public GeoPoint(int latE6, int lonE6) {
        this.latE6 = latE6;
        this.lonE6 = lonE6;
    }

    public int getLatitudeE6() {
        return latE6;
    }

    public int getLongitudeE6() {
        return lonE6;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoPoint)) {
            return false;
        }
        GeoPoint p = (GeoPoint) o;
        return p.latE6 == latE6 && p.lonE6 == lonE6;
    }

    @Override
    public int hashCode() {
        return 31 * latE6 + lonE6;
    }

    @Override
    public String toString() {
        return "GeoPoint: Latitude: " + latE6 + ", Longitude: " + lonE6;
    }
}
