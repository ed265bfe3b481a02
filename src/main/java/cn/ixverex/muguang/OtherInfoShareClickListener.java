/*
 * Reads activity.user at tap time, so the more button starts working as soon as that field is set,
 * without being registered again.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Opens the more menu (blacklist); ignored until the profile has loaded.
 */
class OtherInfoShareClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    OtherInfoShareClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.user != null) {
            activity.showMoreMenuPopup();
        }
    }
}
