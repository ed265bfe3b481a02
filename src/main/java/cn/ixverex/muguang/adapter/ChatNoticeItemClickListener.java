/*
 * Opens a chat with the other party of a chat notice when its row is tapped. It builds a new
 * UserInfoBean through ChatNoticeAdapter.fillUserInfo and passes it, together with the adapter's
 * context and -1, to ChatActivity.startChat.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.utils.LogUtil;

class ChatNoticeItemClickListener implements View.OnClickListener {

	final ChatNoticeAdapter adapter;
	final ChatNoticeBean notice;
	final int position;

	ChatNoticeItemClickListener(ChatNoticeAdapter chatnoticeadapter, ChatNoticeBean bean,int i) {
		 adapter = chatnoticeadapter;
		 notice=bean;
		 position = i;
	 }

	 public void onClick(View view) {
		 UserInfoBean user=new UserInfoBean();
		 user=adapter.fillUserInfo(user, notice, position);
		 LogUtil.log("userVip", "userVip:"+user.getVip());
		 ChatActivity.startChat(adapter.context, user,-1);
	 }
}
