/*
 * Callback handed to a ServiceResultReceiver. Whatever resultCode and resultData arrive, it sets
 * the fragment's hasUnreadMsg flag and then calls refreshBadges, so the badges are drawn only
 * after the stored write has finished.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * Runs once a new chat message time was stored: sets hasUnreadMsg and refreshes the badges. The result is ignored.
 */
class ChatDotCallback implements ServiceResultReceiver.ResultCallback {
    final DynamicFragment fragment;

    ChatDotCallback(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        fragment.hasUnreadMsg = true;
        fragment.refreshBadges();
    }
}
