/*
 * Two-tab message screen: page 0 holds ChatNoticeFragment and page 1 holds NoticeFragment inside a
 * ViewPager, and the header's tab labels, unread badges and clear button follow the selected page.
 * A tab can be chosen by a header click, a swipe or the tab_index extra, and every path ends in
 * switchTab. switchTab styles the labels and resets that tab's stored unread marker through
 * DBIntentService. EventBus events update the chat list, the badges and the clear button while the
 * activity is registered, from initViews until onDestroy.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.dynamic.ChatNoticeFragment;
import cn.ixverex.muguang.dynamic.NoticeFragment;
import cn.ixverex.muguang.eventbus.ChatListEvent2;
import cn.ixverex.muguang.eventbus.ChatMessageEvent;
import cn.ixverex.muguang.eventbus.ChatVisibilityEvent;
import cn.ixverex.muguang.eventbus.DynamicEmptyEvent;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 消息列表。
 */
public class NoticeMsgListActivity extends BaseSupportActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	ViewPager viewPager;
	/**
	 * Order matters: index 0 is chat and index 1 is notices, matching switchTab's
	 * position-plus-one numbering.
	 */
	private ArrayList<Fragment> fragments;
	
	private Context context;
	
	/** 头部 start **/
	private ImageButton backButton;
	private LinearLayout chatTab;
	private LinearLayout noticeTab;
	private TextView chatTabText, noticeTabText;
	TextView chatNumView, noticeNumView;
	private TextView chatTabLine, favourTabLine;
	TextView clearMsgView;
	/** 头部 end **/
	
	private NoticeMsgPagerAdapter pagerAdapter = null;
	
	ChatNoticeFragment chatFragment = null;
	private NoticeFragment noticeFragment = null;
	private String userId = "";
	
	public static void start(Context context) {
		Intent intent = new Intent(context, NoticeMsgListActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	/**
	 * Zero-based page index taken from the intent; switchTab receives it plus one.
	 */
	int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		
		setContentView(R.layout.activity_notice_msg_list);
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		
		// Runs before initViews, while viewPager is still null, so it only records tabIndex;
		// initViews applies it afterwards.
		onNewIntent(getIntent());

		initViews();
		PageTracker.currentPage = "NoticeMsgListActivity";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		if (action != null && action.equals("cn.ixverex.muguang.NoticeMsgListActivity")) {
			// A missing tab_index reads as 0, the chat page.
			tabIndex = extras.getInt("tab_index");
			LogUtil.log("tab_index","tabIndex:"+tabIndex);
			if (viewPager != null) {
				viewPager.setCurrentItem(tabIndex);
				// For example, tab_index 1 selects page 1 and calls switchTab(2), the notice tab.
				switchTab(tabIndex + 1);
			}
		}
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reapplies the tab from the current intent on every resume, so returning to the screen
		// goes back to the tab the intent asked for.
		onNewIntent(getIntent());
		PageTracker.currentPage = "NoticeMsgListActivity";
	}

	private void initViews() {
		/**消息 start**/
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		chatTab = (LinearLayout) findViewById(R.id.ll_chat);
		noticeTab = (LinearLayout) findViewById(R.id.ll_notice);
		chatTabText = (TextView) findViewById(R.id.tv_chat);
		noticeTabText = (TextView) findViewById(R.id.tv_notice);
		chatNumView = (TextView) findViewById(R.id.tv_chat_num);
		noticeNumView = (TextView) findViewById(R.id.tv_notice_num);
		
		chatTabLine = (TextView) findViewById(R.id.tv_tab_chat_line);
		favourTabLine = (TextView) findViewById(R.id.tv_tab_favour_line);
		
		chatTab.setOnClickListener(this);
		noticeTab.setOnClickListener(this);
		
		clearMsgView = (TextView) findViewById(R.id.tv_clear_msg);
		clearMsgView.setOnClickListener(this);
		clearMsgView.setVisibility(View.INVISIBLE);
		/**消息 end**/

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		fragments = new ArrayList<Fragment>();
		chatFragment = new ChatNoticeFragment();
		noticeFragment = new NoticeFragment();
		fragments.add(chatFragment);
		fragments.add(noticeFragment);
		pagerAdapter = new NoticeMsgPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Converts 3 dp to pixels for the current screen, for example 6 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// With only two pages, a limit of 3 keeps both fragments' views from being destroyed while
		// off screen.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(this);
		
		backButton.setOnClickListener(this);

		userId = UserPreferences.getInstance(getApplicationContext()).getUserId();
		
		// Registers only after the fragments exist, because the event handlers call into
		// chatFragment and noticeFragment.
		EventBus.getDefault().register(this);
		
		// Styles the header for tabIndex before the page switch runs.
		switchTab(tabIndex + 1);
		
		showCurrentTabPage();
		
		String dataName = "key_value_db";
		String key = "lastMsgTime";
		// Reads the stored lastMsgTime for NoticeMsgBadgeReceiver; the next call does the same
		// with lastPraiseNoticeTime for the second badge receiver.
		DBIntentService.startSelectGlobalAttributeValue(this, dataName, key, new ServiceResultReceiver(new Handler(), new NoticeMsgBadgeReceiver(this)));
		
		String key2 = "lastPraiseNoticeTime";
		DBIntentService.startSelectGlobalAttributeValue(this, dataName, key2, new ServiceResultReceiver(new Handler(), new NoticeMsgSecondBadgeReceiver(this)));

	}
	
	public void onEventMainThread(DynamicEmptyEvent dynamicEmptyEvent) {
		int type = dynamicEmptyEvent.getCount();
		// A count of 0 hides the clear button; any other value shows it.
		if (type == 0) {
			clearMsgView.setVisibility(View.INVISIBLE);
		} else {
			clearMsgView.setVisibility(View.VISIBLE);
		}
	}
	
	public void onEventMainThread(ChatMessageEvent event) {
		chatFragment.loadMoreNotices(event);
		clearChatBadge();
	}
	
	public void onEventMainThread(ChatListEvent2 event) {
		chatFragment.updateNotice(event.getData());
	}
	
	public void onEventMainThread(ChatVisibilityEvent event) {
		int type = event.getState();
		// State 1 shows the chat badge and the clear button; every other state clears the chat
		// badge.
		if (type == 1) {
			chatNumView.setVisibility(View.VISIBLE);
			clearMsgView.setVisibility(View.VISIBLE);
		} else {
			clearChatBadge();
		}
	}
	
	final void clearChatBadge() {
		chatNumView.setVisibility(View.GONE);
		String dataName = "key_value_db";
		String key = "lastMsgTime";
		// Writes "0" to lastMsgTime to reset the stored unread marker; the badge was already
		// hidden above, without waiting for the write.
		DBIntentService.startUpdateGlobalAttributeValue(this, dataName, key, "0", new ServiceResultReceiver(new Handler(), new NoticeMsgRefreshOneReceiver(this)));
	}
	
	public void onEventMainThread(NoticeEvent noticeEvent) {
		int noticeState = noticeEvent.getState();
		// State 1 shows the notice badge and reloads the notice list; other states clear the badge
		// and reset lastPraiseNoticeTime.
		if (noticeState == 1) {
			noticeNumView.setVisibility(View.VISIBLE);
			noticeFragment.refreshNotices();
		} else {
			clearNoticeBadge();
		}
	}
	
	private void clearNoticeBadge() {
		noticeNumView.setVisibility(View.GONE);
		String dataName = "key_value_db";
		String key = "lastPraiseNoticeTime";
		DBIntentService.startUpdateGlobalAttributeValue(this, dataName, key, "0", new ServiceResultReceiver(new Handler(), new NoticeMsgRefreshTwoReceiver(this)));
	}
	
	private void showCurrentTabPage() {
		// Runs NoticeMsgPageSwitchRunnable through runOnUiThread; when called from initViews on
		// the UI thread, it runs immediately.
		runOnUiThread(new NoticeMsgPageSwitchRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Swipes convert the zero-based page into switchTab's one-based tab number.
		switchTab(position + 1);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
			
		case R.id.ll_chat:
			switchTab(1);
			viewPager.setCurrentItem(0);
			break;
			
		case R.id.ll_notice:
			// Hides the notice badge at once; switchTab(2) then also resets the stored marker.
			noticeNumView.setVisibility(View.GONE);
			switchTab(2);
			viewPager.setCurrentItem(1);
			break;
			
		case R.id.tv_clear_msg:
			int currentIndex = viewPager.getCurrentItem();
			// Page 0 clears chat messages, while page 1 only clears the notice badge.
			switch (currentIndex + 1) {
			case 1:
				clearChatMessages();
				break;
				
			case 2:
				clearNoticeBadge();
				break;
			default:
				break;
			}
			
			break;
			
		default:
			break;
		}
	}
	
	private void clearChatMessages() {
		// A null or empty list reports that there is nothing to clear and stops.
		if (chatFragment.notices == null || chatFragment.notices.size() <= 0) {
			showMessage("没有聊天数据不能清空");
			return;
		}
		ChatNoticeBean data = chatFragment.notices.get(0 );
		long clearTime = UserPreferences.getInstance(getApplication()).getClearChatLastTime();
		// Every chat message is marked read only when the first chat entry was created after the
		// last recorded clear time; ClearUnreadNoticesReceiver is given that entry for the
		// follow-up.
		if (data.getCreateOn() > clearTime) {
			DBIntentService.startUpdateAllChatMsgReadStatus(context, new ServiceResultReceiver(new Handler(), new ClearUnreadNoticesReceiver(this, data)));
		} else {
			showMessage("没有未读的聊天数据");
		}
	}

	/**
	 * 1：聊天，2：通知
	 */
	private void switchTab(int position) {
		switch (position) {
		case 1:
			chatTabText.setTextSize(18);
			noticeTabText.setTextSize(15);
			chatTabText.setTextColor(getResources().getColor(R.color.title_color));
			noticeTabText.setTextColor(getResources().getColor(R.color.title_light_color));
			// Selecting the chat tab asks the fragment to post its unread count, then clears the
			// chat badge and its stored marker.
			chatFragment.postUnreadCount();
			clearChatBadge();
			break;
			
		case 2:
			noticeTabText.setTextSize(18);
			chatTabText.setTextSize(15);
			chatTabText.setTextColor(getResources().getColor(R.color.title_light_color));
			noticeTabText.setTextColor(getResources().getColor(R.color.title_color));
			// The clear button is hidden on the notice tab until an event shows it again.
			clearMsgView.setVisibility(View.INVISIBLE);
			clearNoticeBadge();
			break;

		default:
			break;
		}
	}
	
	public class NoticeMsgPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Two entries fix the page count at 2; getItem indexes fragments with the same positions,
		 * so the list must hold at least that many fragments.
		 */
		private final String[] titles = { "", "" };

		public NoticeMsgPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position];
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the fragments built in initViews instead of creating new ones on each call.
			return fragments.get(position);
		}

	}
	
}
