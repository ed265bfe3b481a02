// Stand-in for the obfuscated AMap marker-clustering helper (com.a.a.a): the cluster overlay. Items whose points on
// the screen lie within clusterSize pixels of a cluster's first item join that cluster; each cluster is one marker
// whose view comes from the adapter (g). The clusters are made again when the camera stops moving.
package com.a.a.a;

import android.content.Context;
import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class d implements AMap.OnCameraChangeListener, AMap.OnMarkerClickListener {

    private final AMap aMap;
    private final int clusterSize;
    private final List<c> items = new ArrayList<>();
    private final List<Cluster> clusters = new ArrayList<>();
    private g adapter;
    private h renderer;
    private b clickListener;

    public d(AMap aMap, int clusterSize, Context context) {
        this.aMap = aMap;
        this.clusterSize = clusterSize;
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    public void a(g adapter) {
        this.adapter = adapter;
    }

    public void a(h renderer) {
        this.renderer = renderer;
    }

    public void a(b clickListener) {
        this.clickListener = clickListener;
    }

    /** Adds an item: it joins the first cluster near it, or starts a new one. */
    public void a(c item) {
        items.add(item);
        place(item);
    }

    private void place(c item) {
        Point point = aMap.getProjection().toScreenLocation(item.getPosition());
        Cluster cluster = null;
        for (Cluster each : clusters) {
            if (Math.abs(each.center.x - point.x) <= clusterSize && Math.abs(each.center.y - point.y) <= clusterSize) {
                cluster = each;
                break;
            }
        }
        if (cluster == null) {
            cluster = new Cluster(point);
            clusters.add(cluster);
        }
        cluster.items.add(item);
        show(cluster);
    }

    private void show(Cluster cluster) {
        if (cluster.marker != null) {
            cluster.marker.remove();
        }
        c first = cluster.items.get(0);
        MarkerOptions options = new MarkerOptions().position(first.getPosition()).anchor(0.5f, 0.5f);
        if (adapter != null) {
            options.icon(BitmapDescriptorFactory.fromView(adapter.a(cluster.items.size(), first)));
        }
        cluster.marker = aMap.addMarker(options);
        if (renderer != null) {
            renderer.a(cluster.marker, cluster.items.size(), first);
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        for (Cluster cluster : clusters) {
            if (cluster.marker != null) {
                cluster.marker.remove();
            }
        }
        clusters.clear();
        for (c item : items) {
            place(item);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        for (Cluster cluster : clusters) {
            if (marker.equals(cluster.marker)) {
                if (clickListener != null) {
                    clickListener.a(marker, new ArrayList<>(cluster.items));
                }
                return true;
            }
        }
        return false;
    }

    private static class Cluster {
        final Point center;
        final List<c> items = new ArrayList<>();
        Marker marker;

        Cluster(Point center) {
            this.center = center;
        }
    }
}
