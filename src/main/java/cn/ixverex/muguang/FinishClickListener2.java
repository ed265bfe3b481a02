package cn.ixverex.muguang;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {

    final MyDynamicActivity activity;

    FinishClickListener2(MyDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ends MyDynamicActivity, returning to the previous screen in the back stack.
        activity.finish();
    }
}
