/*
 * Receives location fixes from the location SDK and copies the coordinates and address fields into
 * shared MainFragment state, which other listeners read when they build nearby queries. A fix with
 * an error code returns early. If nothing is loaded yet, it first posts a failure NearbyEvent.
 * Once more than one positive-coordinate fix has arrived, a move farther than page.minMoveDistance
 * from the last queried point sends a fresh queryDynamicByLbs request. Every such fix also calls
 * publishPendingDynamic.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.eventbus.NearbyEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

/**
 * Only the AMapLocation overload does any work; the four plain Location callbacks are left empty.
 */
class AMapLocationUpdateListener implements AMapLocationListener {
    final MainFragment page;

    AMapLocationUpdateListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        if (location != null) {
            // A non-zero error code posts a failure event only when no items are loaded yet. The
            // fix is then ignored.
            if (location.getAMapException().getErrorCode() != 0) {
                Log.e("Sunway", "Location ERR:" + location.getAMapException().getErrorCode());
                if (page.dynamicItems == null || page.dynamicItems.size() == 0) {
                    EventBus.getDefault().post(new NearbyEvent(2, null, 2));
                }
                return;
            }
            // Only fixes with both coordinates above zero are counted, so at least two of them are
            // needed before the query block below runs.
            if(location.getLatitude()>0&&location.getLongitude()>0){
                page.locationCount++;
            }

            page.latitude = location.getLatitude();
            page.longitude = location.getLongitude();
            page.adCode = location.getAdCode();
            page.city = location.getCity();
            page.country = location.getCountry();
            page.district = location.getDistrict();
            page.poiName = location.getPoiName();
            page.province = location.getProvince();
            page.road = location.getRoad();
            page.street = location.getStreet();
            // The card container receives the same position that the queries below send.
            page.messageCardContainer.setLatitude(page.latitude);
            page.messageCardContainer.setLongitude(page.longitude);
            // Only a non-empty city is saved, so a fix with no city keeps the city stored earlier.
            if(!TextUtils.isEmpty(page.city)){
                UserPreferences.getInstance(page.context).setCity(page.city);
            }

            // With no province the whole address is blanked, so queries carry empty strings
            // instead of a partial address; the coordinates are kept.
            if (TextUtils.isEmpty(page.province)) {
                page.adCode = "";
                page.city = "";
                page.country = "";
                page.district = "";
                page.poiName = "";
                page.province = "";
                page.road = "";
                page.street = "";
            }

            if(page.locationCount > 1){
                // AppUtils.getDistance takes longitude before latitude. lastLatitude and
                // lastLongitude change only when a query is sent, so the distance is measured from
                // the last queried point, not from the last fix.
                if(AppUtils.getDistance(page.longitude, page.latitude, page.lastLongitude, page.lastLatitude) > page.minMoveDistance
                        && page.locationCount > 1){
                    page.lastLatitude = location.getLatitude();
                    page.lastLongitude = location.getLongitude();
                    // loadingMore is cleared later by NearbyCardsBuilder, LocalFallbackLoader or
                    // NearbyRequestCallback.onError. This request passes 0 as createOn, where the
                    // swipe-up path in MapTouchListener passes the last card's creation time.
                    page.loadingMore = true;
                    Bundle bundle0 = new Bundle();
                    bundle0.putInt("direction", 2);
                    RemoteApi.getInstance(page.context.getApplicationContext()).queryDynamicByLbs(bundle0,
                            page.userId, 0l, page.latitude, page.longitude, page.height, page.pageSize, page.country, page.province, page.city,
                            page.district, page.street, page.road, page.poiName, page.adCode, page.pageItemCount, page.requestCallback);
                }

                page.publishPendingDynamic();
            }

        }
    }
}
