/*
 * Click handler that scrolls the picture picker's pager smoothly to its first page, index 0.
 */
package cn.ixverex.muguang;

import android.view.View;

class LocalPicturePickTabListener implements View.OnClickListener {
	private final LocalPicturePickActivity activity;

	LocalPicturePickTabListener(LocalPicturePickActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.pager.setCurrentItem(0, true);
	}
}
