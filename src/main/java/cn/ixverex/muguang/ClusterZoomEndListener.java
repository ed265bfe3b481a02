/*
 * When a zoom animation ends, swaps the markers on the map for the clusters of the level the
 * animation targeted, then re-enables scroll and zoom gestures. It reads the activity's
 * markersByZoom list for zoomLevel and adds one marker per node. It re-keys markersById to the new
 * marker ids and removes the previous markers only after the new ones are on the map. Last, it
 * rounds the current camera zoom into the activity's zoomLevel.
 */
package cn.ixverex.muguang;

import android.animation.Animator;
import android.util.Log;

import cn.ixverex.muguang.bean.MarkerNodeBean;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;

/**
 * Map aggregation finished
 */
class ClusterZoomEndListener implements Animator.AnimatorListener {
    private final int zoomLevel;
    private final MapCameraChangeListener clusterHelper;
    ClusterZoomEndListener(MapCameraChangeListener clusterHelper, int zoomLevel){
        this.clusterHelper =clusterHelper;
        this.zoomLevel = zoomLevel;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }
    @Override
    public void onAnimationEnd(Animator arg0) {
        // clusters of the target zoom level
        ArrayList<MarkerNodeBean> currentZoomLevelMakers = (ArrayList<MarkerNodeBean>)clusterHelper.activity.markersByZoom.get((float)zoomLevel);

        // With no list for this level the markers stay as they are, but the zoom level and
        // gestures below are still restored.
        if(currentZoomLevelMakers != null){
            // Old markers are collected before markersById is cleared, so they can be removed
            // after the new ones are placed and the map is never left without markers in between.
            ArrayList<Marker> scratchMaps = new ArrayList<>();
            for(MarkerNodeBean markerNodeBean: clusterHelper.activity.markersById.values()){
                scratchMaps.add(markerNodeBean.getMarker());
            }

            clusterHelper.activity.markersById.clear();

            for (MarkerNodeBean cluster : currentZoomLevelMakers) {
                MarkerOptions markerOptions =  new MarkerOptions();
                markerOptions.anchor(0.5f,0.5f)
                        .position(cluster.getLatLng())
                        .icon(BitmapDescriptorFactory.fromView(clusterHelper.activity.createClusterView(cluster.getAllChildCount(),cluster)));

                Marker marker = clusterHelper.activity.aMap.addMarker(markerOptions);

                // A node that already carries a marker has it removed first, so one node never
                // owns two markers on the map.
                if(cluster.getMarker() !=null){
                    cluster.getMarker().remove();
                    cluster.setMarker(null);
                }
                cluster.setMarker(marker);

                // markersById now maps only the new marker ids to their nodes.
                clusterHelper.activity.markersById.put(marker.getId(),cluster);
                clusterHelper.activity.showClusterIcon(marker, cluster.getAllChildCount(),cluster);
                Log.d("Sunway", "markerNodeBean AllChildCount:" + cluster.getAllChildCount());
            }

            for (Marker marker:scratchMaps){
                if(marker != null){
                    marker.remove();
                }
            }
        }

        // Adding 0.5 before the int cast rounds to the nearest level: zoom 7.4 becomes 7 and 7.6
        // becomes 8.
        clusterHelper.activity.zoomLevel = (int) (clusterHelper.activity.aMap.getCameraPosition().zoom + 0.5);
        clusterHelper.activity.uiSettings.setScrollGesturesEnabled(true);
        clusterHelper.activity.uiSettings.setZoomGesturesEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
