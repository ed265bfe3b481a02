/*
 * Displays one place on an AMap map: start passes the latitude, longitude and name in an intent,
 * onNewIntent turns them into location, and setUpMap zooms to level 15, hides the zoom controls
 * and drops a fixed marker there. The activity forwards its lifecycle calls to the MapView, as the
 * map library requires.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.utils.PageTracker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import de.greenrobot.event.EventBus;

public class DynamicMapActivity extends BaseActivity implements View.OnClickListener{

    private MapView mapView;

    private ImageButton backButton;
    private TextView titleView;

    private AMap aMap;
    private MarkerOptions markerOptions;
    private Marker marker;
    private UiSettings uiSettings;
    /**
     * Default point, used only until onNewIntent replaces it with the coordinates from the intent.
     */
    private LatLng location = new LatLng(39.904030,116.407525);
    private double latitude = 0;
    private double longitude = 0;
    private String locationName = "";

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
     */
    public static void start(Context context, double firstPointLatitude, double firstPointLongitude, String locationName) {
        Intent intent = new Intent(context, DynamicMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("cn.ixverex.muguang.DynamicMapActivity");
        intent.putExtra("Lat", firstPointLatitude);
        intent.putExtra("Lon", firstPointLongitude);
        intent.putExtra("Location", locationName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_map);
        // Parsed before setUpMap so the marker uses the passed coordinates rather than the default
        // point.
        onNewIntent(getIntent());

        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate before getMap is used in setUpMap.
        mapView.onCreate(savedInstanceState);

        initTitleBar();

        setUpMap();
    }

    private void initTitleBar() {
        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        titleView.setText(getString(R.string.dynamic_map_title));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action != null) {
            // Only intents with the action set by start update the point; the name is stored but
            // not drawn.
            if (action.equals("cn.ixverex.muguang.DynamicMapActivity")) {
                latitude = bundle.getDouble("Lat");
                longitude = bundle.getDouble("Lon");
                locationName = bundle.getString("Location");

                location = new LatLng(latitude, longitude);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
        }
    }


    private void setUpMap() {
        // The map and its UI settings are fetched once and kept in fields.
        if (aMap == null) {
            aMap = mapView.getMap();
            uiSettings=aMap.getUiSettings();
        }
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        uiSettings.setZoomControlsEnabled(false);

        addLocationMarker();
    }

    private void addLocationMarker() {
        // The marker is not draggable, and the camera is centred on it after the zoom set by
        // setUpMap.
        markerOptions = new MarkerOptions();
        markerOptions.position(location);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_icon));
        marker = aMap.addMarker(markerOptions);
        marker.setPosition(location);
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(location));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The onResume, onPause, onSaveInstanceState and onDestroy calls are each forwarded to the
        // MapView so it can manage its own state.
        mapView.onResume();
        PageTracker.currentPage = "DynamicMapActivity";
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
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
    }
}
