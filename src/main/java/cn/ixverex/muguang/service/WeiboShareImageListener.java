/*
 * Waits for the fixed image requested by shareToWeibo. Once it has loaded, and only when the
 * stored login type is "sina", it posts the image to Weibo with the post content plus appended tag
 * text and a link. Failed or cancelled loads are ignored, so nothing is posted.
 */
package cn.ixverex.muguang.service;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.prefs.UserPreferences;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class WeiboShareImageListener implements ImageLoadingListener {
    final PublishDynamicService service;
    final String content;

    WeiboShareImageListener(PublishDynamicService service, String content) {
        this.service = service;
        this.content = content;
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
        UserPreferences preferences = UserPreferences.getInstance(service);
        String type = preferences.getLoginType();
        // Users with any other login type get no Weibo post here.
        if (type.equals("sina")) {
            service.postWeibo(content + "，#在目光# http://www.share.example/", loadedImage);
        }

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
