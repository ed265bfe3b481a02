/*
 * Closes the store screen when its view is clicked.
 */
package cn.ixverex.muguang;

import android.view.View;

class StoreCloseListener implements android.view.View.OnClickListener {
	
	final StoreActivity activity;

	StoreCloseListener(
			StoreActivity StoreActivity1) {
		activity = StoreActivity1;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
