/*
 * Reacts to scroll-state changes on the store list. While flinging, the adapter is disabled. Once
 * scrolling stops, the adapter is enabled again and the activity refreshes. If the list reached
 * its last row, the next page is loaded. A view event is also sent for the dynamic at the first
 * visible position.
 */
package cn.ixverex.muguang;

import android.widget.AbsListView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.utils.LogUtil;

class StoreScrollListener implements PullRefreshListView.ScrollToLastItemListener {
	
	final StoreActivity activity;

	StoreScrollListener(
			StoreActivity StoreActivity1) {
		activity = StoreActivity1;
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		switch (scrollState) {
		// Value 2 is AbsListView's fling state and 0 its idle state; other states do nothing.
		case 2:
			activity.adapter.setEnabled(false);
			LogUtil.log("SCROLL_STATE_FLING", "SCROLL_STATE_FLING:");
			break;
		case 0:
			activity.adapter.setEnabled(true);
			activity.onRefresh();
			// The last row is at index count minus 1, for example 20 when count is 21. The
			// timestamp of the last loaded dynamic is the paging cursor for the next request.
			if (view.getLastVisiblePosition() == view.getCount() - 1
					&& activity.dynamics != null
					&& activity.dynamics.size() > 0) {
				DynamicListBean bean = activity.dynamics
						.get(activity.dynamics.size() - 1);
				activity.loadDynamicsPage(activity.bussinessId, bean.getTimestamp());
			}
			int position = view.getFirstVisiblePosition();
			//请求浏览过的动态;
			if (position < activity.dynamics.size()) {
				// The first visible position is used directly as an index into dynamics, and the
				// view request is sent with a null callback.
				DynamicBean dynamic = activity.dynamics.get(position).getDynamic();
				RemoteApi.getInstance(activity.context).viewDynamicFromRecommend(activity.userId, dynamic.getKey(), dynamic.getUserId(), null);
			}
			break;
		default:
			break;
		}

	}

}
