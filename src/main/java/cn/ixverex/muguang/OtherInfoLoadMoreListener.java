/*
 * Handles the bottom of the profile's dynamics list by recording a paging key on the activity and
 * asking RemoteApi for the next page, with the activity receiving the result.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.component.OnRecyclerViewScrollBottomListener;

/**
 * Loads the next page of the user's dynamics when the list reaches its bottom.
 */
class OtherInfoLoadMoreListener extends OnRecyclerViewScrollBottomListener {
    final OtherInfoActivity activity;

    OtherInfoLoadMoreListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBottom() {
        // Null or empty lists never page; isRequesting blocks repeat requests until a result.
        if (activity.dynamicList != null && activity.dynamicList.size() > 0) {
            if (!activity.isRequesting) {
                // The flag is set before the request, so a second bottom event during the call is
                // dropped; unless something clears it, paging stops for good.
                activity.isRequesting = true;
                // The next query is keyed by the createOn value of the last loaded item.
                activity.pageIndex = activity.dynamicList.get(activity.dynamicList.size() - 1)
                        .getDynamic().getCreateOn();
                RemoteApi.getInstance(activity.context).queryDynamicList(activity.token,
                        activity.userInfo.getUserId(), activity.pageIndex, activity);
            }
        }
    }
}
