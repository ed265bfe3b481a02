/*
 * Routes taps on a place the same way as the listener for DynamicListAdapter2, but is bound to a
 * DynamicListAdapter. Posts without a business open the map; all others open the store screen.
 */
package cn.ixverex.muguang.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.StoreActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;

class StoreOrMapClickListener implements View.OnClickListener {

        final DynamicListAdapter adapter;

        final DynamicListBean dynamicListBean;

        final DynamicBean dynamicBean;

        StoreOrMapClickListener(DynamicListAdapter dynamiclistadapter, DynamicListBean dynamiclistbean, DynamicBean dynamicbean)
        {
            this.adapter = dynamiclistadapter;
            dynamicListBean = dynamiclistbean;
            dynamicBean = dynamicbean;
        }

        @Override
        public void onClick(View view)
        {
            String s = dynamicListBean.getDynamic().getBusinessId();
            // A null or empty id, or "0", means no business. The map opens at the latitude,
            // longitude and location text of the bean passed in.
            if(TextUtils.isEmpty(s) || s.equals("0"))
            {
                DynamicMapActivity.start(adapter.context, dynamicBean.getLatitude(), dynamicBean.getLongitude(), dynamicBean.getLocation());
            } else
            {
                // Any other id is passed under the key "bussinessId" with the flag below, and the
                // store screen starts from the adapter's context.
                Intent intent = new Intent(adapter.context, StoreActivity.class);
                intent.putExtra("bussinessId", dynamicListBean.getDynamic().getBusinessId());
                intent.setFlags(0x20000000);
                adapter.context.startActivity(intent);
            }
        }
    }
