/*
 * Service result handler that ignores the result data, marks the page visible and recomputes the
 * red-dot badge.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class ChatDotCallback2 implements ServiceResultReceiver.ResultCallback {

    final MainFragment page;

    ChatDotCallback2(MainFragment page){
        this.page = page;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        page.visible = true;
        page.updateRedDot();
    }
}
