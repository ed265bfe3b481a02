/*
 * Turns a click on the menu button into a MenuClickEvent posted on the default EventBus, so
 * whichever subscriber listens for it handles the menu.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.eventbus.MenuClickEvent;

import de.greenrobot.event.EventBus;

class MenuClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    MenuClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new MenuClickEvent());
    }

}
