/*
 * Turns the text of each API response into a DataBean, keyed by an integer request type. For
 * login, token, profile and version responses it also copies selected fields into UserPreferences.
 * parseResponse either calls a JsonUtils parser directly or calls one of the local parse methods.
 * Each local method wraps a JsonUtils call in a try/catch and then writes to preferences.
 * ResponseListener reaches parseResponse through the shared instance, and the held context is used
 * only to reach UserPreferences.
 */
package cn.ixverex.muguang.api;

import android.content.Context;

import cn.ixverex.muguang.bean.AccountBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.GetMeBean;
import cn.ixverex.muguang.bean.LoginBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.bean.SystemConfigBean;
import cn.ixverex.muguang.bean.TokenBean;
import cn.ixverex.muguang.bean.UpdateVersionBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.JsonUtils;

public class DataParser {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DataParser instance = null;
    /**
     * Used only as the argument to UserPreferences.getInstance.
     */
    private Context context = null;

    /**
     * Being public, this constructor lets callers build separate instances that do not go through
     * the shared one.
     */
    public DataParser(Context context) {
        this.context = context;
    }

    /**
     * Returns the first-created instance, so the context passed on any later call is ignored.
     */
    public static DataParser getInstance(Context context) {
        if (instance == null) {
            instance = new DataParser(context);
        }
        return instance;
    }

    /**
     * Picks the parser for a request type. Types with no case here fall to default and return
     * null: 17, 18, 21, 32–34, 37, 43, 48, 49, 53–55, anything above 78, and zero or negative
     * values. ResponseListener reports that null as error code -1. Types routed straight to
     * JsonUtils are not wrapped in a try/catch in this class, so any exception they throw leaves
     * this method.
     */
    public DataBean parseResponse(final int requestType, String data) {

        // Stays null for an unlisted type.
        DataBean rt = null;
        switch (requestType) {

            // Types 1 and 59 both go through parseLogin, so a response to either one overwrites
            // the stored session and profile fields.
            case 1: {
                rt = parseLogin(data);
            }
            break;

            // Type 2 stores only the access token pair, while type 3 below also replaces the
            // refresh token pair.
            case 2: {
                rt = parseToken(data);
            }
            break;

            case 3: {
                rt = parseTokenRefresh(data);
            }
            break;

            // Type 4 refreshes profile and message settings but keeps the stored user id, user
            // name and tokens.
            case 4: {
                rt = parseMe(data);
            }
            break;

            case 5: {
                rt = JsonUtils.parseGetUserData(data);
            }
            break;

            // Types 6, 7, 22, 24, 30, 31, 50–52, 58, 60–64, 70, 71, 75 and 76 all share
            // parseRawData, which writes nothing to preferences.
            case 6: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 7: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            // Types 8, 9, 28 and 45 call parsePictureTokenData directly rather than through
            // parsePictureToken, so its exceptions are not caught here.
            case 8: {
                rt = JsonUtils.parsePictureTokenData(data);
            }
            break;

            case 9: {
                rt = JsonUtils.parsePictureTokenData(data);
            }
            break;

            case 10: {
                rt = JsonUtils.parseFollowData(data);
            }
            break;

            case 11: {
                rt = JsonUtils.parseFollowData(data);
            }
            break;

            case 12: {
                rt = JsonUtils.parseBlackData(data);
            }
            break;

            case 13: {
                rt = JsonUtils.parseBlackData(data);
            }
            break;

            case 14: {
                rt = JsonUtils.parseFollowListData(data);
            }
            break;

            case 15: {
                rt = JsonUtils.parseFollowListData(data);
            }
            break;

            case 16: {
                rt = JsonUtils.parseBlackListData(data);
            }
            break;

            case 19: {
                rt = JsonUtils.parseNoChatData(data);
            }
            break;

            case 20: {
                rt = JsonUtils.parseNoChatData(data);
            }
            break;

            case 22: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 23: {
                rt = JsonUtils.parseNearByDynamicData(data);
            }
            break;

            case 24: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            // Types 25 and 44 share parseUpdateVersion, which also stores the active URL from the
            // system config.
            case 25: {
                rt = parseUpdateVersion(data);
            }
            break;

            case 26: {
                rt = JsonUtils.parseFollowListData(data);
            }
            break;

            case 27: {
                rt = JsonUtils.parseFollowListData(data);
            }
            break;

            case 28: {
                rt = JsonUtils.parsePictureTokenData(data);
            }
            break;

            case 29: {
                rt = JsonUtils.parsePublishDynamicSuccessData(data);
            }
            break;

            case 30: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 31: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 35: {
                rt = JsonUtils.parseDynamicDetailsData(data);
            }
            break;

            case 36: {
                rt = JsonUtils.parseUserDynamicListData(data);
            }
            break;

            case 38: {
                rt = JsonUtils.parseFriendDynamicListData(data);
            }
            break;

            case 39: {
                rt = JsonUtils.parseAddChatMsgData(data);
            }
            break;

            case 40: {
                rt = JsonUtils.parseChatMsgListData(data);
            }
            break;

            case 41: {
                rt = JsonUtils.parseChatNoticeListData(data);
            }
            break;

            case 42: {
                rt = JsonUtils.parseChatMsgListData(data);
            }
            break;

            case 44: {
                rt = parseUpdateVersion(data);
            }
            break;

            case 45: {
                rt = JsonUtils.parsePictureTokenData(data);
            }
            break;

            case 46: {
                rt = JsonUtils.parseFavourNoticeListData(data);
            }
            break;

            case 47: {
                rt = JsonUtils.parseFavourNoticeListData(data);
            }
            break;

            case 50: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 51: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 52: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 56: {
                rt = JsonUtils.parseFavourNoticeListData(data);
            }
            break;

            case 57: {
                rt = JsonUtils.parseFavourNoticeListData(data);
            }
            break;

            case 58: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 59: {
                rt = parseLogin(data);
            }
            break;

            case 60: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 61: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 62: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 63: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 64: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 65: {
                rt = JsonUtils.parseDynamicMapListData(data);
            }
            break;

            case 66: {
                rt = JsonUtils.parseRecommendDynamicData(data);
            }
            break;

            case 67: {
                rt = JsonUtils.parseCityDynamicData(data);
            }
            break;

            case 68: {
                rt = JsonUtils.parsePublishDynamicSuccessData(data);
            }
            break;

            case 69: {
                rt = JsonUtils.parseBusinessesListData(data);
            }
            break;

            case 70: {
                rt = JsonUtils.parseRawData(data);
            }
            break;

            case 71: {
                rt = JsonUtils.parseRawData(data);
            }
            break;
            case 72: {
                rt = JsonUtils.parseIWantToDynamicData(data);
            }
            break;
            case 73: {
                rt = JsonUtils.parseBusinessInfoData(data);
            }
            break;
            case 74: {
                rt = JsonUtils.parseIWantToDynamicData(data);
            }
            break;
            case 75: {
                rt = JsonUtils.parseRawData(data);
            }
            break;
            case 76: {
                rt = JsonUtils.parseRawData(data);
            }
            break;
            case 77: {
                rt = JsonUtils.parseDynamicsData(data);
            }
            break;
            case 78: {
                rt = JsonUtils.parseWantToUserListData(data);
            }
            break;
            // Unknown request types produce no result rather than an exception.
            default:
                break;
        }

        // Null here means either an unhandled type or a local parse method whose JSON parse itself
        // threw.
        return rt;
    }

    /**
     * Parses a login response, then writes user, account, message-setting and VIP fields into
     * UserPreferences in that order. If the login data, user, account or message setting is null,
     * a NullPointerException stops the writes partway. The preferences then hold new values only
     * up to that point, yet the parsed bean is still returned.
     */
    public DataBean parseLogin(String data) {
        // Remains null only when parseLoginData throws.
        DataBean<LoginBean> dataBean = null;
        try {
            dataBean = JsonUtils.parseLoginData(data);
            LoginBean login = dataBean.getData();
            UserInfoBean userInfo = login.getUser();
            AccountBean account = login.getAccount();

            // Each setter fetches the UserPreferences instance again; the user fields are written
            // first, so they survive a later failure in the account or settings fields.
            UserPreferences.getInstance(context).setUserId(userInfo.getUserId());
            UserPreferences.getInstance(context).setNickName(userInfo.getNickname());
            UserPreferences.getInstance(context).setSex(userInfo.getSex());
            UserPreferences.getInstance(context).setSignature(userInfo.getSign());
            UserPreferences.getInstance(context).setLastLoginTime(userInfo.getLastLoginTime());
            UserPreferences.getInstance(context).setAvator(userInfo.getHeadUrl());
            UserPreferences.getInstance(context).setFeatureWall(userInfo.getFeatureWall());
            UserPreferences.getInstance(context).setIsNew(account.getIsnew());
            UserPreferences.getInstance(context).setRefreshToken(account.getRefreshToken());
            UserPreferences.getInstance(context).setRefreshTokenExpire(account.getRefreshTokenExpire());
            UserPreferences.getInstance(context).setAccessToken(account.getAccessToken());
            UserPreferences.getInstance(context).setAccessTokenExpire(account.getAccessTokenExpire());
            UserPreferences.getInstance(context).setUserName(account.getUsername());
            UserPreferences.getInstance(context).setUserPassword(account.getPasswd());
            // getMsgSetting() is called once per field. If it returns null, the first call throws
            // and the two VIP fields below are never written.
            UserPreferences.getInstance(context).setIsCloseSound(login.getMsgSetting().getIsOpenSound());
            UserPreferences.getInstance(context).setIsCloseVibration(login.getMsgSetting().getIsOpenVibration());
            UserPreferences.getInstance(context).setIsOpenSleep(login.getMsgSetting().getIsOpenSleep());
            UserPreferences.getInstance(context).setSleepStartTime(login.getMsgSetting().getSleepStartTime());
            UserPreferences.getInstance(context).setSleepEndTime(login.getMsgSetting().getSleepEndTime());
            UserPreferences.getInstance(context).setUserVip(userInfo.getVip());
            UserPreferences.getInstance(context).setVipDesc(userInfo.getVipDesc());

        } catch (Exception e) {

            // The exception is printed and swallowed, so the caller sees only the bean or null.
            e.printStackTrace();
        }
        // Success is judged later by the bean's code, not by whether every preference write
        // completed.
        return dataBean;

    }

    /**
     * Stores only the access token and its expiry. The refresh token already in preferences is
     * left unchanged.
     */
    public DataBean parseToken(String data) {
        DataBean<TokenBean> dataBean = null;
        try {
            dataBean = JsonUtils.parseTokenData(data);
            TokenBean token = dataBean.getData();

            UserPreferences.getInstance(context).setAccessToken(token.getAccessToken());
            UserPreferences.getInstance(context).setAccessTokenExpire(token.getAccessTokenExpire());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dataBean;
    }

    /**
     * Uses the same TokenBean parser as parseToken but also replaces the refresh token and its
     * expiry. Access values are written before refresh values.
     */
    public DataBean parseTokenRefresh(String data) {
        DataBean<TokenBean> dataBean = null;

        try {
            dataBean = JsonUtils.parseTokenData(data);
            TokenBean tokenBean = dataBean.getData();
            UserPreferences.getInstance(context).setAccessToken(tokenBean.getAccessToken());
            UserPreferences.getInstance(context).setAccessTokenExpire(tokenBean.getAccessTokenExpire());
            UserPreferences.getInstance(context).setRefreshToken(tokenBean.getRefreshToken());
            UserPreferences.getInstance(context).setRefreshTokenExpire(tokenBean.getRefreshTokenExpire());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dataBean;
    }

    /**
     * Updates the stored profile without touching user id, user name, password or tokens. Unlike
     * parseLogin, it also stores the location string, the location and the chat-with-attention
     * setting. getUser() and getMsgSetting() are called per field, so a null user throws before
     * any write.
     */
    public DataBean parseMe(String data) {
        DataBean<GetMeBean> dataBean = null;
        try {
            dataBean = JsonUtils.parseGetMeData(data);
            GetMeBean meBean = dataBean.getData();

            UserPreferences.getInstance(context).setNickName(meBean.getUser().getNickname());
            UserPreferences.getInstance(context).setSex(meBean.getUser().getSex());
            UserPreferences.getInstance(context).setSignature(meBean.getUser().getSign());
            UserPreferences.getInstance(context).setLastLoginTime(meBean.getUser().getLastLoginTime());
            UserPreferences.getInstance(context).setAvator(meBean.getUser().getHeadUrl());
            UserPreferences.getInstance(context).setLocationStr(meBean.getUser().getLocationStr());
            UserPreferences.getInstance(context).setLocation(meBean.getUser().getLocation());
            UserPreferences.getInstance(context).setFeatureWall(meBean.getUser().getFeatureWall());

            UserPreferences.getInstance(context).setIsCloseSound(meBean.getMsgSetting().getIsOpenSound());
            UserPreferences.getInstance(context).setIsCloseVibration(meBean.getMsgSetting().getIsOpenVibration());
            UserPreferences.getInstance(context).setIsOpenSleep(meBean.getMsgSetting().getIsOpenSleep());
            UserPreferences.getInstance(context).setSleepStartTime(meBean.getMsgSetting().getSleepStartTime());
            UserPreferences.getInstance(context).setSleepEndTime(meBean.getMsgSetting().getSleepEndTime());
            UserPreferences.getInstance(context).setIsChatWithAttention(meBean.getMsgSetting().getIsChatWithAttention());
            UserPreferences.getInstance(context).setUserVip(meBean.getUser().getVip());
            UserPreferences.getInstance(context).setVipDesc(meBean.getUser().getVipDesc());

        } catch (Exception e) {

            e.printStackTrace();
        }
        return dataBean;
    }

    //	获取图片上传凭证
    public DataBean parsePictureToken(String data) {
        // No case in parseResponse calls this wrapper. It only adds exception catching and returns
        // null when parsing fails.
        DataBean<PictureTokenBean> dataBean = null;
        try {
            dataBean = JsonUtils.parsePictureTokenData(data);
        } catch (Exception e) {

            e.printStackTrace();
        }
        return dataBean;
    }


    /**
     * Only the active URL is saved. The null checks let a response without data or without a
     * system config return its bean with no preference write.
     */
    public DataBean parseUpdateVersion(String data) {
        DataBean<UpdateVersionBean> dataBean = null;
        try {
            dataBean = JsonUtils.parseUpdateVersionData(data);
            UpdateVersionBean temp = dataBean.getData();
            // A missing data object is not an error here; the bean still goes back so its code can
            // be checked.
            if (temp != null) {
                SystemConfigBean sysConf = temp.getSysConf();
                if (sysConf != null) {
                    UserPreferences.getInstance(context).setActiveUrl(sysConf.getActiveUrl());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataBean;
    }

}
