/*
 * Click handler that closes the share popup of the BannerDetailsActivity it was constructed with.
 */
package cn.ixverex.muguang;

import android.view.View;

class BannerDetailsDismissListener implements View.OnClickListener {
	private final BannerDetailsActivity activity;

	BannerDetailsDismissListener(BannerDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sharePopup.dismiss();
	}
}
