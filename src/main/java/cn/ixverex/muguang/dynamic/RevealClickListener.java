/*
 * Starts capture. It posts CaptureStartEvent, then plays an 800 ms circular reveal of
 * page.cardView from the centre of createMessageButton, with TakePictureAnimListener attached to
 * the animation.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import cn.ixverex.muguang.eventbus.CaptureStartEvent;

import io.codetail.animation.ViewAnimationUtils;

class RevealClickListener implements View.OnClickListener {
    final MainFragment page;

    RevealClickListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CaptureStartEvent());
        // A reveal still running is cancelled first, so only the new animator drives cardView and
        // is kept in the field.
        if(page.revealAnimator != null) {
            page.revealAnimator.cancel();
        }
        // The origin is the button's centre, taken from its layout bounds at click time.
        int cx = (page.createMessageButton.getLeft() + page.createMessageButton.getRight()) / 2;
        int cy = (page.createMessageButton.getTop() + page.createMessageButton.getBottom()) / 2;
        // The end radius is page.hypot of the root layout's width and height, read when the click
        // happens.
        float radius = page.hypot(page.rootLayout.getWidth(), page.rootLayout.getHeight());
        page.revealAnimator = ViewAnimationUtils.createCircularReveal(page.cardView, cx, cy, 0f, radius);
        page.revealAnimator.addListener(new TakePictureAnimListener(this));
        page.revealAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        page.revealAnimator.setDuration(800);
        page.revealAnimator.start();
    }
}
