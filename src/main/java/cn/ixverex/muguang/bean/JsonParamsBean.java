/*
 * Collects independent parameters: two strings about a dynamic, a dynamic key and three int
 * values. Nothing ties the fields together, and each keeps its default until set.
 */
package cn.ixverex.muguang.bean;

public class JsonParamsBean {

    private String dynamicUrl;// 动态内容
    private String dynamicUserId;//动态发布者id
    /**
     * An int rather than a boolean, so it starts at 0 and any value can be stored.
     */
    private int isReply;

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public String getDynamicUserId() {
        return dynamicUserId;
    }

    public void setDynamicUserId(String dynamicUserId) {
        this.dynamicUserId = dynamicUserId;
    }

    public int getIsReply() {
        return isReply;
    }

    public void setIsReply(int isReply) {
        this.isReply = isReply;
    }

    /**
     * Declared after the first accessors but is a plain field like the rest; the ints default to 0
     * and dynamicKey to null.
     */
    private int attention;
    private int emoji;
    private String dynamicKey;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public int getEmoji() {
        return emoji;
    }

    public void setEmoji(int emoji) {
        this.emoji = emoji;
    }

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

}
