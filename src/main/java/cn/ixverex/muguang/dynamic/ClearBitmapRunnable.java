/*
 * Resets MainFragment's cover. The image is detached before blurBitmap is recycled, so the view
 * never holds a recycled bitmap. Both views are then hidden and firstLoad is set.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class ClearBitmapRunnable
	implements Runnable
{
	final MainFragment host;
	ClearBitmapRunnable(MainFragment mainFragment)
	{
		host = mainFragment;
	}

	@Override
	public void run()
	{
		host.coverImage.setImageBitmap(null);
		if (host.blurBitmap != null)
			host.blurBitmap.recycle();
		host.blurBitmap = null;
		host.coverImage.setVisibility(View.INVISIBLE);
		host.coverView.setVisibility(View.INVISIBLE);
		host.firstLoad = true;
	}


}
