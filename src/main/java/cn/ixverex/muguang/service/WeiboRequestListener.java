/*
 * Receives the outcome of a Weibo image post made by postWeibo and only logs it: the raw response
 * on success, or the exception message passed through WeiboParamCoder.encode on failure.
 */
package cn.ixverex.muguang.service;

import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.models.WeiboParamCoder;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboRequestListener implements RequestListener {
    final PublishDynamicService service;

    WeiboRequestListener(PublishDynamicService service) {
        this.service = service;
    }

    @Override
    public void onComplete(String response) {
        LogUtil.log("sendWeiBo", "s=" + response);
    }

    @Override
    public void onWeiboException(WeiboException e) {
        LogUtil.log("onWeiboException", "s="
                + WeiboParamCoder.encode(e.getMessage()).toString());
    }

}
