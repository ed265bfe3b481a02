// Stand-in for the AMap navigation SDK's AMapNaviListener (old API): route and guidance callbacks.
package com.amap.api.navi;

import com.amap.api.navi.model.AMapNaviLocation;

public interface AMapNaviListener {

    void onInitNaviFailure();

    void onInitNaviSuccess();

    void onStartNavi(int naviType);

    void onTrafficStatusUpdate();

    void onLocationChange(AMapNaviLocation location);

    void onGetNavigationText(int type, String text);

    void onEndEmulatorNavi();

    void onArriveDestination();

    void onCalculateRouteSuccess();

    void onCalculateRouteFailure(int errorCode);

    void onReCalculateRoute(int type);

    void onArrivedWayPoint(int wayPointIndex);
}
