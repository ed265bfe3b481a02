/*
 * Settings screen that sends taps to the message-push, blacklist and about screens and runs a
 * logout after the user confirms it. All clickable views share one click listener. The logout
 * dialog's OK and Cancel buttons get separate listener classes. When onSuccess sees operation 22,
 * it refreshes the view and calls logout. logout issues five DBIntentService requests, each
 * reporting back through its own ServiceResultReceiver callback, and then clears user preferences,
 * opens the login screen and broadcasts "user_logout". The context field is set at the start of
 * onCreate, and every one of those requests uses it.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

public class SettingActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout msgPushLayout, blackListLayout, aboutLayout;
	private TextView titleView;
	private ImageButton leftButton;
	Context context;
	private Button logoutButton;
	private String userId = "";
	private LinearLayout rootLayout;

	/**
	 * Launches this screen. FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context,
	 * such as the application context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, SettingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before anything else, so the DBIntentService calls in the clear methods always
		// get a non-null context.
		context = this;
		setContentView(R.layout.activity_setting);
		// The navigation bar is hidden only where NavigationBarUtil.hasSmartBar returns true.
		// Other devices keep it.
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so returning from a child screen marks this page as current again.
		PageTracker.currentPage = "SettingActivity";
	}

	private void initViews() {
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.setting_title));
		leftButton = (ImageButton) findViewById(R.id.ibtn_left);
		leftButton.setOnClickListener(this);
		msgPushLayout = (RelativeLayout) findViewById(R.id.rl_msg_message_push);
		msgPushLayout.setOnClickListener(this);
		blackListLayout = (RelativeLayout) findViewById(R.id.rl_black_list);
		blackListLayout.setOnClickListener(this);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about_muguang);
		aboutLayout.setOnClickListener(this);
		logoutButton = (Button) findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);
		userId = UserPreferences.getInstance(getApplication()).getUserId();
	}

	@Override
	public void onClick(View v) {
		// Views are told apart by id. An id with no case falls to default and does nothing.
		switch (v.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
		case R.id.rl_msg_message_push:
			MsgPushActivity.start(this);
			break;
		case R.id.rl_black_list:
			// The user id is read from preferences at click time rather than from the userId field
			// cached in initViews.
			BlackListActivity.start(this, UserPreferences.getInstance(
					getApplicationContext()).getUserId());
			break;
		case R.id.rl_about_muguang:
			AboutActivity.start(this);
			break;
		case R.id.btn_logout:
			showLogoutDialog();
			break;
		case R.id.rl_avator:
			UserInfoActivity.launch(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Bundle bundle, int operation, DataBean data) {
		// The base class handles the response first. Then operation 22 refreshes the view and runs
		// the local logout.
		super.onSuccess(bundle, operation, data);
		switch (operation) {
		case 22:
			refreshView();
			logout();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(Bundle bundle, int code, int requestType, String msg) {
		super.onError(bundle, code, requestType, msg);
		// If request type 22 fails, the view is reset and local data is kept. Request type 6 shows the
		// message that came with the error.
		switch (requestType) {
		case 22:
			refreshView();
			showToast("退出登录失败");
			break;
		case 6:
			showToast(msg);
			break;
		default:
			break;
		}
	}

	/**
	 * Nothing here waits for the five DBIntentService requests to report. Preferences are cleared,
	 * the login screen is started and the broadcast is sent right after the requests are issued.
	 * Each new Handler() binds to the looper of the thread that called logout, and results reach
	 * the callback classes through it.
	 */
	private void logout() {
		deleteAllDialogues();
		deleteAllChatMessages();
		clearTagHistory();
		clearFavorites();
		clearMessages();
		refreshView();
		showToast(getString(R.string.logout_success));
		UserPreferences.getInstance(getApplicationContext()).clear();
		LoginActivity.start(this);
		// Receivers registered for the "user_logout" action are told that the session ended.
		sendBroadcast(new Intent("user_logout"));
	}

	private void deleteAllDialogues() {
		DBIntentService.startDeleteAllDialogues(context,
				new ServiceResultReceiver(new Handler(),
						new ClearDialogueCallback(this)));
	}

	private void deleteAllChatMessages() {
		DBIntentService.startDeleteAllChatMessages(context,
				new ServiceResultReceiver(new Handler(),
						new ClearChatMessageCallback(this)));
	}

	private void clearTagHistory() {
		DBIntentService.startDeleteAllCommentFollows(context,
				new ServiceResultReceiver(new Handler(),
						new ClearCommentFollowCallback(this)));
	}

	private void clearFavorites() {
		DBIntentService.startNotifyDynamicPraiseDeleted(context,
				new ServiceResultReceiver(new Handler(),
						new ClearDynamicPraiseCallback(this)));
	}

	private void clearMessages() {
		DBIntentService.startDeleteKeyValue(context,
				new ServiceResultReceiver(new Handler(),
						new ClearDynamicPraiseCallbackTwo(this)));
	}

	/**
	 * Builds a confirmation dialog from update_dialog_view. The OK and Cancel listeners both
	 * receive this activity and the dialog.
	 */
	private void showLogoutDialog() {
		final Dialog updateDialog = new Dialog(this);
		LayoutInflater updateView = getLayoutInflater();
		View view = updateView.inflate(R.layout.update_dialog_view, null);
		TextView okButton = (TextView) view.findViewById(R.id.tv_ok);
		TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
		// The no-title feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		updateDialog.setContentView(view);

		okButton.setOnClickListener(new LogoutConfirmListener(this,
				updateDialog));
		cancelButton.setOnClickListener(new DismissDialogListener2(this,
				updateDialog));
		updateDialog.show();
	}
}
