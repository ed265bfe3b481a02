/*
 * A null bitmap is only logged and leaves the views untouched. A non-null bitmap has its width and
 * height logged before it is used. BlurImageTask is an inner class of OtherInfoActivity, so it is
 * built through the activity instance. It receives the bitmap as its only execute argument.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.LogUtil;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts the loaded avatar into the blur view and starts BlurImageTask on it. Load failures and cancels
 * are ignored.
 */
class OtherInfoAvatarLoadListener implements ImageLoadingListener {

	final OtherInfoActivity activity;

	OtherInfoAvatarLoadListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		if (bitmap == null) {
			LogUtil.log("bitmap", "is null");
		} else {
			LogUtil.log("bitmap", "is not null," + "width:"
					+ bitmap.getWidth() + ",height:"
					+ bitmap.getHeight());
			// The sharp avatar is placed first, so the view shows an image before the blur task is
			// started.
			activity.blurImageView.setImageBitmap(bitmap);
			activity.new BlurImageTask().execute(new Bitmap[] { bitmap });
		}
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		
	}
}
