package cn.ixverex.muguang;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.ixverex.muguang.utils.AppUtils;

class RemoveViewAnimationListener implements Animation.AnimationListener {

    final MainActivity activity;
    final View view;

    RemoveViewAnimationListener(MainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs when the dismiss animation ends, so the bar disappears only after it plays.
        activity.publishCount.getAndAdd(-1);
        activity.publishBars.remove(view);
        activity.bodyContainer.removeView(view);
        // Restacks the remaining bars at 80% width with 10% side margins. The top margin is
        // (i-1)*60+i*10 dp, so bars 1, 2 and 3 sit at 10, 80 and 150 dp.
        for (int i = 1; i <= activity.publishBars.size(); i++) {
            View barView = activity.publishBars.get(i - 1);
            FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams((int) (activity.screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
            barParams.setMargins((int) (activity.screenWidth * 0.1), AppUtils.dipToPx(activity.context, (i - 1) * 60 + i * 10), (int) (activity.screenWidth * 0.1), 0);
            barView.setLayoutParams(barParams);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
