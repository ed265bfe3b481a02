/*
 * Handles the service result for a chat-message clearing request by writing one log entry; the
 * result code, bundle and stored settings activity are not read.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

//清理聊天信息
class ClearChatMessageCallback implements ServiceResultReceiver.ResultCallback {
	
	final SettingActivity activity;

	ClearChatMessageCallback(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public void onResult(int i, Bundle bundle) {
		// The log tag and text are the only trace that the clearing result arrived.
		LogUtil.log("clearChatMessage", "-----startActionDeletedChatMessage");
		
	}

}
