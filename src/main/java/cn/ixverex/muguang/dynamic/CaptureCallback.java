/*
 * Takes a captured camera frame, posts it for display, pauses the camera view and, for a non-null
 * frame, stores a blurred copy in the host's blurBitmap for the cover image.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.ixverex.muguang.utils.BitmapBlurUtils;
import cn.ixverex.muguang.utils.camera.CameraGLSurfaceView;
import cn.ixverex.muguang.utils.camera.CameraManager;

class CaptureCallback
	implements CameraGLSurfaceView.PictureCallback
{
	final MainFragment host;

	CaptureCallback(MainFragment mainFragment)
	{
		host = mainFragment;
	}

	@Override
	public void onPictureCaptured(final Bitmap bitmap)
	{
		((Activity)host.context).runOnUiThread(new BitmapShowRunnable(this, bitmap));
		host.cameraView.onPause();
		if (bitmap != null)
		{
			host.blurBitmap = BitmapBlurUtils.blur(host.context, bitmap, 25);
			((Activity)host.context).runOnUiThread(new BlurredBitmapShowRunnable(this, bitmap));
		}
		// A new camera state callback is installed and firstLoad set after every capture, whether
		// or not a frame arrived.
		CameraManager.getInstance(host.context).setStateCallback(new EmptyCameraCallback(this));
		host.firstLoad = true;
	}


}
