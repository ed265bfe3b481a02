// Stand-in for CircularReveal's ViewAnimationUtils: hands on to the platform's circular reveal.
package io.codetail.animation;

import android.view.View;

public class ViewAnimationUtils {

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
            float startRadius, float endRadius) {
        // Platform call, which needs API level 21; the CircularReveal library backports the reveal
        // to older versions.
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
                view, centerX, centerY, startRadius, endRadius));
    }
}
