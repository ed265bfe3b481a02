/*
 * Message handler that advances the login guide pager one page at a time and queues its own next
 * message, which keeps the pages cycling.
 */
package cn.ixverex.muguang;

import android.os.Handler;
import android.os.Message;

class LoginBannerHandler extends Handler {
    final LoginActivity activity;

    LoginBannerHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                int i = activity.guidePager.getCurrentItem();
                // Pages run from 0 to 3 and wrap at the end: 2 becomes 3, and 3 becomes 0.
                if (i < 3) {
                    i++;
                }
                else {
                    i = 0;
                }

                activity.postPageChange(i);
                // Queues the next what-1 message, so the cycle continues for as long as messages
                // keep arriving.
                activity.sendPageMessage(1);
                break;
        }
    }
}
