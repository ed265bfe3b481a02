/*
 * Handles the end of the friendDynamicStatus write started by resetFriendStatus, whatever its
 * result code, by clearing the fragment's update flag and redrawing its badges.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ResetStatusCallback implements ServiceResultReceiver.ResultCallback {
    final DynamicFragment fragment;

    ResetStatusCallback(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        fragment.hasDynamicUpdate = false;
        fragment.refreshBadges();
        fragment.dynamicNumText.setVisibility(View.INVISIBLE);
    }
}
