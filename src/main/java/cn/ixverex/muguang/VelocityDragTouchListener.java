package cn.ixverex.muguang;

import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

class VelocityDragTouchListener implements View.OnTouchListener {

    float lastY;
    float velocityY;
    final MainActivity activity;

    VelocityDragTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Keeps a single tracker across gestures and clears its old samples instead of
            // obtaining a new one.
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                velocityY = 0;
                if (activity.velocityTracker == null) {
                    activity.velocityTracker = VelocityTracker.obtain();
                } else {
                    activity.velocityTracker.clear();
                }
                activity.velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float offset = event.getRawY() - lastY;
                // Moves only while translation stays within [-(screen height - status bar), 0], so
                // content never drops below rest or past the top.
                if ((activity.mainContentView.getTranslationY() + offset >= -(AppUtils.getScreenHeight(activity.context) - AppUtils.getStatusBarHeight(activity.context)))
                        && (activity.mainContentView.getTranslationY() + offset <= 0)) {
                    activity.velocityTracker.addMovement(event);
                    // Velocity is in pixels per second, and a negative value means upward.
                    activity.velocityTracker.computeCurrentVelocity(1000);
                    activity.mainContentView.setTranslationY(activity.mainContentView.getTranslationY() + offset);
                    velocityY = activity.velocityTracker.getYVelocity();
                }
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling up past 800 px/s, or any velocity above -100, slides up. A fling down past
                // 800 px/s slides down. Between -800 and -100, the distance dragged decides.
                if (velocityY < -800) {
                    activity.slideMainContentUp();
                } else if (velocityY > 800) {
                    activity.slideMainContentDown();
                } else if (velocityY > -100) {
                    activity.slideMainContentUp();
                } else {
                    if (Math.abs(activity.mainContentView.getTranslationY()) > 0.5F * Math.abs(AppUtils.getScreenHeight(activity.context) - AppUtils.getStatusBarHeight(activity.context))) {
                        activity.slideMainContentUp();
                    } else {
                        activity.slideMainContentDown();
                    }
                    // The tracker is recycled only in this branch. Otherwise ACTION_DOWN reuses
                    // it.
                    activity.velocityTracker.recycle();
                    activity.velocityTracker = null;
                    Log.d("Orbis", "velocityY:" + velocityY);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the later MOVE and UP events keep arriving.
        return true;
    }
}
