/*
 * Click listener that closes the owning ClusterPhotoPopup's window when its content view is
 * tapped.
 */
package cn.ixverex.muguang.g;

import android.view.View;

class ClusterDismissListener implements View.OnClickListener{
	final ClusterPhotoPopup owner;

	ClusterDismissListener(ClusterPhotoPopup popup)
	{
		this.owner = popup;
	}

	@Override
	public void onClick(View v) {
		this.owner.popupWindow.dismiss();
	}
}
