/*
 * Wraps the published PublishDynamicBean for subscribers; the reference is set once in the
 * constructor and the getter returns that same object.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.PublishDynamicBean;

/**
 * A dynamic was published.
 */
public class PublishDynamicEvent {
    private final PublishDynamicBean bean;

    public PublishDynamicEvent(PublishDynamicBean bean) {
        this.bean = bean;
    }

    public PublishDynamicBean getBean() {
        return bean;
    }
}
