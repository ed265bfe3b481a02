/*
 * Handles the service result for clearing chat dialogues by writing one log entry; the result
 * code, bundle and held activity are not read.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

//清理聊天会话
class ClearDialogueCallback implements ServiceResultReceiver.ResultCallback {
	
	final SettingActivity activity;

	ClearDialogueCallback(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public void onResult(int i, Bundle bundle) {		
		// Nothing else happens on the result, whether it reports success or failure.
		LogUtil.log("clearDialogue", "------startActionDeletedDialogue");
		
	}

}
