/*
 * Responds to any service result for ChatNoticeFragment by having it load its notices again,
 * ignoring the result code and data.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class NearbyRefreshCallback implements ServiceResultReceiver.ResultCallback {
    final ChatNoticeFragment owner;

    NearbyRefreshCallback(ChatNoticeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        owner.loadNotices();
    }
}
