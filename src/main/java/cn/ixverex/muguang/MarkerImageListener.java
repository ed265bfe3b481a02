/*
 * Receives one map marker and the view that draws it; once the photo has loaded, the marker icon
 * is rebuilt from that whole view. The start, failure and cancel callbacks are empty, so on
 * failure the marker keeps its earlier icon.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Once the photo of a (cluster) photo marker has loaded into its view, redraws the marker icon from that view.
 */
class MarkerImageListener implements ImageLoadingListener {
    final Marker marker;
    final View itemView;

    MarkerImageListener(Marker marker, View itemView) {
        this.marker = marker;
        this.itemView = itemView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The loaded bitmap argument is ignored, because the icon is taken from itemView, which
        // must already show the photo here.
        marker.setIcon(BitmapDescriptorFactory.fromView(itemView));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
