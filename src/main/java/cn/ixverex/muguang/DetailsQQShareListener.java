/*
 * A QQ share callback in which only an error gives feedback, a fixed toast. Completion and cancel
 * are ignored, so the user sees nothing when the share succeeds or is cancelled.
 */
package cn.ixverex.muguang;

import android.app.Activity;

import cn.ixverex.muguang.utils.AppUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class DetailsQQShareListener implements IUiListener {
    final Activity activity;

    DetailsQQShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object res) {
    }

    @Override
    public void onError(UiError arg0) {
        AppUtils.showToast(activity, "\u5206\u4eabQQ\u7a7a\u95f4\u5931\u8d25");
    }

    @Override
    public void onCancel() {
    }
}
