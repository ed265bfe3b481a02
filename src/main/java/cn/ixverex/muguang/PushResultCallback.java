/*
 * Result callback that stores the "result" string from the service bundle in the activity's
 * pendingResult, replacing any earlier value. The result code is ignored, and a missing key stores
 * null.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class PushResultCallback implements ServiceResultReceiver.ResultCallback{
    final BaseSupportActivity homeActivity;

    PushResultCallback(BaseSupportActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        homeActivity.pendingResult = resultData.getString("result");
    }
}
