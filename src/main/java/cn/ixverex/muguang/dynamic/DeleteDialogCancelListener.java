/*
 * Cancel button of the delete-chat dialog: it dismisses whatever dialog showDeleteDialog last
 * stored in the fragment's deleteDialog field.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class DeleteDialogCancelListener implements View.OnClickListener {
    final ChatNoticeFragment owner;

    DeleteDialogCancelListener(ChatNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.deleteDialog.dismiss();
    }
}
