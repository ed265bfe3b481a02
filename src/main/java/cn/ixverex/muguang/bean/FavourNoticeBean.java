/*
 * A Parcelable holder of one notice from another user: sender id, nickname, head url and vip flag,
 * the text, an int noticeType giving its kind, a JSON string of extra parameters and a timestamp.
 * writeToParcel and the parcel constructor handle the nine fields in the same order, and CREATOR
 * rebuilds instances. Every field has a getter and a setter.
 */
package cn.ixverex.muguang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A praise, comment or follow notice; stored as DynamicPraise or CommentFollowMsg rows.
 */
public class FavourNoticeBean implements Parcelable {

    private String id;
    private String fromUserId;
    private String fromNickname;
    private String fromHeadUrl;
    /**
     * An int, parcelled with writeInt; 0 when never set.
     */
    private int fromVip;
    private String content;
    /**
     * A plain int with no named constants here; what each value means is decided by the code that
     * reads it.
     */
    private int noticeType;
    /**
     * Kept as raw JSON text and never parsed here, so readers must parse it themselves and handle
     * null, which survives the parcel.
     */
    private String jsonParams;
    /**
     * A long, parcelled with writeLong, so values above the int range stay whole.
     */
    private long createOn;

    public FavourNoticeBean() {
    }

    /**
     * Reads must mirror writeToParcel: four strings, an int, a string, an int, a string, then a
     * long. A type mismatch shifts every later field.
     */
    protected FavourNoticeBean(Parcel in) {
        id = in.readString();
        fromUserId = in.readString();
        fromNickname = in.readString();
        fromHeadUrl = in.readString();
        fromVip = in.readInt();
        content = in.readString();
        noticeType = in.readInt();
        jsonParams = in.readString();
        createOn = in.readLong();
    }

    /**
     * Android rebuilds instances through this static field; newArray returns an array of null
     * slots.
     */
    public static final Creator<FavourNoticeBean> CREATOR = new Creator<FavourNoticeBean>() {
        @Override
        public FavourNoticeBean createFromParcel(Parcel in) {
            return new FavourNoticeBean(in);
        }

        @Override
        public FavourNoticeBean[] newArray(int size) {
            return new FavourNoticeBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(int noticeType) {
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

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the parcel constructor; adding a field means adding it at the same
        // position in both places.
        dest.writeString(id);
        dest.writeString(fromUserId);
        dest.writeString(fromNickname);
        dest.writeString(fromHeadUrl);
        dest.writeInt(fromVip);
        dest.writeString(content);
        dest.writeInt(noticeType);
        dest.writeString(jsonParams);
        dest.writeLong(createOn);
    }
}
