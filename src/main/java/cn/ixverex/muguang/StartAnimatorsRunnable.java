/*
 * Starts the likes animator and then the comments animator when run, without the panelIdle and
 * reCameraButton updates that StartAnimatorsListener makes; as a Runnable it can be posted for
 * later.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class StartAnimatorsRunnable implements Runnable {
    final TakePicture2Activity activity;
    final ValueAnimator showLikesAnimator;
    final ValueAnimator showCommentsAnimator;

    StartAnimatorsRunnable(TakePicture2Activity activity, ValueAnimator showLikesAnimator, ValueAnimator showCommentsAnimator) {
        this.activity = activity;
        this.showLikesAnimator = showLikesAnimator;
        this.showCommentsAnimator = showCommentsAnimator;
    }

    public void run() {
        showLikesAnimator.start();
        showCommentsAnimator.start();
    }
}
