/*
 * The result callback that ServiceResultReceiver calls, on the saver thread's Handler, once the
 * database service reports on storing the Huawei push token.
 */
package cn.ixverex.muguang.receiver;

import android.os.Bundle;

class HuaweiTokenCallback implements ServiceResultReceiver.ResultCallback {

    final HuaweiTokenSaver tokenSaver;

    HuaweiTokenCallback(HuaweiTokenSaver saver) {
        this.tokenSaver = saver;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

    }
}
