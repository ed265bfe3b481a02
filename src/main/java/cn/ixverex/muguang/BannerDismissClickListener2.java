package cn.ixverex.muguang;

import android.view.View;

class BannerDismissClickListener2 implements View.OnClickListener {

    final BannerDetailsActivity activity;

    BannerDismissClickListener2(BannerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Closes sharePopup first, then calls shareBannerToQq on the activity.
        activity.sharePopup.dismiss();
        activity.shareBannerToQq();
    }
}
