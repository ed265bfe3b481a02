/*
 * Finishes MyInfoActivity when the back view is clicked, which leaves whatever activity is below
 * it in the back stack.
 */
package cn.ixverex.muguang;

import android.view.View;

class MyInfoBackClickListener implements View.OnClickListener {

    final MyInfoActivity activity;

    MyInfoBackClickListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
