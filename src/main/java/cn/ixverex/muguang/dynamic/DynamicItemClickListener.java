/*
 * Handles a click on a dynamic's location. Without a business id it opens the map at the dynamic's
 * coordinates and location text; otherwise it opens the store screen for that business.
 */
package cn.ixverex.muguang.dynamic;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.StoreActivity;
import cn.ixverex.muguang.bean.DynamicBean;

class DynamicItemClickListener implements View.OnClickListener {
    final MainFragment page;
    final DynamicBean bean;

    DynamicItemClickListener(MainFragment page, DynamicBean bean){
        this.page = page;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String bussinessId = bean.getBusinessId();
        // An empty id and the string "0" both mean no business, so "0" also opens the map.
        if(TextUtils.isEmpty(bussinessId) || bussinessId.equals("0")){
            DynamicMapActivity.start(page.context, bean.getLatitude(), bean.getLongitude(), bean.getLocation());
        }else {
            Intent in = new Intent(page.context, StoreActivity.class);
            in.putExtra("bussinessId", bean.getBusinessId());
            // FLAG_ACTIVITY_SINGLE_TOP reuses a StoreActivity already at the top of the task
            // instead of stacking a second one.
            in.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            page.context.startActivity(in);
        }
    }
}
