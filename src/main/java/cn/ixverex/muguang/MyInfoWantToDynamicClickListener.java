/*
 * Starts WantToDynamicListActivity for MyInfoActivity's userId, using the activity's appContext,
 * when the bound view is clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoWantToDynamicClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoWantToDynamicClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        WantToDynamicListActivity.start(activity.appContext, activity.userId);
    }
}
