// Stand-in for the AMap navigation SDK's AMapNavi (old API): a walking route is the straight line between the two points.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.Arrays;

public class AMapNavi {

    private static AMapNavi instance;

    private AMapNaviListener listener;
    private AMapNaviPath naviPath;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        this.listener = listener;
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            return false;
        }
        // The route is only the two endpoints with no road geometry, and this stub always reports
        // success, never onCalculateRouteFailure.
        naviPath = new AMapNaviPath(Arrays.asList(from, to));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCalculateRouteSuccess();
                }
            }
        });
        return true;
    }

    public AMapNaviPath getNaviPath() {
        return naviPath;
    }
}
