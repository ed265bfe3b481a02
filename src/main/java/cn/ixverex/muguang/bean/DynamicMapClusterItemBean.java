/*
 * Gives a map dynamic a position by building its LatLng once from latitude and longitude, then
 * reusing it.
 */
package cn.ixverex.muguang.bean;

import com.a.a.a.c;
import com.amap.api.maps.model.LatLng;

public class DynamicMapClusterItemBean extends DynamicMapBean implements c {
    private LatLng gpsLocation;

    @Override
    public LatLng getPosition() {
        // The position is cached here, so later coordinate changes won't reach the returned
        // LatLng.
        if(gpsLocation == null){
            gpsLocation = new LatLng(getLatitude(), getLongitude());
        }
        return gpsLocation;
    }
}
