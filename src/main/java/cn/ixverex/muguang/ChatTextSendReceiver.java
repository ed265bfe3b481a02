/*
 * Result callback that marks a message status 1, stores it in messageMap and posts it to the
 * server with addChatMsg, using no skey.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatTextSendReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final ChatMsgBean message;

    ChatTextSendReceiver(ChatActivity chatActivity, ChatMsgBean m) {
        this.activity = chatActivity;
        this.message = m;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        //1.缓存信息，2状态变更3接口调用,send to server(update local db)
        this.message.setStatus(1);
        activity.messageMap.put(this.message.getId(), this.message);
        // Unlike ChatSkeySendReceiver, all three trailing string arguments are empty. The text is
        // read from the activity's lastContent and contentType, not from the message.
        RemoteApi.getInstance(activity.context).addChatMsg(activity.createMsgBundle(this.message.getId())
                , activity.myUserId
                , activity.otherUserId, activity.lastContent
                , activity.contentType
                , ""
                , ""
                , ""
                , activity);
    }
}
