/*
 * A profile holder that can be serialized. Only userId, nickname, headUrl and vip have setters;
 * the remaining fields can only be read through this class.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;

/**
 * A user's public profile.
 */
public class UserInfoBean implements Serializable {

    private String userId;
    private String nickname;
    private String headUrl;
    /**
     * vip is numeric and its text form is kept separately in vipDesc; nothing here keeps the two
     * consistent, and only vip can be set.
     */
    private int vip;
    private String vipDesc;
    /**
     * Like vip, sex is a plain int with no checks on its range.
     */
    private int sex;
    private String sign;
    private String featureWall;
    /**
     * This is a long time value that defaults to 0 when the server sends none.
     */
    private long lastLoginTime;
    /**
     * location is numeric and locationStr is its text form; like the fields above, neither can be
     * set through this class.
     */
    private int location;
    private String locationStr;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getVipDesc() {
        return vipDesc;
    }

    public int getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public String getFeatureWall() {
        return featureWall;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLocation() {
        return location;
    }

    public String getLocationStr() {
        return locationStr;
    }
}
