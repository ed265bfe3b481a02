/*
 * Swaps MainFragment's cover image to blurBitmap once CaptureCallback has blurred the capture.
 */
package cn.ixverex.muguang.dynamic;

class BlurredBitmapShowRunnable
	implements Runnable
{
	final CaptureCallback outer;

	BlurredBitmapShowRunnable(CaptureCallback captureCallback)
	{
		outer = captureCallback;
	}

	@Override
	public void run()
	{
		outer.host.coverImage.setImageBitmap(outer.host.blurBitmap);
	}
}
