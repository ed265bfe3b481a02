/*
 * Reacts to the dynamic's first image finishing its load into the fragment's top crop view by
 * handing the bitmap to AppUtils.applySepiaFilter with the owner's context and cropImageTop. The
 * fragment registers it only when the dynamic has an author.
 */
package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class CropImageLoadListener implements ImageLoadingListener {
	final DynamicDetailFragment owner;

	CropImageLoadListener(DynamicDetailFragment fragment) {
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
		// A null bitmap is skipped, and start, failure and cancellation do nothing, so the view
		// keeps its placeholder.
		if(loadedImage != null){
			AppUtils.applySepiaFilter(this.owner.context, this.owner.cropImageTop, loadedImage, 90, true);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
