/*
 * Handles the result of loading the profile cover with Universal Image Loader. A loaded bitmap is
 * cached under a fixed key, shown in MyInfoActivity's blur image view and handed to the activity's
 * BlurTask. The start, failure and cancel callbacks do nothing.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.SoftBitmapCache;

class MyInfoImageLoadingListener implements ImageLoadingListener {

    final MyInfoActivity activity;

    MyInfoImageLoadingListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // A null bitmap is only logged, and the blur view keeps whatever image it already had.
        if (bitmap == null) {
            LogUtil.log("bitmap", "is null");
        } else {
            LogUtil.log("bitmap", "is not null,width:" + bitmap.getWidth() + ",height:" + bitmap
                    .getHeight());
            // Stored under the key "userInfoCover" in SoftBitmapCache, so it can be fetched again
            // by that key.
            SoftBitmapCache.put("userInfoCover", bitmap);
            activity.blurImage.setImageBitmap(bitmap);

            // The plain bitmap is shown right away, and BlurTask receives that same bitmap.
            activity.new BlurTask().execute(bitmap);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }
}
