package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs one follow-up action after an image load completes, gated by a shared flag.
 */
class DetailsImageLoadListener implements ImageLoadingListener {
    final DynamicDetailsActivity activity;
    final int action;
    final AtomicBoolean loaded;

    DetailsImageLoadListener(DynamicDetailsActivity activity, AtomicBoolean loaded, int action) {
        this.activity = activity;
        this.loaded = loaded;
        this.action = action;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
        // The action runs only if the flag was already set, so the first completion only sets it.
        // Action 1 shares the card to Weibo, 2 to QQ and 3 to the WeChat timeline.
        // Other codes do nothing.
        if (loaded.get()) {
            if (action == 1) {
                activity.shareCardToWeibo();
            } else if (action == 2) {
                activity.shareCardToQq();
            } else if (action == 3) {
                activity.shareCardToWeixin();
            }
        }
        loaded.set(true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
