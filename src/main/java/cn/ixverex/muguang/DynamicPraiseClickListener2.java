/*
 * Handles the praise button for one dynamic: the dynamic's praise flag chooses between a call to
 * PersionDynamicActivity.access$6400 and a toast.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.utils.AppUtils;

/**
 * Sends praise action 1 only when getIsPraise is 0; otherwise shows an already-praised toast.
 */
class DynamicPraiseClickListener2 implements View.OnClickListener {
    final PersionDynamicActivity activity;
    final DynamicBean dynamic;

    DynamicPraiseClickListener2(PersionDynamicActivity activity, DynamicBean dynamic) {
        this.activity = activity;
        this.dynamic = dynamic;
    }

    @Override
    public void onClick(View v) {
        if (dynamic.getIsPraise() == 0) {
            // The arguments come from the bean held since construction: action 1, its key and its
            // owner's user id.
            PersionDynamicActivity.access$6400(activity, 1, dynamic.getKey(), dynamic.getUserId());
        } else {
            AppUtils.showToast(activity.context, "您已经赞过该动态!");
        }
    }
}
