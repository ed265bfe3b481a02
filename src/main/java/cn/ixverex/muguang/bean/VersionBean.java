/*
 * Getters only. code defaults to 0, which the comment above reads as up to date, so an unfilled
 * bean reports no update.
 */
package cn.ixverex.muguang.bean;

/**
 * Latest app version: code 0 up to date, 1 optional update, 3 forced update; desc and apk url.
 */
public class VersionBean {

    private int code;
    private String desc;
    private String url;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}
