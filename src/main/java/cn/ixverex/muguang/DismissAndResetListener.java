package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class DismissAndResetListener implements View.OnClickListener {
    final MainActivity2 activity;
    final Dialog dialog;

    DismissAndResetListener(MainActivity2 activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.sendLogoutBroadcast();
    }
}
