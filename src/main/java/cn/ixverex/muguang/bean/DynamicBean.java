/*
 * Serializable record of one post: its key, author id, creation time, text, counters, image list,
 * location and business link. It holds state only; every member is a getter or setter with no
 * validation, so counters and coordinates keep whatever values the caller or a parser supplies.
 * Being Serializable, it can be written through Java object streams, for example as a Bundle
 * extra.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and instances serialized before such a change fail to
 * deserialize.
 */
public class DynamicBean implements Serializable {

    private String key;
    private String userId;
    private long createOn;
    private String content;
    /**
     * The counters are ints that start at 0 on a bean that is constructed and never set; nothing
     * here stops them from going negative.
     */
    private int totalPraiseNum;
    private int totalCommentNum;
    private int totalShowNum;
    private int isPraise;
    private int isComment;

    /**
     * Serializing this bean also serializes each ImageBean in the list, so ImageBean must itself
     * be Serializable or the write fails with NotSerializableException; a null list is written as
     * null.
     */
    private ArrayList<ImageBean> imgList;

    /**
     * The coordinates default to 0.0 when unset, which cannot be told apart from a real reading at
     * that point.
     */
    private double longitude;
    private double latitude;
    private double altitude;
    private String location;
    private int isAnonymous;
    private String tagJson;
    private String poiName;

    private String businessId;
    private int isWantTo;
    private int totalWantNum;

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

    public long getCreateOn() {
        return createOn;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTotalPraiseNum() {
        return totalPraiseNum;
    }

    public void setTotalPraiseNum(int totalPraiseNum) {
        this.totalPraiseNum = totalPraiseNum;
    }

    public int getTotalCommentNum() {
        return totalCommentNum;
    }

    public void setTotalCommentNum(int totalCommentNum) {
        this.totalCommentNum = totalCommentNum;
    }

    public int getTotalShowNum() {
        return totalShowNum;
    }

    public void setTotalShowNum(int totalShowNum) {
        this.totalShowNum = totalShowNum;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public ArrayList<ImageBean> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<ImageBean> imgList) {
        this.imgList = imgList;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public String getTagJson() {
        return tagJson;
    }

    public void setTagJson(String tagJson) {
        this.tagJson = tagJson;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getIsWantTo() {
        return isWantTo;
    }

    public void setIsWantTo(int isWantTo) {
        this.isWantTo = isWantTo;
    }

    public int getTotalWantNum() {
        return totalWantNum;
    }

    public void setTotalWantNum(int totalWantNum) {
        this.totalWantNum = totalWantNum;
    }
}
