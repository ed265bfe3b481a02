/*
 * Moves a group of markers toward one screen point. On each animation frame it reads the animated
 * fraction and moves every child listed for sourceNode in childrenMap from its stored fromPoint
 * toward targetPoint by linear interpolation, in screen pixels.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;
import android.graphics.Point;

import cn.ixverex.muguang.bean.MarkerNodeBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Moves the child markers of a node towards the target point while the animation runs
 */
class MarkerMoveListener implements ValueAnimator.AnimatorUpdateListener {
    private final HashMap childrenMap;
    private final MarkerNodeBean sourceNode;
    private final Point targetPoint;
    private final MapCameraChangeListener clusterHelper;
    MarkerMoveListener(MapCameraChangeListener gridClusterView, HashMap childrenMap, MarkerNodeBean sourceNode, Point targetPoint) {
        this.clusterHelper =gridClusterView;
        this.childrenMap = childrenMap;
        this.sourceNode = sourceNode;
        this.targetPoint = targetPoint;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values; the cast fails for any other value type.
        float percent = (Float) animation.getAnimatedValue();
        // childrenMap must hold a list for sourceNode, and each child needs a fromPoint and a
        // marker.
        for (MarkerNodeBean markerNodeBean : (ArrayList<MarkerNodeBean>) childrenMap.get(sourceNode)) {
            int xOffset = targetPoint.x - markerNodeBean.getFromPoint().x;
            int yOffset = targetPoint.y - markerNodeBean.getFromPoint().y;
            // Example: from x 100 toward target 300 at percent 0.25 gives 100 + (int)(200 * 0.25)
            // = 150. The int cast truncates toward zero.
            int newX = markerNodeBean.getFromPoint().x + (int) (xOffset * percent);
            int newY = markerNodeBean.getFromPoint().y + (int) (yOffset * percent);
            markerNodeBean.getMarker().setPositionByPixels(newX, newY);
        }
    }
}
