/*
 * Drives ViewImageActivity's loading indicator from image loader callbacks. The loading bar is
 * hidden on failure, success and cancellation, a failure also shows a toast, and success passes
 * the bitmap to showScaledBitmap. onLoadingStarted does nothing, so the bar must be shown by
 * whoever starts the load.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.ixverex.muguang.utils.LogUtil;

class ViewImageLoadingListener implements ImageLoadingListener {
    final ViewImageActivity activity;

    ViewImageLoadingListener(ViewImageActivity activity) {
        this.activity = activity;
    }

    public void onLoadingStarted(String imageUri, View view) {

    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.showToast(activity.getString(R.string.image_loading_fail));
        activity.loadingBar.setVisibility(View.GONE);
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Logs the size before handing the bitmap to showScaledBitmap.
        LogUtil.log("viewImageActivity", "width:" + loadedImage.getWidth() + ",height:" + loadedImage.getHeight());
        activity.loadingBar.setVisibility(View.GONE);
        activity.showScaledBitmap(loadedImage);
    }

    /**
     * Cancellation hides the bar without a toast.
     */
    public void onLoadingCancelled(String imageUri, View view) {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
