/*
 * Closes TakePicture2Activity on click by calling finish, with no result set here.
 */
package cn.ixverex.muguang;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
    final TakePicture2Activity activity;

    FinishClickListener3(TakePicture2Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.finish();
    }
}
