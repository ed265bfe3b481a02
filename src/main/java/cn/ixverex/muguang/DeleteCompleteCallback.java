package cn.ixverex.muguang;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class DeleteCompleteCallback implements ServiceResultReceiver.ResultCallback {

    final DeleteDynamicClickListener2 parent;

    DeleteCompleteCallback(DeleteDynamicClickListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // Plays the animation whatever resultCode reports.
        parent.view.startAnimation(parent.animation);
    }
}
