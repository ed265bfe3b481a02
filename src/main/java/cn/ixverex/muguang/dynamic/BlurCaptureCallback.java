/*
 * Receives a captured camera frame, shows it, pauses the camera view and, for a non-null frame,
 * blurs it and puts the blurred copy on the host's cover image.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.graphics.Bitmap;

import cn.ixverex.muguang.utils.BitmapBlurUtils;
import cn.ixverex.muguang.utils.camera.CameraGLSurfaceView;
import cn.ixverex.muguang.utils.camera.CameraManager;

class BlurCaptureCallback
	implements CameraGLSurfaceView.PictureCallback
{
	final MainFragment host;

	BlurCaptureCallback(MainFragment mainFragment)
	{
		host = mainFragment;
	}

	@Override
	public void onPictureCaptured(final Bitmap bitmap)
	{
		((Activity)host.context).runOnUiThread(new BlurBitmapShowRunnable(this, bitmap));
		host.cameraView.onPause();
		if (bitmap != null)
		{
			// Blurring runs on the calling thread; only the view updates are posted to the UI
			// thread.
			host.blurBitmap = BitmapBlurUtils.blur(host.context, bitmap, 25);
			((Activity)host.context).runOnUiThread(new BlurredBitmapApplyRunnable(this, bitmap));
		}
		CameraManager.getInstance(host.context).setStateCallback(new EmptyBlurCameraCallback(this));
		host.firstLoad = true;
	}


}
