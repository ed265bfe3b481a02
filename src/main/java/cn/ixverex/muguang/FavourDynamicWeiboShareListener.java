/*
 * Request listener for a Weibo share call. It logs the raw response and shows a success toast, or
 * on a WeiboException logs the encoded error message and shows a failure toast.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.model.WeiboParamCoder;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class FavourDynamicWeiboShareListener implements RequestListener {
	private final FavourDynamicActivity activity;

	FavourDynamicWeiboShareListener(FavourDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		LogUtil.log("sendWeiBo", "s=" + s);
		AppUtils.showToast(activity.context, "微博分享成功");
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// Each outcome logs through LogUtil under its own tag.
		LogUtil.log("onWeiboException", "s=" + WeiboParamCoder.encode(e.getMessage()).toString());
		AppUtils.showToast(activity.context, "微博分享失败");
	}
}
