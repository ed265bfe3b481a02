/*
 * A plain mutable holder with one getter and setter per field and no validation. The position is
 * split into fractions and the picture size they refer to, so a pixel position is recovered by
 * multiplying them. For example, scanX 0.25 on a picture with px 800 gives x 200.
 */
package cn.ixverex.muguang.bean;

/**
 * A tag drawn on a picture: icons, texts, and its position as a fraction (scanX, scanY) of the
 * picture size (px, py).
 */
public class TagInfo {

    /**
     * The type is kept twice, once as an int and once as a string; the setters do not keep the two
     * in step.
     */
    private int tagType;
    private String tagTrueType;
    /**
     * This is the first icon and text pair; secondIconId and secondContent follow the same shape.
     */
    private int firstIconId;
    private String firstContent;
    private int secondIconId;
    private String secondContent;
    /**
     * These are fractions and so are stored as doubles; nothing here keeps them inside 0 to 1.
     */
    private double scanX;
    private double scanY;
    /**
     * These are pixel sizes; when they are 0, the fractions have no size to scale against.
     */
    private int px;
    private int py;

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    public String getTagTrueType() {
        return tagTrueType;
    }

    public void setTagTrueType(String tagTrueType) {
        this.tagTrueType = tagTrueType;
    }

    public int getFirstIconId() {
        return firstIconId;
    }

    public void setFirstIconId(int firstIconId) {
        this.firstIconId = firstIconId;
    }

    public String getFirstContent() {
        return firstContent;
    }

    public void setFirstContent(String firstContent) {
        this.firstContent = firstContent;
    }

    public int getSecondIconId() {
        return secondIconId;
    }

    public void setSecondIconId(int secondIconId) {
        this.secondIconId = secondIconId;
    }

    public String getSecondContent() {
        return secondContent;
    }

    public void setSecondContent(String secondContent) {
        this.secondContent = secondContent;
    }

    public double getScanX() {
        return scanX;
    }

    public void setScanX(double scanX) {
        this.scanX = scanX;
    }

    public double getScanY() {
        return scanY;
    }

    public void setScanY(double scanY) {
        this.scanY = scanY;
    }

    public int getPx() {
        return px;
    }

    public void setPx(int px) {
        this.px = px;
    }

    public int getPy() {
        return py;
    }

    public void setPy(int py) {
        this.py = py;
    }
}
