/*
 * Click listener for UserInfoActivity whose onClick body is empty, so a click on its view triggers
 * nothing.
 */
package cn.ixverex.muguang;

import android.view.View;

class NoOpClickListener2 implements View.OnClickListener {
    final UserInfoActivity activity;

    NoOpClickListener2(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

    }
}
