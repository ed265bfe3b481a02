/*
 * Carries two last-notice times as raw longs; per the field comments, a value of 0 means nothing
 * new, and 0 is also their default.
 */
package cn.ixverex.muguang.bean;

public class MiniNoticeBean  {
    private long lastMsgTime;//最后一次新消息通知时间戳  0无新消息
    private long lastNoticeTime;//最后一次互动消息通知时间戳 0无新通知

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastNoticeTime() {
        return lastNoticeTime;
    }

    public void setLastNoticeTime(long lastNoticeTime) {
        this.lastNoticeTime = lastNoticeTime;
    }
}
