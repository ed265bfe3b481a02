/*
 * Shows the chat badge when the service's "result" string parses to a number above zero, and hides
 * it for zero or below. A missing or empty result leaves the badge unchanged.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class NoticeMsgBadgeReceiver implements ServiceResultReceiver.ResultCallback {

	final NoticeMsgListActivity activity;

	NoticeMsgBadgeReceiver(NoticeMsgListActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		String result = resultData.getString("result");
		if (!TextUtils.isEmpty(result)) {
			// Any non-empty result must be a decimal long, or Long.parseLong throws
			// NumberFormatException.
			long num = Long.parseLong(result);
			if (num > 0) {
				activity.chatNumView.setVisibility(View.VISIBLE);
			} else {
				activity.chatNumView.setVisibility(View.GONE);
			}
		}
	}
}
