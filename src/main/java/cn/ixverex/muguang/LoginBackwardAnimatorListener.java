/*
 * Listener that marks page 1 as the initial page when its animation starts. When that animation
 * ends, it stops and rebuilds a running forward animator, then starts the login screen's backward
 * animator.
 */
package cn.ixverex.muguang;

import android.animation.Animator;
import android.util.Log;

import cn.ixverex.muguang.animator.ScrollToObject;

class LoginBackwardAnimatorListener implements Animator.AnimatorListener {
    final LoginActivity activity;
    final ScrollToObject scrollTarget;

    LoginBackwardAnimatorListener(LoginActivity activity, ScrollToObject scrollTarget) {
        this.activity = activity;
        this.scrollTarget = scrollTarget;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.initialPage = 1;

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Log.d("Kestrel", "gotoAnimator onAnimationEnd");
        // cancel() fires onAnimationCancel, and in these listener classes that removes every
        // listener from the animator. The forward animator is therefore rebuilt through
        // createForwardAnimator before it is used again.
        if (activity.forwardAnimator.isStarted()) {
            activity.forwardAnimator.cancel();
            activity.createForwardAnimator(scrollTarget);
        }
        activity.backwardAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Listeners are cleared so that a cancelled animator no longer drives the restart chain.
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
