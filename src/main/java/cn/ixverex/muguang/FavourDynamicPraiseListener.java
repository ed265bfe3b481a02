/*
 * Click handler that sends action 1 for the dynamic's key and author only when its isPraise value
 * is 0. Any other value instead shows a toast saying the dynamic has already been praised.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.utils.AppUtils;

class FavourDynamicPraiseListener implements View.OnClickListener {
	private final FavourDynamicActivity activity;
	private final DynamicBean bean;

	FavourDynamicPraiseListener(FavourDynamicActivity activity, DynamicBean dynamic) {
		this.activity = activity;
		this.bean = dynamic;
	}

	@Override
	public void onClick(View view) {
		if (bean.getIsPraise() == 0) {
			activity.requestDynamicAction(1, bean.getKey(), bean.getUserId());
		} else {
			AppUtils.showToast(activity.context, "您已经赞过该动态!");
		}
	}
}
