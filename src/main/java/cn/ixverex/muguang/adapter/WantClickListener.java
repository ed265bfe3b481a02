/*
 * Forwards a tap on a row's want-to area in DynamicListAdapter2 to the adapter's
 * DynamicFavourListener.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;

class WantClickListener implements View.OnClickListener {

        final DynamicListAdapter2 adapter;
        final DynamicBean dynamic;
        final int position;
        final DynamicListAdapter2.DynamicViewHolder holder;

        WantClickListener(DynamicListAdapter2 dynamiclistadapter2, DynamicBean dynamicbean, int i, DynamicListAdapter2.DynamicViewHolder dynamicviewholder)
        {
            this.adapter = dynamiclistadapter2;
            this.dynamic = dynamicbean;
            this.position = i;
            this.holder = dynamicviewholder;
        }

        @Override
        public void onClick(View view)
        {
            // Passes the count text and icon of the holder captured at bind time, so the listener
            // can update them in place.
            adapter.wantListener.onFavourClick(dynamic, position, holder.favourNum, holder.favourIcon);
        }
    }
