/*
 * Update listener that copies the animator's "translationY" value onto the crop view and the pager
 * each frame. The animator must carry a property with that name, or unboxing a null value throws.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class PickPanelTranslationListener implements ValueAnimator.AnimatorUpdateListener {
    final LocalPicturePickActivity activity;

    PickPanelTranslationListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float field = (Float) valueAnimator.getAnimatedValue("translationY");
        activity.cropView.setTranslationY(field);
        activity.pager.setTranslationY(field);
    }
}
