/*
 * The result callback that ServiceResultReceiver calls, on the saver thread's Handler, once the
 * database service reports on storing the Xiaomi push token.
 */
package cn.ixverex.muguang.receiver;

import android.os.Bundle;

class XiaomiTokenCallback implements ServiceResultReceiver.ResultCallback {

    final XiaomiTokenSaver saver;

    XiaomiTokenCallback(XiaomiTokenSaver saver) {
        this.saver = saver;
    }
    @Override
    public void onResult(int resultCode, Bundle resultData) {
    }
}
