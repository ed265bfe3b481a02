/*
 * Serializable. Only userId has a getter; nickname and headUrl can be set but not read back
 * through this class.
 */
package cn.ixverex.muguang.bean;

import java.io.Serializable;

/**
 * A user who praised a dynamic.
 */
public class PraiseBean implements Serializable {

    private String userId;
    private String nickname;
    private String headUrl;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }
}
