/*
 * Posted to the UI thread by CaptureCallback. It shows the captured, unblurred bitmap on
 * MainFragment's cover image and makes both cover views visible. A null bitmap changes nothing.
 */
package cn.ixverex.muguang.dynamic;

import android.graphics.Bitmap;
import android.view.View;

class BitmapShowRunnable
	implements Runnable
{
	final CaptureCallback outer;
	final Bitmap bitmap;
	BitmapShowRunnable(CaptureCallback captureCallback,Bitmap bitmap)
	{
		outer = captureCallback;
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
