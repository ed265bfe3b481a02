/*
 * Opens FollowListActivity for MyInfoActivity's userId, started from the activity's appContext, on
 * click.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoFollowClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoFollowClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        FollowListActivity.start(activity.appContext, activity.userId);
    }
}
