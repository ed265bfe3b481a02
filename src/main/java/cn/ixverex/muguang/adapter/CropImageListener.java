/*
 * Only a completed load that produced a bitmap does anything: that bitmap is handed to
 * AppUtils.applySepiaFilter together with the stored context and crop view. Start, failure and
 * cancel callbacks are left empty, so the crop view keeps whatever it showed before.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the sepia strip cut from the bottom 90px of the loaded picture into the row's crop image.
 */
class CropImageListener implements ImageLoadingListener {
	/**
	 * Both fields are fixed at construction, so one listener always writes to the same crop view.
	 */
	final Context context;
	final ImageView cropImage;

	CropImageListener(Context context, ImageView cropImage) {
		this.context = context;
		this.cropImage = cropImage;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The loader's own view argument is not used here; the result goes to cropImage instead. A
		// completion without a bitmap is skipped, so nothing is passed on as null.
		if (loadedImage != null) {
			AppUtils.applySepiaFilter(context, cropImage, loadedImage, 90, false);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
