/*
 * Shows a walking route between two points on an AMap map, and also shows the device's own
 * location. onCreate reads the start and end coordinates from the intent, registers naviListener
 * on AMapNavi and asks for a walking route. The result comes back later through naviListener,
 * which draws the path with routeOverLay and fits the camera to it. Separately, the map drives
 * activate and deactivate as the LocationSource, and fixes flow from locationManager through
 * onLocationChanged into the map's listener.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.utils.PageTracker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.view.RouteOverLay;

/**
 * 导航
 */
public class NavigationActivity extends BaseActivity implements AMapLocationListener,LocationSource {

	private MapView mapView;
	private AMap aMap;
	AMapNavi aMapNavi;
	private NaviLatLng startLatLng, endLatLng;// 起点，终点坐标
	private Context context;
	RouteOverLay routeOverLay;
	private LocationManagerProxy locationManager;

	/**
	 * Set by the map in activate and cleared in deactivate; fixes are forwarded only while it is
	 * non-null.
	 */
	private com.amap.api.maps.LocationSource.OnLocationChangedListener locationChangedListener;

	/** 头部 start **/
	private TextView titleView;
	private ImageButton backButton;
	/** 头部 end **/
	
	private AMapNaviListener naviListener = new AMapNaviListener() {

		@Override
		public void onTrafficStatusUpdate() {
		}

		@Override
		public void onStartNavi(int naviType) {
		}

		@Override
		public void onReCalculateRoute(int type) {
		}

		@Override
		public void onLocationChange(AMapNaviLocation naviLocation) {
		}

		@Override
		public void onInitNaviSuccess() {
		}

		@Override
		public void onInitNaviFailure() {
		}

		@Override
		public void onGetNavigationText(int type, String text) {
		}

		@Override
		public void onEndEmulatorNavi() {
		}

		@Override
		public void onCalculateRouteSuccess() {// 步行路径规划成功回调
			// Reached after a route request succeeded; if no path is available, it is reported and
			// nothing is drawn.
			if (aMapNavi.getNaviPath() == null) {
				showToast("aMapNavi.getNaviPath() is null");
				return;
			}
			try {
				AMapNaviPath aMapNaviPath = aMapNavi.getNaviPath();
				routeOverLay.setAMapNaviPath(aMapNaviPath);
				// 显示路径规划
				routeOverLay.addToMap();
				// Fits the camera to the whole route's bounds with 10 pixels of padding, so the
				// full path is visible at once.
				CameraUpdate cameraUpate = CameraUpdateFactory.newLatLngBounds(routeOverLay.getLatLngBounds(), 10);
				aMap.moveCamera(cameraUpate);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onCalculateRouteFailure(int errorCode) {// 步行路径规划失败返回，errorCode 为错误码
			showToast("路线计算失败,错误码：" + errorCode);
		}

		@Override
		public void onArrivedWayPoint(int wayPointIndex) {
		}

		@Override
		public void onArriveDestination() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		context = this;
		
		/** 头部 start **/
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		titleView.setText(getString(R.string.navigation_title));
		/** 头部 end **/

		aMapNavi = AMapNavi.getInstance(context);
		aMapNavi.setAMapNaviListener(naviListener);
		// Missing extras default to 0, so an absent coordinate becomes latitude or longitude 0
		// rather than an error.
		startLatLng = new NaviLatLng(getIntent().getDoubleExtra("startLatitude", 0),
				getIntent().getDoubleExtra("startLongitude", 0));
		endLatLng = new NaviLatLng(getIntent().getDoubleExtra("endLatitude", 0),
				getIntent().getDoubleExtra("endLongitude", 0));

		mapView = (MapView) findViewById(R.id.mv_route_map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		// The overlay is bound to aMap here but is only filled once a route arrives in
		// onCalculateRouteSuccess.
		routeOverLay = new RouteOverLay(aMap, null);

		UiSettings uiSettings = aMap.getUiSettings();
		uiSettings.setMyLocationButtonEnabled(true); // 设置默认定位按钮是否显示
		// Must come before setMyLocationEnabled(true), which makes the map call activate on this
		// activity and start location updates.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(2);// 地图的定位模式

		// Called only after the overlay and map exist, because the success callback uses
		// routeOverLay and aMap.
		calculateWalkRoute();
		
		backButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void calculateWalkRoute() {
		// 第一个参数表示路径规划的起点坐标 第二个参数表示路径规划的终点坐标
		boolean isSuccess = aMapNavi.calculateWalkRoute(startLatLng, endLatLng);
		// false means the request was not accepted; an accepted request still reports its outcome
		// later through naviListener.
		if (!isSuccess) {
			showToast("路线计算失败,检查参数情况");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
		PageTracker.currentPage = "NavigationActivity";
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Detaches naviListener so that route callbacks stop reaching this finished activity.
		AMapNavi.getInstance(this).removeAMapNaviListener(naviListener);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Null fixes, and fixes arriving after deactivate, are dropped.
		if (locationChangedListener != null && amapLocation != null) {
			locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
		}
	}

	@Override
	public void onStatusChanged(String s, int i, Bundle bundle) {
	}

	@Override
	public void onProviderEnabled(String s) {
	}

	@Override
	public void onProviderDisabled(String s) {
	}

	/**
	 * Plain Location fixes are ignored; only the AMapLocation overload forwards fixes to the map.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void activate(com.amap.api.maps.LocationSource.OnLocationChangedListener listener) {
		locationChangedListener = listener;
		// The null check keeps repeated activate calls from requesting a second stream of updates.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(this);
			// Requests fixes from the "lbs" provider with a 2000 ms minimum interval and a 10 m
			// minimum distance, delivered to this activity.
			locationManager.requestLocationData("lbs", 2000, 10, this);
		}
	}

	@Override
	public void deactivate() {
		locationChangedListener = null;
		if (locationManager != null) {
			locationManager.removeUpdates(this);
			locationManager.destroy();
		}
		// Resetting to null lets a later activate create a fresh manager.
		locationManager = null;
	}

}
