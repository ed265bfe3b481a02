/*
 * Each frame, reads the animator's "translationY" property and applies it to both the crop view
 * and the pager. A missing property yields null, which throws when unboxed to float.
 */
package cn.ixverex.muguang;

import android.animation.ValueAnimator;

class PickPanelTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LocalPicturePickActivity activity;

    PickPanelTranslationUpdater(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float field = (Float) valueAnimator.getAnimatedValue("translationY");
        activity.cropView.setTranslationY(field);
        activity.pager.setTranslationY(field);
    }
}
