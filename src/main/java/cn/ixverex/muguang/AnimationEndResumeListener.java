package cn.ixverex.muguang;

import android.animation.Animator;
import android.os.Handler;

class AnimationEndResumeListener implements Animator.AnimatorListener {

    final MainActivity activity;

    AnimationEndResumeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Resumes dynamicFragment at once. mainFragment is paused 500 ms later, so both are active
        // briefly.
        activity.dynamicFragment.onResume();
        // This Handler binds to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new PauseDelayRunnable(this), 500);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
