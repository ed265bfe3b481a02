/*
 * Handles MyInfoActivity's pull-to-zoom header. While pulling, it sets dynamicLoadingFlag, which
 * makes MyInfoScrollListener skip its updates, and lowers the blur alpha. When the pull ends, it
 * clears the flag and restores blurAlpha.
 */
package cn.ixverex.muguang;

import com.ecloud.pulltozoomview.PullToZoomBase;

class MyInfoZoomListener implements PullToZoomBase.OnPullZoomListener {
    final MyInfoActivity activity;

    MyInfoZoomListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPullZooming(int newScrollValue) {
        activity.dynamicLoadingFlag = true;
        // Alpha drops by (254 - blurAlpha) for every 60 units of pull, with 0 as the floor.
        // Example: blurAlpha 100 and a pull of 30 give 100 - 154 × 0.5 = 23.
        activity.blurImage.setAlpha(Math.max(0, (int) (activity.blurAlpha - ((float) 254 -
                activity.blurAlpha) * Math.abs((float) newScrollValue / (float) 60))));
    }

    @Override
    public void onPullZoomEnd() {
        activity.dynamicLoadingFlag = false;
        activity.blurImage.setAlpha(activity.blurAlpha);
    }
}
