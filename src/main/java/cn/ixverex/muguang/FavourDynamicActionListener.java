package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.api.RemoteApi;

class FavourDynamicActionListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;
	private final String userId;
	private final DynamicBean bean;

	FavourDynamicActionListener(FavourDynamicActivity activity, String cuserId, DynamicBean dynamic) {
		this.activity = activity;
		this.userId = cuserId;
		this.bean = dynamic;
	}

	@Override
	public void onClick(View view) {
		activity.sharePopup.dismiss();

		// If userId matches the current user, the dynamic is deleted through the remote API with
		// this activity as the callback. Otherwise the report menu opens for it. currentUserId must
		// not be null.
		if (activity.currentUserId.equals(userId)) {
			RemoteApi.getInstance(activity.context).deleteDynamic(activity.currentUserId, bean.getKey(), activity);
		} else {
			activity.showReportMenu(bean);
		}
	}
}
