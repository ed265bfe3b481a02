/*
 * Acts only when a camera move ends. It rounds the new zoom, and if that differs from
 * PhotoMap2Activity.zoomLevel it locks scroll and zoom gestures and starts one ValueAnimator. On
 * zoom-out, each cluster node at the new level maps to the shown nodes it absorbs, and one
 * MarkerMoveListener per cluster moves them toward its screen point. ClusterZoomEndListener, on
 * the same animator, finishes with the new level.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;
import android.graphics.Point;

import cn.ixverex.muguang.bean.MarkerNodeBean;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Re-clusters the footprint markers when a camera change ends on another whole zoom level. On
 * zooming out the shown markers first slide onto the cluster that takes them in; then
 * ClusterZoomEndListener replaces them with the clusters of the new level.
 */
class MapCameraChangeListener implements AMap.OnCameraChangeListener {
    final PhotoMap2Activity activity;

    MapCameraChangeListener(PhotoMap2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Rounded like ClusterZoomEndListener does, e.g. 12.6 becomes 13.
        int newZoomLevel = (int) (position.zoom + 0.5);
        // Nothing happens when the rounded level is unchanged, e.g. 13.2 and 12.6 both give 13, or
        // when no markers are shown.
        if (newZoomLevel == activity.zoomLevel || activity.markersById.isEmpty()) {
            return;
        }
        // Gestures stay off until ClusterZoomEndListener has redrawn the markers.
        activity.uiSettings.setScrollGesturesEnabled(false);
        activity.uiSettings.setZoomGesturesEnabled(false);
        HashMap<MarkerNodeBean, ArrayList<MarkerNodeBean>> childrenMap = new HashMap<MarkerNodeBean, ArrayList<MarkerNodeBean>>();
        // Zooming in leaves the map empty, so no marker moves.
        if (newZoomLevel < activity.zoomLevel) {
            // Groups the shown nodes by their ancestor at the new level.
            for (MarkerNodeBean node : activity.markersById.values()) {
                MarkerNodeBean target = activity.findAncestorAtZoom(node, newZoomLevel);
                if (childrenMap.get(target) == null) {
                    childrenMap.put(target, new ArrayList<MarkerNodeBean>());
                }
                // Each node's current screen position is stored as its start point before anything
                // moves.
                node.setFromPoint(activity.aMap.getProjection().toScreenLocation(node.getLatLng()));
                childrenMap.get(target).add(node);
            }
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // With an empty map the duration is 0, so the animator ends at once and
        // ClusterZoomEndListener still runs.
        animator.setDuration(childrenMap.isEmpty() ? 0 : 300);
        for (MarkerNodeBean target : childrenMap.keySet()) {
            // Target points are projected once, before the animation starts and while the camera
            // stands still.
            Point targetPoint = activity.aMap.getProjection().toScreenLocation(target.getLatLng());
            animator.addUpdateListener(new MarkerMoveListener(this, childrenMap, target, targetPoint));
        }
        animator.addListener(new ClusterZoomEndListener(this, newZoomLevel));
        animator.start();
    }
}
