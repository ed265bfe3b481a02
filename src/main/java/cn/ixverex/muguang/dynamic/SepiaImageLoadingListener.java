/*
 * Image loader listener for MainFragment's card: the progress wheel shows while loading and hides
 * on fail, cancel or completion. On success the bitmap is cropped to the image view's aspect
 * ratio, redrawn through a fixed color matrix at reduced alpha, and the copy is shown in the view.
 */
package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SepiaImageLoadingListener implements ImageLoadingListener {

	final MainFragment owner;

	SepiaImageLoadingListener(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		owner.cardHolder.progressWheel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failreason) {
		owner.cardHolder.progressWheel.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		owner.cardHolder.progressWheel.setVisibility(View.GONE);
		float widthScale = owner.cardHolder.dynamicImageView.getWidth();
		float heightScale = owner.cardHolder.dynamicImageView.getHeight();
		float bitmapWidth = bitmap.getWidth();
		float bitmapHeight = bitmap.getHeight();
		// Before layout the view measures zero; returning here avoids division by zero, leaving
		// the view's image unchanged.
		if (widthScale == 0 || heightScale == 0) {
			return;
		}
		// Cropping happens only when the view is no taller than the bitmap; a taller view gets the
		// bitmap uncropped.
		if (!(heightScale > bitmapHeight)) {
			// Example: a 100x50 view and a 400x400 bitmap give a target height of 200, so rows 200
			// to 399 are kept, the bottom band at full width.
			if (bitmapHeight > heightScale / widthScale * bitmapWidth) {
				bitmap = Bitmap.createBitmap(bitmap, 0, (int) (bitmapHeight - heightScale / widthScale * bitmapWidth), (int) bitmapWidth, (int) (heightScale / widthScale * bitmapWidth));
			} else {
				// Example: a 100x100 view and a 400x300 bitmap give a target height of 400, above
				// 300, so the left 300x300 is kept instead.
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) (widthScale / heightScale * bitmapHeight), (int) bitmapHeight);
			}
		}
		float[] array = new float[] { 0.28F, 0.6F, 0.4F, 0.0F, 0.0F, 0.28F, 0.6F, 0.4F, 0.0F, 0.0F, 0.28F, 0.6F, 0.4F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F };
		ColorMatrix colorMatrix = new ColorMatrix(array);
		// A blank ARGB_4444 copy receives the drawing; with paint alpha 100 out of 255 the
		// filtered image lands partly transparent.
		Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
		ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
		Canvas canvas = new Canvas(bitmap1);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(100);
		paint.setColorFilter(colorMatrixColorFilter);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		owner.cardHolder.dynamicImageView.setImageBitmap(bitmap1);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		owner.cardHolder.progressWheel.setVisibility(View.GONE);
	}

}
