package cn.ixverex.muguang;

import com.tencent.tauth.UiError;

import cn.ixverex.muguang.utils.LogUtil;

class WeixinLoginListener extends BaseSupportActivity.QqShareListener {
    final BaseSupportActivity outer;
    WeixinLoginListener(BaseSupportActivity h) {
    	// A qualified super call, since the inner superclass needs the enclosing BaseSupportActivity h.
    	h.super();
    	outer=h;
	}
	@Override
	public void onComplete(Object response) {
		super.onComplete(response);
		LogUtil.log("weixin", "uiListener  doComplete");
		
	
	}
	
	@Override
	public void onError(UiError e) {
		super.onError(e);
		
		
	}
	@Override
	public void onCancel() {
		super.onCancel();
	}
}
