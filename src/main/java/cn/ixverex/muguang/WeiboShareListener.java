/*
 * A result callback for a Weibo share request from ChatDynamicActivity. It logs the server
 * response or the error, then shows a fixed success or failure toast through the activity's
 * context.
 */
package cn.ixverex.muguang;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.util.WeiboParamCoder;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboShareListener implements RequestListener {
    final ChatDynamicActivity activity;

    WeiboShareListener(ChatDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        LogUtil.log("sendWeiBo", "s=" + response);
        AppUtils.showToast(activity.context, "\u5fae\u535a\u5206\u4eab\u6210\u529f");
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The exception message goes through WeiboParamCoder.encode before logging, so the log
        // shows that encoded form rather than the raw message.
        LogUtil.log("onWeiboException", "s=" + WeiboParamCoder.encode(e.getMessage()).toString());
        AppUtils.showToast(activity.context, "\u5fae\u535a\u5206\u4eab\u5931\u8d25");
    }
}
