/*
 * Keeps the signed-in user's profile, tokens, settings and timestamps in one private
 * SharedPreferences file named muguang_cache, reached through a lazily created shared instance.
 * Every setter opens its own editor, writes one key and commits before returning. Every getter
 * reads its key back with a fixed default for when the key was never written. clear resets the
 * session by writing blank or zero values through those same setters rather than removing keys, so
 * afterwards getters return the written values and not their defaults. server_url is left out of
 * that reset.
 */
package cn.ixverex.muguang.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class UserPreferences {

    /**
     * Holds the context given to the constructor; it is used once to reach the application context
     * and is kept after that.
     */
    private Context mContext = null;
    /**
     * Backing store for every typed getter and setter; it is public, so callers can also read or
     * edit keys directly without going through these methods.
     */
    public SharedPreferences mSharedPreferences = null;
    /**
     * Set by the first getInstance call and handed back by every later one.
     */
    public static UserPreferences instance = null;

    public UserPreferences(Context mContext) {
        this.mContext = mContext;
        // Opening the file through getApplicationContext ties it to the application rather than
        // the caller's own context, and MODE_PRIVATE limits the file to this app.
        mSharedPreferences = this.mContext.getApplicationContext().getSharedPreferences(
                "muguang_cache", Context.MODE_PRIVATE);
    }

    /**
     * Builds the instance only while none exists, so the context from the first call is the one
     * kept and contexts passed on later calls are ignored.
     */
    public static UserPreferences getInstance(Context mContext) {
        if (instance == null) {
            instance = new UserPreferences(mContext);
        }
        return instance;
    }

    /**
     * Base URL of the backend that AppUtils.buildPageUrl and the picture uploads use.
     */
    public String getServerUrl() {
        // The default applies only while the key is absent; clear never touches server_url, so an
        // address stored by setServerUrl survives a clear.
        return mSharedPreferences.getString("server_url", "http://web.app.example/");
    }

    public void setServerUrl(String serverUrl) {
        // Each setter starts a fresh Editor, so edits from one setter are never batched with
        // another's.
        Editor editor = mSharedPreferences.edit();
        editor.putString("server_url", serverUrl);
        // commit writes synchronously before returning; its boolean result is not checked here or
        // in any other setter.
        editor.commit();
    }

    public void setSinaAccessToken(String sinaAccessToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("sina_access_token", sinaAccessToken);
        editor.commit();
    }

    public void setSinaRefreshToken(String sinaRefreshToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("sina_refresh_token", sinaRefreshToken);
        editor.commit();
    }

    public void setSinaUid(String sinaUid) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("sina_uid", sinaUid);
        editor.commit();
    }

    public String getSinaUid() {
        // An empty string comes back both before any write and after clear, so the two states
        // cannot be told apart through this getter or the other string getters.
        return mSharedPreferences.getString("sina_uid", "");
    }

    public void setNickName(String nickName) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("nick_name", nickName);
        editor.commit();
    }

    public String getNickName() {
        return mSharedPreferences.getString("nick_name", "");
    }

    public void setSinaSex(String sinaSex) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("sina_sex", sinaSex);
        editor.commit();
    }

    public void setSinaAvator(String sinaAvator) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("sina_avator", sinaAvator);
        editor.commit();
    }

    public void setSignature(String signature) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("signature", signature);
        editor.commit();
    }

    public String getSignature() {
        return mSharedPreferences.getString("signature", "");
    }

    public void setIsNew(int isNew) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("is_new", isNew);
        editor.commit();
    }

    public int getIsNew() {
        // Returns 0 both for a value never written and after clear, which writes 0.
        return mSharedPreferences.getInt("is_new", 0);
    }

    public void setUserId(String userId) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("user_id", userId);
        editor.commit();
    }

    public String getUserId() {
        return mSharedPreferences.getString("user_id", "");
    }

    public void setRefreshToken(String refreshToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("refresh_token", refreshToken);
        editor.commit();
    }

    public String getRefreshToken() {
        return mSharedPreferences.getString("refresh_token", "");
    }

    /**
     * Expiry values are longs whose default and cleared value are both 0, so reading 0 cannot tell
     * an unset expiry from a cleared one.
     */
    public void setRefreshTokenExpire(long refreshTokenExpire) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("refresh_token_expire", refreshTokenExpire);
        editor.commit();
    }

    public long getRefreshTokenExpire() {
        return mSharedPreferences.getLong("refresh_token_expire", 0);
    }

    public void setAccessToken(String accessToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("access_token", accessToken);
        editor.commit();
    }

    public String getAccessToken() {
        return mSharedPreferences.getString("access_token", "");
    }

    public void setAccessTokenExpire(long accessTokenExpire) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("access_token_expire", accessTokenExpire);
        editor.commit();
    }

    public long getAccessTokenExpire() {
        return mSharedPreferences.getLong("access_token_expire", 0);
    }

    public void setUserName(String userName) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("user_name", userName);
        editor.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString("user_name", "");
    }

    public void setUserPassword(String password) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("user_password", password);
        editor.commit();
    }

    public String getUserPassword() {
        return mSharedPreferences.getString("user_password", "");
    }

    public void setSex(int sex) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("sex", sex);
        editor.commit();
    }

    public int getSex() {
        // Falls back to 1 only while the key is absent; clear writes 0, so after a clear this
        // returns 0, not 1.
        return mSharedPreferences.getInt("sex", 1);
    }

    public void setAvator(String avator) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("avator", avator);
        editor.commit();
    }

    public String getAvator() {
        return mSharedPreferences.getString("avator", "");
    }

    public void setLastLoginTime(long lastLoginTime) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("last_login_time", lastLoginTime);
        editor.commit();
    }

    public void setIsCloseSound(int isCloseSound) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("isCloseSound", isCloseSound);
        editor.commit();
    }
    public int getIsCloseSound() {
        return mSharedPreferences.getInt("isCloseSound", 0);
    }

    public void setIsCloseVibration(int isCloseVibration) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("isCloseVibration", isCloseVibration);
        editor.commit();
    }
    public int getIsCloseVibration() {
        return mSharedPreferences.getInt("isCloseVibration", 0);
    }

    public void setIsCloseMsg(int isCloseMsg) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("isCloseMsg", isCloseMsg);
        editor.commit();
    }

    public void setIsOpenSleep(int isOpenSleep) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("isOpenSleep", isOpenSleep);
        editor.commit();
    }
    public int getIsOpenSleep() {
        return mSharedPreferences.getInt("isOpenSleep", 0);
    }

    public void setSleepStartTime(long sleepStartTime) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("sleepStartTime", sleepStartTime);
        editor.commit();
    }

    public void setSleepEndTime(long sleepEndTime) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("sleepEndTime", sleepEndTime);
        editor.commit();
    }

    public void setLocationStr(String locationStr) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("locationStr", locationStr);
        editor.commit();
    }

    public void setLocation(int location) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("location", location);
        editor.commit();
    }

    public void setFeatureWall(String featureWall) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("featureWall", featureWall);
        editor.commit();
    }
    public String getFeatureWall() {
        return mSharedPreferences.getString("featureWall", "");
    }

    public void setIsChatWithAttention(int isChatWithAttention) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("isChatWithAttention", isChatWithAttention);
        editor.commit();
    }

    public void setCity(String city) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("city", city);
        editor.commit();
    }

    public void setActiveUrl(String activeUrl) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("activeUrl", activeUrl);
        editor.commit();
    }

    public void setPushToken(String pushToken) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("pushToken", pushToken);
        editor.commit();
    }

    public void setPushTokenSecondary(String pushTokenSecondary) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("pushToken", pushTokenSecondary);
        editor.commit();
    }

    public void setRegisterSendDynamic(int registerSendDynamic) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("registerSendDynamic", registerSendDynamic);
        editor.commit();
    }
    public int getRegisterSendDynamic() {
        return mSharedPreferences.getInt("registerSendDynamic", 0);
    }

    public void setLastRequestTime(long lastRequestTime) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("lastRequestTime", lastRequestTime);
        editor.commit();
    }
    public long getLastRequestTime() {
        return mSharedPreferences.getLong("lastRequestTime", 0);
    }

    public void setLastNoticeRequestTime(long lastNoticeRequestTime) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("lastNoticeRequestTime", lastNoticeRequestTime);
        editor.commit();
    }
    public long getLastNoticeRequestTime() {
        return mSharedPreferences.getLong("lastNoticeRequestTime", 0);
    }

    public void setClearChatLastTime(long clearChatLastTime) {
        Editor editor = mSharedPreferences.edit();
        editor.putLong("clearChatLastTime", clearChatLastTime);
        editor.commit();
    }
    public long getClearChatLastTime() {
        return mSharedPreferences.getLong("clearChatLastTime", 0);
    }

    public void setFirstIntoMain(int firstIntoMain) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("firstIntoMain", firstIntoMain);
        editor.commit();
    }
    public void setFirstUnLockScreen(int firstUnLockScreen) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("firstUnLockScreen", firstUnLockScreen);
        editor.commit();
    }

    public void setClientUpdate(String clientUpdate) {
        Editor editor = mSharedPreferences.edit();
        editor.putString("clientUpdate", clientUpdate);
        editor.commit();
    }
    public String getClientUpdate() {
        return mSharedPreferences.getString("clientUpdate", "");
    }

    public void setShakePublishDynamicButton(int shakePublishDynamicButton) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("shakePublishDynamicButton", shakePublishDynamicButton);
        editor.commit();
    }

    public void setFirstIntoFriendDynamic(int firstIntoFriendDynamic) {
        Editor editor = mSharedPreferences.edit();
        editor.putInt("firstIntoFriendDynamic", firstIntoFriendDynamic);
        editor.commit();
    }
    
    public void setLoginType(String loginType) {
    	Editor editor = mSharedPreferences.edit();
        editor.putString("loginType", loginType);
        editor.commit();
    }
    public String getLoginType() {
    	// Returns sina only until something is written; clear stores an empty string, so after a
    	// clear this yields an empty string rather than sina.
    	return mSharedPreferences.getString("loginType", "sina");
    }
    
    /**
     * Coordinates are stored as float, so a double passed by a caller is narrowed first; for
     * example 31.123456789 is kept to about seven significant digits, roughly 31.123457.
     */
    public void setLatitude(float latitude) {
    	Editor editor = mSharedPreferences.edit();
        editor.putFloat("latitude", latitude);
        editor.commit();
    }
    public double getLatitude() {
    	// The stored float is widened to double on return, and widening restores none of the
    	// precision lost when it was stored.
    	return mSharedPreferences.getFloat("latitude", 0);
    }
    
    public void setLongitude(float longitude) {
    	Editor editor = mSharedPreferences.edit();
        editor.putFloat("longitude", longitude);
        editor.commit();
    }
    public double getLongitude() {
    	return mSharedPreferences.getFloat("longitude", 0);
    }
    
    public void setUserVip(int userVip) {
    	Editor editor = mSharedPreferences.edit();
        editor.putInt("userVip", userVip);
        editor.commit();
    }
    public int getUserVip() {
    	return mSharedPreferences.getInt("userVip", 0);
    }
    
    public void setVipDesc(String vipDesc) {
    	Editor editor = mSharedPreferences.edit();
        editor.putString("vipDesc", vipDesc);
        editor.commit();
    }
    public String getVipDesc() {
    	return mSharedPreferences.getString("vipDesc", "");
    }

    /**
     * Each call below runs its own editor and commit, so clear performs one disk write per key
     * rather than one batch. If a later step throws, the keys already reset stay reset.
     */
    public void clear() {
        setSinaAccessToken("");
        setSinaRefreshToken("");
        setSinaUid("");
        setNickName("");
        setSinaSex("");
        setSinaAvator("");
        setSignature("");
        // is_new and the int flags further down, such as isCloseSound, isOpenSleep and
        // registerSendDynamic, go back to 0, matching each getter's default, so a cleared flag
        // reads the same as one never set.
        setIsNew(0);
        setUserId("");
        setRefreshToken("");
        setRefreshTokenExpire(0);
        setAccessToken("");
        setAccessTokenExpire(0);
        setUserName("");
        setUserPassword("");
        // Writes 0 even though getSex falls back to 1 for a missing key.
        setSex(0);
        setAvator("");
        setLastLoginTime(0);
        setIsCloseSound(0);
        setIsCloseVibration(0);
        setIsCloseMsg(0);
        setIsOpenSleep(0);
        setSleepStartTime(0);
        setSleepEndTime(0);
        setLocationStr("");
        setLocation(0);
        setFeatureWall("");
        setIsChatWithAttention(0);
        setCity("");
        setActiveUrl("");

        setPushToken("");
        setPushTokenSecondary("");
        setRegisterSendDynamic(0);

        // lastRequestTime, and further down lastNoticeRequestTime and clearChatLastTime, return to
        // 0, the same value their getters give when the key is missing.
        setLastRequestTime(0);

        setFirstIntoMain(0);
        setFirstUnLockScreen(0);

        setClientUpdate("");

        setShakePublishDynamicButton(0);

        setFirstIntoFriendDynamic(0);
        setLastNoticeRequestTime(0);
        setClearChatLastTime(0);
        
        // Writes an empty string rather than the sina that getLoginType returns for a missing key.
        setLoginType("");
        
        // Coordinates reset to 0, which getLatitude and getLongitude return as 0.0, the same as
        // their defaults.
        setLatitude(0);
        setLongitude(0);
        // userVip returns to 0 and vipDesc to an empty string, both matching their getters'
        // defaults.
        setUserVip(0);
        setVipDesc("");
    }

}
