/*
 * Holds three int flags describing a relation, and the class is Serializable.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;

public class RelationBean  implements Serializable {
    /**
     * No comment gives its values; like the other two flags it is 0 until set, and the setters
     * accept any int.
     */
    private int attention;
    //否 0/是 1 是否想和对方聊天
    private int say2me;
    //否 0/是 1 是否是黑名单用户
    private int blacker;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getBlacker() {
        return blacker;
    }

    public void setBlacker(int blacker) {
        this.blacker = blacker;
    }

    public int getSay2me() {
        return say2me;
    }

    public void setSay2me(int say2me) {
        this.say2me = say2me;
    }
}
