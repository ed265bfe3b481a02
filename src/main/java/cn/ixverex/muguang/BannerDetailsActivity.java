/*
 * Shows a banner in a WebView and lets the page, the title bar and a share popup act on it. The
 * banner arrives as an intent extra parsed by onNewIntent, which onCreate calls before anything
 * reads it; its type picks the loaded URL and whether the publish button shows. Page scripts call
 * back through JsBridge to open profiles, follow users or open a dynamic. Sharing builds a URL
 * from the banner and sends it to Weixin, QQ zone or Weibo, where a missing Weibo token first runs
 * SSO authorization whose callback retries the post.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.BannerBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.eventbus.PublishRequestEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.muguang.weibo.sdk.openapi.WeiboStatusApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BannerDetailsActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private ImageButton backButton, shareButton;
	private WebView webView;
	private ImageView publishButton;
	
	BannerBean banner = null;
	
	// 分享
	PopupWindow sharePopup;
	IWXAPI wxApi;
	
	/**
	 * Created with the instance and reused by every QQ share as the result listener.
	 */
	private IUiListener tencentListener = new DetailsQQShareListener(this);
	
	/**
	 * Set once in onCreate; the share builders for banners other than type 1 append to it.
	 */
	private String url = "";
	/**
	 * Current user id, read in onCreate and compared with ids passed in from page scripts.
	 */
	private String userId = "";
	
	/**
	 * Written only by the Weixin share path; the QQ and Weibo paths build a local copy instead.
	 */
	private String shareUrl = "";
	
	private AuthInfo authInfo;
	private Oauth2AccessToken accessToken;
	private SsoHandler ssoHandler;
	
	/**
	 * Callers must come through here: onNewIntent reads the banner only when the action set below
	 * matches, and onCreate dereferences banner right after.
	 */
	public static void start(Context context, BannerBean banner) {
		Intent intent = new Intent(context, BannerDetailsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("cn.ixverex.muguang.BannerDetailsActivity");
		intent.putExtra("BannerInfo", banner);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_protocol);
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(this.getWindow().getDecorView());
		}
		
		// Called directly so the launching intent is parsed the same way as later ones; banner
		// must be set before the title and URL code below reads it.
		onNewIntent(getIntent());
		
		// Registered here and unregistered in onDestroy, so the PublishRequestEvent handler fires
		// only while the activity exists.
		EventBus.getDefault().register(this);
		userId = UserPreferences.getInstance(this).getUserId();
		
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(banner.getName());
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		backButton.setOnClickListener(this);
		shareButton = (ImageButton) findViewById(R.id.btn_right);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.icon_title_more);
		shareButton.setOnClickListener(this);
		publishButton = (ImageView) findViewById(R.id.iv_publish);
		publishButton.setOnClickListener(this);
		
		// 创建微信对象
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		
		// Only type 1 banners, which load the server-hosted dynamic page, offer the publish
		// button.
		if (banner.getType() == 1) {
			publishButton.setVisibility(View.VISIBLE);
		} else {
			publishButton.setVisibility(View.GONE);
		}
		
		webView = (WebView) findViewById(R.id.webview);
		// Scripts must run for the page to reach JsBridge; LOAD_NO_CACHE makes each visit fetch
		// the page from the network.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		
		JsBridge js = new JsBridge(this);
		
		webView.setWebChromeClient(new WebChromeClient());
		// Pages reach the bridge as the global object ixverex; only its @JavascriptInterface
		// methods are callable from script.
		webView.addJavascriptInterface(js, "ixverex");
		int bannerType = banner.getType();
		// Example: type 1 with id 7 loads the server URL plus
		// banner/querybannerdynamic.html?bannerId=7& followed by the common query; type 2 appends
		// ? and the common query to the banner's own URL; any other type loads that URL unchanged.
		if (bannerType == 1) {
			url = UserPreferences.getInstance(this).getServerUrl() + "banner/querybannerdynamic.html"
					+ "?bannerId=" + banner.getId() + "&"
					+ AppUtils.buildCommonQuery(this);
		} else if (bannerType == 2) {
			url = banner.getUrl() + "?" + AppUtils.buildCommonQuery(this);
		} else {
			url = banner.getUrl();
		}
		
		LogUtil.log("bannerDetails", "url:" + url);
		webView.loadUrl(url);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "BannerDetailsActivity";
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		
		Bundle extras = intent.getExtras();
		// Intents with another action or none leave banner as it was.
		if (null != action && action.equals("cn.ixverex.muguang.BannerDetailsActivity")) {
			banner = (BannerBean) extras.get("BannerInfo");
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_left:
			this.finish();
			break;
		case R.id.btn_right:
			// 点击分享按钮
			showSharePopup();
			break;
		case R.id.iv_publish:
			// 跳转拍照页面
			Intent intent = new Intent(this, TakePicture2Activity.class);
			intent.putExtra("bannerId", "" + banner.getId());
			startActivity(intent);
			// Zero enter and exit animations make the switch to the camera screen instant.
			overridePendingTransition(0, 0);
			break;
		default:
			break;
		}
	}
	

	@Override
	public void onError(Bundle bundle, int code, int requestType,
			String message) {
		super.onError(bundle, code, requestType, message);
		// Only request type 10 shows its error here; other failures get nothing beyond the base
		// class handling.
		switch (requestType) {
		case 10:
			showToast(message);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(Bundle bundle, int requestCode, DataBean result) {
		super.onSuccess(bundle, requestCode, result);
		// Only request code 10 is announced, with the follow-success string.
		switch (requestCode) {
		case 10:
			showToast(getString(R.string.add_follow_success));
			break;
		default:
			break;
		}
	}
	
	/**
	 * 点击分享按钮后弹出的分享框
	 */
	private void showSharePopup() {
		View popView = LayoutInflater.from(this).inflate(
				R.layout.share_trends_popwindow, null);
		popView.setOnClickListener(new BannerDetailsDismissListener(this));
		// The popup covers the whole window and takes focus, so taps go to its rows or to the
		// dismiss listener on its root view.
		sharePopup = new PopupWindow(popView, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		sharePopup.setClippingEnabled(false);
		sharePopup.setTouchable(true);
		sharePopup.setFocusable(true);
		// An empty background together with outside-touchable lets touches outside the content
		// dismiss the popup.
		sharePopup.setBackgroundDrawable(new BitmapDrawable());
		sharePopup.setOutsideTouchable(true);
		// Gravity bottom with zero offsets places the popup at the bottom of the window that holds
		// the WebView.
		sharePopup.showAtLocation(webView, Gravity.BOTTOM, 0, 0);

		Button back = (Button) popView.findViewById(R.id.btn_back);
		Button set = (Button) popView.findViewById(R.id.btn_report);
		TextView sharetext = (TextView) popView.findViewById(R.id.tv_share);
		ImageView share = (ImageView) popView.findViewById(R.id.iv_share);
		LinearLayout shareToWeixin = (LinearLayout) popView.findViewById(R.id.share_weixin);
		LinearLayout shareToWeibo = (LinearLayout) popView.findViewById(R.id.share_weibo);
		LinearLayout shareToQQ = (LinearLayout) popView.findViewById(R.id.share_qq);

		// The report button from the shared popup layout is hidden on this screen.
		set.setVisibility(View.GONE);

		// Back, Weibo, QQ and Weixin rows each get their own listener object bound to this
		// activity.
		back.setOnClickListener(new BannerDismissClickListener(this));
		shareToWeibo.setOnClickListener(new BannerDetailsConfirmListener(this));
		shareToQQ.setOnClickListener(new BannerDismissClickListener2(this));
		shareToWeixin.setOnClickListener(new BannerShareClickListener(this));
		
	}
	
	/**
	 * 生成分享链接并加载分享图片
	 */
	private void shareBannerToWeixin() {
		try {
			String shareImg = banner.getShareImg();
			// 分享链接
			if (banner.getType() == 1) {
				// Type 1 shares point to the public outer page; for id 7 this gives
				// ...?bannerId=7& plus the common query and then &out=1.
				shareUrl = "http://web.app.example/outer/querybannerdynamic.html"
						+ "?bannerId=" + banner.getId() + "&"
						+ AppUtils.buildCommonQuery(this) + "&out=1";
			} else {
				// Other types reuse the loaded URL; for type 2, which already carries a query,
				// this only adds &out=1.
				shareUrl = url + "&out=1";
			}
			
			// 分享图片
			String image = TextUtils.isEmpty(shareImg) ? banner.getCover() : shareImg;
			
			
			// The image loads asynchronously and BannerShareListener receives the result; any
			// exception in this block is only printed.
			ImageLoader.getInstance().loadImage(image, new BannerShareListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public void shareBannerToQq() {
		String shareImg = banner.getShareImg();
		String shareUrl = "";
		if (banner.getType() == 1) {
			shareUrl = "http://web.app.example/outer/querybannerdynamic.html"
					+ "?bannerId=" + banner.getId() + "&"
					+ AppUtils.buildCommonQuery(BannerDetailsActivity.this) + "&out=1";
		} else {
			shareUrl = url + "&out=1";
		}
		if (TextUtils.isEmpty(shareImg)) {
			shareImg = banner.getCover();
		}
		// Same URL rule as the Weixin path but kept local; the share is skipped when both the
		// share image and the cover are empty.
		if (!TextUtils.isEmpty(shareImg)) {
			shareToQq(banner.getName(), shareUrl, shareImg);
		}
	}
	
	
	final void shareBannerToWeibo() {
		try {
			String shareImg = banner.getShareImg();
			String shareUrl = "";
			if (banner.getType() == 1) {
				shareUrl = "http://web.app.example/outer/querybannerdynamic.html"
						+ "?bannerId=" + banner.getId() + "&"
						+ AppUtils.buildCommonQuery(BannerDetailsActivity.this) + "&out=1";
			} else {
				shareUrl = url + "&out=1";
			}
			if (TextUtils.isEmpty(shareImg)) {
				shareImg = banner.getCover();
			}
			
			// The token comes from stored preferences; this local hides the accessToken field,
			// which only the auth callback writes.
			Oauth2AccessToken accessToken = AuthUtils.readAccessToken(this);
			// With no stored token, authorization runs instead, and a successful callback calls
			// this method again to finish the post.
			if (TextUtils.isEmpty(accessToken.getToken())) {
				authorizeWeibo();
			} else {
				WeiboStatusApi openAPI = new WeiboStatusApi(BannerDetailsActivity.this, "YOUR_WEIBO_APP_KEY", accessToken);
				BannerWeiboRequestListener wbListener = new BannerWeiboRequestListener(this);
				// Post text is the banner name, the handle and the share URL; the coordinates are
				// passed as the strings 0.0.
				openAPI.postWithImageUrl(banner.getName() + " @ExampleApp  " + shareUrl, shareImg, "", "0.0", "0.0", wbListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	
	private void shareToQq(String title,String shareUrl,String image) {
	    Bundle params = new Bundle();
	    // Summary stays empty and the image list below holds exactly one URL.
	    params.putString("req_type", "1");// 图文类型
	    params.putString("title", title);// 标题
	    params.putString("summary", "");// 摘要
	    params.putString("targetUrl", shareUrl);// 这条分享消息被好友点击后的跳转URL。
	    ArrayList<String> list = new ArrayList<String>();
	    list.add(image);
	    params.putStringArrayList("imageUrl", list);
	    // A new Tencent instance is created for every share; results go to tencentListener.
	    Tencent.createInstance("YOUR_QQ_APP_ID", this).shareToQzone(BannerDetailsActivity.this, params, tencentListener);
   }
	
	/**
	 * event bus
	 * @param event
	 */
	public void onEventMainThread(PublishRequestEvent event) {
		finish();
	}
	
	/**
	 * 在给定前缀后追加当前时间戳，前缀为空时只返回时间戳
	 */
	final String buildTransaction(String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	/**
	 * Runs the Weixin share off the main thread; it returns nothing and onPostExecute only defers
	 * to the base class.
	 */
	class LoadShareImageTask extends AsyncTask<Void, Void, Void> {



		@Override
		protected Void doInBackground(Void... arg0) {
			shareBannerToWeixin();
			return null;
		}
		
	
		protected void onPostExecute(Void v) {
			super.onPostExecute(v);
		}
		
	}
	
	
	/**
	 * Builds auth info with the app key, redirect URI and requested scopes, then starts SSO with
	 * WeiboAuthCallback; exceptions while building are only printed.
	 */
	private void authorizeWeibo() {
		try {
	    	// 创建授权认证信息
	    	authInfo = new AuthInfo(this.getApplication(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
	    			"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
	    	
	    	ssoHandler = new SsoHandler(BannerDetailsActivity.this, authInfo);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		// SSO 授权
		ssoHandler.authorize(new WeiboAuthCallback());
	}
	

	
	class WeiboAuthCallback implements WeiboAuthListener{

		@Override
		public void onComplete(Bundle values) {
			// A valid session is saved and the Weibo share is retried; otherwise a failure toast
			// is shown.
			accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                AuthUtils.saveToken(getApplicationContext(), accessToken);
                shareBannerToWeibo();
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                Toast.makeText(BannerDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
			
		}

		@Override
		public void onCancel() {
            // Cancel and SDK errors only show a toast; nothing is retried.
            Toast.makeText(BannerDetailsActivity.this, R.string.weibosdk_demo_toast_auth_canceled, 
                     Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
            Toast.makeText(BannerDetailsActivity.this, "授权失败", Toast.LENGTH_SHORT).show();
		}

		
		
		
	}
	
	
	
	
	/**
	 * Its annotated methods are called from page scripts on a WebView background thread, not the
	 * UI thread.
	 */
	class JsBridge {
		Context context;
		
		public JsBridge(Context context) {
			this.context = context;
		}
		
		@JavascriptInterface
		public void seeUser(long id) {
			// An id of 0 is ignored.
			if (0 != id) {
				// The current user goes to their own profile screen; anyone else gets a profile
				// bean that carries only the id.
				if (userId.equals(String.valueOf(id))) {
					MyInfoActivity.start(context);
				} else {
					UserInfoBean user = new UserInfoBean();
					user.setUserId("" + id);
					OtherInfoActivity.start(context, user);
				}
				
			}
			
		}
		
		@JavascriptInterface
		public void faverUser(long id) {
			if (0 != id) {
				// Follows id on behalf of the stored user; the result lands in this activity's
				// onSuccess or onError.
				RemoteApi.getInstance(context).addAttention(userId, "" + id, BannerDetailsActivity.this);
			}
		}
		
		@JavascriptInterface
		public void seeDynamicInfo(long id, String key) {
			if (0 != id) {
				// 进入到详情页
				List<DynamicListBean> dynamicList = new ArrayList<DynamicListBean>();
				// Builds the minimal data the details screen takes: one nested list holding one
				// entry with user id and key, opened at indexes 0 and 0.
				DynamicListBean mDynamicListBean = new DynamicListBean();
				UserInfoBean user = new UserInfoBean();
				user.setUserId("" + id);
				DynamicBean mDynamic = new DynamicBean();
				mDynamic.setUserId("" + id);
				mDynamic.setKey(key);
				mDynamicListBean.setUser(user);
				mDynamicListBean.setDynamic(mDynamic);
				dynamicList.add(mDynamicListBean);
				ArrayList<List<DynamicListBean>> mList = new ArrayList<List<DynamicListBean>>();
				mList.add(dynamicList);
				DynamicDetailsActivity.start(context, mList, 0, 0);
				
			}
		}
	}
}
