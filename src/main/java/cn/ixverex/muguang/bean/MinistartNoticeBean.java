/*
 * Carries three last-notice times as raw longs, for messages, praise and replies. Per their
 * comments, the value 0, which is also the default, marks nothing new for the first two.
 */
package cn.ixverex.muguang.bean;

public class MinistartNoticeBean  {

    /**
     * lastMsgTime : 1
     * lastPraiseNoticeTime : 1
     * lastYouNoticeTime : 1
     */

    private long lastMsgTime;//最后一次新消息通知时间戳 0无新消息
    private long lastPraiseNoticeTime;//最后一次新点赞通知时间戳 0无新点赞
    /**
     * Unlike the two fields above, its comment gives no meaning for 0.
     */
    private long lastYouNoticeTime;//最后一次新回复我通话时间戳

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getLastPraiseNoticeTime() {
        return lastPraiseNoticeTime;
    }

    public void setLastPraiseNoticeTime(long lastPraiseNoticeTime) {
        this.lastPraiseNoticeTime = lastPraiseNoticeTime;
    }

    /**
     * Returns 0 when never set, as the other getters do.
     */
    public long getLastYouNoticeTime() {
        return lastYouNoticeTime;
    }

    public void setLastYouNoticeTime(long lastYouNoticeTime) {
        this.lastYouNoticeTime = lastYouNoticeTime;
    }
}
