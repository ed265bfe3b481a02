/*
 * Reports the result of a Weibo share started from BannerDetailsActivity. On success it logs the
 * raw response and shows a success toast. On a WeiboException it logs the exception message after
 * passing it through WeiboParamCoder.encode, then shows a failure toast.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.model.WeiboParamCoder;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class BannerWeiboRequestListener implements RequestListener {

	final BannerDetailsActivity activity;

	BannerWeiboRequestListener(BannerDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onComplete(String s) {
		LogUtil.log("sendWeiBo", "s=" + s);
		AppUtils.showToast(activity, "微博分享成功");
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtil.log("onWeiboException", "s=" + WeiboParamCoder.encode(e.getMessage()).toString());
		AppUtils.showToast(activity, "微博分享失败");
	}
}
