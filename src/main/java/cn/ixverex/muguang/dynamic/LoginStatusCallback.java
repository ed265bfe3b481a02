/*
 * Service result callback: it turns the "result" string into hasDynamicUpdate, starts the
 * fragment's read of the last message time, and then redraws the badges.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * Receives the stored friendDynamicStatus: only "1" marks new friend dynamics. Then reads the
 * unread message time and refreshes the badges.
 */
class LoginStatusCallback implements ServiceResultReceiver.ResultCallback {
    final DynamicFragment fragment;

    LoginStatusCallback(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Calling equals on the literal keeps a missing "result" from throwing; null or any value
        // other than "1" reads as false.
        fragment.hasDynamicUpdate = "1".equals(resultData.getString("result"));
        fragment.fetchLastMsgTime();
        fragment.refreshBadges();
    }
}
