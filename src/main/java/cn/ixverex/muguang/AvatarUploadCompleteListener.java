/*
 * Handles the end of an image upload through the Qiniu SDK for MyInfoActivity. On success it
 * parses the response JSON into a PictureTokenBean and stores its URL as the avatar or the feature
 * wall, depending on the type passed in. It then shows a toast and closes the change-image popup.
 * On failure it shows a toast and logs the error, and any exception thrown while handling is
 * caught and only printed.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.api.DataParser;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.eventbus.ProfileUpdateEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.LogUtil;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

class AvatarUploadCompleteListener implements UpCompletionHandler {

    final MyInfoActivity activity;
    /**
     * Chooses where the uploaded URL is saved: 1 stores it as the avatar and 2 as the feature
     * wall. Any other value only logs and closes the popup.
     */
    final int type;

    AvatarUploadCompleteListener(MyInfoActivity activity1, int type1) {
        activity = activity1;
        type = type1;
    }

    /**
     * 上传后的回调处理
     */
    @Override
    public void complete(String s, ResponseInfo info, JSONObject arg2) {
        try {
            if (info.isOK()) {
                // arg2 is the JSON body of the upload response; toString turns it back into text
                // for the app's parser.
                PictureTokenBean tokenBean = (PictureTokenBean) DataParser.getInstance(activity.appContext)
                        .parsePictureToken(arg2.toString()).getData();
                String avatarUrl = tokenBean.getUrl();
                LogUtil.log("avatarUrl", avatarUrl);
                if (type == 1) {
                    UserPreferences.getInstance(activity.appContext).setAvator(avatarUrl);
                    activity.showToast(activity.appContext.getString(R.string.modify_avatar_success));

                    // Only the avatar path posts a ProfileUpdateEvent on the default EventBus; the
                    // cover path posts nothing.
                    EventBus.getDefault().post(new ProfileUpdateEvent(4));
                } else if (type == 2) {
                    UserPreferences.getInstance(activity.appContext).setFeatureWall(avatarUrl);
                    activity.showToast(activity.appContext.getString(R.string.modify_cover_success));
                }
                LogUtil.log("chooseImagePath", "上传成功");
                activity.dismissChangeImagePopup();
            } else {
                activity.showToast("上传失败");
                LogUtil.log("chooseImagePath", "上传失败，info:" + info.error);
            }
        } catch (Exception e) {
            // A null response body or a failed parse ends up here, so the popup stays open and no
            // toast is shown.
            e.printStackTrace();
        }

    }
}
