/*
 * On each frame of the login scroll animation, computes a 1-based item index from the scroll
 * offset.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class LoginPagerScrollListener implements ValueAnimator.AnimatorUpdateListener {

    final LoginActivity activity;

    LoginPagerScrollListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A screen width is added before dividing, so the count reaches the right edge. For
        // example, scrollX 360, screen 1080 and item 360 give 1440/360+1 = 5.
        int where = (activity.scrollView.getScrollX() + activity.screenWidth) / activity.itemWidth + 1;
    }
}
