/*
 * A Parcelable holder for one dialogue row. Each side has an id, nickname, head url and vip flag,
 * and the row adds the last content with its raw and display types, the unread count and a
 * timestamp. The parcel constructor and writeToParcel walk the same fifteen fields in the same
 * order with the same types (String, int or long), and CREATOR rebuilds instances from a Parcel.
 * Every field has a getter and a setter, so a row can be built empty and filled field by field.
 */
package cn.ixverex.muguang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One dialogue of the chat notice list: the peer users, the last message and the unread count.
 * Stored as the Dialogue entity (dialogId = dialogueId, content = lastContent,
 * displayContentType = displayType, createOn = lastUpdateTimestamp).
 */
public class ChatNoticeBean implements Parcelable {

    /**
     * id and dialogId are separate strings; nothing in this class ties one to the other.
     */
    private String id;
    private String dialogId;
    private String fromUserId;
    private String fromNickname;
    private String fromHeadUrl;
    /**
     * An int, so it goes through the parcel with writeInt and reads as 0 when never set.
     */
    private int fromVip;
    private String toUserId;
    private String toNickname;
    private String toHeadUrl;
    private int toVip;
    private String content;
    /**
     * contentType and displayContentType are independent ints; setting one never changes the
     * other.
     */
    private int contentType;
    private int displayContentType;
    /**
     * Copied as is through a Parcel, never recomputed here.
     */
    private int unreadNum;
    /**
     * A long, so it survives readLong and writeLong whole. An int would overflow above
     * 2,147,483,647, which any 13-digit value exceeds.
     */
    private long createOn;

    public ChatNoticeBean() {
    }

    /**
     * Reads must mirror writeToParcel exactly: four strings, an int, three strings, an int, a
     * string, three ints, then a long. One mismatched type, such as reading an int where a string
     * was written, misaligns every field after it.
     */
    protected ChatNoticeBean(Parcel in) {
        id = in.readString();
        dialogId = in.readString();
        fromUserId = in.readString();
        fromNickname = in.readString();
        fromHeadUrl = in.readString();
        fromVip = in.readInt();
        toUserId = in.readString();
        toNickname = in.readString();
        toHeadUrl = in.readString();
        toVip = in.readInt();
        content = in.readString();
        contentType = in.readInt();
        displayContentType = in.readInt();
        unreadNum = in.readInt();
        createOn = in.readLong();
    }

    /**
     * Android rebuilds instances through this static field; newArray returns an array of null
     * slots.
     */
    public static final Creator<ChatNoticeBean> CREATOR = new Creator<ChatNoticeBean>() {
        @Override
        public ChatNoticeBean createFromParcel(Parcel in) {
            return new ChatNoticeBean(in);
        }

        @Override
        public ChatNoticeBean[] newArray(int size) {
            return new ChatNoticeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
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

    public String getFromHeadUrl() {
        return fromHeadUrl;
    }

    public void setFromHeadUrl(String fromHeadUrl) {
        this.fromHeadUrl = fromHeadUrl;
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

    public String getToNickname() {
        return toNickname;
    }

    public void setToNickname(String toNickname) {
        this.toNickname = toNickname;
    }

    public String getToHeadUrl() {
        return toHeadUrl;
    }

    public void setToHeadUrl(String toHeadUrl) {
        this.toHeadUrl = toHeadUrl;
    }

    public int getToVip() {
        return toVip;
    }

    public void setToVip(int toVip) {
        this.toVip = toVip;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract the parcel constructor reads against; a field added in
        // one place must be added at the same position in the other.
        dest.writeString(id);
        dest.writeString(dialogId);
        dest.writeString(fromUserId);
        dest.writeString(fromNickname);
        dest.writeString(fromHeadUrl);
        dest.writeInt(fromVip);
        dest.writeString(toUserId);
        dest.writeString(toNickname);
        dest.writeString(toHeadUrl);
        dest.writeInt(toVip);
        dest.writeString(content);
        dest.writeInt(contentType);
        dest.writeInt(displayContentType);
        dest.writeInt(unreadNum);
        dest.writeLong(createOn);
    }
}
