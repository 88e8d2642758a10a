// Stand-in for the Baidu map SDK's MKMapViewListener (the app only passes null).
package com.baidu.mapapi.map;

public interface MKMapViewListener {
}
