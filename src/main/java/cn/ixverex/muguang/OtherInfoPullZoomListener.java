/*
 * Ties the profile header's pull-to-zoom to the blur overlay. While pulling, it sets isLoading,
 * which makes OtherInfoScrollListener skip its header fading, and lowers the blur alpha. When the
 * pull ends, both go back to normal.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.LogUtil;

import com.ecloud.pulltozoomview.PullToZoomBase;

class OtherInfoPullZoomListener implements PullToZoomBase.OnPullZoomListener {

	final OtherInfoActivity activity;

	OtherInfoPullZoomListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPullZooming(int scrollOffset) {
		LogUtil.log("onScrolledbbb", "onScrolledbbb");
		activity.isLoading = true;
		// The fade scales with scrollOffset/60, and the result is clamped at 0. For example, with
		// blurAlpha 150, an offset of 30 gives 150 - 104*0.5 = 98, and an offset of about 87 or
		// more gives 0.
		activity.blurImageView.setAlpha(Math.max(
				0,
				(int) (activity.blurAlpha - (254.0f - activity.blurAlpha)
				* Math.abs(scrollOffset / 60f))));
	}

	@Override
	public void onPullZoomEnd() {
		activity.isLoading = false;
		activity.blurImageView.setAlpha(activity.blurAlpha);
	}
	
}
