/*
 * Result callback for the push token database write; it receives the service's result code and
 * data and takes no action.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class PushTokenResultListener implements ServiceResultReceiver.ResultCallback {
    final PushTokenRunnable owner;

    PushTokenResultListener(PushTokenRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

    }
}
