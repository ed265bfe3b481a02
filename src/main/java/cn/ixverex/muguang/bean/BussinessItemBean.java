/*
 * A Parcelable holder whose parcel constructor reads the eight strings in exactly the order
 * writeToParcel writes them; CREATOR lets Android rebuild instances from a Parcel. Every field
 * except id has a setter, so within this class an id only arrives through the parcel. Address can
 * be set but has no getter.
 */
package cn.ixverex.muguang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A business (shop or place) a dynamic can be published at; coordinates come as strings.
 */
public class BussinessItemBean implements Parcelable {

    private String id;
    private String name;
    private String address;
    private String province;
    private String city;
    private String district;
    /**
     * Coordinates are kept as text, so callers must parse them before doing arithmetic; a null
     * string comes back as null after the parcel.
     */
    private String latitude;
    private String longitude;

    public BussinessItemBean() {
    }

    /**
     * Each read must match writeToParcel field for field. Swapping two reads silently shifts the
     * values, for example city text would land in province.
     */
    protected BussinessItemBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        latitude = in.readString();
        longitude = in.readString();
    }

    /**
     * The static CREATOR field is what Android looks up to rebuild a Parcelable; newArray only
     * allocates an array of the given size filled with null.
     */
    public static final Creator<BussinessItemBean> CREATOR = new Creator<BussinessItemBean>() {
        @Override
        public BussinessItemBean createFromParcel(Parcel in) {
            return new BussinessItemBean(in);
        }

        @Override
        public BussinessItemBean[] newArray(int size) {
            return new BussinessItemBean[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the parcel constructor reads them back.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(latitude);
        dest.writeString(longitude);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
