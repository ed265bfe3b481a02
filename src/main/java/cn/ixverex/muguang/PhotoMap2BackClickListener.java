/*
 * Handles the back button by calling finish on PhotoMap2Activity, without touching any marker or
 * animation state first.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Closes the footprint map.
 */
class PhotoMap2BackClickListener implements View.OnClickListener {
    final PhotoMap2Activity activity;

    PhotoMap2BackClickListener(PhotoMap2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
