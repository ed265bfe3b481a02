/*
 * Wraps the PublishDynamicBean handed to the publish service; the reference is set once and the
 * getter returns that same object.
 */
package cn.ixverex.muguang.eventbus;

import cn.ixverex.muguang.bean.PublishDynamicBean;

/**
 * A dynamic was handed to the publish service.
 */
public class PublishRequestEvent {
    private final PublishDynamicBean bean;

    public PublishRequestEvent(PublishDynamicBean bean) {
        this.bean = bean;
    }

    public PublishDynamicBean getBean() {
        return bean;
    }
}
