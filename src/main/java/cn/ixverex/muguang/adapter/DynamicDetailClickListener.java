/*
 * Opens the detail screen for a tapped row of DynamicListAdapter2, passing the adapter's context,
 * its item list and the row position.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.DynamicDetailsActivity;

import java.util.ArrayList;

class DynamicDetailClickListener implements View.OnClickListener {

        final DynamicListAdapter2 adapter;
        final int position;

        DynamicDetailClickListener(DynamicListAdapter2 dynamiclistadapter2, int i)
        {
            this.adapter = dynamiclistadapter2;
            this.position = i;
        }

        @Override
        public void onClick(View view)
        {
            // The adapter's whole item list becomes the single element of a new list. The items
            // field is read at click time, so a later setItems is reflected.
            ArrayList arraylist = new ArrayList();
            arraylist.add(adapter.items);
            DynamicDetailsActivity.start(adapter.context, arraylist, position, 0);
        }
    }
