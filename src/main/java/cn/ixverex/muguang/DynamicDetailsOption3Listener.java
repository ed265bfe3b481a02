/*
 * Click handler that closes the share popup and then calls loadShareImage with 3; the sibling
 * option handlers differ only in that argument.
 */
package cn.ixverex.muguang;

import android.view.View;

class DynamicDetailsOption3Listener implements View.OnClickListener {
	private final DynamicDetailsActivity activity;

	DynamicDetailsOption3Listener(DynamicDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sharePopup.dismiss();
		activity.loadShareImage(3);
	}
}
