/*
 * Adapts Android's ResultReceiver to a small callback interface: a service sends a result code and
 * bundle, ResultReceiver runs onReceiveResult on the given Handler's thread, and that is passed on
 * to whichever callback is set at that moment.
 */
package cn.ixverex.muguang.receiver;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ServiceResultReceiver extends ResultReceiver {

    private ResultCallback callback;

    public ServiceResultReceiver(Handler handler, ResultCallback callback) {
        super(handler);
        this.callback = callback;
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        // The callback can be replaced or cleared through setCallback; while it is null, results
        // are dropped.
        if (callback != null) {
            callback.onResult(resultCode, resultData);
        }
    }

    public interface ResultCallback {

        void onResult(int resultCode, Bundle resultData);
    }
}
