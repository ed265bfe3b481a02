/*
 * Finishes the fade started by CardFadeOutRunnable by removing the faded card from the root layout
 * when the animation ends.
 */
package cn.ixverex.muguang.dynamic;

import android.view.animation.Animation;

class CardRemoveAnimationListener implements Animation.AnimationListener {
    final CardFadeOutRunnable parent;

    CardRemoveAnimationListener(CardFadeOutRunnable parent){
        this.parent = parent;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Removal waits for onAnimationEnd so the card stays attached and visible for the whole
        // fade.
        parent.page.rootLayout.removeView(parent.layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
