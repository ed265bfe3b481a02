/*
 * A read-only pair of counts; missing keys read as 0.
 */
package cn.ixverex.muguang.bean;

/**
 * Follow and fans counts of a user.
 */
public class HonorBean {

    private int attention;
    private int funs;

    public int getAttention() {
        return attention;
    }

    public int getFuns() {
        return funs;
    }
}
