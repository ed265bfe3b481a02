/*
 * A result callback that ignores every code and bundle. The read-status update started by
 * ChatListRefresher therefore has no follow-up once the service replies.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class NoOpResultListener implements ServiceResultReceiver.ResultCallback {
    final ChatListRefresher refresher;

    NoOpResultListener(ChatListRefresher refresher) {
        this.refresher = refresher;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
    }
}
