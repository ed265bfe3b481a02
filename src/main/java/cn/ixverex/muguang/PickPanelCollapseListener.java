/*
 * Runs when the pick panel's collapse animation finishes. It clears the expanded flag that the
 * touch listener reads and shrinks the pager back to the grid height.
 */
package cn.ixverex.muguang;

import android.animation.Animator;
import android.widget.FrameLayout;

class PickPanelCollapseListener implements Animator.AnimatorListener {
    final LocalPicturePickActivity activity;

    PickPanelCollapseListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.isExpanded = false;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.pager.getLayoutParams();
        // The touch listener enlarges the pager on finger down; this step restores the stored
        // gridHeight.
        params.height = activity.gridHeight;
        activity.pager.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
