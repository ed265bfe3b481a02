/*
 * Opens WantToUserListActivity with the loader's bussinessId as read at click time, so a later
 * setBussinessId applies; an empty id makes the tap do nothing.
 */
package cn.ixverex.muguang.g;

import android.text.TextUtils;
import android.view.View;

import cn.ixverex.muguang.WantToUserListActivity;

class WantedUsersClickListener implements View.OnClickListener {
	final DynamicLoader loader;

	WantedUsersClickListener(DynamicLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(loader.bussinessId)) {
			WantToUserListActivity.start(loader.getContext(), loader.bussinessId);
		}
	}
}
