/*
 * Loads the next page of MyInfoActivity's dynamic list when the list reaches the bottom. It uses
 * the last loaded item's creation time as the offset and is guarded by the activity's isRequesting
 * flag.
 */
package cn.ixverex.muguang;

import android.util.Log;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.component.OnRecyclerViewScrollBottomListener;

class MyInfoBottomScrollListener extends OnRecyclerViewScrollBottomListener {

    final MyInfoActivity activity;

    MyInfoBottomScrollListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onBottom() {
        Log.d("AppLog", "onBottom()");
        // A null or empty list sends no request, so the first page has to be loaded by other code.
        if (activity.dynamicList != null && activity.dynamicList.size() > 0) {
            if (!activity.isRequesting) {
                // Set before the request, so further bottom events are skipped until the flag is
                // cleared.
                activity.isRequesting = true;
                // The last item's createOn acts as the paging cursor for queryDynamicList.
                activity.dynamicOffset = activity.dynamicList.get(activity.dynamicList.size() - 1)
                        .getDynamic().getCreateOn();
                RemoteApi.getInstance(activity.appContext).queryDynamicList(activity.userId,
                        activity.userId, activity.dynamicOffset, activity);
            }
        }

    }
}
