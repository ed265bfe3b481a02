/*
 * Drives the top panel's slide animation: on each animator frame, windowUp moves vertically by the
 * current animated value, in pixels.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class TopBarSlideListener implements ValueAnimator.AnimatorUpdateListener {

    final TakePicture2Activity takePictureActivity;

    TopBarSlideListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

        // The animator must produce Integer values, as ValueAnimator.ofInt does; any other value
        // type fails this cast.
        int value = (Integer) valueAnimator.getAnimatedValue();
        takePictureActivity.windowUp.setTranslationY(value);
    }
}
