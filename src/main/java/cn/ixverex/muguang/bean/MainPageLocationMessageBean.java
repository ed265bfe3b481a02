/*
 * A mutable message carrying one location fix: two double coordinates, an area code, and place
 * names from country down to road and point of interest. It has only a no-argument constructor, so
 * the sender fills it through setters before posting, and subscribers read the getters.
 */
package cn.ixverex.muguang.bean;

/**
 * The current location, posted on EventBus by the location listener.
 */
public class MainPageLocationMessageBean {

    /**
     * Defaults to 0.0, so unset coordinates read as a real point at 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * Kept as a String, so leading zeros in a code are kept.
     */
    private String adCode;
    /**
     * Each name field stays null unless its setter is called; readers must expect null at any
     * level.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String road;
    private String poiName;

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

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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
}
