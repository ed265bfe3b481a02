/*
 * EventBus message pairing a list position with the changed DynamicListBean, which is returned by
 * reference so receivers see the sender's object.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.DynamicListBean;

/**
 * The dynamic at a list position changed (want-to state, counts).
 */
public class DynamicRefreshEvent {
    private final int position;
    private final DynamicListBean item;

    public DynamicRefreshEvent(int position, DynamicListBean item) {
        this.position = position;
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public DynamicListBean getItem() {
        return item;
    }
}
