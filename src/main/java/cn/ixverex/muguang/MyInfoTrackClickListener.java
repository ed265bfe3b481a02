/*
 * Opens PhotoMap2Activity for MyInfoActivity's userId, with the nickname stored in
 * UserPreferences, only when the dynamic list has entries. Otherwise it shows a "没有足迹" toast.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.prefs.UserPreferences;

class MyInfoTrackClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoTrackClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        // Only the items loaded so far are checked, not any total held on the server.
        if (activity.dynamicList != null && !activity.dynamicList.isEmpty()) {
            PhotoMap2Activity.start(activity.appContext, activity.userId, UserPreferences.getInstance
                    (activity.appContext).getNickName());
        } else {
            activity.showToast("没有足迹");
        }
    }
}
