/*
 * Runs once the map has loaded. It builds the activity's dataListener from the map, the marker
 * size in pixels and the context, and registers the activity's pageListener, callback and observer
 * on it. Only after that does it request the user's dynamic list for the map, with
 * cameraChangeListener passed as the receiver.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.utils.AppUtils;

import com.a.a.a.d;
import com.amap.api.maps.AMap;

/**
 * sets up the cluster overlay and loads the data once the map has loaded
 */
class ClusterMapLoadedListener implements AMap.OnMapLoadedListener {
    private final PhotoMapActivity activity;
    ClusterMapLoadedListener(PhotoMapActivity activity){
        this.activity = activity;
    }
    @Override
    public void onMapLoaded() {
        // markerSize is treated as dp and converted to pixels before the cluster object is built.
        activity.dataListener = new d(activity.aMap, AppUtils.dipToPx(activity.context,activity.markerSize),
                activity.context);
        activity.dataListener.a(activity.pageListener);
        activity.dataListener.a(activity.callback);
        activity.dataListener.a(activity.observer);
        RemoteApi.getInstance(activity.context).queryUserDynamicListByMap(activity.userId,
                activity.cameraChangeListener);
    }
}
