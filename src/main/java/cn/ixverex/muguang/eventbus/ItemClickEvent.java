/*
 * EventBus message pairing a list position with the opened DynamicListBean; both are fixed at
 * construction, and the bean is shared by reference.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.DynamicListBean;

/**
 * A dynamic item was opened from a list.
 */
public class ItemClickEvent {
    private final int position;
    private final DynamicListBean item;

    public ItemClickEvent(int position, DynamicListBean item) {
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
