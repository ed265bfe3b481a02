/*
 * Launches UserInfoActivity from MyInfoActivity's appContext when clicked, passing no user id or
 * other data.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoUserInfoClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoUserInfoClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.launch(activity.appContext);
    }
}
