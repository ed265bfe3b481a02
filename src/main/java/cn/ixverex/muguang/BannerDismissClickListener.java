/*
 * Click handler that closes the banner screen's share popup and does nothing else, leaving sharing
 * to the confirm button's listener.
 */
package cn.ixverex.muguang;

class BannerDismissClickListener implements android.view.View.OnClickListener {
    final BannerDetailsActivity activity;

    BannerDismissClickListener(BannerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(android.view.View v) {
        activity.sharePopup.dismiss();
    }
}
