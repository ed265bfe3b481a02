/*
 * Service result callback that finishes the FastChatActivity as soon as any result arrives,
 * whatever the code or bundle holds.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class FastChatResultFinishCallback implements ServiceResultReceiver.ResultCallback {
	private final FastChatActivity activity;

	FastChatResultFinishCallback(FastChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int code, Bundle info) {
		activity.finish();
	}
}
