/*
 * Drag handle logic for the picker's sliding panel. A touch down stores the finger offset and
 * enlarges the pager. Moves translate the handle, crop view and pager together within the
 * expandedOffset and collapsedOffset bounds. Release or cancel hands off to the activity's
 * collapse or expand animation, chosen by the isExpanded flag.
 */
package cn.ixverex.muguang;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixverex.muguang.utils.AppUtils;

class PickPanelTouchListener implements View.OnTouchListener {
    final LocalPicturePickActivity activity;

    PickPanelTouchListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This offset keeps the handle under the finger, since translation is computed as
                // rawY minus this value. For example, a down at 800 with translation -200 gives
                // 1000, and moving to 700 then yields -300.
                activity.dragOffsetY = event.getRawY() - activity.handleView.getTranslationY();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.pager.getLayoutParams();
                // The pager is sized to the expanded height up front so no gap shows while
                // dragging; the collapse listener later restores the grid height.
                params.height = AppUtils.getScreenHeight(activity.context) - AppUtils.getStatusBarHeight(activity.context) - activity.toolbarHeight - activity.headerHeight - activity.toolbarHeight;
                activity.pager.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction 2 means the new translation would be zero or positive, and 1 means
                // negative.
                if (event.getRawY() - activity.dragOffsetY >= 0) {
                    activity.dragDirection = 2;
                }
                else {
                    activity.dragDirection = 1;
                }
                activity.handleView.getLocationOnScreen(activity.location);
                // Below expandedOffset on screen, all three views snap back to translation 0 and
                // the event is not consumed.
                if (event.getRawY() > activity.expandedOffset) {
                    activity.handleView.setTranslationY(0.0f);
                    activity.cropView.setTranslationY(0.0f);
                    activity.pager.setTranslationY(0.0f);
                    return false;
                }
                else if (event.getRawY() < activity.collapsedOffset) {
                    // Above collapsedOffset, nothing moves and the event is not consumed.
                    return false;
                }
                else {
                    activity.handleView.setTranslationY(event.getRawY() - activity.dragOffsetY);
                    activity.cropView.setTranslationY(event.getRawY() - activity.dragOffsetY);
                    activity.pager.setTranslationY(event.getRawY() - activity.dragOffsetY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Release toggles the state regardless of how far the finger moved: an expanded
                // panel collapses and a collapsed one expands.
                if (activity.isExpanded) {
                    activity.collapsePickPanel();
                }
                else {
                    activity.expandPickPanel();
                }
                break;
            default:
                result = true;
                break;
        }
        return result;
    }
}
