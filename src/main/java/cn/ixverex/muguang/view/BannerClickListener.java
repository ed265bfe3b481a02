/*
 * Holds one banner with the context and opens BannerDetailsActivity for that banner on every
 * click, whatever view was clicked.
 */
package cn.ixverex.muguang.view;

import android.content.Context;
import android.view.View;

import cn.ixverex.muguang.BannerDetailsActivity;
import cn.ixverex.muguang.bean.BannerBean;

class BannerClickListener implements View.OnClickListener {
    final Context context;
    final BannerBean banner;

    BannerClickListener(Context context, BannerBean banner) {
        this.context = context;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        BannerDetailsActivity.start(context, banner);
    }
}
