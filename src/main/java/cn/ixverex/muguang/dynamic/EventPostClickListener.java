/*
 * Each click posts a new MenuClickEvent on the default EventBus, so the menu action is left to
 * that event's subscribers.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.view.View;

import cn.ixverex.muguang.eventbus.MenuClickEvent;

class EventPostClickListener implements View.OnClickListener {

	final MainFragment owner;

	EventPostClickListener(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onClick(View view) {
		EventBus.getDefault().post(new MenuClickEvent());
	}
}
