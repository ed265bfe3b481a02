/*
 * EventBus message pairing a list of ChatMsgBean with a user id. Both are stored by reference and
 * returned unchanged, so sender and receivers share one list.
 */
package cn.ixverex.muguang.eventbus;

import java.util.ArrayList;

import cn.ixverex.muguang.bean.ChatMsgBean;

/**
 * New chat messages from one user arrived by push.
 */
public class ChatListEvent {
    private final ArrayList<ChatMsgBean> messages;
    private final String userId;

    public ChatListEvent(ArrayList<ChatMsgBean> messages, String userId) {
        this.messages = messages;
        this.userId = userId;
    }

    public ArrayList<ChatMsgBean> getMessages() {
        return messages;
    }

    public String getUserId() {
        return userId;
    }
}
