/*
 * Shows a pull-to-refresh list of favour notices. On view creation and on each pull it asks the
 * remote API for notices newer than the stored request time, with onSuccess and onError as the
 * callbacks. Results go to DBIntentService, and its answers come back through
 * ServiceResultReceiver callbacks on a Handler made on the calling thread. Older entries are read
 * from the local store, using the last listed entry's creation time as a cursor, behind a footer
 * that switches between idle and loading text. Error codes lead to token renewal, a new login,
 * logout or an update dialog.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.FavourNoticeAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeListBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.eventbus.NoticeEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;

import java.util.ArrayList;

public class NoticeFragment extends Fragment
	implements PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener, DataCallback3
{
	/**
	 * Set in onAttach and used for preferences, broadcasts and DBIntentService calls, while
	 * hostActivity is only set in onCreateView.
	 */
	Context context;
	private PullRefreshListView listView;
	private LinearLayout contentView;
	private TextView loadMoreText;
	private ProgressBar loadingBar;
	/**
	 * Stays null until it is filled elsewhere, and loadOlderNotices does nothing while it is null.
	 */
	ArrayList<FavourNoticeBean> noticeList = null;
	FavourNoticeAdapter adapter = null;
	Context hostActivity = null;
	String userId = "";
	/**
	 * Creation time of the last listed notice, used as the cursor for reading older entries from
	 * the local store.
	 */
	long lastCreateTime = 0L;
	private long pendingTimestamp = 0L;
	/**
	 * Raised when an older page is requested and cleared when a type-57 response or error arrives.
	 */
	boolean loadingMore = false;
	private LinearLayout emptyView = null;
	private ImageView emptyIcon = null;
	private TextView emptyInfo = null;
	private View footerView = null;
	private LayoutInflater inflater = null;
	private RelativeLayout footerLayout = null;

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		context = activity;
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle)
	{
		// Order matters below: the footer views must exist before hideFooter touches them, and
		// addFooterView in initFooter runs before setAdapter, which older Android releases
		// require.
		hostActivity = getActivity();
		contentView = (LinearLayout)inflater.inflate(R.layout.favour_notice_msg_view, null);
		listView = (PullRefreshListView)contentView.findViewById(R.id.listView);
		listView.setonRefreshListener(this);
		listView.setOnScrollToLastItemListener(this);
		// Mode 0 registers the empty view with the list and hides it; the lookup it does first
		// needs contentView already inflated.
		showEmptyState(0);
		initFooter();
		hideFooter();
		adapter = new FavourNoticeAdapter(hostActivity);
		listView.setAdapter(adapter);
		userId = UserPreferences.getInstance(hostActivity).getUserId();
		long l = UserPreferences.getInstance(hostActivity).getLastNoticeRequestTime();
		// Asks only for notices after the stored request time, and the reply arrives in onSuccess
		// or onError of this fragment.
		RemoteApi.getInstance(hostActivity).queryNewNotice(userId, l, this);
		EventBus.getDefault().post(new NoticeEvent(0));
		return contentView;
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSuccess(Bundle bundle, int requestType, DataBean dataBean)
	{
		FragmentActivity fragmentactivity = getActivity();
		// Drops replies that arrive after the fragment is detached, because the handlers below
		// touch views, resources and the activity.
		if (!isAdded() || fragmentactivity == null) {
			return;
		}
		switch (requestType)
		{
			case 56:
				listView.onRefreshComplete();
				FavourNoticeListBean favournoticelistbean = (FavourNoticeListBean)dataBean.getData();
				if (favournoticelistbean != null)
				{
					// Saving the server's client time means the next queryNewNotice, from
					// onRefresh or a new view, starts from this point.
					UserPreferences.getInstance(hostActivity).setLastNoticeRequestTime(favournoticelistbean.getLastNoticeTimeOfClient());
					ArrayList<FavourNoticeBean> arraylist = favournoticelistbean.getNoticeList();
					if (arraylist != null && arraylist.size() > 0)
					{
						// The new notices travel in SaveNoticesCallback, which receives the result
						// of clearing all stored praise records.
						ServiceResultReceiver.ResultCallback resultcallback1 = new SaveNoticesCallback(this, arraylist);
						Handler handler1 = new Handler();
						DBIntentService.startDeleteAllDynamicPraise(context, new ServiceResultReceiver(handler1, resultcallback1));
					} else
					{
						// With nothing new, the stored list is read from the start, cursor 0,
						// through InitialNoticesCallback.
						long l = 0L;
						ServiceResultReceiver.ResultCallback resultcallback = new InitialNoticesCallback(this);
						Handler handler = new Handler();
						DBIntentService.startGetDynamicPraiseList(context, l, new ServiceResultReceiver(handler, resultcallback));
					}
				}
				break;
			case 57:
				FavourNoticeListBean favournoticelistbean1 = (FavourNoticeListBean)dataBean.getData();
				if (favournoticelistbean1 != null)
				{
					ArrayList<FavourNoticeBean> arraylist1 = favournoticelistbean1.getNoticeList();
					if (arraylist1 != null && arraylist1.size() > 0)
					{
						// A non-empty page restores the idle footer and keeps it visible while the
						// page is saved to the local store.
						hideLoadingIndicator();
						showFooter();
						ServiceResultReceiver.ResultCallback resultcallback2 = new LoadOlderNoticesCallback(this);
						Handler handler2 = new Handler();
						DBIntentService.startSaveDynamicPraises(context, arraylist1, new ServiceResultReceiver(handler2, resultcallback2));
					} else
					{
						// An empty page hides the footer, so no further load can be started from
						// it.
						hideFooter();
					}
				} else
				{
					hideFooter();
				}
				// Cleared on every type-57 outcome so that another load can start.
				loadingMore = false;
				break;
			case 58:
				showToast("\u6E05\u7406\u672A\u8BFB\u6210\u529F");
				break;
			default:
				break;
		}
	}

	@Override
	public void onError(Bundle bundle, int code, int requestType, String message)
	{
		FragmentActivity fragmentactivity = getActivity();
		if (!isAdded() || fragmentactivity == null) {
			return;
		}
		// Every error message is shown as a toast first, whatever the code.
		showToast(message);
		switch (code)
		{
			case 101:
			{
				showUpdateDialog(message);
			}
			break;
			case 407:
			{
				String s1 = UserPreferences.getInstance(context).getRefreshToken();
				String s2 = UserPreferences.getInstance(context).getUserId();
				// Code 407 renews the access token with the stored refresh token and user id, and
				// the answer returns to this fragment.
				RemoteApi.getInstance(context).getAccessToken(s1, s2, this);
			}
			break;
			case 413:
			{
				verifyLogin();
			}
			break;
			case 410:
			{
				// the account was logged in on another device
				UserPreferences.getInstance(context).clear();
				// Here preferences are cleared before the logout broadcast and the login screen,
				// while logoutUser clears them last.
				Intent intent = new Intent("user_logout");
				context.sendBroadcast(intent);
				LoginActivity.start(context);
				// Two seconds after the login screen starts, without holding up the main thread.
				new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("\u4F60\u7684\u8D26\u53F7\u5DF2\u5728\u5176\u5B83\u8BBE\u5907\u4E0A\u767B\u5F55")), 2000);
			}
			break;
			default:
				break;
		}
		// Codes 407 and 413 have already started a token request, so the per-request handling
		// below is skipped for them; code 410 on request 56, for example, still ends the refresh
		// and reads the stored list.
		if (code != 407 && code != 413)
		switch (requestType)
		{
			case 2:
				verifyLogin();
				break;
			case 3:
				logoutUser();
				break;
			case 56:
			{
				listView.onRefreshComplete();
				ServiceResultReceiver.ResultCallback resultcallback = new EmptyCheckCallback(this, code);
				Handler handler = new Handler();
				// A failed new-notice query falls back to the stored list, and EmptyCheckCallback
				// also gets the error code.
				DBIntentService.startGetDynamicPraiseList(context, 0L, new ServiceResultReceiver(handler, resultcallback));
			}
			break;
			case 57:
				loadingMore = false;
				hideLoadingIndicator();
				hideFooter();
				break;
			case 58:
				showToast(message);
				break;
			default:
				break;
		}
	}

	@Override
	public void onRefresh()
	{
		EventBus.getDefault().post(new NoticeEvent(0));
		long l = UserPreferences.getInstance(hostActivity).getLastNoticeRequestTime();
		RemoteApi.getInstance(hostActivity).queryNewNotice(userId, l, this);
	}

	@Override
	public void onScrollStateChanged2(AbsListView abslistview, int i)
	{
	}

	@Override
	public void onScroll2(AbsListView abslistview, int i, int j, int k)
	{
	}

	/**
	 * Reads notices older than the last listed one from the local store for
	 * LoadMoreNoticesCallback; if the last entry has createOn 1000, 1000 is passed as the cursor.
	 */
	final void loadOlderNotices()
	{
		if (noticeList != null)
		{
			lastCreateTime = noticeList.get(-1 + noticeList.size()).getCreateOn();
			loadingMore = true;
			ServiceResultReceiver.ResultCallback resultcallback = new LoadMoreNoticesCallback(this);
			Handler handler = new Handler();
			DBIntentService.startGetDynamicPraiseList(context, lastCreateTime, new ServiceResultReceiver(handler, resultcallback));
		}
	}

	/**
	 * Reloads the whole stored list from cursor 0 and hands it to ReplaceNoticesCallback.
	 */
	public void refreshNotices()
	{
		ServiceResultReceiver.ResultCallback resultcallback = new ReplaceNoticesCallback(this);
		Handler handler = new Handler();
		DBIntentService.startGetDynamicPraiseList(context, 0L, new ServiceResultReceiver(handler, resultcallback));
	}

	/**
	 * Mode 1 shows the no-data icon and text, mode 2 the network-error ones, and mode 0 hides the
	 * view and makes it the list's empty view; any other value only does the one-time lookup.
	 */
	void showEmptyState(int i)
	{
		// The views are looked up once and reused on later calls.
		if (emptyView == null)
		{
			emptyIcon = (ImageView)contentView.findViewById(R.id.iv_empty_icon);
			emptyInfo = (TextView)contentView.findViewById(R.id.tv_empty_info);
			emptyView = (LinearLayout)contentView.findViewById(R.id.ll_empty_view);
		}
		if (i == 1)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyInfo.setText(getString(R.string.favour_no_data));
		} else
		if (i == 2)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyInfo.setText(getString(R.string.network_error_info));
		}
		if (i == 0)
		{
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.GONE);
		}
	}

	public void showToast(String s)
	{
		AppUtils.showToast(getActivity(), s);
	}

	/**
	 * Builds the footer once, and clicks on its layout go to LoadMoreClickListener.
	 */
	private void initFooter()
	{
		inflater = LayoutInflater.from(hostActivity);
		footerView = inflater.inflate(R.layout.list_view_footer_item_view, null);
		footerLayout = (RelativeLayout)footerView.findViewById(R.id.rl_list_view_footer);
		loadingBar = (ProgressBar)footerView.findViewById(R.id.pb_loading);
		loadMoreText = (TextView)footerView.findViewById(R.id.tv_loading_more);
		listView.addFooterView(footerView);
		footerLayout.setOnClickListener(new LoadMoreClickListener(this));
	}

	final void showFooter()
	{
		loadMoreText.setText("\u67E5\u770B\u66F4\u591A...");
		footerView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the whole footer together with its progress bar, resetting the idle text.
	 */
	final void hideFooter()
	{
		loadMoreText.setText("\u67E5\u770B\u66F4\u591A...");
		footerView.setVisibility(View.GONE);
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * Switches the footer to its loading text and progress bar without changing whether the footer
	 * is visible.
	 */
	final void showLoadingFooter()
	{
		loadMoreText.setText("\u52A0\u8F7D\u66F4\u591A\u4E2D...");
		loadingBar.setVisibility(View.VISIBLE);
	}

	final void hideLoadingIndicator()
	{
		loadMoreText.setText("\u67E5\u770B\u66F4\u591A...");
		loadingBar.setVisibility(View.GONE);
	}

	/**
	 * With no stored user name or password the user is logged out; otherwise a refresh token is
	 * requested and the answer comes back through this fragment's callbacks.
	 */
	private void verifyLogin()
	{
		String s = UserPreferences.getInstance(context).getUserName();
		String s1 = UserPreferences.getInstance(context).getUserPassword();
		if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s1))
		{
			logoutUser();
		} else
		{
			// log in again with the stored credentials; the password is hashed twice
			String s2 = AppUtils.md5(AppUtils.md5(s1));
			RemoteApi.getInstance(context).getRefreshToken(s, s2, this);
		}
	}

	/**
	 * Preferences are cleared only after the login screen has been started.
	 */
	private void logoutUser()
	{
		Intent intent = new Intent("user_logout");
		context.sendBroadcast(intent);
		LoginActivity.start(context);
		UserPreferences.getInstance(context).clear();
	}

	/**
	 * Only broadcasts the logout action, leaving preferences and screens as they are.
	 */
	final void broadcastLogout()
	{
		Intent intent = new Intent("user_logout");
		context.sendBroadcast(intent);
	}

	/**
	 * Shows the error message in a custom dialog, and each of its two buttons gets a listener that
	 * holds the dialog.
	 */
	private void showUpdateDialog(String s)
	{
		Dialog dialog = new Dialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
		TextView textview = (TextView)view.findViewById(R.id.tv_content);
		TextView textview1 = (TextView)view.findViewById(R.id.tv_ok);
		TextView textview2 = (TextView)view.findViewById(R.id.tv_cancel);
		textview.setText(s);
		// Window features must be requested before setContentView, so this call comes first.
		dialog.requestWindowFeature(1);
		dialog.setContentView(view);
		textview1.setOnClickListener(new ConfirmLogoutListener(this, dialog));
		textview2.setOnClickListener(new CancelLogoutListener(this, dialog));
		dialog.show();
	}
}
