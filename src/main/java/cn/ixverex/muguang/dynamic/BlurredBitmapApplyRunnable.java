/*
 * Swaps MainFragment's cover image to the blurred bitmap on the UI thread, after
 * BlurCaptureCallback has stored it.
 */
package cn.ixverex.muguang.dynamic;

class BlurredBitmapApplyRunnable
	implements Runnable
{
	final BlurCaptureCallback outer;

	BlurredBitmapApplyRunnable(BlurCaptureCallback blurCaptureCallback)
	{
		outer = blurCaptureCallback;
	}

	@Override
	public void run()
	{
		outer.host.coverImage.setImageBitmap(outer.host.blurBitmap);
	}
}
