/*
 * Runs once DBIntentService reports the delete, without checking its result code or data. It asks
 * the service for the notice list of the owner's user, passing 0 and false. That result goes on to
 * ChatNoticeResultCallback2, which redraws the list.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;

class DeleteResultCallback implements ServiceResultReceiver.ResultCallback {
    final DeleteDialogClickListener parent;

    DeleteResultCallback(DeleteDialogClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        Log.d("AppDebug", "startActionDeletedDialogueById");
        DBIntentService.startGetChatNoticeList(
                parent.context, 0L, parent.owner.userId, false,
                new ServiceResultReceiver(new Handler(), new ChatNoticeResultCallback2(this))
        );
    }
}
