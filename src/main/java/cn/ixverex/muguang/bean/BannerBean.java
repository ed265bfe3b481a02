/*
 * Serializable, and every field is a String or an int, so default Java serialization carries the
 * whole banner into an Intent extra. It has getters only.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;

/**
 * A banner of the recommend list; passed to BannerDetailsActivity as the "BannerInfo" extra.
 */
public class BannerBean implements Serializable {

    private String id;
    private int type;
    private String name;
    private String url;
    private String cover;
    private String shareImg;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCover() {
        return cover;
    }

    public String getShareImg() {
        return shareImg;
    }
}
