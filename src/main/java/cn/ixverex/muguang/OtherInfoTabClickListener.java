/*
 * Handles avatar taps by always calling showChangeImagePopup with 1, so unlike the follow and more
 * buttons it runs before the profile loads.
 */
package cn.ixverex.muguang;

import android.view.View;

/**
 * Avatar tap: previews the avatar in the change-image popup (type 1).
 */
class OtherInfoTabClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    OtherInfoTabClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showChangeImagePopup(1);
    }
}
