/*
 * One callback carrying the list position, the blacklist entry and an int type.
 */
package cn.ixverex.muguang.listener;

import cn.ixverex.muguang.bean.BlackerBean;

/**
 * A blacklist entry's button was tapped.
 */
public interface DataCallback {

    void onBlackerClick(int position, BlackerBean blacker, int type);
}
