/*
 * Like LoginBean, it extends DataBean with itself as T. The payload read through getData() carries
 * url, token and skey, all read-only, so they can only come from outside this class's methods.
 */
package cn.ixverex.muguang.bean;

/**
 * Upload token for a picture: the upload token, the resulting url and its storage key.
 */
public class PictureTokenBean extends DataBean<PictureTokenBean> {

    private String url;
    private String token;
    private String skey;

    public String getUrl() {
        return url;
    }

    public String getToken() {
        return token;
    }

    public String getSkey() {
        return skey;
    }
}
