/*
 * Shows the about screen, whose rows close the page, open a Weibo page or ask the server for a
 * newer version. The version answer arrives in onSuccess under request code 25 and either opens an
 * update dialog holding the version description or tells the user the app is current. downloadApk
 * and showApkDownloadDialog are package-private and are not called from this class; they pair a
 * DownloadService run, reported through a ServiceResultReceiver, with a dialog whose progress
 * views sit in package-private fields reachable by listener classes in the same package.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.UpdateVersionBean;
import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DownloadService;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
	
	private TextView titleView;
	private ImageView logoView;
	private ImageButton backButton;
	private RelativeLayout updateLayout, weiboLayout;
	Context context;
	
	VersionBean version = null;
	ProgressBar progressBar2 = null;
	Dialog downloadDialog2 = null;
	TextView progressText2;
	int progress = 0;
	
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context such as
	 * the application context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_about);
		// The navigation bar is hidden only on devices where NavigationBarUtil reports a smart
		// bar.
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(this.getWindow().getDecorView());
		}
		
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Records this screen as the current page each time it returns to the foreground.
		PageTracker.currentPage = "AboutActivity";
	}
	
	
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		logoView = (ImageView) findViewById(R.id.iv_logo);
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		updateLayout = (RelativeLayout) findViewById(R.id.rl_update);
		weiboLayout = (RelativeLayout) findViewById(R.id.rl_weibo);
		
		titleView.setText(getString(R.string.about_muguang_title));
		
		updateLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		logoView.setOnClickListener(new AboutClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_left:
			this.finish();
			break;
		// The cast requires this activity to implement DataCallback3 through its class hierarchy;
		// the reply comes back to onSuccess or onError.
		case R.id.rl_update:
			// 检查版本更新
			RemoteApi.getInstance(getApplicationContext())
					.queryVersion((DataCallback3) this);
			break;
		case R.id.rl_weibo:
			// Opens the page through whatever app handles ACTION_VIEW for this link.
			Uri weiboUri = Uri.parse("http://m.weibo.cn/d/exampleapp?jumpfrom=weibocom");  
			Intent  intent1= new Intent (Intent.ACTION_VIEW, weiboUri);  
			startActivity(intent1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onSuccess(Bundle bundle, int requestCode, DataBean result) {
		super.onSuccess(bundle, requestCode, result);
		switch (requestCode) {
		case 25:
			UpdateVersionBean obj = (UpdateVersionBean) result.getData();
			version = obj.getVersion();
			Log.e("update", "desc:" + version.getDesc() + ",url:"
					+ version.getUrl());
			// A positive version code is read as an available update; zero or below means the
			// installed version is current.
			if (version.getCode() > 0) {
				showRepairDialog(version.getDesc());
			} else {
				showToast("您的版本是最新的");
			}
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onError(Bundle bundle, int code, int requestType,
			String message) {
		super.onError(bundle, code, requestType, message);
		// Every failed request shows the server message, whatever its request type.
		showToast(message);
	}
	
	private void showRepairDialog(String msg) {
		Dialog dialog = new Dialog(this);
		View popView = getLayoutInflater().inflate(R.layout.update_dialog_view,
				null);
		TextView contentText = (TextView) popView.findViewById(R.id.tv_content);
		TextView okText = (TextView) popView.findViewById(R.id.tv_ok);
		TextView cancelText = (TextView) popView.findViewById(R.id.tv_cancel);
		// The no-title feature must be requested before setContentView, or Android throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(popView);
		
		contentText.setText(msg);
		okText.setOnClickListener(new AboutUpdateClickListener(this, dialog));
		// Cancel is given LogoutClickListener together with this same dialog.
		cancelText.setOnClickListener(new LogoutClickListener(this, dialog));
		dialog.show();
	}
	/**
	 * 下载apk
	 */
	final void downloadApk(final String url, final String fd) {
		// The Handler binds to the calling thread's looper, so progress callbacks are delivered on
		// that thread; call this from the UI thread if the callback touches views.
		ServiceResultReceiver receiver = new ServiceResultReceiver(new Handler(), null);
		receiver.setCallback(new DownloadProgressListener2(this, fd));
		
		DownloadService.startDownload(this, url, fd, receiver);
		
	}
	
	
	/**
	 * 显示下载apk的进度dialog
	 */
	final void showApkDownloadDialog() {
		// Each call builds a new dialog and overwrites downloadDialog2, progressBar2 and
		// progressText2, so only the latest dialog stays reachable.
		downloadDialog2 = new Dialog(this);
		View popView = getLayoutInflater().inflate(R.layout.popup_download,
				null);
		TextView title = (TextView) popView.findViewById(R.id.tv_title);
		progressBar2 = (ProgressBar) popView
				.findViewById(R.id.pb_bar);
		progressText2 = (TextView) popView
				.findViewById(R.id.tv_progress);
		downloadDialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		downloadDialog2.setContentView(popView);
		downloadDialog2.show();
	}

}
