/*
 * Serializable, so it can sit inside Serializable beans and Intent extras; it holds a single url
 * string.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;

/**
 * One image of a dynamic.
 */
public class ImageBean implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
