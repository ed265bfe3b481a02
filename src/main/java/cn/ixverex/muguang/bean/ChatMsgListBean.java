/*
 * Payload pairing the target UserInfoBean with a list of ChatMsgBean. The accessors are named
 * getChatList and setChatList, but they read and write the msgList field.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class ChatMsgListBean extends DataBean<ChatMsgListBean> {

    private UserInfoBean targetUser;
    private ArrayList<ChatMsgBean> msgList;

    public UserInfoBean getTargetUser() {
        return targetUser;
    }

    public void setTargetUser(UserInfoBean targetUser) {
        this.targetUser = targetUser;
    }

    public ArrayList<ChatMsgBean> getChatList() {
        return msgList;
    }

    public void setChatList(ArrayList<ChatMsgBean> msgList) {
        this.msgList = msgList;
    }
}
