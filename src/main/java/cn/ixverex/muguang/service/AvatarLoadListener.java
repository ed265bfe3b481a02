/*
 * Listens for the sender's avatar to finish loading into the share card and, with
 * ShareCardImageListener, decides when the card is complete. Both listeners share one
 * AtomicBoolean. Whichever load finishes second finds it already true and hands the card view to
 * shareCardToPlatform. Failed or cancelled loads do nothing, so the card is then never shared.
 */
package cn.ixverex.muguang.service;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.bean.PublishDynamicBean;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

class AvatarLoadListener implements ImageLoadingListener {
    final PublishDynamicService service;
    final AtomicBoolean loaded;
    final View view;
    final PublishDynamicBean dynamicBean;

    AvatarLoadListener(PublishDynamicService service, AtomicBoolean loaded,
                       View view, PublishDynamicBean dynamicBean) {
        this.service = service;
        this.loaded = loaded;
        this.view = view;
        this.dynamicBean = dynamicBean;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view,
                                FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // True only if the post image finished first; otherwise this call just marks the avatar as
        // done.
        if(loaded.get()) {
            service.shareCardToPlatform(this.view, dynamicBean);
        }
        loaded.set(true);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
