/*
 * Getters only: the token strings stay null and the expiry longs stay 0 until the object is filled
 * in.
 */
package cn.ixverex.muguang.bean;

/**
 * Answer of the token requests: access and refresh tokens with their expiry times.
 */
public class TokenBean extends DataBean<TokenBean> {

    private String accessToken;
    private long accessTokenExpire;
    private String refreshToken;
    private long refreshTokenExpire;

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTokenExpire() {
        return accessTokenExpire;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpire() {
        return refreshTokenExpire;
    }
}
