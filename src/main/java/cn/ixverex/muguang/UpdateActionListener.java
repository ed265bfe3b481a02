/*
 * On click, always closes the dialog and then acts on the version's code: 3 triggers logout, and 1
 * records the update date.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

class UpdateActionListener implements View.OnClickListener {

    final BaseActivity activity;
    final Dialog dialog;
    final VersionBean version;

    UpdateActionListener(BaseActivity activity, Dialog dialog, VersionBean version) {
        this.activity = activity;
        this.dialog = dialog;
        this.version = version;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int code = version.getCode();
        // Code 3 sends the same "user_logout" broadcast as the logout listeners. Codes other than
        // 1 and 3 do nothing beyond dismissing.
        if (code == 3) {
            Intent intent = new Intent("user_logout");
            activity.sendBroadcast(intent);
        } else if (code == 1) {
            // Stores the current day, formatted by AppUtils.formatDay, as the client-update value
            // in user preferences.
            UserPreferences.getInstance(activity).setClientUpdate(AppUtils.formatDay(System.currentTimeMillis()));
        }
    }
}
