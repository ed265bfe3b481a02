/*
 * Moves the guide pager to a fixed page with a slowed smooth scroll and updates the dots to match.
 */
package cn.ixverex.muguang;

class LoginPageScrollRunnable implements Runnable {
    final LoginActivity activity;
    final int index;

    LoginPageScrollRunnable(LoginActivity activity, int i) {
        this.activity = activity;
        index = i;
    }

    @Override
    public void run() {
        // A factor of 6.0 stretches the scroll. It is reset to 1.0 right after, so later scrolls
        // run at normal speed.
        activity.guidePager.setScrollDurationFactor(6.0);
        activity.guidePager.setCurrentItem(index, true);
        activity.selectDot(index);
        activity.guidePager.setScrollDurationFactor(1.0);
    }
}
