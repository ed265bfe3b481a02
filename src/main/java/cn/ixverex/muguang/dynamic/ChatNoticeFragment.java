/*
 * Shows the message page's chat list from two sources: a local store that DBIntentService reads
 * and writes, and a server query sent through RemoteApi. onCreateView first reads a local page,
 * then asks the server for notices newer than the stored request time. New notices are filled in
 * with the own user's data and handed to the service to be saved. Scrolling to the bottom pages
 * further by the last notice's createOn time. Server errors lead to token renewal, re-login or
 * logout, and this fragment is also the DataCallback3 for those follow-up requests.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.ChatNoticeAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.ChatNoticeListBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.ChatMessageEvent;
import cn.ixverex.muguang.eventbus.DynamicEmptyEvent;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

//消息页的聊天列表：从服务器拉取新的聊天提醒，存入本地后从本地分页显示
public class ChatNoticeFragment extends Fragment
	implements PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener, DataCallback3
{
	Context activityContext;
	private LinearLayout contentView;
	PullRefreshListView listView;
	public ArrayList<ChatNoticeBean> notices = null;
	ChatNoticeAdapter adapter = null;
	/**
	 * Holds the ids of dialogues with unread messages; postUnreadCount rebuilds it from scratch on
	 * every call.
	 */
	ArrayList<String> unreadCounts = new ArrayList<String>();
	String userId = "";
	String syncKey = "";
	/**
	 * Paging cursor for local reads: 0 asks for the first page, otherwise it is the createOn of
	 * the last shown notice.
	 */
	long lastMsgTime = 0L;
	boolean firstLoad = true;
	/**
	 * Kept in a field so DeleteDialogCancelListener can dismiss it; each showDeleteDialog call
	 * replaces it.
	 */
	Dialog deleteDialog = null;
	private LinearLayout emptyView = null;
	private ImageView emptyIcon = null;
	private TextView emptyInfo = null;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// Every later step (preferences, services, dialogs) needs this Context, so onCreateView
		// depends on onAttach having run first.
		activityContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
	{
		contentView = (LinearLayout)inflater.inflate(R.layout.chat_notice_msg_view, null);
		listView = (PullRefreshListView)contentView.findViewById(R.id.listView);
		listView.setonRefreshListener(this);
		listView.setOnScrollToLastItemListener(this);
		listView.setOnItemLongClickListener(new ChatNoticeLongClickListener(this));
		// Must come after the inflate, because showEmptyView looks up its views inside
		// contentView; type 0 hides the empty view and registers it with the list.
		showEmptyView(0);
		adapter = new ChatNoticeAdapter(activityContext);
		listView.setAdapter(adapter);
		// Read before the two loads below, since both of them pass userId.
		userId = UserPreferences.getInstance(activityContext).getUserId();
		// The local read shows cached chats at once; onRefresh then asks the server for newer
		// ones.
		loadNotices();
		onRefresh();
		return contentView;
	}

	@Override
	public void onRefresh()
	{
		// The server is asked only for notices after this time; onSuccess stores the new mark that
		// comes back.
		long lastRequestTime = UserPreferences.getInstance(activityContext).getLastRequestTime();
		RemoteApi.getInstance(activityContext).queryNewMsgNotice(userId, 0L, lastRequestTime, this);
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int state)
	{
		// Pages only when scrolling has stopped with the last row visible, after the first load,
		// and with at least one notice to take a cursor from.
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !firstLoad && notices != null && notices.size() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1)
		{
			// The last shown notice's createOn becomes the cursor, so a last row with createOn
			// 1500 makes the next store read continue from 1500.
			lastMsgTime = notices.get(notices.size() - 1).getCreateOn();
			loadNotices();
		}
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onSuccess(Bundle bundle, int requestType, DataBean dataBean)
	{
		// Results can arrive after the fragment was detached; touching views or calling getString
		// at that point would fail.
		if (!isAdded() || getActivity() == null) {
			return;
		}
		// Types 2 and 3 are the requests whose failures lead to reLogin or logout in onError; when
		// they succeed, the notice query is simply retried.
		if (requestType == 2 || requestType == 3) {
			onRefresh();
			return;
		}
		// Only the notice query (41) goes on from here.
		if (requestType != 41) {
			return;
		}
		// Stops the pull indicator even when the body turns out empty.
		listView.onRefreshComplete();
		ChatNoticeListBean chatNoticeList = (ChatNoticeListBean)dataBean.getData();
		if (chatNoticeList == null) {
			return;
		}
		// Stored before the list is checked, so the next query starts after this mark even when
		// nothing new came.
		UserPreferences.getInstance(activityContext).setLastRequestTime(chatNoticeList.getLastMsgTimeOfClient());
		ArrayList<ChatNoticeBean> newNotices = chatNoticeList.getMsgNoticeList();
		if (newNotices == null || newNotices.size() == 0) {
			// Nothing new arrived, so the local list is only reread at its current size.
			refresh();
			return;
		}
		for (ChatNoticeBean bean : newNotices) {
			// Dialogue key is ownId@senderId: user 7 receiving from user 12 gives 7@12. The
			// receiver fields are taken from the own stored profile.
			bean.setDialogId(userId + "@" + bean.getFromUserId());
			bean.setToUserId(userId);
			bean.setToNickname(UserPreferences.getInstance(activityContext).getNickName());
			bean.setToHeadUrl(UserPreferences.getInstance(activityContext).getAvator());
			// Content types 0, 2 and 3 map to display types 1, 3 and 4; any other type keeps its
			// current display type.
			int contentType = bean.getContentType();
			// 用于预览时的文本
			if (contentType == 0) {
				bean.setDisplayContentType(1);
			} else if (contentType == 2) {
				bean.setDisplayContentType(3);
			} else if (contentType == 3) {
				bean.setDisplayContentType(4);
			}
		}
		// Reset so that reading after the save starts again at the first page.
		lastMsgTime = 0L;
		// The save runs in the service, and its result comes back through a Handler on this thread
		// to NearbyRefreshCallback.
		DBIntentService.startSaveDialogueList(activityContext, newNotices, new ServiceResultReceiver(new Handler(), new NearbyRefreshCallback(this)));
	}

	@Override
	public void onError(Bundle bundle, int code, int requestType, String message)
	{
		if (!isAdded() || getActivity() == null) {
			return;
		}
		// Codes 101, 407, 410 and 413 get account handling first; the request-specific fallback
		// below then runs for every code except 407 and 413.
		switch (code)
		{
			case 101:
				showRepairDialog(message);
				break;
			case 407:
				// Requests a new access token with the stored refresh token; the answer returns to
				// this fragment's onSuccess or onError.
				RemoteApi.getInstance(activityContext).getAccessToken(UserPreferences.getInstance(activityContext).getRefreshToken(), userId, this);
				break;
			case 410:
				// the account was logged in on another device
				UserPreferences.getInstance(activityContext).clear();
				broadcastLogout();
				LoginActivity.start(activityContext);
				// Posted sticky, so a subscriber that registers later still receives it.
				EventBus.getDefault().postSticky(new KickOutEvent("\u4F60\u7684\u8D26\u53F7\u5DF2\u5728\u5176\u5B83\u8BBE\u5907\u4E0A\u767B\u5F55"));
				break;
			case 413:
				reLogin();
				break;
			default:
				break;
		}
		// Codes 407 and 413 have already started a token or login request whose result comes back
		// here, so the fallback is skipped for them.
		if (code != 407 && code != 413)
		switch (requestType)
		{
			case 2:
				reLogin();
				break;
			case 3:
				logout();
				break;
			case 41:
				listView.onRefreshComplete();
				lastMsgTime = 0L;
				// When the notice query fails, the local first page is shown instead, and the
				// error code is passed along to DynamicListResultCallback.
				DBIntentService.startGetChatNoticeList(activityContext, 0L, userId, false, new ServiceResultReceiver(new Handler(), new DynamicListResultCallback(this, code)));
				break;
			default:
				break;
		}
	}

	//从本地读取聊天提醒，lastMsgTime 为 0 时读取第一页
	void loadNotices()
	{
		DBIntentService.startGetChatNoticeList(activityContext, lastMsgTime, userId, false, new ServiceResultReceiver(new Handler(), new DynamicRefreshResultCallback(this)));
	}

	public void refresh()
	{
		// Reads at least 20 rows, or as many as are shown now. Null or 12 notices read 20, and 35
		// notices read 35, so a refresh never shrinks the loaded list.
		int count = notices == null || notices.size() < 20 ? 20 : notices.size();
		// The current first visible position is passed to ListResultCallback together with the
		// result.
		DBIntentService.startGetChatNoticeByCount(activityContext, 0L, userId, count, new ServiceResultReceiver(new Handler(), new ListResultCallback(this, listView.getFirstVisiblePosition())));
	}

	//聊天返回后更新该会话的最后一条消息和未读数
	public void loadMoreNotices(ChatMessageEvent event)
	{
		int position = event.getPosition();
		// Only an index inside the current list is used; anything else, including a null list,
		// falls back to a full reload.
		if (notices == null || position < 0 || position >= notices.size()) {
			// chats opened from this list carry position -1: reload the list, which ChatActivity has saved by now
			refresh();
			return;
		}
		ChatNoticeBean notice = notices.get(position);
		// Reads the newest stored message of that dialogue; the event's unread count travels with
		// it to UnreadResultCallback.
		DBIntentService.startGetNewestChatByDialogId(activityContext, notice.getDialogId(), userId, new ServiceResultReceiver(new Handler(), new UnreadResultCallback(this, notice, event.getCount())));
	}

	//推送的会话有变化时从本地取出该会话并置顶
	public void updateNotice(ChatNoticeBean notice)
	{
		// Ensures notices is non-null before the lookup result arrives.
		if (notices == null) {
			notices = new ArrayList<ChatNoticeBean>();
		}
		// Hides the empty view, since a dialogue is about to be listed.
		showEmptyView(0);
		DBIntentService.startGetChatNoticeByDialogId(activityContext, notice.getDialogId(), userId, new ServiceResultReceiver(new Handler(), new ChatNoticeResultCallback(this, notice)));
	}

	void mergeChatMessage(ChatNoticeBean notice, ChatMsgBean message)
	{
		// Without a stored message, the notice keeps its old preview.
		if (message == null) {
			return;
		}
		// Copies the preview fields from the message, so the row shows its latest content and
		// time.
		notice.setContentType(message.getContentType());
		notice.setDisplayContentType(message.getDisplayContentType());
		notice.setContent(message.getContentJson());
		notice.setCreateOn(message.getCreateOn());
	}

	//统计有未读消息的会话，通知消息页显示清理按钮
	public void postUnreadCount()
	{
		unreadCounts.clear();
		// A null list counts as zero dialogues with unread messages.
		if (notices != null) {
			for (ChatNoticeBean notice : notices) {
				if (notice.getUnreadNum() > 0) {
					unreadCounts.add(notice.getDialogId());
				}
			}
		}
		// Posts the number of dialogues with unread messages, not the number of messages:
		// dialogues with 3 and 5 unread post 2.
		EventBus.getDefault().post(new DynamicEmptyEvent(unreadCounts.size()));
	}

	public void showEmptyView(int type)
	{
		// The views are looked up only on the first call and then cached in fields.
		if (emptyView == null)
		{
			emptyIcon = (ImageView)contentView.findViewById(R.id.iv_empty_icon);
			emptyInfo = (TextView)contentView.findViewById(R.id.tv_empty_info);
			emptyView = (LinearLayout)contentView.findViewById(R.id.ll_empty_view);
		}
		if (type == 1)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyInfo.setText("暂时还没有聊天消息");
		} else if (type == 2)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyInfo.setText(getString(R.string.network_error_info));
		} else
		{
			// Any type other than 1 or 2 hands the view to the list, which shows it by itself
			// whenever the adapter is empty.
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.GONE);
		}
	}

	void showDeleteDialog(Context context)
	{
		deleteDialog = new Dialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
		TextView content = (TextView)view.findViewById(R.id.tv_content);
		TextView ok = (TextView)view.findViewById(R.id.tv_ok);
		TextView cancel = (TextView)view.findViewById(R.id.tv_cancel);
		content.setText("确定删除该聊天吗？");
		// Window features must be requested before setContentView, so this order is required.
		deleteDialog.requestWindowFeature(1);
		deleteDialog.setContentView(view);
		ok.setOnClickListener(new DeleteDialogClickListener(this, context));
		cancel.setOnClickListener(new DeleteDialogCancelListener(this));
		deleteDialog.show();
	}

	private void showRepairDialog(String message)
	{
		Dialog dialog = new Dialog(activityContext);
		View view = LayoutInflater.from(activityContext).inflate(R.layout.update_dialog_view, null);
		TextView content = (TextView)view.findViewById(R.id.tv_content);
		TextView ok = (TextView)view.findViewById(R.id.tv_ok);
		TextView cancel = (TextView)view.findViewById(R.id.tv_cancel);
		content.setText(message);
		dialog.requestWindowFeature(1);
		dialog.setContentView(view);
		// The dialog is passed to both listeners because it exists only as a local here, unlike
		// deleteDialog.
		ok.setOnClickListener(new LogoutDialogClickListener(this, dialog));
		cancel.setOnClickListener(new DialogDismissListener(this, dialog));
		dialog.show();
	}

	private void reLogin()
	{
		String userName = UserPreferences.getInstance(activityContext).getUserName();
		String password = UserPreferences.getInstance(activityContext).getUserPassword();
		// Without both stored credentials no new login is possible, so the user is logged out.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			logout();
		} else {
			// The stored password is sent with md5 applied twice.
			RemoteApi.getInstance(activityContext).getRefreshToken(userName, AppUtils.md5(AppUtils.md5(password)), this);
		}
	}

	private void logout()
	{
		// Broadcasts and opens the login screen before clearing preferences, whereas the 410 path
		// clears first.
		broadcastLogout();
		LoginActivity.start(activityContext);
		UserPreferences.getInstance(activityContext).clear();
	}

	final void broadcastLogout()
	{
		// Sent to any receiver of the "user_logout" action; nothing here waits for a reply.
		activityContext.sendBroadcast(new Intent("user_logout"));
	}
}
