/*
 * Result callback that sets the message with the stored id to status 4 in messageMap, then redraws
 * the chat list; ChatMessageFailedReceiver does the same with status 3.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatMessageErrorReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final String messageId;

    ChatMessageErrorReceiver(ChatActivity chatActivity, String messageId) {
        this.activity = chatActivity;
        this.messageId = messageId;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // The id must be in messageMap; otherwise get returns null and setStatus throws.
        ChatMsgBean chatMsgBean2 = this.activity.messageMap.get(this.messageId);
        chatMsgBean2.setStatus(4);
        this.activity.chatAdapter.notifyDataSetChanged();
    }
}
