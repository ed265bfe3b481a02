/*
 * Service result callback for FastChatActivity whose onResult takes no action on the code or
 * bundle it receives.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class FastChatNoopResultCallback implements ServiceResultReceiver.ResultCallback {
	private final FastChatActivity activity;

	FastChatNoopResultCallback(FastChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, Bundle info) {
	}
}
