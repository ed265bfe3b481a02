/*
 * Works as one of two image-load listeners that share an AtomicBoolean for
 * PersionDynamicActivity's share card; the other is ShareImageLoadingListener. Whichever completes
 * first only sets the flag, and the second sees it set and calls shareDynamic.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Avatar load of the share card; shares once both this load and the image load have completed.
 */
class ShareAvatarLoadingListener implements ImageLoadingListener {
    final PersionDynamicActivity activity;
    final AtomicBoolean loaded;

    ShareAvatarLoadingListener(PersionDynamicActivity activity, AtomicBoolean loaded) {
        this.activity = activity;
        this.loaded = loaded;
    }

    @Override
    public void onLoadingStarted(String uri, View view) {
    }

    @Override
    public void onLoadingFailed(String uri, View view, FailReason failReason) {
        // A failed load shows the failure toast and leaves the flag unset, so the other load's
        // completion never shares.
        AppUtils.showToast(activity.context, "分享失败");
    }

    @Override
    public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
        // The second of the two completions shares the card.
        if (loaded.get()) {
            activity.shareDynamic();
        }
        loaded.set(true);
    }

    @Override
    public void onLoadingCancelled(String uri, View view) {
    }
}
