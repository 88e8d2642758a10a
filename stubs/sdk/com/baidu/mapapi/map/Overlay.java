// Stand-in for the Baidu map SDK's Overlay: plain base class of the overlays.
package com.baidu.mapapi.map;

public class Overlay {
}
