package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

/**
 * Shows the user agreement page in a WebView, with a back button that closes the screen.
 */
public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {


	private ImageButton backButton;
	private WebView webView;

	private TextView titleText;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this from a context that is not an activity.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, UserProtocolActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}

		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.user_protocol_title));
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		backButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.webview);
		String protocolUrl = "http://agreement.example/user_agreement_20150822.htm";
		// Loaded once in onCreate. Nothing reloads it on resume.
		webView.loadUrl(protocolUrl);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on each resume, so returning here marks this page as current again.
		PageTracker.currentPage = "UserProtocolActivity";
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * 
	 * 
	 * 
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.ibtn_left:
			finish();
			break;

		default:
			break;
		}

	}

}
