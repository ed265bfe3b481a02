/*
 * When its animation ends, clears panelIdle so WheelSelectionListener stops turning wheel changes
 * into filter clicks, and re-enables reCameraButton; the other callbacks are empty.
 */
package cn.ixverex.muguang;

import android.animation.Animator;

class ResetAnimatingListener implements Animator.AnimatorListener {
    final TakePicture2Activity outer;

    ResetAnimatingListener(TakePicture2Activity outer) {
        this.outer = outer;
    }

    public void onAnimationStart(Animator animator) {

    }

    public void onAnimationEnd(Animator animator) {
        outer.panelIdle = false;
        outer.reCameraButton.setEnabled(true);
    }

    public void onAnimationCancel(Animator animator) {

    }

    public void onAnimationRepeat(Animator animator) {

    }
}
