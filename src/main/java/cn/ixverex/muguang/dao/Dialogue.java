/*
 * Holds one row of the DIALOGUE table as plain mutable fields with getters and setters.
 * DialogueDao copies each field into an insert or update statement and builds instances back from
 * cursor rows. Fields left null are written as SQL NULL, except dialogueId, whose column is NOT
 * NULL, and id, which is the primary key.
 */
package cn.ixverex.muguang.dao;

/**
 * Entity mapped to table "DIALOGUE".
 */
public class Dialogue {

    /**
     * Primary key of the row. The DAO returns this value unchanged as the key after insert and
     * does not use the SQLite row id, so it must be assigned before the entity is saved. A null id
     * leaves the TEXT PRIMARY KEY NOT NULL column empty and the insert fails.
     */
    private String id;
    /** Not-null value. */
    private String dialogueId;
    private String fromUserId;
    private String fromNickname;
    /**
     * Boxed so that an unset value can be stored as NULL; the DAO writes it with bindLong and
     * reads it with getInt. The same holds for the other Integer fields.
     */
    private Integer fromVip;
    private String fromHeadUrl;
    private String toUserId;
    private String toNickname;
    private Integer toVip;
    private String toHeadUrl;
    private String lastContent;
    private Integer contentType;
    private Integer displayType;
    private Integer unreadNum;
    /**
     * Primitive, so it is never null and is 0 until set; it maps to a NOT NULL, indexed column.
     */
    private long lastUpdateTimestamp;

    /**
     * Leaves every object field null and the timestamp 0, so dialogueId must be set before saving.
     */
    public Dialogue() {
    }

    /**
     * Sets only the key, leaving the other fields null or 0.
     */
    public Dialogue(String id) {
        this.id = id;
    }

    /**
     * DialogueDao.readEntity calls this with values read from columns 0 to 14 in exactly this
     * parameter order. Several neighbouring parameters share a type (toUserId and toNickname, for
     * example), so reordering them would still compile but would silently swap values.
     */
    public Dialogue(String id, String dialogueId, String fromUserId, String fromNickname, Integer fromVip, String fromHeadUrl, String toUserId, String toNickname, Integer toVip, String toHeadUrl, String lastContent, Integer contentType, Integer displayType, Integer unreadNum, long lastUpdateTimestamp) {
        this.id = id;
        this.dialogueId = dialogueId;
        this.fromUserId = fromUserId;
        this.fromNickname = fromNickname;
        this.fromVip = fromVip;
        this.fromHeadUrl = fromHeadUrl;
        this.toUserId = toUserId;
        this.toNickname = toNickname;
        this.toVip = toVip;
        this.toHeadUrl = toHeadUrl;
        this.lastContent = lastContent;
        this.contentType = contentType;
        this.displayType = displayType;
        this.unreadNum = unreadNum;
        this.lastUpdateTimestamp = lastUpdateTimestamp;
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

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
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

    public String getToUserId() {
        return toUserId;
    }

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

    public String getLastContent() {
        return lastContent;
    }

    public void setLastContent(String lastContent) {
        this.lastContent = lastContent;
    }

    public Integer getContentType() {
        return contentType;
    }

    public void setContentType(Integer contentType) {
        this.contentType = contentType;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public Integer getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(Integer unreadNum) {
        this.unreadNum = unreadNum;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }

}
