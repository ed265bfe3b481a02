/*
 * Handles AMap location fixes for StoreActivity. A successful fix is saved to UserPreferences and
 * passed to the business loader if one exists; a failure is only logged. The standard
 * android.location callbacks are left empty.
 */
package cn.ixverex.muguang;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import cn.ixverex.muguang.prefs.UserPreferences;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class StoreLocationListener implements AMapLocationListener {

    final StoreActivity storeActivity;

    StoreLocationListener(StoreActivity activity) {

        this.storeActivity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // A null fix is ignored.
        if (aMapLocation == null) {
            return;
        }

        // Error code 0 means success.
        if (aMapLocation.getAMapException().getErrorCode() == 0) {

            // Stored as float, which keeps about 7 significant digits; the loader below still gets
            // the full double values.
            UserPreferences.getInstance(storeActivity.context).setLatitude((float) aMapLocation.getLatitude());
            UserPreferences.getInstance(storeActivity.context).setLongitude((float) aMapLocation.getLongitude());

            // If businessLoader does not exist yet, only the preferences are updated.
            if (storeActivity.businessLoader != null) {
                storeActivity.businessLoader.updateLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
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
