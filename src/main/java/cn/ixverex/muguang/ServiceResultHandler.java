/*
 * Takes the service's result string as downloadTitle, and calls RemoteApi.miniStart with the
 * stored downloadPath only when both values are non-empty.
 */
package cn.ixverex.muguang;

import android.os.Bundle;
import android.text.TextUtils;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ServiceResultHandler implements ServiceResultReceiver.ResultCallback {
    final BaseActivity owner;

    ServiceResultHandler(BaseActivity owner) {
        this.owner = owner;
    }

    public void onResult(int resultCode, Bundle resultData) {
        // downloadTitle is overwritten with null when the bundle lacks result, and
        // TextUtils.isEmpty treats both null and an empty string as empty.
        owner.downloadTitle = resultData.getString("result");
        if (!TextUtils.isEmpty(owner.downloadPath) && !TextUtils.isEmpty(owner.downloadTitle))
            RemoteApi.getInstance(owner.getApplicationContext()).miniStart(owner.downloadPath, owner.downloadTitle, owner);
    }
}
