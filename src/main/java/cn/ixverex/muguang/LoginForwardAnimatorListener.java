/*
 * Counterpart of the backward listener: it marks page 2 as the initial page when its animation
 * starts. When that animation ends, it stops and rebuilds a running backward animator, then starts
 * the forward animator.
 */
package cn.ixverex.muguang;

import android.animation.Animator;

import cn.ixverex.muguang.animator.ScrollToObject;

class LoginForwardAnimatorListener implements Animator.AnimatorListener {

    final LoginActivity activity;
    final ScrollToObject scrollTarget;

    LoginForwardAnimatorListener(LoginActivity activity, ScrollToObject scrollTarget) {
        this.activity = activity;
        this.scrollTarget = scrollTarget;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        activity.initialPage = 2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The rebuild is needed because cancel() triggers onAnimationCancel, which strips all
        // listeners from that animator.
        if (activity.backwardAnimator.isStarted()) {
            activity.backwardAnimator.cancel();
            activity.createBackwardAnimator(scrollTarget);
        }
        activity.forwardAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Removing listeners on cancel stops a cancelled animator from starting the other one.
        animation.removeAllListeners();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
