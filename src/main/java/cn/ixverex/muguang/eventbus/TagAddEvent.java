/*
 * Mutable holder filled through setters before posting, unlike most other events here, which fix
 * their fields in constructors. Until set, tagCategory is 0, which is none of the listed codes,
 * and brand and price are null.
 */
package cn.ixverex.muguang.eventbus;

/**
 * A tag made on the tag edit screen: category (1 eat, 2 play, 3 travel, 4 shopping), brand, price.
 */
public class TagAddEvent {
    private int tagCategory;
    private String brand;
    private String price;

    public int getTagCategory() {
        return tagCategory;
    }

    public void setTagCategory(int tagCategory) {
        this.tagCategory = tagCategory;
    }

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
