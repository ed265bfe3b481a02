/*
 * Result callback that puts a new message on screen. It assigns the id, appends the message to
 * chatList, gives the list to the adapter, scrolls to the bottom and records the message in
 * messageMap.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

import java.util.ArrayList;

class ChatNewMessageReceiver implements ServiceResultReceiver.ResultCallback {
    final ChatActivity activity;
    final ChatMsgBean message;
    final String messageId;

    ChatNewMessageReceiver(ChatActivity chatActivity, ChatMsgBean m, String messageId) {
        this.activity = chatActivity;
        this.message = m;
        this.messageId = messageId;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        this.message.setId(this.messageId);
        // chatList may still be null before the first message, so an empty list is created before
        // adding.
        if (this.activity.chatList == null) {
            this.activity.chatList = new ArrayList<ChatMsgBean>();
        }
        this.activity.chatList.add(this.message);
        this.activity.chatAdapter.setMessages(this.activity.chatList);
        this.activity.chatAdapter.notifyDataSetChanged();

        // Selecting size minus one scrolls to the new message; a fifth message gives position 4.
        this.activity.listView.setSelection(this.activity.chatList.size() - 1);
        // Storing the message under its id lets the status receivers find and update it later.
        this.activity.messageMap.put(this.messageId, this.message);
        this.activity.lastMsgTime = 0;
    }
}
