/*
 * Unlike TagInfo, the fractions are stored as strings here. direction has a setter but no getter,
 * so it can be written but not read back through this class.
 */
package cn.ixverex.muguang.bean;

/**
 * Position of a picture tag as fractions of the picture size.
 */
public class TagPosBean {

    private String x;
    private String y;
    private String direction;

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
