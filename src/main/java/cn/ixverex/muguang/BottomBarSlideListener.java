/*
 * Drives the bottom panel's slide animation: on each animator frame, windowDown moves vertically
 * by the current animated value, in pixels.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class BottomBarSlideListener implements ValueAnimator.AnimatorUpdateListener {

    final TakePicture2Activity takePictureActivity;

    BottomBarSlideListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type fails this cast.
        int value = (Integer) valueAnimator.getAnimatedValue();
        takePictureActivity.windowDown.setTranslationY(value);
    }
}
