/*
 * Holds one praise notice: an id, a sender snapshot made of user id, nickname, head URL and a
 * boxed vip value, plus text content, a boxed notice type, a raw JSON parameter string and a
 * creation time. Objects are created empty, with only an id, or fully populated. Plain getters and
 * setters then read and replace each field with no validation.
 */
package cn.ixverex.muguang.dao;

/**
 * Entity mapped to table "DYNAMIC_PRAISE".
 */
public class DynamicPraise {

    private String id;
    /** Not-null value. */
    private String fromUserId;
    private String fromNickname;
    private String fromHeadUrl;
    /**
     * Boxed Integer, so it may be null. This is distinct from 0.
     */
    private Integer fromVip;
    private String content;
    private Integer noticeType;
    /**
     * Raw text that is not parsed or checked here.
     */
    private String jsonParams;
    /**
     * Primitive, so it defaults to 0 when it is never assigned.
     */
    private long createOn;

    public DynamicPraise() {
    }

    public DynamicPraise(String id) {
        this.id = id;
    }

    /**
     * The positional order puts fromVip fifth, between fromHeadUrl and content. An argument list
     * written for CommentFollowMsg's similar constructor therefore does not fit here. The String
     * parameters can be swapped without any compile error.
     */
    public DynamicPraise(String id, String fromUserId, String fromNickname, String fromHeadUrl, Integer fromVip, String content, Integer noticeType, String jsonParams, long createOn) {
        this.id = id;
        this.fromUserId = fromUserId;
        this.fromNickname = fromNickname;
        this.fromHeadUrl = fromHeadUrl;
        this.fromVip = fromVip;
        this.content = content;
        this.noticeType = noticeType;
        this.jsonParams = jsonParams;
        this.createOn = createOn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getFromUserId() {
        return fromUserId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromNickname() {
        return fromNickname;
    }

    public void setFromNickname(String fromNickname) {
        this.fromNickname = fromNickname;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    public Integer getFromVip() {
        return fromVip;
    }

    public void setFromVip(Integer fromVip) {
        this.fromVip = fromVip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Integer getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(Integer noticeType) {
        this.noticeType = noticeType;
    }

    public String getJsonParams() {
        return jsonParams;
    }

    public void setJsonParams(String jsonParams) {
        this.jsonParams = jsonParams;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }
}
