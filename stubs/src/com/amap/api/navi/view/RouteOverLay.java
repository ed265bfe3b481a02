// Stand-in for the AMap navigation SDK's RouteOverLay (old API): keeps the path and its bounds; it draws nothing.
package com.amap.api.navi.view;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.model.AMapNaviPath;

public class RouteOverLay {

    private AMapNaviPath naviPath;

    public RouteOverLay(AMap aMap, AMapNaviPath naviPath) {
        this.naviPath = naviPath;
    }

    public void setAMapNaviPath(AMapNaviPath naviPath) {
        this.naviPath = naviPath;
    }

    /**
     * Empty in this stub, so nothing is drawn, unlike the AMap SDK, which adds the route to the
     * map.
     */
    public void addToMap() {
    }

    public LatLngBounds getLatLngBounds() {
        return naviPath == null ? null : naviPath.getBoundsForPath();
    }
}
