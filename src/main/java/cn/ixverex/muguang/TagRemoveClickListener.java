/*
 * Deletes one tag from a confirmation dialog. The index captured at construction is removed from
 * both tags and tagImageView, which keeps the two aligned, and then the dialog closes.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.view.View;

class TagRemoveClickListener implements View.OnClickListener {
    final TakePicture2Activity activity;
    final int finalIndex;
    final Dialog dialog;

    TagRemoveClickListener(TakePicture2Activity activity, int finalIndex, Dialog dialog) {
        this.activity = activity;
        this.finalIndex = finalIndex;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        activity.tags.remove(finalIndex);
        activity.tagImageView.removeTag(finalIndex);
        dialog.dismiss();
    }
}
