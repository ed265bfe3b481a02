/*
 * EventBus message wrapping one BussinessItemBean set in the constructor; the getter returns the
 * same reference, so receivers share the sender's object.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.BussinessItemBean;

/**
 * A business was picked for the picture being published.
 */
public class BusinessSelectedEvent {
    private final BussinessItemBean business;

    public BusinessSelectedEvent(BussinessItemBean business) {
        this.business = business;
    }

    public BussinessItemBean getBusiness() {
        return business;
    }
}
