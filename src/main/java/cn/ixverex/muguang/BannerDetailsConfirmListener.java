package cn.ixverex.muguang;

/**
 * Closes the share popup before showing the download dialog.
 */
class BannerDetailsConfirmListener implements android.view.View.OnClickListener {
    final BannerDetailsActivity activity;

    BannerDetailsConfirmListener(BannerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.sharePopup.dismiss();
        activity.showDownloadDialog();
    }
}
