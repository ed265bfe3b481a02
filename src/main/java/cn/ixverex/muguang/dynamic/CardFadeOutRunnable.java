/*
 * Fades one message card from opaque to transparent over one second. CardRemoveAnimationListener
 * then removes that card from page.rootLayout once the fade ends.
 */
package cn.ixverex.muguang.dynamic;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import cn.ixverex.muguang.component.MessageCardRootRelativeLayout;

class CardFadeOutRunnable implements Runnable{
    final MainFragment page;
    final MessageCardRootRelativeLayout layout;

    CardFadeOutRunnable(MainFragment page, MessageCardRootRelativeLayout layout){
        this.page = page;
        this.layout = layout;
    }

    @Override
    public void run() {
        Animation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setDuration(1000);
        // The listener reads page and layout back from this runnable, so removal targets the same
        // card that was animated.
        alphaAnimation.setAnimationListener(new CardRemoveAnimationListener(this));
        layout.startAnimation(alphaAnimation);
    }
}
