/*
 * Result callback that sets the message to status 1, stores it in messageMap and posts it with
 * addChatMsg, using the message's own skey.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatSkeySendReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final ChatMsgBean message;

    ChatSkeySendReceiver(ChatActivity chatActivity, ChatMsgBean img) {
        this.activity = chatActivity;
        this.message = img;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        this.message.setStatus(1);
        activity.messageMap.put(this.message.getId(), this.message);
        // The content and content type come from the activity's lastContent and contentType, not
        // from the message, so they must still match it when this runs.
        RemoteApi.getInstance(activity.context).addChatMsg(activity.createMsgBundle(this.message.getId())
                , activity.myUserId, activity.otherUserId, activity.lastContent,
                activity.contentType, this.message.getSkey(), "", "", activity);
    }
}
