/*
 * Reacts to the end of a Weibo publish request and can pass the same post on for WeiXin sharing.
 * On success, if the bean asks for WeiXin too, it saves the bitmap to a file and broadcasts a
 * "weixin_share" intent. The intent carries the post text, the file path and a share URL. The URL
 * is built from the owning service's userId and the key of its successBean. Failures are only
 * logged.
 */
package cn.ixverex.muguang.service;

import android.content.Intent;
import android.graphics.Bitmap;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.muguang.weibo.sdk.openapi.models.WeiboParamCoder;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

class PublishDynamicListener implements RequestListener {

	/**
	 * Reads userId and successBean from the service when building the share URL, and uses the
	 * service as the Context for saving files and broadcasting.
	 */
	final PublishDynamicService service;
    final PublishDynamicBean bean;
    final Bitmap bitmap;

    PublishDynamicListener(PublishDynamicService service, PublishDynamicBean bean,
                           Bitmap bitmap) {
		this.service = service;
        this.bean = bean;
        this.bitmap = bitmap;
	}

	@Override
	public void onComplete(String s) {
		LogUtil.log("sendWeiBo", "s=" + s);
        // Nothing is saved or broadcast when WeiXin sharing is off.
        if(bean.isSendWeiXin()) {
            // The file name is the current time in milliseconds plus ".jpg", so each share gets
            // its own file unless two calls land in the same millisecond.
            String picPath = AppUtils.saveBitmap(service, bitmap, System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent("weixin_share");
            intent.putExtra("share_content", bean.getContent());
            intent.putExtra("share_pic_path", picPath);
            intent.putExtra("share_url", AppUtils.buildShareUrl(service, service.userId, service.successBean.getKey()));
            // This extra is always true here, because the branch is only entered when
            // isSendWeiXin() is true.
            intent.putExtra("share_weixin", bean.isSendWeiXin());
            service.sendBroadcast(intent);
        }
	}

	@Override
	public void onWeiboException(WeiboException e) {
		LogUtil.log("onWeiboException", "s="+ WeiboParamCoder.parse(e.getMessage()).toString());
	}

}
