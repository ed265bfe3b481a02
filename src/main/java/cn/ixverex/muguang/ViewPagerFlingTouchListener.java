/*
 * Splits touches on the camera preview into filter swipes and focus taps, using the activity's
 * shared velocityTracker. DOWN starts tracking, and each MOVE measures horizontal speed. At 800
 * px/s or more, filterWheel scrolls one item, at most once per gesture. UP or CANCEL frees the
 * tracker and, if no swipe fired, replays the lift point as a tap on the camera's focus view.
 */
package cn.ixverex.muguang;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

class ViewPagerFlingTouchListener implements View.OnTouchListener {

    final TakePicture2Activity takePictureActivity;

    /**
     * True until a swipe fires in the current gesture; reset at UP or CANCEL.
     */
    boolean flingEnabled;
    /**
     * Latest horizontal velocity, in pixels per second.
     */
    float xVelocity;

    ViewPagerFlingTouchListener(TakePicture2Activity activity) {

        this.takePictureActivity = activity;
        flingEnabled = true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (motionEvent.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // Cleared rather than created anew if an earlier gesture left a tracker behind.
                if (takePictureActivity.velocityTracker == null) {

                    takePictureActivity.velocityTracker = VelocityTracker.obtain();

                } else {
                    takePictureActivity.velocityTracker.clear();
                }

                takePictureActivity.velocityTracker.addMovement(motionEvent);

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // MOVE, UP and CANCEL assume a DOWN has created the tracker; without one, these
                // calls fail.
                takePictureActivity.velocityTracker.recycle();
                takePictureActivity.velocityTracker = null;

                // a touch that was no fling is passed on as a tap to focus the camera
                if (flingEnabled && takePictureActivity.camera != null) {

                    // The synthetic DOWN and UP share the lift position and the current uptime, so
                    // the focus view receives a zero-length tap at that point.
                    takePictureActivity.camera.getFocusTouchView().onTouchEvent(
                            android.view.MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    android.view.MotionEvent.ACTION_DOWN,
                                    motionEvent.getX(),
                                    motionEvent.getY(),
                                    0));
                    takePictureActivity.camera.getFocusTouchView().onTouchEvent(
                            android.view.MotionEvent.obtain(SystemClock.uptimeMillis(),
                                    SystemClock.uptimeMillis(),
                                    MotionEvent.ACTION_UP,
                                    motionEvent.getX(),
                                    motionEvent.getY(),
                                    0));
                }

                flingEnabled = true;

                break;

            case MotionEvent.ACTION_MOVE:

                takePictureActivity.velocityTracker.addMovement(motionEvent);
                // A unit of 1000 makes the velocity pixels per second.
                takePictureActivity.velocityTracker.computeCurrentVelocity(1000);
                xVelocity = takePictureActivity.velocityTracker.getXVelocity();

                // a fast horizontal swipe moves to the neighbouring filter
                if (flingEnabled && Math.abs(xVelocity) >= 800.0f) {

                    flingEnabled = false;

                    // Positive velocity is a rightward swipe, which goes to the previous item. For
                    // example, -950 px/s passes the 800 threshold and goes to the current item +
                    // 1.
                    if (xVelocity > 0.0f) {
                        takePictureActivity.filterWheel.scrollToItem(takePictureActivity.filterWheel.getCurrentItem() - 1, true);
                    } else {
                        takePictureActivity.filterWheel.scrollToItem(takePictureActivity.filterWheel.getCurrentItem() + 1, true);
                    }
                }

                break;

            default:
                break;
        }

        // Returning true consumes every event, so the view's own touch handling never runs; focus
        // reaches the camera only through the replay above.
        return true;
    }
}
