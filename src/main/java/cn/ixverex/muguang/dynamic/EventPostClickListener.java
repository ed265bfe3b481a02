package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.eventbus.MenuClickEvent;

class EventPostClickListener implements View.OnClickListener {

	final MainFragment owner;

	EventPostClickListener(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onClick(View view) {
		de.greenrobot.event.c.a().c(new MenuClickEvent());
	}
}
