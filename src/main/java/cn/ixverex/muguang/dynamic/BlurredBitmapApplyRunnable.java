package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;

class BlurredBitmapApplyRunnable
	implements Runnable
{
	final BlurCaptureCallback outer;
	final Bitmap bitmap;

	BlurredBitmapApplyRunnable(BlurCaptureCallback blurCaptureCallback,Bitmap bitmap)
	{
		outer = blurCaptureCallback;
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
