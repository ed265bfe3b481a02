/*
 * Forms a tree node for map markers. Each node can point to a parent and holds two child lists, a
 * marker, its LatLng, a zoom level, two screen points, a child count and an optional map dynamic.
 * Callers set these links as plain references, and the bean does not keep parent links, child
 * lists or the count in step.
 */
package cn.ixverex.muguang.bean;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;

public class MarkerNodeBean {
    /**
     * Null for a root; setting it does not add this node to the parent's child lists.
     */
    private MarkerNodeBean parentNode;
    private LatLng latLng;
    private Marker marker;
    //锁定地图的显示级别
    private float zoomLevel;
    //块众的坐标
    private Point toPoint;
    //父聚合点的坐标
    private Point fromPoint;
    //显示子节点数量
    private int allChildCount;
    private DynamicMapBean dynamicMapBean;
    /**
     * Created empty and, unlike childNodes, has no setter, so the same list object stays with the
     * node for its whole life.
     */
    private ArrayList<MarkerNodeBean> finalChildNodes = new ArrayList<>();
    /**
     * Created empty, but setChildNodes can swap it for another list, which is stored as given,
     * null included.
     */
    private ArrayList<MarkerNodeBean> childNodes = new ArrayList<>();

    public MarkerNodeBean getParentNode() {
        return parentNode;
    }

    public void setParentNode(MarkerNodeBean parentNode) {
        this.parentNode = parentNode;
    }

    public ArrayList<MarkerNodeBean> getChildNodes() {
        return childNodes;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public Point getToPoint() {
        return toPoint;
    }

    public void setToPoint(Point toPoint) {
        this.toPoint = toPoint;
    }

    public Point getFromPoint() {
        return fromPoint;
    }

    public void setFromPoint(Point fromPoint) {
        this.fromPoint = fromPoint;
    }

    public int getAllChildCount() {
        return allChildCount;
    }

    /**
     * Stored as given; the value is not computed from either child list.
     */
    public void setAllChildCount(int allChildCount) {
        this.allChildCount = allChildCount;
    }

    public void setChildNodes(ArrayList<MarkerNodeBean> childNodes) {
        this.childNodes = childNodes;
    }

    public DynamicMapBean getDynamicMapBean() {
        return dynamicMapBean;
    }

    public void setDynamicMapBean(DynamicMapBean dynamicMapBean) {
        this.dynamicMapBean = dynamicMapBean;
    }

    public ArrayList<MarkerNodeBean> getFinalChildNodes() {
        return finalChildNodes;
    }
}
