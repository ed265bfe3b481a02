/*
 * Image loader listener that only acts on completion; starts, failures and cancellations leave
 * coverImage untouched. On a finished load it puts the bitmap on the page's coverImage and makes
 * it visible.
 */
package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.camera.CameraManager;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The user's feature wall, loaded at screen width: shown on the cover image when the camera could
 * not be opened, so the page is not left black.
 */
class WallImageLoadingListener implements ImageLoadingListener {
	final MainFragment page;

	WallImageLoadingListener(MainFragment page) {
		this.page = page;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Camera state and capturing are checked when loading finishes, not when it starts, so an
		// image that arrives after the preview opened is dropped.
		if (loadedImage != null && !CameraManager.getInstance(page.context).isOpened() && !page.capturing) {
			page.coverImage.setImageBitmap(loadedImage);
			page.coverImage.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
