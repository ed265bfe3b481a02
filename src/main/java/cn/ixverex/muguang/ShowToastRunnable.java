/*
 * Shows the given message as a long toast in UserInfoActivity; as a Runnable it can be posted to
 * the UI thread from the image chooser callback.
 */
package cn.ixverex.muguang;

import android.widget.Toast;

class ShowToastRunnable implements Runnable {
    final UserInfoActivity.ImageChooserCallback outer;
    final String message;

    ShowToastRunnable(UserInfoActivity.ImageChooserCallback outer, String message) {
        this.outer = outer;
        this.message = message;
    }

    public void run() {
        Toast.makeText(outer.activity, message, Toast.LENGTH_LONG).show();
    }
}
