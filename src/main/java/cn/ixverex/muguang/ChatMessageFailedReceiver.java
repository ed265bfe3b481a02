/*
 * Result callback that sets the message with the stored id to status 3 in messageMap and tells the
 * chat adapter to redraw so the new status shows.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatMessageFailedReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final String messageId;

    ChatMessageFailedReceiver(ChatActivity chatActivity, String messageId) {
        this.activity = chatActivity;
        this.messageId = messageId;
    }


    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // The lookup needs the id to have been put in messageMap earlier, as the send receivers
        // do; a missing id throws here.
        ChatMsgBean chatMsgBean1 = this.activity.messageMap.get(this.messageId);
        chatMsgBean1.setStatus(3);
        this.activity.chatAdapter.notifyDataSetChanged();
    }
}
