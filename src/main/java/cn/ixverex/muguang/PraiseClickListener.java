/*
 * The praise button handler for one dynamic. If getIsPraise returns 0, it asks the activity to
 * send action 1 with the dynamic's key and owner id. Otherwise it only shows a fixed toast.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.utils.AppUtils;

class PraiseClickListener implements View.OnClickListener {
    final ChatDynamicActivity activity;
    final DynamicBean dynamic;

    PraiseClickListener(ChatDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View view) {
        // The praise state is read at click time, so only values other than 0 block the request.
        if (dynamic.getIsPraise() == 0) {
            activity.requestDynamicAction(1,
                    dynamic.getKey(), dynamic.getUserId());
        } else {
            AppUtils.showToast(activity.context, "\u60a8\u5df2\u7ecf\u8d5e\u8fc7\u8be5\u52a8\u6001!");
        }
    }
}
