/*
 * Parcelable chat message carrying sender and receiver ids, nicknames, head URLs and int vip
 * values, plus content, a creation time, type codes, a dialog id and six further state fields.
 * writeToParcel flattens a message field by field, and the Parcel constructor rebuilds it through
 * CREATOR, so both must visit the 22 fields in exactly the same order and with the same types. The
 * public constructor gives those six state fields defaults; every other field starts null or zero.
 */
package cn.ixverex.muguang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMsgBean implements Parcelable {
    private String id;

    private String msgKey;
    private String fromUserId;

    private String fromNickname;
    private int fromVip;
    private String toUserId;
    private String fromHeadUrl;
    private String toNickname;
    private int toVip;
    private String toHeadUrl;
    private String skey;
    private String content;
    private long createOn;
    private int contentType;
    private int displayContentType;
    private String dialogId;
    private int status;
    private String localImagePath;
    private int isRead;
    private String fromType;
    private String fromJson;
    private String contentJson;

    /**
     * Sets status and isRead to 0 and the Strings localImagePath, fromType, fromJson and
     * contentJson to empty strings, so a freshly built message can read these without a null
     * check; id, msgKey and the other Strings remain null.
     */
    public ChatMsgBean() {
        this.status = 0;
        this.localImagePath = "";
        this.isRead = 0;
        this.fromType = "";
        this.fromJson = "";
        this.contentJson = "";
    }

    /**
     * Each default assigned first is overwritten by the reads below, so after unparceling these
     * fields hold exactly what writeToParcel wrote, including null for a String that was null when
     * written.
     */
    protected ChatMsgBean(Parcel in) {
        status = 0;
        localImagePath = "";
        isRead = 0;
        fromType = "";
        fromJson = "";
        contentJson = "";
        // Reads must follow writeToParcel's order. For example, toUserId is read sixth and
        // fromHeadUrl seventh, matching the writes; swapping two reads of the same type silently
        // puts values into the wrong fields, and a type mismatch corrupts every later read.
        id = in.readString();
        msgKey = in.readString();
        fromUserId = in.readString();
        fromNickname = in.readString();
        fromVip = in.readInt();
        toUserId = in.readString();
        fromHeadUrl = in.readString();
        toNickname = in.readString();
        toVip = in.readInt();
        toHeadUrl = in.readString();
        skey = in.readString();
        content = in.readString();
        createOn = in.readLong();
        contentType = in.readInt();
        displayContentType = in.readInt();
        dialogId = in.readString();
        status = in.readInt();
        localImagePath = in.readString();
        isRead = in.readInt();
        fromType = in.readString();
        fromJson = in.readString();
        contentJson = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild messages from a Parcel and to size arrays through
     * newArray, whose slots start null.
     */
    public static final Creator<ChatMsgBean> CREATOR = new Creator<ChatMsgBean>() {
        @Override
        public ChatMsgBean createFromParcel(Parcel in) {
            return new ChatMsgBean(in);
        }

        @Override
        public ChatMsgBean[] newArray(int size) {
            return new ChatMsgBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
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

    public int getFromVip() {
        return fromVip;
    }

    public void setFromVip(int fromVip) {
        this.fromVip = fromVip;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
    }

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public int getToVip() {
        return toVip;
    }

    public void setToVip(int toVip) {
        this.toVip = toVip;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public String getSkey() {
        return skey;
    }

    public void setSkey(String skey) {
        this.skey = skey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getDisplayContentType() {
        return displayContentType;
    }

    public void setDisplayContentType(int displayContentType) {
        this.displayContentType = displayContentType;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLocalImagePath() {
        return localImagePath;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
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

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(msgKey);
        dest.writeString(fromUserId);
        dest.writeString(fromNickname);
        dest.writeInt(fromVip);
        dest.writeString(toUserId);
        dest.writeString(fromHeadUrl);
        dest.writeString(toNickname);
        dest.writeInt(toVip);
        dest.writeString(toHeadUrl);
        dest.writeString(skey);
        dest.writeString(content);
        dest.writeLong(createOn);
        dest.writeInt(contentType);
        dest.writeInt(displayContentType);
        dest.writeString(dialogId);
        dest.writeInt(status);
        dest.writeString(localImagePath);
        dest.writeInt(isRead);
        dest.writeString(fromType);
        dest.writeString(fromJson);
        dest.writeString(contentJson);
    }
}
