/*
 * Click handler that only posts a CloseMainFragmentEvent on the default EventBus. It changes no
 * fragment state, so the page change is done by whoever subscribes to that event.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.eventbus.CloseMainFragmentEvent;

import de.greenrobot.event.EventBus;

/**
 * The back-to-main button: asks the host to slide the camera page back in.
 */
class LogoutClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    LogoutClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new CloseMainFragmentEvent());
    }
}
