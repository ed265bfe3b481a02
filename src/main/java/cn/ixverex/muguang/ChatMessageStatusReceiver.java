/*
 * Result callback that applies a sent message's result. It finds the message by id, sets status 2,
 * copies the msg key and creation time from the AddChatMsgBean, then redraws the list.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.AddChatMsgBean;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatMessageStatusReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final String messageId;
    final AddChatMsgBean sentMessage;

    ChatMessageStatusReceiver(ChatActivity chatActivity, String messageId, AddChatMsgBean chatMsgBean) {
        this.activity = chatActivity;
        this.messageId = messageId;
        this.sentMessage = chatMsgBean;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        ChatMsgBean chatMsgBean = this.activity.messageMap.get(this.messageId);
        chatMsgBean.setStatus(2);
        chatMsgBean.setMsgKey(this.sentMessage.getMsgKey());
        // createOn is the value that ChatLoadMoreReceiver and ChatScrollBottomReceiver copy into
        // lastMsgTime, so it drives later history queries.
        chatMsgBean.setCreateOn(this.sentMessage.getMsgCreateOn());
        this.activity.chatAdapter.notifyDataSetChanged();
    }
}
