/*
 * On click, opens the activity's repair dialog for the current business id.
 */
package cn.ixverex.muguang;

import android.view.View;

class StoreRefreshClickListener implements android.view.View.OnClickListener {
	
	final StoreActivity activity;

	StoreRefreshClickListener(	StoreActivity storeactivity) {
		
		activity = storeactivity;
	}

	@Override
	public void onClick(View view) {
		activity.showRepairDialog(activity.bussinessId);
	}

}
