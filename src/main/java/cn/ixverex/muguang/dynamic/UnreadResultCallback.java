/*
 * Delivers one fetched chat message to the owner, which merges it into the given notice. The
 * notice's unread count is then set from the value captured at construction, and the list is
 * redrawn.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class UnreadResultCallback implements ServiceResultReceiver.ResultCallback {
    final ChatNoticeFragment owner;
    final ChatNoticeBean notice;
    final long unreadNum;

    UnreadResultCallback(ChatNoticeFragment owner, ChatNoticeBean notice,
            long unread) {
        this.owner = owner;
        this.notice = notice;
        this.unreadNum = unread;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        ChatMsgBean result = (ChatMsgBean) resultData
                .getParcelable("result");
        owner.mergeChatMessage(notice, result);
        // The cast keeps only the low 32 bits of the long count.
        notice.setUnreadNum((int) unreadNum);
        owner.adapter.notifyDataSetChanged();
    }
}
