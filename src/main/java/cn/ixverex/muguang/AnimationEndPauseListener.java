package cn.ixverex.muguang;

import android.animation.Animator;

class AnimationEndPauseListener implements Animator.AnimatorListener {

    final MainActivity activity;

    AnimationEndPauseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reverses AnimationEndResumeListener with no delay. mainFragment is null-checked, while
        // dynamicFragment is assumed set.
        if (activity.mainFragment != null) {
            activity.mainFragment.onResume();
        }
        activity.dynamicFragment.onPause();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
