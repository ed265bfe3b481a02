/*
 * No-op camera state callback that CaptureCallback installs after a capture, so later state
 * changes do nothing.
 */
package cn.ixverex.muguang.dynamic;

import cn.ixverex.muguang.utils.camera.CameraManager;

class EmptyCameraCallback
	implements CameraManager.CameraStateCallback
{
	final CaptureCallback outer;

	EmptyCameraCallback(CaptureCallback captureCallback)
	{
		outer = captureCallback;
	}
	
	@Override
	public void onStateChanged()
	{
	}
}
