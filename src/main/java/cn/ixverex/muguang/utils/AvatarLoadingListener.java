/*
 * Reacts only to finished loads: the bitmap is cached when the view is non-null, since its context
 * is needed to read the avatar URL, and the URI starts with that URL plus IMAGE_WIDTH_SUFFIX,
 * whatever width follows; other loads pass untouched.
 */
package cn.ixverex.muguang.utils;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.prefs.UserPreferences;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Keeps the signed-in user's avatar, once loaded, under "userInfoAvatar" for AppUtils.loadAvatar.
 */
class AvatarLoadingListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (view != null && imageUri != null && imageUri.startsWith(
                UserPreferences.getInstance(view.getContext()).getAvator() + PageTracker.IMAGE_WIDTH_SUFFIX)) {
            SoftBitmapCache.put("userInfoAvatar", loadedImage);
        }
    }
}
