/*
 * No-op camera state callback that BlurCaptureCallback installs after a capture, so later state
 * changes do nothing.
 */
package cn.ixverex.muguang.dynamic;

import cn.ixverex.muguang.utils.camera.CameraManager;

class EmptyBlurCameraCallback
	implements CameraManager.CameraStateCallback
{
	final BlurCaptureCallback outer;
	EmptyBlurCameraCallback(BlurCaptureCallback blurCaptureCallback)
	{
		outer = blurCaptureCallback;
	}

	@Override
	public void onStateChanged()
	{
	}
}
