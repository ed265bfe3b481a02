/*
 * Once the dynamic's first image has loaded for cropImage, passes the bitmap to
 * AppUtils.applySepiaFilter with the owner's context and its cropImage field. It mirrors
 * CropImageLoadListener except for the final false flag, and reads the owner's package-private
 * fields.
 */
package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DynamicImageLoadListener implements ImageLoadingListener {
	final DynamicDetailFragment owner;

	DynamicImageLoadListener(DynamicDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap is skipped, and failure and cancellation callbacks do nothing.
		if(loadedImage != null){
			AppUtils.applySepiaFilter(this.owner.context, this.owner.cropImage, loadedImage, 90, false);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
