/*
 * A Serializable holder of four strings, each with a getter and setter; because every field is a
 * String, default Java serialization carries it unchanged.
 */
package cn.ixverex.muguang.bean;

/**
 * The dynamic a chat message refers to, kept as JSON in the message content.
 */
public class DynamicInfoBean implements java.io.Serializable {

    /**
     * Any of the four strings may be null if the content JSON lacks that key.
     */
    private String key;
    private String userId;
    private String content;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
