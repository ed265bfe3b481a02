/*
 * Posted to the UI thread by BlurCaptureCallback. It puts the captured, unblurred bitmap on
 * MainFragment's cover image and makes the cover image and cover view visible. A null bitmap
 * changes nothing.
 */
package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;
import android.view.View;

class BlurBitmapShowRunnable
	implements Runnable
{
	final BlurCaptureCallback outer;
	final Bitmap bitmap;

	BlurBitmapShowRunnable(BlurCaptureCallback blurCaptureCallback,Bitmap bitmap)
	{
		outer = blurCaptureCallback;
		this.bitmap = bitmap;
	}
	@Override
	public void run()
	{
		if (bitmap != null)
		{
			outer.host.coverImage.setImageBitmap(bitmap);
			outer.host.coverImage.setVisibility(View.VISIBLE);
			outer.host.coverView.setVisibility(View.VISIBLE);
		}

	}


}
