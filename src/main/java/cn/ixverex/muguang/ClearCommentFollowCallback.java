/*
 * Handles the service result for clearing cached comments and follows by writing one log entry;
 * neither the result code nor the bundle is inspected.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

//清理评论、关注缓存
class ClearCommentFollowCallback implements ServiceResultReceiver.ResultCallback {

	final SettingActivity activity;

	ClearCommentFollowCallback(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public void onResult(int i, Bundle bundle) {
		// Only logging happens here, so the settings screen gets no visible confirmation from this
		// callback.
		LogUtil.log("clearCommentFollow", "-------startActionDeletedCommentFollow");
		
	}

}
