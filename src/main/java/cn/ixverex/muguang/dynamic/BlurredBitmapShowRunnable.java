package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;

class BlurredBitmapShowRunnable
	implements Runnable
{
	final CaptureCallback outer;
	final Bitmap bitmap;

	BlurredBitmapShowRunnable(CaptureCallback captureCallback,Bitmap bitmap)
	{
		outer = captureCallback;
		this.bitmap = bitmap;
	}

	@Override
	public void run()
	{
		outer.host.coverImage.setImageBitmap(outer.host.blurBitmap);
		// The picture is recycled only once the blurred one has replaced it in the view.
		bitmap.recycle();
	}
}
