package cn.ixverex.muguang;

import android.app.Activity;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.util.WeiboParamCoder;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class WeiboShareListener2 implements RequestListener {

    final Activity activity;

    WeiboShareListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(String response) {
        // Logs the raw response and shows a success toast without checking the response content.
        LogUtil.log("sendWeiBo", "s=" + response);
        AppUtils.showToast(activity, "微博分享成功");
    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The message passes through WeiboParamCoder.encode before logging, then a failure toast
        // is shown.
        LogUtil.log("onWeiboException", "s=" + WeiboParamCoder.encode(e.getMessage()).toString());
        AppUtils.showToast(activity, "微博分享失败");
    }
}
