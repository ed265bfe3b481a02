/*
 * When the map finishes loading, requests the user's dynamic list for the map, with the activity's
 * mapEventListener receiving the result.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.api.RemoteApi;

import com.amap.api.maps.AMap;

/**
 * loads the user's dynamic list once the map has loaded
 */
class PhotoMapLoadedListener implements AMap.OnMapLoadedListener {
    private final PhotoMap2Activity activity;
    PhotoMapLoadedListener(PhotoMap2Activity photoMap2Activity){
        this.activity = photoMap2Activity;
    }
    @Override
    public void onMapLoaded() {

        RemoteApi.getInstance(activity.context).queryUserDynamicListByMap(activity.userId, activity.mapEventListener);
    }
}
