package cn.ixverex.muguang;

import android.util.Log;

import com.umeng.message.IUmengUnregisterCallback;

/**
 * Only logs unregistration; nothing else changes.
 */
class PushUnregisterCallback implements IUmengUnregisterCallback {
    final MGApplication application;

    PushUnregisterCallback(MGApplication application) {
        this.application = application;
    }

    @Override
    public void onUnregistered(String s) {
        Log.e("Kestrel", "onUnregistered");
    }
}
