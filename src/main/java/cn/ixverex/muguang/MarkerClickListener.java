/*
 * Handles marker clicks on the PhotoMap2Activity map. It resolves the marker to its node through
 * markersById and the activity's getFirstChildNode. If that node has child nodes, the camera
 * centres on it and then animates to the node's zoom level. Otherwise a PhotoMapPopup opens with
 * the final child nodes of the clicked marker's own node.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.bean.MarkerNodeBean;
import cn.ixverex.muguang.g.PhotoMapPopup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
    private final PhotoMap2Activity activity;
    MarkerClickListener(PhotoMap2Activity photoMap2Activity){
        this.activity = photoMap2Activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        MarkerNodeBean markerNodeBeanTarget = activity.getFirstChildNode(activity.markersById.get(marker.getId()));
        // An empty childNodes list is the case of level-20 nodes, which hold their leaves only in
        // finalChildNodes.
        if (markerNodeBeanTarget.getChildNodes().size() != 0) {
            activity.aMap.moveCamera(CameraUpdateFactory.changeLatLng(markerNodeBeanTarget.getLatLng()));
            try {
                // The 200 ms sleep runs on the calling thread, between the camera move and the
                // zoom animation.
                Thread.sleep(200);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            activity.aMap.animateCamera(CameraUpdateFactory.zoomTo(markerNodeBeanTarget.getZoomLevel()));
        } else {
            PhotoMapPopup newToast = new PhotoMapPopup(activity.context, activity.mapView,
                    ((MarkerNodeBean) activity.markersById.get(marker.getId())).getFinalChildNodes());
            newToast.show();
        }
        // Returning true marks the click as handled, so the map skips its default marker click
        // behaviour.
        return true;
    }
}
