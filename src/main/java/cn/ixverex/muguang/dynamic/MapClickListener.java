/*
 * Opens the map screen on the current item's dynamic. The label is its POI name when that is
 * non-empty and its location text otherwise.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.DynamicMapActivity;

class MapClickListener implements View.OnClickListener {
    final MainFragment page;

    MapClickListener(MainFragment page){
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // A null POI name and an empty one both fall back to getLocation().
        if(page.currentItem.getDynamic().getPoiName() != null && !page.currentItem.getDynamic().getPoiName().isEmpty()){
            DynamicMapActivity.start(page.context, page.currentItem.getDynamic().getLatitude(), page.currentItem.getDynamic().getLongitude(), page.currentItem.getDynamic().getPoiName());
        }else{
            DynamicMapActivity.start(page.context, page.currentItem.getDynamic().getLatitude(), page.currentItem.getDynamic().getLongitude(), page.currentItem.getDynamic().getLocation());
        }
    }
}
