/*
 * Switches keyboards on click. When the expression keyboard is closed, it clears keyboardHidden
 * and calls showKeyboard(false). Otherwise it switches to the soft keyboard and, one second later,
 * re-adds the keyboard layout listener through DelayedPublishTask.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.view.View;

class PublishClickListener2 implements View.OnClickListener{
    final PublishDynamicActivity activity;

    PublishClickListener2(PublishDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.expressionKeyboardOpen) {
            activity.keyboardHidden = false;
            activity.showKeyboard(false);
        } else {
            activity.switchToSoftKeyboard();
            // new Handler() binds to the looper of the calling thread, so the delayed task runs
            // back on the thread that handled the click.
            new Handler().postDelayed(new DelayedPublishTask(this), 1000);
        }
    }
}
