/*
 * Holds one configuration string, activeUrl, which is null until set.
 */
package cn.ixverex.muguang.bean;

public class SystemConfigBean {
    private String activeUrl;

    public String getActiveUrl() {
        return activeUrl;
    }

    public void setActiveUrl(String activeUrl) {
        this.activeUrl = activeUrl;
    }
}
