/*
 * On every animation frame, copies the animated view's translation into the stack view's fields
 * and requests layout, so the stack is laid out in step with the animation.
 */
package cn.ixverex.muguang.component;

import android.animation.ValueAnimator;
import android.view.View;

class CardStackUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackView.CardStackController owner;
    final View view;

    CardStackUpdateListener(CardStackView.CardStackController owner, View v) {
        this.owner = owner;
        view = v;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Casting truncates toward zero: 12.7 becomes 12.
        this.owner.cardStackView.translationX = (int) this.view.getTranslationX();
        this.owner.cardStackView.translationY = (int) this.view.getTranslationY();

        this.owner.cardStackView.requestLayout();
    }
}
