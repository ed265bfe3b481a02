/*
 * Carries one attention int in a DataBean typed to itself; it reads 0 until set.
 */
package cn.ixverex.muguang.bean;

public class FollowBean extends DataBean<FollowBean>{

    /**
     * attention : 1
     */

    private int attention;

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

}
