/*
 * Handles callback a, which receives a marker and a list of c items, by opening a
 * ClusterPhotoPopup over the activity's map view.
 */
package cn.ixverex.muguang;

import com.a.a.a.b;
import com.a.a.a.c;
import com.amap.api.maps.model.Marker;

import cn.ixverex.muguang.g.ClusterPhotoPopup;

import java.util.List;

/**
 * used to set the select event.
 */
class ClusterClickListener implements b {
    private final PhotoMapActivity activity;
    ClusterClickListener( PhotoMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void a(Marker marker, List<c> clusterItems) {
        // A new popup is built on each call from the activity's context, its map view and the
        // whole item list, then shown at once.
        ClusterPhotoPopup newToast = new ClusterPhotoPopup(activity.context,activity.mapView,clusterItems);
        newToast.show();

    }
}
