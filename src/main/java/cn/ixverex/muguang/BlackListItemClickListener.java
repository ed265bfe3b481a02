/*
 * Click handler for one black-list entry. It closes the popup, then calls deleteBlacker or
 * addBlacker on RemoteApi for the entry's user, passing the activity as the last argument.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.BlackerBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.api.RemoteApi;

class BlackListItemClickListener implements View.OnClickListener {
    final BlackListActivity activity;
    final BlackerBean blacker;

    BlackListItemClickListener(BlackListActivity blackListActivity, BlackerBean mBlacker) {
        this.activity = blackListActivity;
        this.blacker = mBlacker;
    }

    @Override
    public void onClick(View v) {
        this.activity.popupWindow.dismiss();
        UserInfoBean userInfo = this.blacker.getUser();
        // Blacker codes 2 and 3 lead to deleteBlacker, and 0 and 1 lead to addBlacker; any other
        // code only closes the popup.
        if (this.blacker.getBlacker() == 2 || this.blacker.getBlacker() == 3) {
            RemoteApi.getInstance(this.activity).deleteBlacker(this.activity.userId, userInfo.getUserId(), this.activity);
        } else if (this.blacker.getBlacker() == 0 || this.blacker.getBlacker() == 1) {
            RemoteApi.getInstance(this.activity.getApplication()).addBlacker(this.activity.userId, userInfo.getUserId(), this.activity);
        }
    }
}
