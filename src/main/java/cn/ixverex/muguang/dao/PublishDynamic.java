/*
 * Holds one record for the PUBLISH_DYNAMIC table: a String id, an image path, three coordinate
 * doubles, text content, a run of address parts from country down to road, a point name and code,
 * an int anonymous value, a boolean flag, a shop name, a JSON tag string and two further ids.
 * PublishDynamicDao stores these twenty fields as columns 0 to 19 in declaration order. It reads
 * them back with the full constructor or the setters, so the field order, constructor order and
 * DAO column order must stay aligned.
 */
package cn.ixverex.muguang.dao;

/**
 * Entity mapped to table "PUBLISH_DYNAMIC".
 */
public class PublishDynamic {

    /**
     * Supplied by the caller. PublishDynamicDao keeps it as the key after insert.
     */
    private String id;
    private String imagePath;
    /**
     * latitude, longitude and height are primitive doubles defaulting to 0.0. A record whose
     * coordinates were never set cannot be told apart from one at 0, 0.
     */
    private double latitude;
    private double longitude;
    private double height;
    private String content;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String road;
    private String poiName;
    /**
     * Like the address fields above, this is nullable text that the DAO writes only when it is
     * non-null.
     */
    private String adCode;
    /**
     * An int rather than a boolean. Any value is stored unchanged in an INTEGER NOT NULL column.
     */
    private int anonymous;
    /**
     * The DAO stores this as 1 or 0 and reads any nonzero value back as true.
     */
    private boolean isSendWeibo;
    private String shopName;
    /**
     * Raw JSON text that is neither parsed nor validated here.
     */
    private String tagJson;
    private String bannerId;
    private String businessId;

    /**
     * Leaves every String null, the doubles at 0.0, anonymous at 0 and isSendWeibo false.
     */
    public PublishDynamic() {
    }

    public PublishDynamic(String id) {
        this.id = id;
    }

    /**
     * There are twenty positional arguments. The three adjacent doubles and the long runs of
     * adjacent Strings can be reordered by mistake without a compile error. The order must match
     * the cursor columns passed by PublishDynamicDao.readEntity.
     */
    public PublishDynamic(String id, String imagePath, double latitude, double longitude, double height, String content, String country, String province, String city, String district, String street, String road, String poiName, String adCode, int anonymous, boolean isSendWeibo, String shopName, String tagJson, String bannerId, String businessId) {
        this.id = id;
        this.imagePath = imagePath;
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
        this.content = content;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.road = road;
        this.poiName = poiName;
        this.adCode = adCode;
        this.anonymous = anonymous;
        this.isSendWeibo = isSendWeibo;
        this.shopName = shopName;
        this.tagJson = tagJson;
        this.bannerId = bannerId;
        this.businessId = businessId;
    }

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

    /**
     * Named getIsSendWeibo, not isIsSendWeibo, and PublishDynamicDao calls this exact name when
     * binding.
     */
    public boolean getIsSendWeibo() {
        return isSendWeibo;
    }

    public void setIsSendWeibo(boolean isSendWeibo) {
        this.isSendWeibo = isSendWeibo;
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
}
