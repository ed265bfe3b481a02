/*
 * Ties a CameraManager state callback to its owning MainFragment; a state change leaves the
 * fragment untouched.
 */
package cn.ixverex.muguang.dynamic;

import cn.ixverex.muguang.utils.camera.CameraManager;

class CameraStateListenerA implements CameraManager.CameraStateCallback {

	final MainFragment owner;

	CameraStateListenerA(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onStateChanged() {
		
	}
}
