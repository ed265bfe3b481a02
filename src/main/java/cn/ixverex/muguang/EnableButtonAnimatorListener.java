/*
 * Re-enables reCameraButton once the animation started by TagTabClickListener ends; the start,
 * cancel and repeat callbacks are empty. It reaches the activity through the outer listener's
 * field.
 */
package cn.ixverex.muguang;

import android.animation.Animator;

class EnableButtonAnimatorListener implements Animator.AnimatorListener {
    final TagTabClickListener outer;

    EnableButtonAnimatorListener(TagTabClickListener outer) {
        this.outer = outer;
    }

    public void onAnimationStart(Animator animation) {

    }

    public void onAnimationEnd(Animator animation) {
        outer.activity.reCameraButton.setEnabled(true);
    }

    public void onAnimationCancel(Animator animation) {

    }

    public void onAnimationRepeat(Animator animation) {

    }
}
