/*
 * Listener for a Tencent QQ share request. It shows a QQ Zone share failure toast on error and
 * takes no action on completion or cancellation.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.AppUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class FavourDynamicQqShareListener implements IUiListener {
	private final FavourDynamicActivity activity;

	FavourDynamicQqShareListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object object) {
	}

	@Override
	public void onError(UiError error) {
		AppUtils.showToast(activity.context, "分享QQ空间失败");
	}

	@Override
	public void onCancel() {
	}
}
