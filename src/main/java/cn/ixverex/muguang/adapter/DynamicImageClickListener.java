/*
 * Handles a tap on a cell of DynamicImageAdapter. It copies the adapter's posts into a new list,
 * stamps each one with the adapter's user, and opens DynamicDetailsActivity on the tapped post.
 * The list is wrapped in an outer list because the activity takes a list of post lists.
 */
package cn.ixverex.muguang.adapter;

import android.util.Log;
import android.view.View;

import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.bean.DynamicListBean;

import java.util.ArrayList;

/**
 * 用户图片的点击事件
 * 
 */
class DynamicImageClickListener implements View.OnClickListener {

    final DynamicImageAdapter.DynamicImageViewHolder holder;

    final DynamicImageAdapter adapter;

    DynamicImageClickListener(DynamicImageAdapter.DynamicImageViewHolder holder, DynamicImageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Log.e("AdapterDebug", "当前点击的位置：" + holder.getLayoutPosition());
        ArrayList<DynamicListBean> list = new ArrayList<DynamicListBean>();
        // setUser changes the same bean objects the adapter holds, so the adapter's own posts also
        // carry the user afterwards.
        for (int i = 0; i < adapter.dynamics.size(); i++) {
            DynamicListBean bean = adapter.dynamics.get(i);
            bean.setUser(adapter.user);
            list.add(bean);
        }
        ArrayList<ArrayList<DynamicListBean>> arrays = new ArrayList<ArrayList<DynamicListBean>>();
        arrays.add(list);
        Log.e("deleteDynamic", "position2:" + (holder.getLayoutPosition() -1));
        if (adapter.dynamics != null && adapter.dynamics.size() > 0) {
            // One is subtracted from the layout position, so layout position 1 opens the first
            // post in the list, at index 0.
            DynamicDetailsActivity.start(adapter.context, arrays, holder.getLayoutPosition() -1, 1);
        }
    }
}
