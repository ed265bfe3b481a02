/*
 * A Parcelable draft of a dynamic with 22 fields: ids, an image path, latitude, longitude and
 * height, the text, place names from country to point of interest, an area code, an int anonymous
 * flag, three booleans, a shop name, tag JSON, and banner and business ids. Each boolean goes
 * through the parcel as one byte, and the parcel constructor and writeToParcel must keep the same
 * order and types. Every field has a getter and a setter.
 */
package cn.ixverex.muguang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A dynamic to publish (image, text, place, tags); kept as a PublishDynamic row until it is sent.
 */
public class PublishDynamicBean implements Parcelable {

    /**
     * Not generated here; stays null until setId is called.
     */
    private String id;
    private String imagePath;
    private double latitude;
    private double longitude;
    /**
     * A double like latitude and longitude, parcelled with writeDouble; 0.0 when never set.
     */
    private double height;
    private String content;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String road;
    private String poiName;
    private String adCode;
    /**
     * An int rather than a boolean, so it is parcelled with writeInt and any int value is kept.
     */
    private int anonymous;
    /**
     * These three booleans read as false until set.
     */
    private boolean sendWeibo;
    private boolean sendWeiXin;
    private boolean first;
    private String shopName;
    /**
     * Raw JSON text, never parsed or checked here.
     */
    private String tagJson;
    /**
     * bannerId and businessId are independent strings; either may be null.
     */
    private String bannerId;
    private String businessId;

    public PublishDynamicBean() {
    }

    /**
     * Reads mirror writeToParcel: two strings, three doubles, nine strings, an int, three bytes,
     * then four strings. A type mismatch at any point shifts every field after it.
     */
    protected PublishDynamicBean(Parcel in) {
        id = in.readString();
        imagePath = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        height = in.readDouble();
        content = in.readString();
        country = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        road = in.readString();
        poiName = in.readString();
        adCode = in.readString();
        anonymous = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        sendWeibo = in.readByte() != 0;
        sendWeiXin = in.readByte() != 0;
        first = in.readByte() != 0;
        shopName = in.readString();
        tagJson = in.readString();
        bannerId = in.readString();
        businessId = in.readString();
    }

    /**
     * Android rebuilds instances through this static field; newArray returns an array of null
     * slots.
     */
    public static final Creator<PublishDynamicBean> CREATOR = new Creator<PublishDynamicBean>() {
        @Override
        public PublishDynamicBean createFromParcel(Parcel in) {
            return new PublishDynamicBean(in);
        }

        @Override
        public PublishDynamicBean[] newArray(int size) {
            return new PublishDynamicBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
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

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getRoad() {
        return road;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isSendWeibo() {
        return sendWeibo;
    }

    /**
     * The setter is named setIsSendWeibo, not setSendWeibo; callers must use this exact name, and
     * the same pattern holds for setIsSendWeiXin and setIsFirst.
     */
    public void setIsSendWeibo(boolean sendWeibo) {
        this.sendWeibo = sendWeibo;
    }

    public boolean isSendWeiXin() {
        return sendWeiXin;
    }

    public void setIsSendWeiXin(boolean sendWeiXin) {
        this.sendWeiXin = sendWeiXin;
    }

    public boolean isFirst() {
        return first;
    }

    public void setIsFirst(boolean first) {
        this.first = first;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTagJson() {
        return tagJson;
    }

    public void setTagJson(String tagJson) {
        this.tagJson = tagJson;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the contract the parcel constructor reads against; a new field must go
        // in at the same position in both places.
        dest.writeString(id);
        dest.writeString(imagePath);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeDouble(height);
        dest.writeString(content);
        dest.writeString(country);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(road);
        dest.writeString(poiName);
        dest.writeString(adCode);
        dest.writeInt(anonymous);
        // Each boolean takes one byte, 1 for true and 0 for false, read back in the constructor
        // with a nonzero test.
        dest.writeByte((byte) (sendWeibo ? 1 : 0));
        dest.writeByte((byte) (sendWeiXin ? 1 : 0));
        dest.writeByte((byte) (first ? 1 : 0));
        dest.writeString(shopName);
        dest.writeString(tagJson);
        dest.writeString(bannerId);
        dest.writeString(businessId);
    }
}
