/*
 * Reacts to the end of the filter panel's slide-in animation started by FilterTabClickListener.
 */
package cn.ixverex.muguang;

import android.animation.Animator;

class FilterAnimationListener implements Animator.AnimatorListener {
    final FilterTabClickListener outer;

    FilterAnimationListener(FilterTabClickListener outer) {
        this.outer = outer;
    }

    public void onAnimationStart(Animator animator) {

    }

    /**
     * Clicks the filter button held in extraButton, or filter1Button when none has been picked
     * yet, so a filter click follows the panel's arrival. It then re-enables reCameraButton, which
     * FilterTabClickListener disabled before starting the animation.
     */
    public void onAnimationEnd(Animator animator) {
        if (outer.activity.extraButton != null) {
            outer.activity.extraButton.callOnClick();
        } else {
            outer.activity.filter1Button.callOnClick();
        }
        outer.activity.reCameraButton.setEnabled(true);
    }

    public void onAnimationCancel(Animator animator) {

    }

    public void onAnimationRepeat(Animator animator) {

    }
}
