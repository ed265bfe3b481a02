/*
 * Tencent share callback for MyDynamicActivity's Qzone share: an error shows a failure toast, and
 * completion and cancel are ignored.
 */
package cn.ixverex.muguang;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import cn.ixverex.muguang.utils.AppUtils;

class QzoneShareListener implements IUiListener {

    final MyDynamicActivity activity;

    @Override
    public void onComplete(Object arg0) {
    }

    @Override
    public void onError(UiError arg0) {
        // The UiError details are neither shown nor logged.
        AppUtils.showToast(activity.context, "分享QQ空间失败");
    }

    QzoneShareListener(MyDynamicActivity activity2) {
        activity = activity2;
    }

    @Override
    public void onCancel() {}
}
