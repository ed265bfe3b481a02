/*
 * The result callback that ServiceResultReceiver calls, on the saver thread's Handler, once the
 * database service reports on storing the Xiaomi push channel.
 */
package cn.ixverex.muguang.receiver;

import android.os.Bundle;

class XiaomiChannelCallback implements ServiceResultReceiver.ResultCallback {

    final XiaomiChannelSaver saver;

    XiaomiChannelCallback(XiaomiChannelSaver saver) {
        this.saver = saver;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

    }
}
