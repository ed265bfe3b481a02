/*
 * Handles taps on a row's place text in DynamicListAdapter2. Posts without a business open the map
 * screen; all others open the store screen.
 */
package cn.ixverex.muguang.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.StoreActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;

class DynamicStoreOrMapClickListener implements View.OnClickListener {

        final DynamicListAdapter2 adapter;
        final DynamicListBean dynamicListBean;
        final DynamicBean dynamicBean;

        DynamicStoreOrMapClickListener(DynamicListAdapter2 dynamiclistadapter2, DynamicListBean dynamiclistbean, DynamicBean dynamicbean)
        {
            this.adapter = dynamiclistadapter2;
            this.dynamicListBean = dynamiclistbean;
            this.dynamicBean = dynamicbean;
        }

        @Override
        public void onClick(View view)
        {
            String s = dynamicListBean.getDynamic().getBusinessId();
            // A null or empty business id, or "0", opens the map at the post's latitude, longitude
            // and location name.
            if(TextUtils.isEmpty(s) || s.equals("0"))
            {
                DynamicMapActivity.start(adapter.context, dynamicBean.getLatitude(), dynamicBean.getLongitude(), dynamicBean.getLocation());
            } else
            {
                // Any other id goes to the store screen under the extra key "bussinessId", and the
                // screen is started from the adapter's context.
                Intent intent = new Intent(adapter.context, StoreActivity.class);
                intent.putExtra("bussinessId", dynamicListBean.getDynamic().getBusinessId());
                intent.setFlags(0x20000000);
                adapter.context.startActivity(intent);
            }
        }
    }
