/*
 * Runs when the pick panel's expand animation finishes. It sets the expanded flag that decides the
 * next release action, and sizes the pager to fill the space below the header.
 */
package cn.ixverex.muguang;

import android.animation.Animator;
import android.widget.FrameLayout;

import cn.ixverex.muguang.utils.AppUtils;

class PickPanelExpandListener implements Animator.AnimatorListener {
    final LocalPicturePickActivity activity;

    PickPanelExpandListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.isExpanded = true;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.pager.getLayoutParams();
        // The height is the screen height minus the status bar, the header, and the toolbar height
        // twice. For example, 1920-60-144-300-144 = 1272 px. The touch listener uses the same
        // formula.
        params.height = AppUtils.getScreenHeight(activity.context) - AppUtils.getStatusBarHeight(activity.context) - activity.toolbarHeight - activity.headerHeight - activity.toolbarHeight;
        activity.pager.setLayoutParams(params);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
