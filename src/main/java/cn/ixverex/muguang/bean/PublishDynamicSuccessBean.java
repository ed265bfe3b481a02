/*
 * Only getters are offered, so this class never assigns key or createOn; both read as null unless
 * they are filled in elsewhere.
 */
package cn.ixverex.muguang.bean;

/**
 * Answer of a publish: the new dynamic's key and creation time.
 */
public class PublishDynamicSuccessBean extends DataBean<PublishDynamicSuccessBean> {

    private String key;
    private String createOn;

    public String getKey() {
        return key;
    }

    public String getCreateOn() {
        return createOn;
    }
}
