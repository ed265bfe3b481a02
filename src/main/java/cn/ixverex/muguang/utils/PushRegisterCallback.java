/*
 * Receives the push registration device token and only writes it to the debug log.
 */
package cn.ixverex.muguang.utils;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

final class PushRegisterCallback implements IUmengRegisterCallback {
    @Override
    public void onRegistered(String deviceToken) {
        Log.d("PushDemo", "IUmengRegisterCallback:" + deviceToken);
    }
}
