/*
 * The result callback that ServiceResultReceiver calls, on the saver thread's Handler, once the
 * database service reports on storing the Huawei push channel.
 */
package cn.ixverex.muguang.receiver;

import android.os.Bundle;

class HuaweiChannelCallback implements ServiceResultReceiver.ResultCallback {

    final HuaweiChannelSaver saver;

    HuaweiChannelCallback(HuaweiChannelSaver saver) {
        this.saver = saver;
    }
    @Override
    public void onResult(int resultCode, Bundle resultData) {
    }
}
