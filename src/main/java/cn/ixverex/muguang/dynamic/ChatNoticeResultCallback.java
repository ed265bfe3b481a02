/*
 * Moves one chat notice to the top of the owner's notice list when a service result arrives. The
 * old entry for the same dialog is replaced with the returned bean, and the adapter is redrawn.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatNoticeResultCallback implements ServiceResultReceiver.ResultCallback {
	final ChatNoticeFragment owner;
	final ChatNoticeBean notice;

	ChatNoticeResultCallback(ChatNoticeFragment owner, ChatNoticeBean notice) {
		this.owner = owner;
		this.notice = notice;
	}

	@Override
	public void onResult(int resultCode, Bundle resultData) {
		ChatNoticeBean result = (ChatNoticeBean) resultData
				.getParcelable("result");

		int position = -1;
		// The loop has no break, so when dialog ids are duplicated the last match wins; for
		// example, matches at 1 and 4 give position 4.
		for (int i = 0; i < owner.notices.size(); i++) {
			if (owner.notices.get(i).getDialogId()
					.equals(notice.getDialogId())) {
				position = i;
			}
		}
		if (position >= 0) {
			owner.notices.remove(position);
			owner.notices.add(0, result);
		} else {
			owner.notices.add(0, result);
		}
		owner.adapter.setNotices(owner.notices);
		owner.adapter.notifyDataSetChanged();
	}
}
