/*
 * Builds a tree of clusters, one level per zoom, from the user's dynamic list and draws its
 * coarsest level. Each DynamicMapBean becomes a leaf node with a count of one. Leaves are merged
 * into level-20 nodes through the activity's findNearbyMarker, and each level from 19 down to 3 is
 * then built by merging the nodes of the level above. Nodes are stored per level in markersByZoom
 * under float keys. Finally one marker is added per level-3 node and indexed in markersById, and
 * the activity's zoomLevel is set to 3.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.util.Log;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicMapBean;
import cn.ixverex.muguang.bean.DynamicMapListBean;
import cn.ixverex.muguang.bean.MarkerNodeBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * map call back function
 */
class DynamicMapDataCallback implements DataCallback3 {
    private final PhotoMap2Activity activity;

    DynamicMapDataCallback(PhotoMap2Activity photoMap2Activity) {
        this.activity = photoMap2Activity;
    }

    @Override
    public void onError(Bundle bundle, int code, int requestType, String errorMsg) {
    }

    @Override
    public void onSuccess(Bundle bundle, int requestType, DataBean result) {
        if (result != null) {
            DynamicMapListBean dynamicMapListBean = (DynamicMapListBean) result.getData();
            activity.dynamicMaps = dynamicMapListBean.getDynamicList();
            if (activity.dynamicMaps != null) {
                // The scale per pixel at this moment is stored in baseScale before any clustering.
                activity.baseScale = activity.aMap.getScalePerPixel();
                Log.d("Sunway", "maxScalePerPixel:" + activity.baseScale);
                // convert image position into Lat Lon position
                ArrayList<MarkerNodeBean>  markerNodeBeans1 = new ArrayList<>();
                for (DynamicMapBean dynamicMapBean : activity.dynamicMaps) {
                    MarkerNodeBean markerNodeBean = new MarkerNodeBean();
                    LatLng latLng = new LatLng(dynamicMapBean.getLatitude(),dynamicMapBean.getLongitude());
                    markerNodeBean.setLatLng(latLng);
                    // Each leaf is tagged with level 20 and a count of one, so the sums further up
                    // count photos.
                    markerNodeBean.setZoomLevel(20);
                    markerNodeBean.setAllChildCount(1);
                    markerNodeBean.setDynamicMapBean(dynamicMapBean);
                    markerNodeBeans1.add(markerNodeBean);
                }
                for(MarkerNodeBean markerNodeBean : markerNodeBeans1) {
                    // findNearbyMarker returns a level-20 node for this leaf to join, or null, in
                    // which case the leaf seeds a new node at its own position.
                    MarkerNodeBean nextMarkerNodeBean = activity.findNearbyMarker(20, markerNodeBean);
                    if (nextMarkerNodeBean != null) {
                        // Leaves go only into finalChildNodes, never childNodes, so level-20 nodes
                        // keep an empty childNodes list.
                        nextMarkerNodeBean.getFinalChildNodes().add(markerNodeBean);
                        // Example: a node already holding one leaf (count 1) takes another leaf: 1
                        // + 1 = 2.
                        int currentAllChildCount = nextMarkerNodeBean.getAllChildCount();
                        currentAllChildCount += markerNodeBean.getAllChildCount();
                        nextMarkerNodeBean.setAllChildCount(currentAllChildCount);
                    } else {
                        MarkerNodeBean newMarkerNodeBean = new MarkerNodeBean();
                        newMarkerNodeBean.getFinalChildNodes().add(markerNodeBean);
                        newMarkerNodeBean.setLatLng(markerNodeBean.getLatLng());
                        newMarkerNodeBean.setZoomLevel(20);
                        int currentAllChildCount = newMarkerNodeBean.getAllChildCount();
                        currentAllChildCount += markerNodeBean.getAllChildCount();
                        newMarkerNodeBean.setAllChildCount(currentAllChildCount);
                        // Precondition: markersByZoom must already hold a list under 20f, because
                        // this method does not create it.
                        activity.markersByZoom.get((float)20).add(newMarkerNodeBean);
                    }
                }

                // Walks from fine to coarse levels: each pass reads the finished list for index +
                // 1 and fills the list for index. Level 20 must therefore be complete before the
                // loop, and level 3 is built last. The float index boxes to the same Float keys,
                // such as 20.0f, that are used elsewhere.
                for (float index = 19; index >= 3; index--) {
                    // Only the source list for index + 1 is created here. The list for index
                    // itself is read by the add below and must already be present.
                    if(activity.markersByZoom.get(index + 1) == null){
                        activity.markersByZoom.put(index + 1, new ArrayList<MarkerNodeBean>());
                    }
                    for (MarkerNodeBean markerNodeBeanPoint : (ArrayList<MarkerNodeBean>) activity.markersByZoom.get(index + 1)) {
                        MarkerNodeBean nd = activity.findNearbyMarker(index, markerNodeBeanPoint);
                        if (nd != null) {
                            // When joining an existing coarser node, the child is linked both
                            // ways, its leaves are appended to the node's finalChildNodes and its
                            // count is added. Example: a node with count 4 takes a child with
                            // count 3 and ends at 7.
                            nd.getChildNodes().add(markerNodeBeanPoint);
                            nd.getFinalChildNodes().addAll(markerNodeBeanPoint.getFinalChildNodes());
                            nd.setAllChildCount(nd.getAllChildCount() + markerNodeBeanPoint.getAllChildCount());
                            markerNodeBeanPoint.setParentNode(nd);
                        } else {
                            // Otherwise the child gets a new parent at its own position, tagged
                            // with this level. Either way, each node at level index + 1 ends up
                            // with exactly one parent at level index.
                            MarkerNodeBean markerNodeBean1 = new MarkerNodeBean();
                            markerNodeBean1.getChildNodes().add(markerNodeBeanPoint);
                            markerNodeBean1.getFinalChildNodes().addAll(markerNodeBeanPoint.getFinalChildNodes());
                            markerNodeBean1.setLatLng(markerNodeBeanPoint.getLatLng());
                            markerNodeBeanPoint.setParentNode(markerNodeBean1);
                            markerNodeBean1.setZoomLevel(index);
                            markerNodeBean1.setAllChildCount(markerNodeBean1.getAllChildCount() + markerNodeBeanPoint.getAllChildCount());
                            activity.markersByZoom.get(index).add(markerNodeBean1);
                        }
                    }
                }
                // show the clusters of zoom level 3
                for (MarkerNodeBean nd : (ArrayList<MarkerNodeBean>) activity.markersByZoom.get(3.0f)) {
                    // Markers are anchored at their centre, and the icon is rendered from the view
                    // that createClusterView builds for the node's total count.
                    MarkerOptions markerOptions =  new MarkerOptions();
                    markerOptions.anchor(0.5f,0.5f)
                            .position(nd.getLatLng())
                            .icon(BitmapDescriptorFactory.fromView(activity.createClusterView(nd.getAllChildCount(),nd)));

                    Marker marker = activity.aMap.addMarker(markerOptions);
                    nd.setMarker(marker);
                    // markersById maps the map marker id back to its node, and MarkerClickListener
                    // looks nodes up there.
                    activity.markersById.put(marker.getId(), nd);
                    activity.showClusterIcon(marker, nd.getAllChildCount(), nd);
                    Log.d("Sunway", "markerNodeBean AllChildCount:" + nd.getAllChildCount());
                }

                // Records that the level-3 clusters are what is now on the map.
                activity.zoomLevel = 3;
            }
        }
    }
}
