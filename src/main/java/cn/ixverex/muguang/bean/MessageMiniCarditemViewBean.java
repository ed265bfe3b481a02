/*
 * Ties a card's View to its on-screen placement and to the dynamic it shows. Everything except
 * view and zoomLevel is fixed by the constructor and has no setter.
 */
package cn.ixverex.muguang.bean;

import android.graphics.Point;
import android.view.View;

/**
 * One card of the nearby card map: where it sits, its size, the viewer's position, its distance
 * to the dynamic, the dynamic it shows and its zoom level (0 nearest third, 1, 2 farthest).
 */
public class MessageMiniCarditemViewBean {

    /**
     * point and view are stored as given, not copied, so later changes to the Point object show
     * through getPoint.
     */
    private Point point;
    private View view;
    private int width;
    private int height;
    private double latitude;
    private double longitude;
    /**
     * The constructor takes a primitive double and boxes it, so an instance built here never holds
     * null. The Double type still means callers unbox on each comparison.
     */
    private Double distance;
    private DynamicListBean dynamicListBean;
    /**
     * Not set by the constructor, so every card starts at level 0 until setZoomLevel is called.
     */
    private int zoomLevel;

    public MessageMiniCarditemViewBean(Point point, View view, int width, int height, double latitude, double longitude, double distance, DynamicListBean dynamicListBean) {
        this.point = point;
        this.view = view;
        this.width = width;
        this.height = height;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.dynamicListBean = dynamicListBean;
    }

    public Point getPoint() {
        return point;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public Double getDistance() {
        return distance;
    }

    public DynamicListBean getDynamicListBean() {
        return dynamicListBean;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
    }
}
