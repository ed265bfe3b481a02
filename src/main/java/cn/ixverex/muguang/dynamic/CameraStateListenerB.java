/*
 * Second CameraManager state callback bound to a MainFragment; like CameraStateListenerA, its
 * state-change hook makes no changes.
 */
package cn.ixverex.muguang.dynamic;

import cn.ixverex.muguang.utils.camera.CameraManager;

class CameraStateListenerB implements CameraManager.CameraStateCallback {

	final MainFragment owner;

	CameraStateListenerB(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onStateChanged() {
		
	}

}
