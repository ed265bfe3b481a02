/*
 * Handles a second praise-clearing service result the same way as the first: it writes one log
 * line and leaves the activity untouched.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.LogUtil;

//清理动态点赞
class ClearDynamicPraiseCallbackTwo implements ServiceResultReceiver.ResultCallback {
	
	final SettingActivity activity;

	ClearDynamicPraiseCallbackTwo(SettingActivity settingactivity) {
		activity = settingactivity;
	}

	@Override
	public void onResult(int i, Bundle bundle) {
		// The result code and bundle are never examined, so failures are logged the same as
		// successes.
		LogUtil.log("clearDynamicPraise", "-------startActionDeletedDynamicPraise");		
		
	}

}
