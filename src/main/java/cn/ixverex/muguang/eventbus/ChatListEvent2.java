/*
 * EventBus message pairing one ChatNoticeBean with a user id; both are fixed at construction and
 * handed to subscribers by reference.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.ChatNoticeBean;

/**
 * The dialogue entry of a user changed after a chat push.
 */
public class ChatListEvent2 {
    private final ChatNoticeBean data;
    private final String userId;

    public ChatListEvent2(ChatNoticeBean data, String userId) {
        this.data = data;
        this.userId = userId;
    }

    public ChatNoticeBean getData() {
        return data;
    }

    public String getUserId() {
        return userId;
    }
}
