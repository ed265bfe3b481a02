package cn.ixverex.muguang;

import android.view.View;

class MyInfoClickListener implements View.OnClickListener {

    final MainActivity activity;

    MyInfoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Starts MyInfoActivity with the application context, not the activity.
        MyInfoActivity.start(activity.getApplication());
    }
}
