/*
 * Holds one chat message as plain mutable state: message and dialogue identifiers, a sender and a
 * receiver profile snapshot, content with two integer type codes, a local file path, a status, a
 * read marker, an update timestamp and two JSON text fields. Instances are created empty, with
 * only an id, or with every field at once. After that they are read and changed through paired
 * getters and setters that store and return each reference unchanged. Nothing here checks the
 * not-null notes, so a caller must fill those fields before the object is persisted.
 */
package cn.ixverex.muguang.dao;

/**
 * Entity mapped to table "CHAT_MESSAGE".
 */
public class ChatMessage {

    /**
     * The id is a String chosen by the caller, not a number generated here. The one-argument
     * constructor sets only this field.
     */
    private String id;
    /** Not-null value. */
    private String dialogueId;
    /** Not-null value. */
    private String fromUserId;
    private String fromNickName;
    /**
     * Boxed Integer, so it can hold null as well as 0. Reading it into an int while it is null
     * throws NullPointerException.
     */
    private Integer fromVip;
    private String fromHeadUrl;
    /** Not-null value. */
    private String toUserId;
    private String toNickname;
    private Integer toVip;
    private String toHeadUrl;
    private String msgKey;
    private String skey;
    /**
     * contentType, displayType and status are primitive ints. They can never be null, and the
     * no-arg constructor leaves them at 0.
     */
    private int contentType;
    private int displayType;
    private String content;
    private String localFilePath;
    private int status;
    /**
     * isRead is a boxed Integer, unlike the primitive status. Check it for null before unboxing.
     */
    private Integer isRead;
    /**
     * A primitive long that defaults to 0 until set. Its unit is not fixed by this class.
     */
    private long lastUpdateTimestamp;
    private String fromType;
    /**
     * fromJson and contentJson are kept as raw text and are not parsed or validated here.
     */
    private String fromJson;
    private String contentJson;

    /**
     * Leaves every reference null, including the not-null fields, and every primitive at 0. Set
     * the required fields before saving.
     */
    public ChatMessage() {
    }

    public ChatMessage(String id) {
        this.id = id;
    }

    /**
     * The arguments are positional and follow the field declaration order. Many neighbouring
     * parameters share a type (String, or Integer for the two vip fields), so swapping two of them
     * still compiles and silently stores values in the wrong fields.
     */
    public ChatMessage(String id, String dialogueId, String fromUserId, String fromNickName, Integer fromVip, String fromHeadUrl, String toUserId, String toNickname, Integer toVip, String toHeadUrl, String msgKey, String skey, int contentType, int displayType, String content, String localFilePath, int status, Integer isRead, long lastUpdateTimestamp, String fromType, String fromJson, String contentJson) {
        this.id = id;
        this.dialogueId = dialogueId;
        this.fromUserId = fromUserId;
        this.fromNickName = fromNickName;
        this.fromVip = fromVip;
        this.fromHeadUrl = fromHeadUrl;
        this.toUserId = toUserId;
        this.toNickname = toNickname;
        this.toVip = toVip;
        this.toHeadUrl = toHeadUrl;
        this.msgKey = msgKey;
        this.skey = skey;
        this.contentType = contentType;
        this.displayType = displayType;
        this.content = content;
        this.localFilePath = localFilePath;
        this.status = status;
        this.isRead = isRead;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
        this.fromType = fromType;
        this.fromJson = fromJson;
        this.contentJson = contentJson;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getDialogueId() {
        return dialogueId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    /** Not-null value. */
    public String getFromUserId() {
        return fromUserId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public void setFromNickName(String fromNickName) {
        this.fromNickName = fromNickName;
    }

    public Integer getFromVip() {
        return fromVip;
    }

    public void setFromVip(Integer fromVip) {
        this.fromVip = fromVip;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    /** Not-null value. */
    public String getToUserId() {
        return toUserId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public Integer getToVip() {
        return toVip;
    }

    public void setToVip(Integer toVip) {
        this.toVip = toVip;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * May return null, because nothing here sets a default.
     */
    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    /**
     * Returns 0 when the timestamp was never set, through a constructor or the setter.
     */
    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getFromJson() {
        return fromJson;
    }

    public void setFromJson(String fromJson) {
        this.fromJson = fromJson;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }
}
