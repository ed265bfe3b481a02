/*
 * Base screen for plain Activity pages. It counts started pages in the PageTracker counter, which
 * it shares with the fragment-based base screen, and reads the stored push values when that count
 * shows the app coming to the front. It closes itself when a "user_logout" broadcast arrives. As
 * the DataCallback3 target for RemoteApi requests, onError turns server error codes and request
 * types into a token refresh, a re-login, a logout or a repair dialog. onSuccess handles the
 * version check, which can start message and notice queries answered through this same callback,
 * and stores message notices and favour notices through DBIntentService.
 */
package cn.ixverex.muguang;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.ChatNoticeListBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeListBean;
import cn.ixverex.muguang.bean.MiniNoticeBean;
import cn.ixverex.muguang.bean.UpdateVersionBean;
import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.service.DownloadService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//基础页面：统计前台页面数量，并统一处理接口回调
public class BaseActivity extends Activity implements DataCallback3{
	/**
	 * Registered in onCreate with the app's own broadcast permission, so a broadcast reaches it
	 * only from a sender holding that permission; onDestroy unregisters this same instance.
	 */
	private LogoutReceiver logoutReceiver = null;
	/**
	 * Widgets and dialog of the download popup stay null until showDownloadProgressDialog inflates
	 * them; the fields are package-private rather than private.
	 */
	ProgressBar progressBar = null;
	TextView progressText;
	Dialog downloadDialog = null;
	String downloadPath = "";
	String downloadTitle = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		logoutReceiver = new LogoutReceiver();
		IntentFilter logoutIntentFilter = new IntentFilter(); 
		logoutIntentFilter.addAction("user_logout"); 
		// A null scheduler delivers onReceive on the main thread.
		registerReceiver(logoutReceiver, logoutIntentFilter, getPackageName() + ".permission.APP_BROADCAST", null);

	}
	
	public void showMessage(String message) {
		
	}
	
	public void refreshView() {

	
	}


	@Override
	protected void onStart() {
		super.onStart();
		//意味着没有页面运行.
		 if(PageTracker.activeCount.get() == 0)
         {
			// Runs only while the counter is still 0, meaning no page of either base class is
			// started. The two stored push values are therefore read once each time the app comes
			// to the front, and each result reaches its own callback through a Handler on this
			// thread.
			DBIntentService.startSelectGlobalAttributeValue(getApplication(),"key_value_db", "pushToken", new ServiceResultReceiver(new Handler(),new ServiceResultCallback(this)));
			DBIntentService.startSelectGlobalAttributeValue(getApplication(),"key_value_db", "pushChannel", new ServiceResultReceiver(new Handler(),new ServiceResultHandler(this)));
         }
		// The increment must come after the zero check. Android starts a new page before stopping
		// the old one, so with page A started (count 1), opening B sees 1, skips the reads and
		// raises the count to 2; A's onStop then brings it back to 1 without ever touching 0.
		PageTracker.activeCount.set(PageTracker.activeCount.get() + 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause for the analytics session; system
		// notifications are cleared whenever any page comes to the front.
		MobclickAgent.onResume(this);
		NotificationHelper.cancelAll();
        LogUtil.log("judge", "into onResume:" + PageTracker.activeCount.get());

	}
	
	@Override
	protected void onStop() {
		super.onStop();
		 int count = PageTracker.activeCount.get();
		 // Undoes onStart's increment; once the last started page stops, the count is back at 0
		 // and the next onStart reloads the push values.
		 PageTracker.activeCount.set(count - 1);
        LogUtil.log("judge", "into onStop:" + PageTracker.activeCount.get());
	    
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	
	  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (logoutReceiver != null) {
			// Unregistering the instance registered in onCreate keeps the destroyed page from
			// leaking its receiver.
			unregisterReceiver(logoutReceiver);
		} 
	}
	
	@Override
	public void onError(Bundle extras, int code, int requestType, String text) {
		// The code is handled first and the request type afterwards. For code 410 the stored user
		// is cleared, and "user_logout" is broadcast through the application so every registered
		// page finishes. The login screen then opens, and a KickOutEvent saying the account was
		// signed in on another device follows.
		switch (code) {			
			case 407:
			{
				String refreshToken = UserPreferences.getInstance(getApplicationContext()).getRefreshToken();
				String userId = UserPreferences.getInstance(getApplicationContext()).getUserId();
				// The new access token comes back to this page's onSuccess/onError, because this
				// activity is passed as the callback.
				RemoteApi.getInstance(getApplicationContext()).getAccessToken(refreshToken, userId, this);
				break;
			}
					
			case 101:	
			{
				showRepairDialog(text);
				break;
			}

			case 410:
			{
				UserPreferences.getInstance(getApplication()).clear();
				Intent logoutIntent = new Intent();
				logoutIntent.setAction("user_logout"); 
				getApplication().sendBroadcast(logoutIntent);  

				LoginActivity.start(getApplication());	
				//弹框提示;
				// Two seconds after the login screen starts, without holding up the main thread.
				new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
				
				break;
			}	
			case 413:
			{
				reLogin();
				break;
			}
			default:
				break;
		}
		
		// For any code other than 407 and 413, requestType 2 also triggers reLogin and requestType
		// 3 triggers logout, even after the code branch has acted. For example, code 101 with
		// requestType 2 shows the repair dialog and then re-logs in, while code 413 with
		// requestType 2 re-logs in only once.
		if (code != 407 && code != 413)
		switch (requestType) {
			case 2:
			{
				reLogin();
				break;
			}	
			case 3:
			{
				logout();
				break;
			}	
			default:
				break;
		}
		
	}
	
	@Override
	public void onSuccess(Bundle extras, int type, DataBean dataBean) {
		switch (type) {			
		    case 44:
		    {
		    	// The type 44 reply carries both a version result and the server's latest message
		    	// and notice times.
		    	UpdateVersionBean updateVersionBean = (UpdateVersionBean)dataBean.getData();
		    	if (updateVersionBean != null) {
					VersionBean versionBean = updateVersionBean.getVersion();
					// A code of 0 or less means no update. Code 1 shows the dialog at most once a
					// day: it is skipped when the stored client-update date already equals today's
					// formatDay string. Any other positive code, such as 2 or 3, always shows it.
					if (versionBean != null && versionBean.getCode() > 0) {
						Log.e("update", "desc:" + versionBean.getDesc() + ",url:" + versionBean.getUrl());
						if (versionBean.getCode() == 1) {
							String updateDate = UserPreferences.getInstance(this).getClientUpdate();
					    	String currentDate = AppUtils.formatDay(System.currentTimeMillis());
							if (TextUtils.isEmpty(updateDate) || !updateDate.equals(currentDate)) {
							    showUpdateDialog(versionBean);
							}
						} else {
							showUpdateDialog(versionBean);
						}		
					}	
					//有新消息或新通知时请求拉取
					MiniNoticeBean miniNoticeBean = updateVersionBean.getNotice();
					if (miniNoticeBean!= null) {
						String userId = UserPreferences.getInstance(this).getUserId();
			    		long localRequestTime = UserPreferences.getInstance(this).getLastRequestTime();
				    	// Each query runs only when the server reports something newer than the
				    	// stored request time. A last message time of 1500 against a stored 1200
				    	// queries from 1200, while 1200 against 1200 queries nothing.
				    	long lastMsgTime = miniNoticeBean.getLastMsgTime();
				    	//请求信息通知
			    		if (lastMsgTime > localRequestTime) {
			    			RemoteApi.getInstance(this).queryNewMsgNotice(userId, 0L, localRequestTime, this);							
				    	}
			    		
			    		//请求最新的通知
			    		long localRequesNoticetTime = UserPreferences.getInstance(this).getLastNoticeRequestTime();
				    	long lastNoticeTime = miniNoticeBean.getLastNoticeTime();
				    	if (lastNoticeTime > localRequesNoticetTime) {
			    			RemoteApi.getInstance(this).queryNewNotice(userId, localRequesNoticetTime, this);							
				    	}
					}		
		    	}
	    		break;
		    }
			case 41:
			{
				ChatNoticeListBean chatNoticeList = (ChatNoticeListBean)dataBean.getData();
				if (chatNoticeList != null) {
					String userId = UserPreferences.getInstance(this).getUserId();
					// The stored baseline moves even when the list turns out empty, so the next
					// type 44 reply queries again only if newer messages exist.
					UserPreferences.getInstance(this).setLastRequestTime(chatNoticeList.getLastMsgTimeOfClient());
			    	ArrayList<ChatNoticeBean> chatNotices = chatNoticeList.getMsgNoticeList();
			    	if (chatNotices != null && chatNotices.size() > 0) {
			    		for(ChatNoticeBean bean : chatNotices) {
			    			// The dialog id joins the current user and the sender, so user 7
			    			// receiving from user 12 gets "7@12". The receiving user's nickname
			    			// and avatar come from the stored profile.
			    			bean.setDialogId(userId + "@" + bean.getFromUserId());
			    			bean.setToUserId(userId);
			    			bean.setToNickname(UserPreferences.getInstance(this).getNickName());
			    			bean.setToHeadUrl(UserPreferences.getInstance(this).getAvator());
			    			// Content type 0 maps to display type 1, 2 to 3 and 3 to 4; any other
			    			// type, including 1, leaves the display type as the bean already had
			    			// it.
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
			    		// The whole rewritten list is saved in one service call, and
			    		// PostEventsResultHandler receives the outcome through a Handler on this
			    		// thread.
			    		DBIntentService.startSaveDialogueList(this, chatNotices, new ServiceResultReceiver(new Handler(),new PostEventsResultHandler(this)));		    		
			    	}		    	
				}
		    	break;
			}
			case 56:
			{		
				FavourNoticeListBean favourNoticeList = (FavourNoticeListBean)dataBean.getData();
				if (favourNoticeList != null) {
					// Stored before the empty check, so an empty reply still advances the notice
					// baseline.
					UserPreferences.getInstance(this).setLastNoticeRequestTime(favourNoticeList.getLastNoticeTimeOfClient());
					ArrayList<FavourNoticeBean> favourNotices = favourNoticeList.getNoticeList();
			    	if (favourNotices != null && favourNotices.size() > 0) {
			    		// Existing dynamic praise rows are deleted first; the new notices travel
			    		// with the callback, which holds them until the delete reports back.
			    		DBIntentService.startDeleteAllDynamicPraise(this, new ServiceResultReceiver(new Handler(),new ServiceCallbackForList(this, favourNotices)));
			    	}	
				}		    
		    	break;
			}
			default:
				break;
		}
  }
	
	class LogoutReceiver extends BroadcastReceiver 
	{ 
		@Override 
		public void onReceive(Context context, Intent intent) 
		{ 
			String action = intent.getAction(); 
			if(action.equals("user_logout")) 
			{ 
				// Each page built on this class finishes when this broadcast arrives, as long as
				// its receiver is still registered.
				finish();
			} 
		}		
	} 
	
	/**
	 * refresh token失效后，用保存的账号密码重新获取
	 */
	private void reLogin() {
		// Both the stored username and the stored password must be non-empty. The password is
		// hashed with MD5 twice before a new refresh token is requested, and the reply returns to
		// this callback. If either value is empty, the user is logged out instead.
		String userMob = UserPreferences.getInstance(getApplication()).getUserName();
		String password = UserPreferences.getInstance(getApplication()).getUserPassword();
		if (!TextUtils.isEmpty(userMob) && !TextUtils.isEmpty(password)) {
	    	password = AppUtils.md5(AppUtils.md5(password));
			RemoteApi.getInstance(getApplicationContext()).getRefreshToken(userMob, password, BaseActivity.this);
			return;
		}	
		logout();
	}
	
	private void logout() {
		// Clearing preferences first means the login screen starts with no stored user; the
		// broadcast then finishes every registered page, this one included.
		UserPreferences.getInstance(getApplication()).clear();
		sendLogoutBroadcast();
		//返回登录页面; 
		LoginActivity.start(getApplication());
	}
	
	private void sendLogoutBroadcast() {
		Intent logoutIntent = new Intent();
		logoutIntent.setAction("user_logout"); 
		sendBroadcast(logoutIntent);
	}

	public void showToast(String message) {
		AppUtils.showToast(getApplication(), message);
	}

	private void showRepairDialog(final String body) {
        // Shows the body under the system-repair title in the update layout. Unlike the update
        // dialog it is left cancelable, and its two buttons hand the dialog to
        // DismissAndResetListener and DismissAndRestartListener.
        final Dialog popupDialog = new Dialog(BaseActivity.this);		
		View popupView = getLayoutInflater().inflate(R.layout.update_dialog_view, null);
		TextView titleTextView = (TextView) popupView.findViewById(R.id.tv_title);
		TextView contentTextView = (TextView) popupView.findViewById(R.id.tv_content);
		RelativeLayout okLayout = (RelativeLayout)popupView.findViewById(R.id.rl_ok);
		RelativeLayout cancelLayout = (RelativeLayout)popupView.findViewById(R.id.rl_cancel);
		
		titleTextView.setText(getString(R.string.dialog_title_system_repair));
		contentTextView.setText(body);
		
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(popupView);
		
		okLayout.setOnClickListener(new DismissAndResetListener(this, popupDialog));
		
		cancelLayout.setOnClickListener(new DismissAndRestartListener(this, popupDialog));
		
		popupDialog.show();
	}
	
	private void showUpdateDialog(final VersionBean versionBean) {
        final Dialog popupDialog = new Dialog(BaseActivity.this);
        
		View popupView = getLayoutInflater().inflate(R.layout.update_dialog_view, null);
		TextView contentTextView = (TextView) popupView.findViewById(R.id.tv_content);
		TextView okView = (TextView) popupView.findViewById(R.id.tv_ok);
		TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
		
		popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		popupDialog.setContentView(popupView);
		contentTextView.setText(versionBean.getDesc());
		// Code 3 relabels the cancel button as exiting the app; every other code keeps a plain
		// cancel label.
		if (versionBean.getCode() == 3) {
			cancelView.setText(getString(R.string.dialog_exit_app));
		} else {
			cancelView.setText(getString(R.string.dialog_cancel));
		}
		// Not cancelable, so back or an outside tap cannot close it; the user must pick one of the
		// two buttons, each of which receives the dialog and the version.
		popupDialog.setCancelable(false);
		
		okView.setOnClickListener(new DownloadUpdateListener(this, popupDialog, versionBean));
		
		cancelView.setOnClickListener(new UpdateActionListener(this, popupDialog, versionBean));
		
		popupDialog.show();
	}
	
	/*
	 * 下载文件
	 */
	void downloadFile(String url, String path) {
		// The receiver is built without a callback and then given a DownloadProgressCallback that
		// keeps the target path. Its Handler is created on the calling thread, so progress is
		// delivered there.
		ServiceResultReceiver downloadResultReceiver = new ServiceResultReceiver(new Handler(), null);
		downloadResultReceiver.setCallback(new DownloadProgressCallback(this, path));
		DownloadService.startDownload(this, url, path, downloadResultReceiver);
	}
	
	void showDownloadProgressDialog() {
		// Fills downloadDialog, progressBar and progressText so later progress updates can reach
		// them; setCancelable(false) keeps the dialog up until code dismisses it.
		downloadDialog = new Dialog(BaseActivity.this);
		
		View popupView = getLayoutInflater().inflate(R.layout.popup_download, null);
		TextView titleTextView = (TextView) popupView.findViewById(R.id.tv_title);
		progressBar = (ProgressBar) popupView.findViewById(R.id.pb_bar);
		progressText = (TextView) popupView.findViewById(R.id.tv_progress);
		
		downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloadDialog.setContentView(popupView);
		downloadDialog.setCancelable(false);
		downloadDialog.show();
	}	
	
  	
}
