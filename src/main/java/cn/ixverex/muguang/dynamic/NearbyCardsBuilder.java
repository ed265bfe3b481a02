/*
 * Turns a successful nearby-query result into positioned message cards. It replaces
 * page.dynamicItems and posts the result on EventBus. For up to pageItemCount items, it picks a
 * distinct random grid cell, converts the cell to jittered coordinates and measures the item's
 * distance from the viewer. The cards are then sorted nearest first and split into three zoom
 * tiers before the container is refreshed. The loading flag and the ripple are reset at the end,
 * whether or not any items arrived.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.graphics.Point;
import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.MessageMiniCarditemViewBean;
import cn.ixverex.muguang.bean.NearByDynamicBean;
import cn.ixverex.muguang.eventbus.NearbyEvent;
import cn.ixverex.muguang.utils.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

class NearbyCardsBuilder implements Runnable {
    final NearbyRequestCallback page;
    final DataBean data;
    final Bundle extras;

    NearbyCardsBuilder(NearbyRequestCallback page,DataBean data, Bundle extras){
        this.page = page;
        this.data = data;
        this.extras = extras;
    }

    @Override
    public void run() {
        NearByDynamicBean dynamicListBean = (NearByDynamicBean) data.getData();
        page.page.dynamicItems = dynamicListBean.getNearbyDynamic();
        // The event is posted even when the list is null or empty, so subscribers hear about every
        // successful reply.
        EventBus.getDefault().post(new NearbyEvent(1, dynamicListBean, extras.getInt("direction")));
        if (page.page.dynamicItems != null && !page.page.dynamicItems.isEmpty()) {
            page.page.messageCardItems = new ArrayList<MessageMiniCarditemViewBean>();
            HashMap<Integer, Integer> posMap = new HashMap<Integer, Integer>();
            for (int i = 0; i < page.page.pageItemCount && i < page.page.dynamicItems.size(); i++) {
                DynamicListBean itemBean = page.page.dynamicItems.get(i);
                // pick a grid cell that is not taken yet
                int initPosition;
                // randomInRange(1, cellCount) is drawn again until it returns a cell not yet in
                // posMap. The loop can finish only if there are at least as many distinct cells as
                // cards.
                initPosition = AppUtils.randomInRange(1, page.page.cellCount);
                while(posMap.get(initPosition) != null){
                    initPosition = AppUtils.randomInRange(1, page.page.cellCount);
                }
                posMap.put(initPosition, initPosition);
                // Cells count from 1, so a multiple of columnCount is the last column of the row
                // before it. Example with columnCount 3, cellWidthUnits 300 and cellHeightUnits
                // 200: cell 5 gives row 1, column 2, x 450, y 300. Cell 6 gives row 2, column 0, x
                // 750, y 300.
                int row = initPosition / page.page.columnCount;
                int column = initPosition % page.page.columnCount;
                int x = 0;
                int y = 0;
                if (column == 0) {
                    x = page.page.columnCount * page.page.cellWidthUnits - page.page.cellWidthUnits / 2;
                    y = row * page.page.cellHeightUnits - page.page.cellHeightUnits/ 2;
                } else if (column > 0) {
                    x = column * page.page.cellWidthUnits - page.page.cellWidthUnits / 2;
                    y = (row + 1) * page.page.cellHeightUnits - page.page.cellHeightUnits / 2;
                }
                // Random jitter of up to ±220 horizontally and ±100 vertically keeps the cards off
                // a rigid grid, so neighbouring cards may overlap.
                x += AppUtils.randomInRange(-220, 220);
                y += AppUtils.randomInRange(-100, 100);
                // Distance is measured from the viewer's position to the item, with longitude
                // passed before latitude.
                double distance = AppUtils.getDistance(page.page.longitude, page.page.latitude, itemBean.getDynamic().getLongitude(), itemBean.getDynamic().getLatitude());
                page.page.messageCardItems.add(new MessageMiniCarditemViewBean(new Point(x, y), null, page.page.cardWidth, page.page.cardHeight, page.page.latitude, page.page.longitude, distance, itemBean));
            }

            if (!page.page.messageCardItems.isEmpty()) {
                Collections.sort(page.page.messageCardItems, new DistanceComparator(this));
            }

            // The tiers use integer division. With 9 cards, the limits are 3 and 6: indices 0–3
            // get level 0, 4–6 get level 1 and 7–8 get level 2.
            for (int i = 0; i < page.page.messageCardItems.size(); i++) {
                if (i <= page.page.messageCardItems.size()/3) {
                    page.page.messageCardItems.get(i).setZoomLevel(0);
                } else if (i <= page.page.messageCardItems.size()/3*2) {
                    page.page.messageCardItems.get(i).setZoomLevel(1);
                } else {
                    page.page.messageCardItems.get(i).setZoomLevel(2);
                }
            }

            page.page.messageCardContainer.setMessageMiniCarditemViewBeanList(page.page.messageCardItems);
            page.page.messageCardContainer.refreshCards();
        }
        // cameraView is enabled again only inside the ripple branch, that is, when a swipe-up load
        // started the ripple.
        page.page.loadingMore = false;
        if(page.page.rippleLayout.isRunning()){
            page.page.rippleLayout.stop();
            page.page.rippleLayout.setVisibility(View.GONE);
            page.page.cameraView.setEnabled(true);
        }
    }

}
