package cn.ixverex.muguang;

import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import cn.ixverex.muguang.bean.MainPageLocationMessageBean;
import cn.ixverex.muguang.prefs.UserPreferences;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import de.greenrobot.event.EventBus;

class LocationReportListener implements AMapLocationListener {

    final MainActivity activity;

    LocationReportListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * These plain Location callbacks are left empty, and only the AMap overload below acts.
     */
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

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A nonzero error code means there is no usable fix, so it is only logged and nothing is
        // stored. A null location is ignored.
        if (aMapLocation != null
                && aMapLocation.getAMapException().getErrorCode() != 0) {
            Log.e("Orbis", "Location ERR:"
                    + aMapLocation.getAMapException().getErrorCode());

        } else if (aMapLocation != null) {
            // 记录用户位置
            UserPreferences.getInstance(activity)
                    .setLatitude((float) aMapLocation.getLatitude());
            // Preferences keep float coordinates, which hold about seven significant digits, so
            // some precision of the double values is lost.
            UserPreferences.getInstance(activity).setLongitude((float) aMapLocation.getLongitude());
            // The bean keeps the full double coordinates together with every address field.
            MainPageLocationMessageBean _locationInfo = new MainPageLocationMessageBean();
            _locationInfo.setLatitude(aMapLocation.getLatitude());
            _locationInfo.setLongitude(aMapLocation.getLongitude());
            _locationInfo.setAdCode(aMapLocation.getAdCode());
            _locationInfo.setCity(aMapLocation.getCity());
            _locationInfo.setCountry(aMapLocation.getCountry());
            _locationInfo.setDistrict(aMapLocation.getDistrict());
            _locationInfo.setPoiName(aMapLocation.getPoiName());
            _locationInfo.setProvince(aMapLocation.getProvince());
            _locationInfo.setRoad(aMapLocation.getRoad());
            _locationInfo.setStreet(aMapLocation.getStreet());
            EventBus.getDefault().post(_locationInfo);
        }
    }
}
