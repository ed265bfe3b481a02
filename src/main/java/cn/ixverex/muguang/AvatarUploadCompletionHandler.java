/*
 * Finishes an avatar upload to Qiniu storage for UserInfoActivity. On a successful response the
 * JSON is parsed into a PictureTokenBean, and its URL is saved in UserPreferences. Other screens
 * are then told by a broadcast and an EventBus event, a success toast shows and the avatar popup
 * closes. On failure only a toast appears.
 */
package cn.ixverex.muguang;

import android.content.Intent;

import cn.ixverex.muguang.api.DataParser;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.eventbus.ProfileUpdateEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.LogUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class AvatarUploadCompletionHandler implements com.qiniu.android.storage.UpCompletionHandler {
    final UserInfoActivity activity;

    AvatarUploadCompletionHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
        // Logs the success flag and the error text for every completion, before any branching.
        LogUtil.log("UpCompletionHandler", "========" + info.isOK() + "=======" + info.error);
        try {
            // The response is parsed only when info.isOK() is true. A parse or null failure inside is
            // caught and printed, and then no toast appears.
            if (info.isOK()) {
                String avatarUrl = ((PictureTokenBean) DataParser.getInstance(activity).parsePictureToken(response.toString()).getData()).getUrl();
                LogUtil.log("avatarUrl", avatarUrl);
                // The URL is stored before the broadcast goes out, so receivers that read
                // UserPreferences get the new avatar.
                UserPreferences.getInstance(activity).setAvator(avatarUrl);
                Intent intent = new Intent("refresh_info_avatar");
                activity.sendBroadcast(intent);
                activity.showToast(activity.getString(R.string.modify_avatar_success));
                activity.dismissAvatarPopup();
                EventBus.getDefault().post(new ProfileUpdateEvent(4));
            } else
                activity.showToast("头像上传失败");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
