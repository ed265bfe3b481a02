/*
 * EventBus message wrapping one DynamicListBean, set at construction and returned by reference.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.DynamicListBean;

/**
 * The current card item changed.
 */
public class DynamicUpdateEvent {
    private final DynamicListBean item;

    public DynamicUpdateEvent(DynamicListBean item) {
        this.item = item;
    }

    public DynamicListBean getItem() {
        return item;
    }
}
