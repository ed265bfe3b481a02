/*
 * Closes UserInfoActivity's avatar popup when run, and does nothing if the popup has not been
 * created.
 */
package cn.ixverex.muguang;

class DismissDialogRunnable implements Runnable {
    final UserInfoActivity activity;

    DismissDialogRunnable(UserInfoActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (activity.avatarPopup != null)
            activity.avatarPopup.dismiss();
    }
}
