/*
 * Closes DynamicDetailsActivity's share popup. It then deletes the captured list item if the
 * current user owns it, or opens the report popup for that item's dynamic.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.view.View;

import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.api.RemoteApi;

class DetailsDeleteListener implements View.OnClickListener {
    final DynamicDetailsActivity activity;
    final String ownerId;
    final DynamicListBean listBean;

    DetailsDeleteListener(DynamicDetailsActivity activity, String ownerId, DynamicListBean listBean) {
        this.activity = activity;
        this.ownerId = ownerId;
        this.listBean = listBean;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();

        if (activity.currentUserId.equals(ownerId)) {
            // The item is recorded before the request is sent, so deleteItem already names it when
            // the activity, which is passed as the callback, receives the result.
            activity.deleteItem = listBean;
            RemoteApi.getInstance((Context) activity).deleteDynamic(
                    activity.currentUserId, listBean.getDynamic().getKey(), activity);
        } else {
            activity.showReportPopup(listBean.getDynamic());
        }
    }
}
