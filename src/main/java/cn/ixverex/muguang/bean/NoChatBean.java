/*
 * Carries one say2me int in a DataBean typed to itself; it is 0 until set.
 */
package cn.ixverex.muguang.bean;

public class NoChatBean extends DataBean<NoChatBean>{


    /**
     * say2me : 1
     */

    private int say2me;

    public int getSay2me() {
        return say2me;
    }

    public void setSay2me(int say2me) {
        this.say2me = say2me;
    }
}
