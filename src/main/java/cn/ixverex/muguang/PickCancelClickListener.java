/*
 * Cancel button of the picture picker: it reports RESULT_CANCELED to the caller with no data
 * intent and closes the picker.
 */
package cn.ixverex.muguang;

import android.view.View;

class PickCancelClickListener implements View.OnClickListener {
    final LocalPicturePickActivity activity;

    PickCancelClickListener(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(LocalPicturePickActivity.RESULT_CANCELED, null);
        activity.finish();
    }
}
