package cn.ixverex.muguang;

import android.view.View;
import android.view.animation.Animation;

class FadeInAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    final View view;

    FadeInAnimationListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Sets alpha to 1 at the end. View alpha is separate from the animation's transform and
        // keeps this value.
        view.setAlpha(1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
