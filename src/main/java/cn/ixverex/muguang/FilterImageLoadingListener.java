/*
 * Reacts to the image loader while TakePicture2Activity loads a picture into its GPU image view
 * for filtering. On success the bitmap is shown with the filter chosen by filterCode. On failure
 * or cancellation the GPU view is torn down, the live camera preview comes back, and the three
 * toggle methods switch the buttons, bars and edit mode back.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.lasque.tusdk.core.gpuimage.extend.FilterManager;

class FilterImageLoadingListener implements ImageLoadingListener {
    final TakePicture2Activity activity;

    FilterImageLoadingListener(TakePicture2Activity outer) {
        this.activity = outer;
    }

    public void onLoadingStarted(String s, View view) {

    }

    /**
     * The view is taken out of cameraArea before the field is nulled, so the reference is still
     * valid for removeView.
     */
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        if (activity.gpuImageView != null) {
            activity.cameraArea.removeView(activity.gpuImageView);
            activity.gpuImageView = null;
        }
        // A camera object whose getCamera returns null gets start, and any other case gets resume;
        // both paths make the surface and camera views visible first.
        if (activity.camera != null && activity.camera.getCamera() == null) {
            activity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            activity.cameraView.setVisibility(View.VISIBLE);
            activity.camera.start();
        } else {
            activity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            activity.cameraView.setVisibility(View.VISIBLE);
            activity.camera.resume();
        }
        // The toggles run after the preview is back, in the order buttons, then action and bottom
        // bars, then edit mode.
        activity.toggleCameraButtons();
        activity.toggleActionBarAndBottomBar();
        activity.toggleEditMode();
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // gpuImageView must still exist here. The bitmap is set first, then the filter looked up by
        // filterCode.
        activity.gpuImageView.setImage(bitmap);
        activity.gpuImageView.setFilter(FilterManager.shared().getFilterWrap(activity.filterCode).getFilter());
    }

    /**
     * Cancellation takes the same path as failure above.
     */
    public void onLoadingCancelled(String s, View view) {
        if (activity.gpuImageView != null) {
            activity.cameraArea.removeView(activity.gpuImageView);
            activity.gpuImageView = null;
        }
        if (activity.camera != null && activity.camera.getCamera() == null) {
            activity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            activity.cameraView.setVisibility(View.VISIBLE);
            activity.camera.start();
        } else {
            activity.camera.getSurfaceView().setVisibility(View.VISIBLE);
            activity.cameraView.setVisibility(View.VISIBLE);
            activity.camera.resume();
        }
        activity.toggleCameraButtons();
        activity.toggleActionBarAndBottomBar();
        activity.toggleEditMode();
    }

}
