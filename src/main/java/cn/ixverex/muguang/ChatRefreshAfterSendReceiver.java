/*
 * Result callback that asks RemoteApi for new messages between the two users, starting from the
 * creation time of the message under "result".
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatRefreshAfterSendReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;

    ChatRefreshAfterSendReceiver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // With no message in the result, the start time stays 0. Unlike ChatRefreshReceiver, this
        // leaves loadingMore unchanged.
        long lastCreateOn = 0;
        ChatMsgBean chatMsgBean = resultData.getParcelable("result");
        if (chatMsgBean != null) {
            lastCreateOn = chatMsgBean.getCreateOn();
        }
        RemoteApi.getInstance(this.activity).getNewChatMsg(this.activity.myUserId,
                this.activity.otherUser.getUserId(), lastCreateOn,
                this.activity);
    }
}
