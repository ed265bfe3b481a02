/*
 * Passes the picture to publish to AppUtils.applySepiaFilter once the image loader has finished
 * loading it, together with the screen's crop view and bottom bar height. The start, failure and
 * cancel callbacks do nothing, so a failed load leaves the crop view as it was.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Once the picture to publish has loaded from its file, draws its sepia crop like the cached
 * path in PublishDynamicActivity does.
 */
class CropImageLoadListener implements ImageLoadingListener {
    final PublishDynamicActivity activity;

    CropImageLoadListener(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Only a non-null bitmap is handed on; with null nothing is drawn and no error is shown.
        if (loadedImage != null) {
            AppUtils.applySepiaFilter(activity, activity.cropImage, loadedImage, activity.bottomBarHeight, false);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
