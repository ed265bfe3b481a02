/*
 * Opens FansListActivity for MyInfoActivity's userId, started from the activity's appContext, when
 * its view is clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoFansClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoFansClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        FansListActivity.start(activity.appContext, activity.userId);
    }
}
