/*
 * Per-frame update listener for the login scroll view that works out which item sits at the right
 * edge of the screen.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class LoginScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoginActivity activity;

    LoginScrollUpdateListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division truncates partial items. For example, scrollX 0, screen 1080 and item
        // 270 give 4+1 = 5.
        int where = (activity.scrollView.getScrollX() + activity.screenWidth) / activity.itemWidth + 1;
    }
}
