/*
 * Praise handler for one dynamic: if the bean is not yet praised, it requests operation 1 with the
 * dynamic's key and user id. Otherwise it shows an already-praised toast.
 */
package cn.ixverex.muguang;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.utils.AppUtils;

class DynamicPraiseClickListener implements View.OnClickListener {
    final MyDynamicActivity activity;
    final DynamicBean bean;

    DynamicPraiseClickListener(MyDynamicActivity activity2, DynamicBean bean1) {
        activity = activity2;
        bean = bean1;
    }

    @Override
    public void onClick(View v) {
        // 0 means not praised; any other value leads to the toast.
        if (bean.getIsPraise() == 0) {
            activity.requestDynamicOperation(1, bean.getKey(), bean.getUserId());
        } else {
            AppUtils.showToast(activity.context, "您已经赞过该动态!");
        }
    }
}
