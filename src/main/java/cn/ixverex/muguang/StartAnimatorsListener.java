/*
 * Chains animations in TakePicture2Activity. When the watched animation ends, it starts the two
 * held animators together, sets panelIdle so WheelSelectionListener begins acting on wheel
 * changes, and re-enables reCameraButton.
 */
package cn.ixverex.muguang;

import android.animation.Animator;
import android.animation.ObjectAnimator;

class StartAnimatorsListener implements Animator.AnimatorListener {
    final TakePicture2Activity activity;
    final ObjectAnimator showLikesAnimator;
    final ObjectAnimator showCommentsAnimator;

    StartAnimatorsListener(TakePicture2Activity activity, ObjectAnimator showLikesAnimator, ObjectAnimator showCommentsAnimator) {
        this.activity = activity;
        this.showLikesAnimator = showLikesAnimator;
        this.showCommentsAnimator = showCommentsAnimator;
    }

    public void onAnimationStart(Animator animator) {

    }

    public void onAnimationEnd(Animator animator) {
        showLikesAnimator.start();
        showCommentsAnimator.start();
        // ResetAnimatingListener clears this flag again when its own animation ends.
        activity.panelIdle = true;
        activity.reCameraButton.setEnabled(true);
    }

    public void onAnimationCancel(Animator animator) {

    }

    public void onAnimationRepeat(Animator animator) {

    }
}
