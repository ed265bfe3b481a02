/*
 * Result callback that sets loadingMore, then requests new messages from the server starting from
 * the creation time of the message in the bundle.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatRefreshReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;

    ChatRefreshReceiver(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // 0 is used as the start time when no message came back.
        long lastCreateOn = 0;
        ChatMsgBean chatMsgBean = resultData.getParcelable("result");
        if (chatMsgBean != null) {
            lastCreateOn = chatMsgBean.getCreateOn();
        }

        // ChatLoadMoreReceiver reads this flag to choose between its database load-more query and
        // loadChatHistory.
        this.activity.loadingMore = true;
        RemoteApi.getInstance(this.activity).getNewChatMsg(this.activity.myUserId, this.activity.otherUser.getUserId(), lastCreateOn, activity);
    }
}
