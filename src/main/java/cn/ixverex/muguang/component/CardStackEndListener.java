/*
 * Finishes a card removal when its animation ends: it clears the stack view's removed-card
 * reference and every translation and drag offset, requests a fresh layout, then passes the card
 * to the removal listener if one is set.
 */
package cn.ixverex.muguang.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CardStackEndListener extends AnimatorListenerAdapter {
    final CardStackView.CardStackController owner;

    CardStackEndListener(CardStackView.CardStackController owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Read before the field is cleared, so the listener still receives the card.
        View removedCard = this.owner.cardStackView.cardBeingRemoved;

        // Clean up after the animation
        this.owner.cardStackView.cardBeingRemoved = null;
        this.owner.cardStackView.translationX = 0;
        this.owner.cardStackView.translationY = 0;
        this.owner.cardStackView.dragOffsetX = 0;
        this.owner.cardStackView.dragOffsetY = 0;

        this.owner.cardStackView.requestLayout();

        if (this.owner.cardStackView.cardRemovedListener != null) {
            this.owner.cardStackView.cardRemovedListener.onCardRemoved(removedCard);
        }
    }
}
