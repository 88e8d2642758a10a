/*
 * Item overlay for map markers, built from a default marker drawable and a MapView; the Context
 * argument is accepted but not passed to the superclass.
 */
package com.fendanex.searchexps.client.business.searchlist;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

class OverlayTest extends ItemizedOverlay<OverlayItem> {
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	
	public OverlayTest(Drawable marker, Context context,MapView mapView) {
		super(marker, mapView);
		
	}
}
