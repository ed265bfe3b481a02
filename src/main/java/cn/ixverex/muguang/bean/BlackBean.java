/*
 * Payload carrying a single int, blacker, on top of DataBean typed with itself.
 */
package cn.ixverex.muguang.bean;

public class BlackBean extends DataBean<BlackBean> {

    private int blacker;

    public int getBlacker() {
        return blacker;
    }

    public void setBlacker(int blacker) {
        this.blacker = blacker;
    }
}
