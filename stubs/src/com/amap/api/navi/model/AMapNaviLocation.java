// Stand-in for the AMap navigation SDK's AMapNaviLocation: the position during guidance.
package com.amap.api.navi.model;

public class AMapNaviLocation {

    private NaviLatLng coord;

    public NaviLatLng getCoord() {
        return coord;
    }

    public void setCoord(NaviLatLng coord) {
        this.coord = coord;
    }
}
