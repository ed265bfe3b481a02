/*
 * Reads gestures on the view while capture mode is off. A quick tap toggles capture, and a long
 * upward swipe requests the next page of nearby dynamics. The down position and time are kept in
 * fields between events. While capturing, every event is passed on unconsumed by returning false.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.utils.AppUtils;

class MapTouchListener implements View.OnTouchListener {
    /**
     * These hold the raw screen Y and wall-clock time of the last ACTION_DOWN; the UP/CANCEL
     * branch measures against them.
     */
    float downY;
    long downTime;
    final MainFragment page;

    MapTouchListener(MainFragment page){
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!page.capturing) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    downTime = System.currentTimeMillis();
                    // Consuming ACTION_DOWN is what lets this listener receive the later UP or
                    // CANCEL of the same gesture.
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // short tap toggles capture mode
                    if ((System.currentTimeMillis() - downTime) <= ViewConfiguration.getTapTimeout() && (downY - event.getRawY()) <= 15) {
                        // A tap is at most the tap timeout long and moves at most 15 px upward,
                        // measured as downY minus the release Y. Before firstLoad the tap returns
                        // false and is left unconsumed.
                        if(page.firstLoad) {
                            if(page.messageCardPopup != null){
                                if(page.messageCardPopup.getVisibility() == View.VISIBLE){
                                    page.messageCardPopup.setVisibility(View.GONE);
                                    page.messageCardContainer.setVisibility(View.VISIBLE);
                                    page.lockBar.setVisibility(View.VISIBLE);
                                }
                            }
                            page.toggleCapture();
                            return true;
                        }else{
                            return false;
                        }
                    }

                    // swipe up loads the next page
                    if ((downY - event.getRawY()) > AppUtils.dipToPx(page.context, 100) ) {
                        // A swipe with no items loaded, or during a load, is still consumed but
                        // starts nothing.
                        if (page.dynamicItems != null && !page.dynamicItems.isEmpty() && !page.loadingMore) {
                            // Camera input stays off during the load; NearbyCardsBuilder turns it
                            // back on when it stops the ripple.
                            page.cameraView.setEnabled(false);
                            long createOn;
                            // createOn comes from the last card of the current page. With
                            // pageItemCount 10 and 25 items it is item 9; with 4 items it is item
                            // 3.
                            if (page.dynamicItems.size() >= page.pageItemCount) {
                                createOn = page.dynamicItems.get(page.pageItemCount - 1).getDynamic().getCreateOn();
                            } else {
                                createOn = page.dynamicItems.get(page.dynamicItems.size() - 1).getDynamic().getCreateOn();
                            }
                            page.messageCardContainer.setStopMoveing(true);
                            page.messageCardContainer.setVisibility(View.INVISIBLE);
                            page.rippleLayout.setVisibility(View.VISIBLE);
                            page.rippleLayout.start();
                            Toast.makeText(page.context, "数据加载中……", Toast.LENGTH_LONG).show();
                            // loadingMore blocks further swipes until a result or error handler
                            // clears it.
                            page.loadingMore = true;
                            Bundle bundle1 = new Bundle();
                            bundle1.putInt("direction", 2);
                            RemoteApi.getInstance(page.context.getApplicationContext()).queryDynamicByLbs(bundle1, page.userId,
                                    createOn, page.latitude, page.longitude, page.height, page.pageSize,
                                    page.country, page.province, page.city, page.district, page.street, page.road,
                                    page.poiName, page.adCode, page.pageItemCount, page.requestCallback);
                        }
                        return true;
                    }
                    // An UP or CANCEL that is neither a tap nor a 100 dp upward swipe falls
                    // through and returns false.
                    break;
                // Every other action, such as MOVE, is consumed so the gesture keeps arriving
                // here.
                default:
                    return true;
            }

        } else {
            return false;
        }
        return false;
    }
}
