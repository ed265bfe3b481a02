/*
 * Result callback for a service write. It ignores the code and data, sets the fragment's
 * hasDynamicUpdate flag, then calls refreshBadges so the new state is drawn.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

/**
 * Runs once the new-friend-dynamics flag was stored: sets hasDynamicUpdate and refreshes the badges. The result is ignored.
 */
class EmptyDotCallback implements ServiceResultReceiver.ResultCallback {
    final DynamicFragment fragment;

    EmptyDotCallback(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        fragment.hasDynamicUpdate = true;
        fragment.refreshBadges();
    }
}
