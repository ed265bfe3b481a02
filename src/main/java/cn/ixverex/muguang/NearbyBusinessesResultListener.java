/*
 * Handles NearbyBusinessesActivity's business-list request, the only request code either callback
 * acts on. On success it picks between the result list and an "add place" hint bar, then installs
 * a fresh adapter and keeps the list on the activity. On error 205 it shows empty state 2 only
 * when that stored list holds no businesses.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.adapter.BusinessListAdapter2;
import cn.ixverex.muguang.bean.BusinessesListBean;
import cn.ixverex.muguang.bean.BussinessItemBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

import java.util.List;

class NearbyBusinessesResultListener implements DataCallback3 {

	final NearbyBusinessesActivity activity;

	NearbyBusinessesResultListener(NearbyBusinessesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode, DataBean obj) {
		switch (requestCode) {
		// The adapter and stored list below are set even when bundle is null, which skips only the
		// visibility logic.
		case TAG_GET_BUSINESSES_LIST_COMPLETE: {
			if (bundle != null) {
				List<BussinessItemBean> list = ((BusinessesListBean) obj
						.getData()).getBusinesses();
				// Showing empty state 1 does not end processing, so the visibility branches below
				// still run on an empty result.
				if (list == null || list.size() == 0) {
					activity.showEmptyState(1);
				}

				// A default request keeps the list and location bar visible even when it returned
				// no businesses.
				boolean isDefault = bundle.getBoolean("isDefault");
				if (isDefault) {
					activity.listView.setVisibility(View.VISIBLE);
					activity.hintBarLayout.setVisibility(View.GONE);
					activity.locationBarLayout.setVisibility(View.VISIBLE);
					activity.hintView.setText("附近的商家 SHOP");
					activity.loadingBar.setVisibility(View.GONE);
				} else {
					// A non-default search shows the list only for a non-empty result. Otherwise
					// it offers the typed text as a new place.
					if (obj != null
							&& ((BusinessesListBean) obj.getData())
									.getBusinesses() != null
							&& !((BusinessesListBean) obj.getData())
									.getBusinesses().isEmpty()) {
						activity.listView.setVisibility(View.VISIBLE);
						activity.locationBarLayout.setVisibility(View.VISIBLE);
						activity.hintBarLayout.setVisibility(View.GONE);
						activity.loadingBar.setVisibility(View.GONE);
					} else {
						activity.listView.setVisibility(View.GONE);
						activity.locationBarLayout.setVisibility(View.GONE);
						activity.hintBarLayout.setVisibility(View.VISIBLE);
						activity.hintView.setText("添加地点:" + activity.searchInput.getText());
						activity.loadingBar.setVisibility(View.GONE);
						// AddBusinessClickListener reads the search box when tapped, not now, so
						// later edits to the text are what get added.
						activity.hintBarLayout.setOnClickListener(new AddBusinessClickListener(this));
					}
				}
			}

			BusinessListAdapter2 adapter = new BusinessListAdapter2(
					activity.context, (BusinessesListBean) obj
							.getData());
			activity.listView.setAdapter(adapter);
			// onError reads this stored list to decide whether error 205 should show the empty
			// state.
			activity.businessesList = (BusinessesListBean) obj
					.getData();
		}
			break;
		}
	}

	@Override
	public void onError(Bundle bundle, int errorCode, int requestCode, String message) {
		switch (requestCode) {
		case TAG_GET_BUSINESSES_LIST_COMPLETE:
			// Error 205 shows empty state 2 when no earlier result was stored or the stored one
			// held no businesses.
			if (errorCode == 205
					&& (activity.businessesList == null
							|| activity.businessesList.getBusinesses() == null || activity.businessesList
							.getBusinesses().size() == 0)) {
				activity.showEmptyState(2);
			}
			break;
		}
	}
	
	/**
	 * 0x45 is the request code both callbacks match. Results for any other code fall through the
	 * switch untouched.
	 */
	private static final int TAG_GET_BUSINESSES_LIST_COMPLETE = 0x45;
}
