/*
 * Shares a banner image to the WeChat timeline once the image loader has delivered its bitmap. The
 * bitmap is saved to a file named after the current millisecond time. A WXImageObject pointing at
 * that file becomes the message body, with the banner name as title and a 150x150 JPEG thumbnail.
 * The request is then sent through the activity's wxApi. The start, failure and cancel callbacks
 * are empty, so a failed or cancelled load sends nothing.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

class BannerShareListener implements ImageLoadingListener {

	final BannerDetailsActivity activity;

	BannerShareListener(BannerDetailsActivity activity){
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String s, View view) {
		
	}

	@Override
	public void onLoadingFailed(String s, View view, FailReason failReason) {
		
	}

	@Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap) {
		String imagePath = AppUtils.saveBitmap(activity, bitmap,
				System.currentTimeMillis() + ".jpg");
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(imagePath);

		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;
		msg.title = activity.banner.getName();

		// 设置缩略图
		Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
		// The file save and the scaled thumbnail both read the original bitmap before this line.
		// After the recycle, only thumb may be used.
		bitmap.recycle();
		msg.thumbData = AppUtils.bitmapToJpegBytes(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = activity.buildTransaction("img");
		req.message = msg;
		// WXSceneTimeline sends the image to the timeline rather than to a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		activity.wxApi.sendReq(req);
	}

	@Override
	public void onLoadingCancelled(String s, View view) {
		
	}
}
