/*
 * Runs on the fragment's handler two seconds after a failed nearby query. It shows the error text,
 * posts a failure NearbyEvent carrying the request's direction, clears loadingMore and stops the
 * ripple if it is running.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.View;

import cn.ixverex.muguang.eventbus.NearbyEvent;

class LocalFallbackLoader implements Runnable {
    final NearbyRequestCallback page;
    final String errMsg;
    final Bundle extras;

    LocalFallbackLoader(NearbyRequestCallback page, String errMsg, Bundle extras){
        this.page = page;
        this.errMsg = errMsg;
        this.extras = extras;
    }

    @Override
    public void run() {
        page.page.showToast(errMsg);
        EventBus.getDefault().post(new NearbyEvent(2, null, extras.getInt("direction")));
        page.page.loadingMore = false;
        // The ripple is stopped and hidden only when it is running, so a request that never
        // started it leaves it alone.
        if(page.page.rippleLayout.isRunning()){
            page.page.rippleLayout.stop();
            page.page.rippleLayout.setVisibility(View.GONE);
        }
    }
}
