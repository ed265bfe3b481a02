package cn.ixverex.muguang;

/**
 * Closes the share popup before sharing the banner to Weibo.
 */
class BannerDetailsConfirmListener implements android.view.View.OnClickListener {
    final BannerDetailsActivity activity;

    BannerDetailsConfirmListener(BannerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.sharePopup.dismiss();
        activity.shareBannerToWeibo();
    }
}
