/*
 * Runs after the splash: it hides the splash image and then opens WXEntryActivity with 1 when the
 * stored access-token expiry is still in the future, or 0 otherwise. In both cases it records in
 * the activity's preferences that a start has happened.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.wxapi.WXEntryActivity;

class LaunchAfterSplashRunnable implements Runnable {
    final WelcomeActivity activity;

    LaunchAfterSplashRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.imageView.setVisibility(View.GONE);
        //冷启动进入主界面
        boolean isNotFirstStart = activity.preferences.getBoolean("isNotfirstStart", false);
        if (!isNotFirstStart) {
            // The expiry is compared with the current epoch milliseconds. For example, an expiry
            // one hour ahead gives 1, and one that has just passed gives 0.
            if (UserPreferences.getInstance(activity.getApplication()).getAccessTokenExpire() > System.currentTimeMillis()) {
                WXEntryActivity.start(activity, 1);
            } else {
                WXEntryActivity.start(activity, 0);
            }
            // commit() writes synchronously, so the flag is stored before run returns.
            activity.preferences.edit().putBoolean("isNotfirstStart", true).commit();
        } else {
            if (UserPreferences.getInstance(activity.getApplication()).getAccessTokenExpire() > System.currentTimeMillis()) {
                WXEntryActivity.start(activity, 1);
            } else {
                WXEntryActivity.start(activity, 0);
            }
            activity.preferences.edit().putBoolean("isNotfirstStart", true).commit();
        }
    }
}
