/*
 * Last step of a conversation delete. It puts the reloaded notice list from the service result
 * into the ChatNoticeFragment, reached through DeleteResultCallback and DeleteDialogClickListener,
 * and redraws its adapter.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.util.Log;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatNoticeResultCallback2 implements ServiceResultReceiver.ResultCallback {
    final DeleteResultCallback parent;

    ChatNoticeResultCallback2(DeleteResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        Log.d("AppDebug", "startActionGetChatNoticeList");
        // A missing "result" list is handed to the adapter as null, the same as an empty one.
        parent.parent.owner.notices = resultData.getParcelableArrayList("result");
        parent.parent.owner.adapter.setNotices(parent.parent.owner.notices);
        parent.parent.owner.adapter.notifyDataSetChanged();
    }
}
