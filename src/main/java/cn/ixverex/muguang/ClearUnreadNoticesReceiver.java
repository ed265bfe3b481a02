/*
 * Runs when the service confirms that unread notices were cleared, and ignores both the result
 * code and the data. It saves the given notice bean's creation time as the clear-chat time in user
 * preferences. It then refreshes the chat fragment, clears the chat badge, shows a toast and hides
 * the clear button.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ClearUnreadNoticesReceiver implements ServiceResultReceiver.ResultCallback {

	final NoticeMsgListActivity activity;
	final ChatNoticeBean bean;

	ClearUnreadNoticesReceiver(NoticeMsgListActivity activity, ChatNoticeBean bean){
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		UserPreferences.getInstance(activity.getApplication()).setClearChatLastTime(bean.getCreateOn());
		activity.chatFragment.refresh();
		activity.clearChatBadge();
		activity.showMessage("清理未读成功");
		activity.clearMsgView.setVisibility(View.INVISIBLE);
	}
}
