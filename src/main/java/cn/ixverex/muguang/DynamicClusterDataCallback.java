/*
 * Turns a successful map dynamic-list response into cluster items. It stores the list on the
 * activity and checks that both the list and dataListener exist. If so, it copies the key,
 * latitude, longitude, URL and user id of each DynamicMapBean into a new DynamicMapClusterItemBean
 * and passes it to dataListener.a. onError does nothing.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicMapBean;
import cn.ixverex.muguang.bean.DynamicMapClusterItemBean;
import cn.ixverex.muguang.bean.DynamicMapListBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

class DynamicClusterDataCallback implements DataCallback3 {

    private final PhotoMapActivity activity;

    DynamicClusterDataCallback(PhotoMapActivity activity){
        this.activity = activity;

    }
    @Override
    public void onSuccess(Bundle bundle, int requestType, DataBean result) {
        if (result != null) {
            // The cast requires the response payload to be a DynamicMapListBean.
            DynamicMapListBean dynamicMapListBean = (DynamicMapListBean) result.getData();
            activity.dynamicMaps = dynamicMapListBean.getDynamicList();
            if (activity.dynamicMaps != null) {
                // dynamicMaps is replaced even when dataListener is still null. In that case the
                // list is kept but no items are added.
                if (activity.dataListener != null) {
                    for (int i = 0; i < activity.dynamicMaps.size(); i++) {
                        DynamicMapBean dynamicMapBean = activity.dynamicMaps.get(i);
                        DynamicMapClusterItemBean clusterItemBean = new DynamicMapClusterItemBean();
                        clusterItemBean.setDynamicKey(dynamicMapBean.getDynamicKey());
                        clusterItemBean.setLatitude(dynamicMapBean.getLatitude());
                        clusterItemBean.setLongitude(dynamicMapBean.getLongitude());
                        clusterItemBean.setUrl(dynamicMapBean.getUrl());
                        clusterItemBean.setUserId(dynamicMapBean.getUserId());
                        activity.dataListener.a(clusterItemBean);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Bundle bundle, int code, int requestType, String message) {

    }
}
