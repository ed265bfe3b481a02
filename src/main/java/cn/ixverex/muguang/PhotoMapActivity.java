/*
 * Another footprint map screen for the user named in the intent, reading the same "userId" and
 * "nikename" extras. onCreate sets the title and back button and forwards the lifecycle to the
 * MapView. It then hides the zoom controls, moves the camera to zoom 1 on a fixed point and
 * registers the map-loaded listener.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixverex.muguang.bean.DynamicMapBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

import com.a.a.a.b;
import com.a.a.a.d;
import com.a.a.a.g;
import com.a.a.a.h;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;

/**
 * 
 * 展示用户足迹的地图页面
 * 
 */
public class PhotoMapActivity extends BaseActivity {

	MapView mapView;
	AMap aMap;
	private UiSettings uiSettings;
	Context context;
	String userId;

	ArrayList<DynamicMapBean> dynamicMaps;
	private LatLng defaultLatLng = new LatLng(35.460670, 101.601563);
	int markerSize = 80;
	LayoutInflater inflater = null;
	d dataListener;
	DataCallback3 cameraChangeListener = new DynamicClusterDataCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_map);

		context = this;

		userId = getIntent().getStringExtra("userId");
		String nickName = getIntent().getStringExtra("nikename");
		TextView titleTextView = (TextView) findViewById(R.id.tv_title);
		titleTextView.setText(nickName + "的足迹");
		ImageView backButton = (ImageView) findViewById(R.id.ibtn_left);

		backButton.setOnClickListener(new BackClickListener(this));

		inflater = LayoutInflater.from(context);

		mapView = (MapView) findViewById(R.id.mv_amap);
		mapView.onCreate(savedInstanceState);
		// The map and its UiSettings are fetched while aMap is still null; the camera and
		// zoom-control calls below need both to be set.
		if (aMap == null) {
			aMap = mapView.getMap();
			uiSettings = aMap.getUiSettings();

		}

		// The zoom is set first and the centre second, so the camera ends on the default point at
		// zoom 1.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(1f));
		// 隐藏缩放控件
		uiSettings.setZoomControlsEnabled(false);
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(defaultLatLng));
		aMap.setOnMapLoadedListener(mapLoadedListener);

	}

	/**
	 * This is initialized at construction, before onCreate runs, so it is non-null when onCreate
	 * registers it, even though it is declared after that method.
	 */
	private AMap.OnMapLoadedListener mapLoadedListener = new ClusterMapLoadedListener(this);

	g pageListener = new ClusterViewAdapter(this);
	
	h callback = new ClusterItemRenderer(this);

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	b observer = new ClusterClickListener(this);

}
