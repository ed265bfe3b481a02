/*
 * Holds one string entry for the KEY_VALUE table: a String primary id plus region, attribute and
 * value, all nullable. KeyValueDao reads and writes these four fields as columns 0 to 3 in exactly
 * this order.
 */
package cn.ixverex.muguang.dao;

/**
 * Entity mapped to table "KEY_VALUE".
 */
public class KeyValue {

    private String id;
    private String region;
    private String attribute;
    private String value;

    public KeyValue() {
    }

    public KeyValue(String id) {
        this.id = id;
    }

    /**
     * The argument order id, region, attribute, value is the same order KeyValueDao.readEntity
     * passes cursor columns 0 to 3.
     */
    public KeyValue(String id, String region, String attribute, String value) {
        this.id = id;
        this.region = region;
        this.attribute = attribute;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
