/*
 * Stores the "result" string from a service's result bundle in the activity's downloadPath;
 * resultData must not be null.
 */
package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ServiceResultCallback implements ServiceResultReceiver.ResultCallback {

    final BaseActivity holder;

    ServiceResultCallback(BaseActivity holder) {

        this.holder = holder;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {

        holder.downloadPath = resultData.getString("result");
    }
}
