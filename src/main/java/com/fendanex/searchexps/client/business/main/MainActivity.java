/*
 * Main screen: shows the ad text and a map, then starts Baidu location. The first fix is turned
 * into a SearchBean (city, district and microdegree coordinates); location then stops and the map
 * moves to that point. The search button opens SearchResultActivty with that bean, or asks the
 * user to wait if no fix has arrived yet. The map view is forwarded pause, resume and destroy.
 */
package com.fendanex.searchexps.client.business.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.client.business.main.bean.SearchBean;
import com.fendanex.searchexps.client.business.searchlist.SearchResultActivty;
import com.fendanex.searchexps.client.common.BaseActivity;
import com.fendanex.searchexps.client.common.widget.CustomToast;

/**
 * 主页：显示广告语与地图，定位后按所在城市、区县查找附近快递员
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	private MapView mMapView;
	private LocationClient mLocationClient;
	/**
	 * Stays null until the first location fix arrives.
	 */
	private SearchBean searchBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestCustomTitle();
		setContentView(R.layout.activity_main_location);
		setCustomTitle();
		mTitleHelper.setTitle(getString(R.string.app_name));
		((TextView) findViewById(R.id.tv_message)).setText(getIntent().getStringExtra("admes"));
		findViewById(R.id.btn_main_search).setOnClickListener(this);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.getController().setZoom(13);
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(true);
		initLocate();
	}

	private void initLocate() {
		mLocationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		// "all" asks for the address too, which is what fills getCity and getDistrict below.
		option.setAddrType("all");
		option.setOpenGps(true);
		// Coordinates come back in Baidu's bd09ll latitude and longitude system.
		option.setCoorType("bd09ll");
		// Asks for a new fix every 1000 ms; only the first one is used.
		option.setScanSpan(1000);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// A fix can still arrive after stop has been called, so an already-built
				// searchBean makes later callbacks do nothing.
				if (location == null || searchBean != null)
					return;
				searchBean = new SearchBean();
				searchBean.setCity(location.getCity());
				searchBean.setDistrict(location.getDistrict());
				// The cast truncates: 30.1234567 degrees gives 30123456.7, which is stored as
				// 30123456.
				searchBean.setLatitudeE6((int) (location.getLatitude() * 1e6));
				searchBean.setLongitudeE6((int) (location.getLongitude() * 1e6));
				// The single fix is all this screen needs, so repeated requests stop here.
				mLocationClient.stop();
				// GeoPoint takes microdegrees in latitude-then-longitude order, which matches the
				// E6 values just stored.
				mMapView.getController().animateTo(new GeoPoint(searchBean.getLatitudeE6(), searchBean.getLongitudeE6()));
				mMapView.refresh();
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
			}
		});
		mLocationClient.start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_main_search) {
			if (searchBean == null) {
				CustomToast.shortShow("正在定位，请稍后再试");
			} else {
				Intent intent = new Intent(this, SearchResultActivty.class);
				// SearchBean is Serializable, which lets it travel as an intent extra.
				intent.putExtra("SearchBean", searchBean);
				startActivity(intent);
			}
		}
	}

	/**
	 * MapView must get each lifecycle call from its host activity.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops location again in case the screen closes before any fix arrived, because until
		// then the client is still scanning.
		mLocationClient.stop();
		mMapView.destroy();
		super.onDestroy();
	}
}
