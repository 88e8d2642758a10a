/*
 * Shows the searching user's position and one courier's position as markers on a Baidu map, draws
 * the courier's scope as a closed red line, and fills in the courier's name, distance, in/out icon
 * and star rating. Both the user position and the courier come in as intent extras. onCreate fixes
 * the order: initMapView creates the map manager and the marker overlay, initView binds the text
 * and image views, and initData then fills the map and views. Markers wait in mGeoList and are
 * moved into the overlay one per drawItem call. The Activity's lifecycle calls are forwarded to
 * the MapView, and a location client started from initData is stopped on destroy.
 */
package com.fendanex.searchexps.client.business.searchlist;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.Geometry;
import com.baidu.mapapi.map.Graphic;
import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.Symbol;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fendanex.searchexps.R;
import com.fendanex.searchexps.SearchApplication;
import com.fendanex.searchexps.client.business.critic.EmpEvaBaseActivity;
import com.fendanex.searchexps.client.business.main.SearchUpgradeBean;
import com.fendanex.searchexps.client.business.main.bean.SearchBean;
import com.fendanex.searchexps.client.common.BaseActivity;
import com.fendanex.searchexps.client.common.widget.CustomToast;
import com.fendanex.searchexps.framework.net.Config;
import com.fendanex.searchexps.framework.net.HttpTask;
import com.fendanex.searchexps.framework.net.IHttpTaskCallBack;
import com.fendanex.searchexps.framework.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SearchDeatilActivity extends BaseActivity implements
		View.OnClickListener, IHttpTaskCallBack {
	private MapView mMapView = null;
	private MapController mMapController = null;
	private MKMapViewListener mMapListener = null;
	/**
	 * Marker overlay that receives items from mGeoList through drawItem; it is created in
	 * initMapView but only added to the map in initData.
	 */
	private OverlayTest ov = null;
	/**
	 * Markers waiting to be shown: index 0 is the user, and index 1 is the courier, present only
	 * when the courier's position parses.
	 */
	private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	/**
	 * Marker drawables indexed like mGeoList: 0 for the user and 1 for the courier; filled at the
	 * start of initData, before either index is read.
	 */
	private List<Drawable> res = new ArrayList<Drawable>();
	/**
	 * Serial passed to HttpTask by doAddPhoneReq, which tags that request; requestReturned
	 * receives a serial with each response.
	 */
	private String addPhoneSerial = StringUtil.getSerialNumber();
	private ImageView img_Rate;
	private TextView img_phone, tv_Name, tv_distance;

	/**
	 * Both come from intent extras under "SearchBean" and "courier"; if either is missing,
	 * initData stops early.
	 */
	private SearchBean bean;
	private SearchUpgradeBean.Courier courier;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestCustomTitle();
		setContentView(R.layout.activity_search_detail);
		// initMapView must run before initData, which adds ov to mMapView and reads the map
		// manager; initView must also run first, because initData writes to tv_distance, tv_Name
		// and img_Rate.
		initMapView();
		initView();
		initData();
	}

	private void initMapView() {
		SearchApplication app = (SearchApplication) this.getApplication();
		// Creates the shared BMapManager once on the application object. initData reads it back
		// through SearchApplication.getInstance().
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(this);
			/**
			 * 如果BMapManager没有初始化则初始化BMapManager
			 */
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new SearchApplication.MyGeneralListener());
		}

		mMapView = (MapView) findViewById(R.id.mybmapView);
		mMapController = mMapView.getController();

		// 设置启用内置的缩放控件
		mMapView.getController().setZoom(13);//放大等级
		mMapView.getController().enableClick(true);
		mMapView.setBuiltInZoomControls(true);

		Drawable marker = this.getResources().getDrawable(
				R.drawable.btn_location);
		// Starts from an empty overlay list; initData and initLocate then add the marker overlay,
		// the scope line overlay and the location overlay.
		mMapView.getOverlays().clear();
		this.ov = new OverlayTest(marker, this, mMapView);
	}

	private void initView() {
		setCustomTitle();
		mTitleHelper.setTitle(getString(R.string.app_name));
		tv_distance = (TextView) findViewById(R.id.tv_juli);
		img_Rate = (ImageView) findViewById(R.id.img_Rate);
		img_phone = (TextView) findViewById(R.id.img_call_phone);
		tv_Name = (TextView) findViewById(R.id.tv_Name);
		img_phone.setOnClickListener(this);

		findViewById(R.id.img_call_phone).setOnClickListener(this);
	}

	private void initData() {
		res.add(getResources().getDrawable(R.drawable.btn_location));
		res.add(getResources().getDrawable(R.drawable.btn_other));
		bean = (SearchBean) getIntent().getSerializableExtra("SearchBean");
		
		courier = (SearchUpgradeBean.Courier) getIntent().getSerializableExtra("courier");
		// If either extra is missing, the method returns before any marker, overlay, text or
		// rating is set, so the map stays empty.
		if (bean == null) {
			CustomToast.shortShow("快递员位置返回错误");
			return;
		}
		if (courier == null) {
			CustomToast.shortShow("快递员位置返回错误");
			return;
		}

		// The bean already holds microdegrees, so no conversion is needed here, unlike the
		// courier's position below.
		GeoPoint geoPointUser = new GeoPoint(
				bean.getLatitudeE6(), bean.getLongitudeE6());// 用给定的经纬度构造一个GeoPoint，单位是微度
																// (度
																// *
																// 1E6)
		OverlayItem item = new OverlayItem(geoPointUser, "", "");
		// The user marker goes first, so the first drawItem call shows it.
		item.setMarker(res.get(0));
		mGeoList.add(item);

		String positon = courier.getPosition();
		// The position is expected as "longitude,latitude" in degrees; for example "116.35,39.93"
		// becomes GeoPoint(39930000, 116350000). The (int) cast truncates toward zero.
		// Double.parseDouble throws NumberFormatException on a part that is not a number.
		if (positon != null && !"".equals(positon)) {
			if (positon.contains(",") && positon.split(",").length == 2) {
				System.out.println(""+(int)(Double.parseDouble((positon.split(","))[1])*1e6)+(int)(Double.parseDouble((positon.split(","))[0])*1e6)+ "  "+bean.getLatitudeE6()+ "  "+bean.getLongitudeE6());
				GeoPoint geoPointMember = new GeoPoint(
					(int) (Double.parseDouble(positon.split(",")[1]) * 1E6),
					(int) (Double.parseDouble(positon.split(",")[0]) * 1E6));
				OverlayItem memberItem = new OverlayItem(geoPointMember, "",
						"");
				memberItem.setMarker(res.get(1));
				mGeoList.add(memberItem);
				// Starts device location only when the courier point parses; the first fix centres
				// the map on this point.
				initLocate(geoPointMember);
			} else {
				CustomToast.shortShow("快递员位置返回错误");
			}
		} else {
			CustomToast.shortShow("快递员位置返回错误");
		}
		
		// The overlay is added after the markers are queued; the markers themselves are moved into
		// it by drawItem below.
		mMapView.getOverlays().add(ov);
		mMapView.regMapViewListener(
				SearchApplication.getInstance().mBMapManager, mMapListener);
		// Each drawItem call moves at most one marker. Two calls move both the user and the
		// courier marker; when only the user marker is queued, the second call just refreshes the
		// map.
		drawItem();
		drawItem();
		
		
		GraphicsOverlay graphicsOverlay = new GraphicsOverlay(mMapView);
		mMapView.getOverlays().add(graphicsOverlay);
		// drawLine returns null when the scope is missing or lacks both separators.
		graphicsOverlay.setData(drawLine());
		

		mMapView.refresh();
		tv_distance.setText(getString(R.string.search_distance , courier.getDistance()));
		tv_Name.setText(courier.getName());
		// Only the exact string "0" selects the "out" icon; any other value, including null,
		// selects the "in" icon.
		if ("0".equals(courier.getInPolygon())) {
			tv_Name.setCompoundDrawablePadding(5);
			tv_Name.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_out), null);
		} else {
			tv_Name.setCompoundDrawablePadding(5);
			tv_Name.setCompoundDrawablesWithIntrinsicBounds(null, null,
					getResources().getDrawable(R.drawable.btn_in), null);
		}
		
		// A rate of 0 or 1 both show one star, and values outside 0–5 leave the image unchanged.
		// Integer.parseInt throws on a null or non-numeric rate.
		switch (Integer.parseInt(courier.getRate())) {
		case 0:
			img_Rate.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.star1));
			  break;  
		case 1:
			img_Rate.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.star1));
			break;
		case 2:
			img_Rate.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.star2));
			break;
		case 3:
			img_Rate.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.star3));
			break;
		case 4:
			img_Rate.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.star4));
			break;
		case 5:
			img_Rate.setImageBitmap(BitmapFactory.decodeResource(getResources(),
					R.drawable.star5));
			break;
		default:
			break;	
		}

	}

	/**
	 * 构建一个固定坐标的多边形图形
	 */
	public Graphic drawPolygon() {
		// Each corner is given in degrees and converted to microdegrees by truncation; for example
		// 39.93923 * 1E6 gives 39939230.
		double mLat = 39.93923;
		double mLon = 116.357428;
		int lat = (int) (mLat * 1E6);
		int lon = (int) (mLon * 1E6);
		GeoPoint pt1 = new GeoPoint(lat, lon);
		mLat = 39.91923;
		mLon = 116.327428;
		lat = (int) (mLat * 1E6);
		lon = (int) (mLon * 1E6);
		GeoPoint pt2 = new GeoPoint(lat, lon);
		mLat = 39.89923;
		mLon = 116.347428;
		lat = (int) (mLat * 1E6);
		lon = (int) (mLon * 1E6);
		GeoPoint pt3 = new GeoPoint(lat, lon);
		mLat = 39.89923;
		mLon = 116.367428;
		lat = (int) (mLat * 1E6);
		lon = (int) (mLon * 1E6);
		GeoPoint pt4 = new GeoPoint(lat, lon);
		mLat = 39.91923;
		mLon = 116.387428;
		lat = (int) (mLat * 1E6);
		lon = (int) (mLon * 1E6);
		GeoPoint pt5 = new GeoPoint(lat, lon);
		Geometry polygonGeometry = new Geometry();
		// 设定多边形坐标
		GeoPoint[] points = new GeoPoint[] { pt1, pt2, pt3, pt4, pt5 };
		polygonGeometry.setPolygon(points);
		// 构建纹理样式
		Symbol polygonSymbol = new Symbol();
		Symbol.Color polygonColor = polygonSymbol.new Color();
		polygonColor.red = 0;
		polygonColor.green = 0;
		polygonColor.blue = 255;
		// Alpha 126 out of 255 fills the polygon in roughly half-transparent blue.
		polygonColor.alpha = 126;
		polygonSymbol.setSurface(polygonColor, 1, 5);
		return new Graphic(polygonGeometry, polygonSymbol);
	}
	/**
	 * Parses the courier scope "lon,lat;lon,lat;..." into one slot per segment plus a final slot
	 * that repeats the first point. For example, "116.1,39.9;116.2,39.8" gives three points, the
	 * third equal to the first. String.split drops trailing empty strings, so a trailing ";" adds
	 * no point. A segment without a comma makes the [1] index throw.
	 */
	public Graphic drawLine() {
		GeoPoint[] geoPoints=null;
		String scope = courier.getScope();
		if (scope != null) {
			// A scope with a single point has no ';', so it yields no geometry and the method
			// returns null.
			if (scope.contains(",") && scope.contains(";")) {
				String all[] = scope.split(";");
				geoPoints = new GeoPoint[all.length+1];
				for (int i = 0; i < all.length; i++) {
					GeoPoint geoPointMember = new GeoPoint(
							(int) (Double.parseDouble(all[i].split(",")[1]) * 1E6),
							(int) (Double.parseDouble(all[i].split(",")[0]) * 1E6));
					geoPoints[i]=geoPointMember ;
				} 
				// 首尾相连，闭合区域
				geoPoints[geoPoints.length-1]=geoPoints[0];
			}
		} 
		Geometry lineGeometry = new Geometry();
		// With null, no line is drawn: the caller passes the null straight to
		// GraphicsOverlay.setData.
		if (geoPoints==null) {
			return null;
		}else {
			// 设定坐标点
			lineGeometry.setPolyLine(geoPoints);
			// 设定样式
			Symbol lineSymbol = new Symbol();
			Symbol.Color lineColor = lineSymbol.new Color();
			lineColor.red = 255;
			lineColor.green = 0;
			lineColor.blue = 0;
			lineColor.alpha = 255;
			// Opaque red line, 5 units wide.
			lineSymbol.setLineSymbol(lineColor, 5);
			// 生成Graphic对象
			return  new Graphic(lineGeometry, lineSymbol);
		} 
	}

	public void removeAllItemClick() {
		this.ov.removeAll();
		mMapView.refresh();
	}

	public void removeItemClick() {
		// The size check keeps getItem from being called with index -1 when the overlay is empty.
		if (this.ov.size() > 0) {
			this.ov.removeItem(this.ov.getItem(ov.size() - 1));
		}
		mMapView.refresh();
	}

	public void drawItem() {
		// ov.size() serves as the next index into mGeoList, so markers enter the overlay in list
		// order, one per call. Once the overlay holds as many items as the list, the call only
		// refreshes the map. After removeItemClick removes the last marker, the next call adds
		// that same marker again.
		if (this.ov.size() < mGeoList.size()) {
			this.ov.addItem(mGeoList.get(ov.size()));
		}
		mMapView.refresh();
	}

	
	private void doAddPhoneReq() {
		
		HttpTask task = new HttpTask(this);
		// The request is keyed by action "telnum" and the courier's code; the TreeMap keeps the
		// parameters sorted by key.
		Map<String, String> requsetMap = new TreeMap<String, String>();
		requsetMap.put("action", "telnum");
		requsetMap.put("courier_bm", courier.getBm());
		task.setRequestMap(requsetMap);
		task.execute(addPhoneSerial, Config.URL_INDEX);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Despite its id, this view opens the evaluation screen and passes it the same two extras
		// this screen received.
		case R.id.img_call_phone:
			Intent intent = new Intent(this,EmpEvaBaseActivity.class);
			intent.putExtra("courier", courier);
			intent.putExtra("SearchBean", bean);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void requestReturned(String jsonString, int respCode, String serials) {
	}

	@Override
	protected void onPause() {
		// Each lifecycle callback is forwarded to the MapView so the map pauses, resumes, saves
		// and restores its state with the Activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mMapView.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// mLocationClient is null unless initLocate ran, which happens only when the courier's
		// position parsed.
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
		mMapView.destroy();
		super.onDestroy();
	}
	
	
 
	/**
	 * Location state is built lazily on the first initLocate call and then shared with its
	 * listener.
	 */
	private LocationClient mLocationClient = null;// 声明LocationClient类
	private GeoPoint pCurrentPoint = null;
	private LocationData locData = null;
	private MyLocationOverlay myLocationOverlay = null;

	/**
	 * The null check means only the first call builds and starts the client. It requests "bd09ll"
	 * coordinates with a 1000 ms scan span. The listener handles just the first non-null fix: it
	 * copies the fix into locData, stops the client and centres the map on the point passed in,
	 * which initData supplies as the courier's position.
	 */
	private void initLocate(final GeoPoint geoPointUser) {
		if (mLocationClient == null) {
			mLocationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setAddrType("all");
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			option.setScanSpan(1000);
			option.disableCache(true);
			option.setPriority(2);
			mLocationClient.setLocOption(option);
			locData = new LocationData();
			myLocationOverlay = new MyLocationOverlay(mMapView);
			myLocationOverlay.setData(locData);
			mMapView.getOverlays().add(myLocationOverlay);
			myLocationOverlay.enableCompass();
			mMapView.refresh();
			// The listener is registered before start() below, so the first fix is delivered to
			// it.
			mLocationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (location == null)
						return;
					// 如果不显示定位精度圈，将accuracy赋值为0即可
					locData.latitude = location.getLatitude();
					locData.longitude = location.getLongitude();
					locData.accuracy = location.getRadius();
					locData.direction = location.getDerect();
					pCurrentPoint = new GeoPoint((int) (locData.latitude * 1e6),
							(int) (locData.longitude * 1e6));
					// Stopping here turns the periodic scan into a single fix.
					mLocationClient.stop();// 关闭
					mMapView.refresh();
					
					mMapView.getController().animateTo(geoPointUser);// 设定地图中心点
					myLocationOverlay.setData(locData);
				}

				@Override
				public void onReceivePoi(BDLocation poiLocation) {
				}
			});
			mLocationClient.start();
		}

	}
	
}
