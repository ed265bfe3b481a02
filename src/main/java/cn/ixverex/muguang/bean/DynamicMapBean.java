/*
 * A mutable holder for one map marker. Its coordinates are doubles, unlike the string coordinates
 * of BussinessItemBean, so they can be used in distance math without parsing. It is neither
 * Serializable nor Parcelable, so it cannot go into an Intent as is.
 */
package cn.ixverex.muguang.bean;

/**
 * A dynamic shown on the map: its key, position, image and author.
 */
public class DynamicMapBean {

    private String dynamicKey;
    /**
     * Defaults to 0.0, which is also a real coordinate, so an unset position cannot be told apart
     * from one at 0,0.
     */
    private double latitude;
    private double longitude;
    private String url;
    private String userId;

    public String getDynamicKey() {
        return dynamicKey;
    }

    public void setDynamicKey(String dynamicKey) {
        this.dynamicKey = dynamicKey;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
