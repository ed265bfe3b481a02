/*
 * A click listener for MyInfoActivity with an empty body, so clicking its view does nothing.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoEmptyClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoEmptyClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {

    }
}
