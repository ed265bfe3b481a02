/*
 * Response payload holding a message key and a long creation time, built on DataBean typed with
 * itself and exposed through plain getters and setters.
 */
package cn.ixverex.muguang.bean;

public class AddChatMsgBean extends DataBean<AddChatMsgBean> {
    private String msgKey;
    private long msgCreateOn;

    public long getMsgCreateOn() {
        return msgCreateOn;
    }

    public void setMsgCreateOn(long msgCreateOn) {
        this.msgCreateOn = msgCreateOn;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }
}
