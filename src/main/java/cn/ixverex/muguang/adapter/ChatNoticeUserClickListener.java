/*
 * Opens the profile of the other party of a chat notice when its avatar is tapped. The user id is
 * chosen by display type: types 0 and 2 use the to side and every other type uses the from side.
 * The user passed to OtherInfoActivity is built by ChatNoticeAdapter.fillUserInfo.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.utils.LogUtil;

class ChatNoticeUserClickListener implements View.OnClickListener {

	final ChatNoticeAdapter adapter;
	final ChatNoticeBean notice;
	final int position;

	ChatNoticeUserClickListener(ChatNoticeAdapter chatnoticeadapter, ChatNoticeBean bean, int i) {
		adapter = chatnoticeadapter;
		notice = bean;
		position = i;
	 }

	 public void onClick(View view) {
		 String id = "";
		 int chatNoticeType = notice.getDisplayContentType();
		 if(chatNoticeType == 0
				 ||chatNoticeType == 2){
			 id = notice.getToUserId();
		 }else{
			 id = notice.getFromUserId();
		 }
		 LogUtil.log("chatNoticeId", "id:"+id);
		 // The id is compared against the literal string, so it must be non-null. For the matching
		 // id the click does nothing.
		 if(!id.equals("10000")){//id为10000时不跳转到个人页面
			 UserInfoBean user=new UserInfoBean();
			 user=adapter.fillUserInfo(user, notice, position);
			 OtherInfoActivity.start(adapter.context, user);
		 }
	 }
}
