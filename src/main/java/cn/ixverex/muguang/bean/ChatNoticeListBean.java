/*
 * Payload holding a list of ChatNoticeBean together with lastMsgTimeOfClient, a long that is 0
 * until set; both fields are plain storage, with no checks on the values given.
 */
package cn.ixverex.muguang.bean;

import java.util.ArrayList;

public class ChatNoticeListBean extends DataBean<ChatNoticeListBean> {

    private long lastMsgTimeOfClient;

    private ArrayList<ChatNoticeBean> msgNoticeList;

    public long getLastMsgTimeOfClient() {
        return lastMsgTimeOfClient;
    }

    public void setLastMsgTimeOfClient(long lastMsgTimeOfClient) {
        this.lastMsgTimeOfClient = lastMsgTimeOfClient;
    }

    public ArrayList<ChatNoticeBean> getMsgNoticeList() {
        return msgNoticeList;
    }

    public void setMsgNoticeList(ArrayList<ChatNoticeBean> msgNoticeList) {
        this.msgNoticeList = msgNoticeList;
    }
}
