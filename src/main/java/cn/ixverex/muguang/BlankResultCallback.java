package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * Ignores the service reply, so nothing runs when the request completes.
 */
class BlankResultCallback implements ServiceResultReceiver.ResultCallback {

    final PushTokenRunnable owner;

    BlankResultCallback(PushTokenRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

    }
}
