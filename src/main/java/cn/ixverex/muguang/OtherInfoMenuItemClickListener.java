/*
 * Entry in the more menu, with its action fixed by the option given at construction. Options 0 and
 * 1 open the blacker popup. Options 2 and 3 call RemoteApi.deleteBlacker for the viewed user, with
 * the activity as callback. Any other value only closes the menu.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.api.RemoteApi;

class OtherInfoMenuItemClickListener implements View.OnClickListener {

	final OtherInfoActivity activity;
	final int option;

	OtherInfoMenuItemClickListener(OtherInfoActivity activity, int option){
		this.activity = activity;
		this.option = option;
	}

	@Override
	public void onClick(View view) {
		// The menu closes before the user check, so it also closes when activity.user is null.
		activity.moreMenuPopup.dismiss();
		if (activity.user != null) {
			if (option == 0) {
				activity.showBlackerPopup();
			} else if (option == 1) {
				activity.showBlackerPopup();
			} else if (option == 2) {
				RemoteApi.getInstance(activity.context).deleteBlacker(activity.token,
						activity.userInfo.getUserId(), activity);
			} else if (option == 3) {
				RemoteApi.getInstance(activity.context).deleteBlacker(activity.token,
						activity.userInfo.getUserId(), activity);
			}
		}
	}
}
