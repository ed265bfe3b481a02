/*
 * Image loading listener that crops a downloaded picture toward a 640 by 230 ratio, draws it grey
 * and faded into the given ImageView, and shows a toast if loading fails. The AtomicBoolean passed
 * in is shared state: the first completed load only sets it, and later completions also call
 * shareDynamic.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

class FavourDynamicShareImageListener implements ImageLoadingListener {
	private final FavourDynamicActivity activity;
	private final ImageView imageView;
	private final AtomicBoolean loadedOnce;

	FavourDynamicShareImageListener(FavourDynamicActivity activity, ImageView imageView, AtomicBoolean loadedOnce) {
		this.activity = activity;
		this.imageView = imageView;
		this.loadedOnce = loadedOnce;
	}

	@Override
	public void onLoadingStarted(String url, View view) {}

	@Override
	public void onLoadingFailed(String url, View view, FailReason reason) {
		AppUtils.showToast(activity.context, "分享失败");
	}

	@Override
	public void onLoadingComplete(String url, View view, Bitmap bitmap) {
		float bw = bitmap.getWidth();
		float bh = bitmap.getHeight();
		float ivW = 640.0F;
		float ivH = 230.0F;
		if (ivW == 0 || ivH == 0) {
			return;
		}
		// An image shorter than 230 pixels is used uncropped.
		if (ivH > bh) {// 使用原图高度截取
		} else if (bh > ivH / ivW * bw) {// 截取ivH对应图片高度
			// For example, a 640 by 500 image has a band height of 230/640*640 = 230, so tY is 270
			// and the bottom 230 rows are kept.
			int tY = (int) (bh - ivH / ivW * bw);
			bitmap = Bitmap.createBitmap(bitmap, 0, tY, (int) bw, (int) (ivH / ivW * bw));
		} else {// 截取图片高度
			// An image no taller than the band keeps its full size.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bw, (int) bh);
		}

		// All three colour rows are identical, so each output channel gets the same weighted mix
		// of red, green and blue, which gives grey; alpha passes through.
		ColorMatrix cm = new ColorMatrix(new float[] {
			0.28f, 0.6f, 0.4f, 0, 0,
			0.28f, 0.6f, 0.4f, 0, 0,
			0.28f, 0.6f, 0.4f, 0, 0,
			0, 0, 0, 1, 0});

		Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
		ColorMatrixColorFilter cmf = new ColorMatrixColorFilter(cm);
		Canvas canvas = new Canvas(b);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// An alpha of 100 out of 255 draws the grey image partly transparent onto the new
		// ARGB_4444 bitmap.
		paint.setAlpha(100);
		paint.setColorFilter(cmf);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		imageView.setImageBitmap(b);
		// The flag is read before it is set, so the first completion only shows the image.
		if (loadedOnce.get()) {
			activity.shareDynamic();
		}
		loadedOnce.set(true);
	}

	@Override
	public void onLoadingCancelled(String url, View view) {}
}
