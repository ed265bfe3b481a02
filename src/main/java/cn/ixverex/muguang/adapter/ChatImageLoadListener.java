/*
 * Sizes the picture view of one chat row from the loaded bitmap, shows the bitmap, and lets the
 * bubble background wrap the resized picture. The start, failure and cancel callbacks are empty,
 * so a failed load leaves the row's views untouched.
 */
package cn.ixverex.muguang.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Shows a chat picture (sent or received) in its bubble: half the widest bubble across, height kept to the picture's ratio.
 */
class ChatImageLoadListener implements ImageLoadingListener {
    final ChatListAdapter adapter;
    final RelativeLayout background;
    final ImageView image;

    ChatImageLoadListener(ChatListAdapter adapter, RelativeLayout background, ImageView image) {
        this.adapter = adapter;
        this.background = background;
        this.image = image;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A zero width would divide by zero below, so such bitmaps are skipped along with null
        // ones.
        if (loadedImage == null || loadedImage.getWidth() == 0) {
            return;
        }
        int width = adapter.maxBubbleWidth / 2;
        ViewGroup.LayoutParams imageParams = image.getLayoutParams();
        imageParams.width = width;
        // Multiplying before dividing keeps integer precision: with maxBubbleWidth 600 the width
        // is 300, and an 800x600 picture gets height 300*600/800 = 225.
        imageParams.height = width * loadedImage.getHeight() / loadedImage.getWidth();
        image.setLayoutParams(imageParams);
        image.setImageBitmap(loadedImage);
        ViewGroup.LayoutParams backgroundParams = background.getLayoutParams();
        backgroundParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        background.setLayoutParams(backgroundParams);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
