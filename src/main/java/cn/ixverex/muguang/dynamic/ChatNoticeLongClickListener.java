/*
 * Long-press handler for the chat notice list: it records the pressed notice's id on the fragment
 * and opens its delete dialog.
 */
package cn.ixverex.muguang.dynamic;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.ixverex.muguang.bean.ChatNoticeBean;

class ChatNoticeLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

	final ChatNoticeFragment owner;

	ChatNoticeLongClickListener(ChatNoticeFragment ChatNoticeFragment) {
		owner = ChatNoticeFragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> adapterview, View view, int position, long id) {
		// The list position is one ahead of the notices index, so row 1 maps to notice 0;
		// returning true consumes the long press so no plain click follows.
		ChatNoticeBean notice = owner.notices.get(position - 1);
		Log.d("Sunway", "chatNoticeBean id:" + notice.getId());
		owner.syncKey = notice.getId();
		owner.showDeleteDialog(owner.activityContext);
		return true;
	}

}
