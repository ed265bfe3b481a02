/*
 * Shows a system notice page in a WebView. The URL arrives as the notice_details_url extra, which
 * start sets, and onNewIntent reads it only when the intent carries the matching action. onCreate
 * then appends the common query from AppUtils and loads the page.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

/**
 * 系统消息详情
 */
public class NoticeDetailsActivity extends BaseActivity implements View.OnClickListener {
	
	/** 头部 start **/
	private TextView titleView;
	private ImageButton backButton;
	/** 头部 end **/
	
	private WebView webView;
	private String noticeUrl = "";

	public static void start(Context context, String url) {
		Intent intent = new Intent(context, NoticeDetailsActivity.class);
		// NEW_TASK allows a launch from a context that is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("cn.ixverex.muguang.NoticeDetailsActivity");
		intent.putExtra("notice_details_url", url);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_muguang_weibo);

		// Must run before the URL is built below, because it fills noticeUrl from the launch
		// intent.
		onNewIntent(getIntent());

		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		
		/** 头部 start **/
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("系统消息详情");
		
		backButton = (ImageButton)findViewById(R.id.ibtn_left);
		backButton.setOnClickListener(this);
		/** 头部 end **/

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);

		String commonQuery = AppUtils.buildCommonQuery(NoticeDetailsActivity.this);
		String url;
		// Chooses the joiner so the common query extends any existing query string: "page?id=3"
		// becomes "page?id=3&" plus the query, while "page" becomes "page?" plus the query.
		if (noticeUrl.contains("?")) {
			url = noticeUrl + "&" + commonQuery;
		} else {
			url = noticeUrl + "?" + commonQuery;
		}
		webView.loadUrl(url);
		LogUtil.log("noticeDetailsUrl", "url:"+url);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "NoticeDetailsActivity";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		String action = intent.getAction();
		Bundle extras = intent.getExtras();
		// Intents without this action leave noticeUrl at its previous value, which starts out
		// empty.
		if (action != null && action.equals("cn.ixverex.muguang.NoticeDetailsActivity")) {
			noticeUrl = extras.getString("notice_details_url");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_left:
			finish();
			break;
		default:
			break;
		}
	}

}
