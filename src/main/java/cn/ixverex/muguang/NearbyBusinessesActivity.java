/*
 * Screen for finding nearby business areas. onCreate reads the launch extras, binds the search
 * bar, list and empty-state views, and hands each user action to a separate listener class built
 * with this activity. Those classes work on the package-visible fields directly, so the fields act
 * as the screen's shared state. Location updates run only between onResume and onPause and go to
 * NearbyLocationListener; showEmptyState switches between the list and the no-data or
 * network-error view.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixverex.muguang.bean.BusinessesListBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.PageTracker;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

/**
 * 附近商圈
 */
public class NearbyBusinessesActivity extends BaseActivity {

	ListView listView;
	Context context;
	private LocationManagerProxy locationManager;
	double latitude;
	double longitude;
	String city;
	String address;
	String tagName;
	String bannerTitle;
	BusinessesListBean businessesList;

	TextView currentCityView;

	ImageButton clearButton;

	private ImageButton backButton;
	EditText searchInput;
	private TextView searchButton;

	private LinearLayout defaultLocationLayout;
	LinearLayout locationBarLayout;
	LinearLayout hintBarLayout;
	TextView hintView;
	ProgressBar loadingBar;

	int emptyState = 0;

	String cityName = "";
	boolean isSearching = false;
	boolean toMessageSend = false;
	String imageFilePath = "";
	String tagJson = "";
	String bannerId = "";

	/**
	 * Created once per activity; the same instance must be passed to both requestLocationData and
	 * removeUpdates so the updates can be removed.
	 */
	private AMapLocationListener locationListener = new NearbyLocationListener(this);

	DataCallback3 resultCallback = new NearbyBusinessesResultListener(this);
	
	private LinearLayout emptyLayout = null;
	private ImageView emptyIcon = null;
	private TextView emptyInfo =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		toMessageSend = getIntent().getBooleanExtra("toMessageSend", false);
		// getStringExtra returns null when the extra is absent, so these fields can become null
		// despite their empty-string initial values.
		imageFilePath = getIntent().getStringExtra("imageFilePath");
		tagJson = getIntent().getStringExtra("tagJson");
		bannerId = getIntent().getStringExtra("bannerId");
		setContentView(R.layout.activity_nearby_businesses);
		cityName = UserPreferences.getInstance(context.getApplicationContext()).getUserId();
		listView = (ListView) findViewById(R.id.lv_bussiness);
		currentCityView = (TextView) findViewById(R.id.tv_current_city);
		clearButton = (ImageButton) findViewById(R.id.ib_clear);
		// Starts hidden, as does loadingBar below; later visibility is left to the listener
		// classes.
		clearButton.setVisibility(View.INVISIBLE);
		backButton = (ImageButton) findViewById(R.id.ib_back);
		searchInput = (EditText) findViewById(R.id.et_nearby_bussiness);
		searchButton = (TextView) findViewById(R.id.tv_search);
		defaultLocationLayout = (LinearLayout) findViewById(R.id.ll_default_location);
		locationBarLayout = (LinearLayout) findViewById(R.id.ll_location_bar);
		hintBarLayout = (LinearLayout) findViewById(R.id.ll_hint_bar);
		hintView = (TextView) findViewById(R.id.tv_hint);
		loadingBar = (ProgressBar) findViewById(R.id.pb_loading);
		loadingBar.setVisibility(View.GONE);
		
		// Must run after setContentView and the listView lookup, because it registers the empty
		// layout on listView.
		showEmptyState(0);
		backButton.setOnClickListener(new NearbyBackClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(new NearbySearchClearListener(this));
		searchButton.setOnClickListener(new NearbySearchClickListener(this));
		listView.setOnItemClickListener(new NearbyItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "NearbyBusinessesActivity";
		// The null check prevents a second registration if onResume runs twice without an onPause
		// in between.
		if (locationManager == null) {
			locationManager = LocationManagerProxy.getInstance(context);
			locationManager.requestLocationData("lbs", 2000, 10, locationListener);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationManager != null) {
			locationManager.removeUpdates(locationListener);
			locationManager.destroy();
			// Cleared so that the next onResume requests updates again.
			locationManager = null;
		}
	}

	/**
	 * 0：正常列表，1：无数据，2：网络错误
	 */
	void showEmptyState(int emptyState) {
		// The views are looked up once, on the first call, and reused afterwards.
		if (emptyLayout == null) {
			emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
			emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
			emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
		}
		// The parameter hides the field of the same name, which this method leaves unchanged.
		if (emptyState == 1) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyInfo.setText(getString(R.string.no_data_search_poi_name));
		} else if (emptyState == 2) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyInfo.setText(getString(R.string.network_error_info));
		}

		// For state 0 the layout becomes the list's empty view and is hidden, so ListView shows it
		// again only when its adapter is empty; values other than 0, 1 and 2 change no visibility.
		if (emptyState == 0) {
			listView.setEmptyView(emptyLayout);
			emptyLayout.setVisibility(View.GONE);
		}
		
		// A new click listener replaces the previous one on every call.
		emptyIcon.setOnClickListener(new NearbyEmptyClickListener(this));
	}
}
