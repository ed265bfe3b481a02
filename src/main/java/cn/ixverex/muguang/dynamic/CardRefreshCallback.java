/*
 * Request callback bound to one card. On success it calls removePraise with the captured bean,
 * holder and position so the fragment can update that card. Errors are ignored, leaving the card
 * unchanged.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.callbacks.DataCallback3;

class CardRefreshCallback implements DataCallback3 {
    final MainFragment outer;
    final DynamicBean bean;
    final MainFragment.MessageCardHolder holder;
    final int position;

    CardRefreshCallback(MainFragment outer, DynamicBean bean, MainFragment.MessageCardHolder holder, int position){
        this.outer = outer;
        this.bean = bean;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess(Bundle bundle, int reqType, DataBean dataBean) {
        // The holder and position are the ones captured when the request was made, not looked up
        // again when the reply arrives.
        outer.removePraise(bean, holder, position);
    }

    @Override
    public void onError(Bundle bundle, int code, int requestType, String errMsg) {

    }
}
