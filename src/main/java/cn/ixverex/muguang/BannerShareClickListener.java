/*
 * Share click handler for BannerDetailsActivity: it closes the share popup, then warns if the
 * WeChat client is missing or starts the activity's LoadShareImageTask.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.Toast;

import cn.ixverex.muguang.utils.AppUtils;

class BannerShareClickListener implements View.OnClickListener {
    final BannerDetailsActivity activity;

    BannerShareClickListener(BannerDetailsActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onClick(View v) {
        activity.sharePopup.dismiss();
        // The popup is dismissed before this check, so it closes in both branches.
        if (!activity.wxApi.isWXAppInstalled()) {
            Toast.makeText(activity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        } else {
            AppUtils.showToast(activity, "微信分享中...");
            activity.new LoadShareImageTask().execute();
        }
    }
}
