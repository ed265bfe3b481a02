/*
 * Holds message settings as four int switches plus a sleep window made of two long values; the
 * bean never checks or compares any of them.
 */
package cn.ixverex.muguang.bean;

/**
 * isOpenSound :0
 * isOpenVibration : 0
 * isChatWithAttention : 1
 * isOpenSleep : 1
 * sleepStartTime : 12
 * sleepEndTime : 1
 */

public class SettingBean {

    /**
     * These are ints rather than booleans. The class comment's samples use 0 and 1, but any other
     * int is stored too.
     */
    private int isOpenSound;
    private int isOpenVibration;
    private int isChatWithAttention;
    private int isOpenSleep;
    /**
     * Start and end are stored separately, with no check that start comes before end. The class
     * comment's sample has start 12 and end 1, so an end smaller than the start must be expected.
     */
    private long sleepStartTime;
    private long sleepEndTime;

    public int getIsOpenSound() {
        return isOpenSound;
    }

    public void setIsOpenSound(int isOpenSound) {
        this.isOpenSound = isOpenSound;
    }

    public int getIsOpenVibration() {
        return isOpenVibration;
    }

    public void setIsOpenVibration(int isOpenVibration) {
        this.isOpenVibration = isOpenVibration;
    }

    public int getIsChatWithAttention() {
        return isChatWithAttention;
    }

    public void setIsChatWithAttention(int isChatWithAttention) {
        this.isChatWithAttention = isChatWithAttention;
    }

    public int getIsOpenSleep() {
        return isOpenSleep;
    }

    public void setIsOpenSleep(int isOpenSleep) {
        this.isOpenSleep = isOpenSleep;
    }

    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }
}
