/*
 * Receives AMap location fixes for NearbyBusinessesActivity. Each fix updates the activity's city,
 * address, tagName and bannerTitle fields and saves a non-empty city to UserPreferences. A fix
 * with positive latitude and longitude increments emptyState. Once emptyState is above 1, the
 * listener shows the city, stores the coordinates and starts a single default shop search, guarded
 * by isSearching. The android.location callbacks are empty.
 */
package cn.ixverex.muguang;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.prefs.UserPreferences;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class NearbyLocationListener implements AMapLocationListener {

    final NearbyBusinessesActivity activity;

    NearbyLocationListener(NearbyBusinessesActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A non-zero error code is only logged; the fix's fields are still read below.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() != 0) {
            Log.e("AppLog", "Location ERR:" + aMapLocation.getAMapException().getErrorCode());
        }
        if (aMapLocation != null) {
            // Both coordinates must be positive, so a fix with a zero or negative latitude or
            // longitude never increments the counter.
            if (aMapLocation.getLatitude() > 0 && aMapLocation.getLongitude() > 0) {
                activity.emptyState++;
            }

            activity.city = aMapLocation.getCity();
            // The province goes into address, the district into tagName and the full address into
            // bannerTitle.
            activity.address = aMapLocation.getProvince();
            activity.tagName = aMapLocation.getDistrict();
            activity.bannerTitle = aMapLocation.getAddress();

            if (!TextUtils.isEmpty(activity.city)) {
                UserPreferences.getInstance(activity.context).setCity(activity.city);
            }

            // Search only after more than one valid fix has arrived, and only once
            if (activity.emptyState > 1) {
                activity.currentCityView.setText("当前位置:" + activity.city);
                activity.latitude = aMapLocation.getLatitude();
                activity.longitude = aMapLocation.getLongitude();
                if (!activity.isSearching) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDefault", true);
                    // The search uses cityName, which is a separate field from the city set above,
                    // with an empty keyword, page 1 and isDefault true.
                    RemoteApi.getInstance(activity.context).searchShopByLbs(bundle, activity
                                    .cityName,
                            activity.longitude, activity.latitude, "", 1, activity
                                    .resultCallback);
                    // Set after the call and never reset here, so later fixes only refresh the
                    // label and coordinates.
                    activity.isSearching = true;
                }
            }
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
