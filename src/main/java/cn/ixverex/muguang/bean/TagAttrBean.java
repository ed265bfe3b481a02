/*
 * A plain mutable holder with no checks: price is kept as a string, so it is never parsed or
 * validated here and may be null.
 */
package cn.ixverex.muguang.bean;

/**
 * Brand and price of a picture tag.
 */
public class TagAttrBean {

    private String brand;
    private String price;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
