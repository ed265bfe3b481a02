/*
 * Receives location fixes for the publish screen; each AMap fix with error code 0 overwrites the
 * activity's coordinates and its country, road, street and area code fields. The plain Android
 * location and provider callbacks are empty, so only AMap fixes are used.
 */
package cn.ixverex.muguang;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/**
 * Keeps the latest location fix on the publish screen; the address parts go into the published
 * dynamic.
 */
class PublishLocationListener implements AMapLocationListener {

    final PublishDynamicActivity activity;

    PublishLocationListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is dropped and the previous values stay.
        if (aMapLocation == null) {
            return;
        }
        // Error code zero means a usable fix; any other code is logged and nothing is kept.
        if (aMapLocation.getAMapException().getErrorCode() == 0) {
            // All six fields are written together from one fix, so a failed fix leaves the last
            // good set in place.
            activity.lastLatitude = aMapLocation.getLatitude();
            activity.lastLongitude = aMapLocation.getLongitude();
            activity.country = aMapLocation.getCountry();
            activity.road = aMapLocation.getRoad();
            activity.street = aMapLocation.getStreet();
            activity.adCode = aMapLocation.getAdCode();
        } else {
            Log.e("Kestrel", "Location ERR:" + aMapLocation.getAMapException().getErrorCode());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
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
}
