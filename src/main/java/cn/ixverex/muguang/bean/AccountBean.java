/*
 * A holder with getters only, no setters and no constructor arguments, so its fields can only be
 * filled from outside this class's methods. Any key missing from the answer leaves its field at 0
 * or null.
 */
package cn.ixverex.muguang.bean;

/**
 * Account part of the login answer: tokens with their expiry times, user name and password hash;
 * isnew is above 0 for a newly registered account.
 */
public class AccountBean {

    /**
     * An int, so a missing value reads as 0, which counts as not new.
     */
    private int isnew;
    private String refreshToken;
    private long refreshTokenExpire;
    private String accessToken;
    private long accessTokenExpire;
    private String username;
    private String passwd;

    public int getIsnew() {
        return isnew;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getRefreshTokenExpire() {
        return refreshTokenExpire;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public long getAccessTokenExpire() {
        return accessTokenExpire;
    }

    public String getUsername() {
        return username;
    }

    public String getPasswd() {
        return passwd;
    }
}
