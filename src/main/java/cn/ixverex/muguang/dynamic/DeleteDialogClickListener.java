/*
 * Runs a conversation delete from ChatNoticeFragment's delete dialog. It closes
 * owner.deleteDialog, then asks DBIntentService to delete by owner.syncKey. The service result
 * goes to DeleteResultCallback, which reloads the notice list.
 */
package cn.ixverex.muguang.dynamic;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class DeleteDialogClickListener implements View.OnClickListener {
    final ChatNoticeFragment owner;
    final Context context;

    DeleteDialogClickListener(ChatNoticeFragment owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        owner.deleteDialog.dismiss();
        DBIntentService.startDeleteDialogueById(
                context, owner.syncKey,
                new ServiceResultReceiver(new Handler(), new DeleteResultCallback(this))
        );
    }
}
