/*
 * Stores the service's "result" string on the activity as pendingMessage, and starts the remote
 * mini call only once both pendingResult and pendingMessage are non-empty.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class UserInfoResultCallback implements ServiceResultReceiver.ResultCallback {
    final BaseSupportActivity outer;

    UserInfoResultCallback(BaseSupportActivity h) {
    	outer=h;
		
		
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		String message = resultData.getString("result");
		outer.pendingMessage = message;
		// If pendingResult is still empty, nothing starts here; TextUtils.isEmpty treats null as
		// empty too.
		if (!TextUtils.isEmpty(outer.pendingResult) && !TextUtils.isEmpty(outer.pendingMessage)) {
			RemoteApi.getInstance(outer.getApplicationContext()).miniStart(outer.pendingResult, outer.pendingMessage, outer);
		}
	}
}
