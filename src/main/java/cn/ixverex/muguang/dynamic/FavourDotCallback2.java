/*
 * Service result handler that sets pendingRefresh without reading the result and redraws the red
 * dot.
 */
package cn.ixverex.muguang.dynamic;

import android.os.Bundle;

import cn.ixverex.muguang.receiver.ServiceResultReceiver;

class FavourDotCallback2 implements ServiceResultReceiver.ResultCallback {
    final MainFragment page;

    FavourDotCallback2(MainFragment page){
        this.page = page;
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        page.pendingRefresh = true;
        page.updateRedDot();
    }
}
