/*
 * Umeng registration callback that writes a fixed log line on success, without the token string it
 * receives.
 */
package cn.ixverex.muguang;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback {
    final MGApplication application;

    PushRegisterCallback(MGApplication application) {
        this.application = application;
    }

    @Override
    public void onRegistered(String s) {
        Log.e("Kestrel", "onRegistered");
    }
}
