/*
 * Composes and sends a photo post tied to a business location. initViews reads the image path,
 * business item, tag JSON and banner id from the intent, sizes the bottom bar from the screen,
 * loads the picture and sets the share icons from the login type and from whether WeChat is
 * installed. onClick toggles the share flags and switches between the soft keyboard and the emoji
 * panel. On send it checks the text, fills a PublishDynamicBean, starts PublishDynamicService and
 * posts FinishEvent and PublishRequestEvent, then closes. The flags expressionKeyboardVisible,
 * expressionKeyboardOpen and keyboardHidden are shared by the keyboard helpers, the touch listener
 * and the runnables built from this activity.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixverex.muguang.bean.BussinessItemBean;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.eventbus.FinishEvent;
import cn.ixverex.muguang.eventbus.PublishRequestEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.service.PublishDynamicService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;
import cn.ixverex.muguang.utils.SoftBitmapCache;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * 发布动态界面
 */
public class PublishDynamicActivity extends BaseSupportActivity implements
		View.OnClickListener, AMap.OnMapClickListener, com.rockerhieu.emojicon.EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

	private LatLng defaultLatLng = new LatLng(39.90403, 116.407525);
	private String defaultText = "";
	/**
	 * The location fields start as 0 or empty strings; on send, country, street, road and adCode
	 * are copied as they stand, so they go out empty unless they were assigned before.
	 */
	double lastLatitude = 0, lastLongitude = 0;

	String adCode = "";
	private String cityName = "";
	String country = "";
	private String provinceName = "";
	private String districtName = "";
	private String poiText = "";
	private String extraText1 = "";
	private String extraText2 = "";
	String road = "";
	String street = "";

	EmojiconsFragment emojiFragment;
	EmojiconEditText contentEditText;
	private int contentLength = 0;
	private int maxContentLength = 500;
	private int minContentLength = 20;

	private ImageButton leftButton, rightButton;
	private ImageView weiboIcon, weixinIcon;
	private TextView positionText, titleText;
	private LinearLayout bottomLayout;
	private RelativeLayout bottomBar;
	private RelativeLayout layoutRoot;
	private IWXAPI wxApi3;
	Context context;

	ContentTouchListener touchListener;

	private double lastAltitude = 0, lastAccuracy = 0;
	private String imageFilePath = "";
	ImageView cropImage;
	ImageView dynamicImage, leftImage, rightImage;

	private boolean sendWeibo = true;
	private boolean sendWeixin = true;
	private String sharePlatform = "";

	private BussinessItemBean businessItem = null;
	private String tagJson = "", bannerId = "";
	private int screenWidth = 0, screenHeight = 0;
	int bottomBarHeight = 0;
	private AMapLocationListener locationListener = new PublishLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish_dynamic);
		// This is created before initViews, which calls isWXAppInstalled on it.
		wxApi3 = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		initViews();
	}

	private void initViews() {
		imageFilePath = this.getIntent().getStringExtra("imageFilePath");
		// 参数也是外部传入
		businessItem = this.getIntent().getParcelableExtra("businessBean");
		tagJson = this.getIntent().getStringExtra("tagJson");
		bannerId = this.getIntent().getStringExtra("bannerId");

		screenWidth = AppUtils.getScreenWidth(this);


		bottomBar = (RelativeLayout) findViewById(R.id.rl_bottom);
		layoutRoot = (RelativeLayout) findViewById(R.id.rl_layout);

		titleText = (TextView) findViewById(R.id.tv_title);
		leftButton = (ImageButton) findViewById(R.id.ibtn_left);
		rightButton = (ImageButton) findViewById(R.id.btn_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.send_unselect_icon);
		titleText.setText(getString(R.string.publish_dynamic_title));

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		leftImage = (ImageView) findViewById(R.id.iv_left);
		rightImage = (ImageView) findViewById(R.id.iv_right);

		dynamicImage = (ImageView) findViewById(R.id.iv_dynamic_image);
		dynamicImage.setOnClickListener(this);
		weiboIcon = (ImageView) findViewById(R.id.iv_weibo);
		weiboIcon.setOnClickListener(this);
		weixinIcon = (ImageView) findViewById(R.id.iv_weixin);
		weixinIcon.setOnClickListener(this);
		positionText = (TextView) findViewById(R.id.tv_position);

		cropImage = (ImageView) findViewById(R.id.iv_crop_image);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);

		// 根据当前用户登录方式显示微博或qq分享图标
		sharePlatform = UserPreferences.getInstance(getApplication())
				.getLoginType();
		// Only the "sina" and "qq" login types change this icon and are toggled by the iv_weibo
		// click; for any other type the icon keeps its layout image and sendWeibo stays true.
		if (sharePlatform.equals("sina")) {
			weiboIcon.setImageResource(R.drawable.icon_weibo_open);
		} else if (sharePlatform.equals("qq")) {
			weiboIcon.setImageResource(R.drawable.icon_qq_open);
		}
		expressionLayout = (LinearLayout) findViewById(R.id.ll_expression);
		expressionLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);

		contentEditText = (EmojiconEditText) findViewById(R.id.et_content);
		contentEditText.setOnClickListener(this);
		contentEditText.setMaxWidth(screenWidth-AppUtils.dipToPx(this, 70));
		touchListener = new ContentTouchListener();
		contentEditText.addTextChangedListener(new ContentTextWatcher(this));
		emojiKeyboardLayout = (LinearLayout) findViewById(R.id.emoji_keyboard_LinearLayout);
		expressionKeyboardButton = (ImageButton) findViewById(R.id.favour_expression_keyboard_imageButton);
		expressionKeyboardButton.setOnClickListener(new PublishClickListener2(
				this));

		// businessItem comes from the "businessBean" extra and must be present, because its name
		// is read here and its coordinates, province, city and district are read on send.
		positionText.setText(businessItem.getName());
		

		screenHeight = AppUtils.getScreenHeight(this);
		// Example: a 1080x1920 screen with a 72 px status bar and 50 dp equal to 150 px gives 1920
		// - 1080 - 72 - 150 = 618 px for the bottom bar.
		bottomBarHeight = screenHeight - screenWidth
				- AppUtils.getStatusBarHeight(this)- AppUtils.dipToPx(this, 50);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar
				.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = bottomBarHeight;
		bottomBar.setLayoutParams(params);
		// 加载要发布的图片, once bottomBarHeight is known: the cached picture is cropped to it at once.
		loadDynamicImage();
		// Without WeChat installed, WeChat sharing starts switched off with the closed icon.
		if (!wxApi3.isWXAppInstalled()) {
			sendWeixin = false;
			weixinIcon.setImageResource(R.drawable.icon_weixin_close);

		}
	}


	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.ibtn_left:
			// Hides the keyboard and waits one second before closing; an exception from either
			// step is only printed, and closing continues.
			if (AppUtils.isKeyboardActive(getApplication())) {
				try {
					AppUtils.hideKeyboard(this, contentEditText);
					Thread.sleep(1000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// An open emoji panel is first switched back to the soft keyboard, which clears the
			// panel flags before finish.
			if (expressionKeyboardOpen) {
				switchToSoftKeyboard();
			}
			finish();

			break;
		case R.id.btn_right:
			
			String contentText = contentEditText.getText().toString().trim();
			
			// The text is trimmed first, so input of only whitespace counts as empty, and the 140
			// limit counts trimmed characters: 141 are rejected, and surrounding spaces are not
			// counted.
			if(TextUtils.isEmpty(contentText)){
				showMessage("内容不能为空");
				return;
			}
			
			if (contentEditText.getText().toString().trim().length() > 140) {
				showMessage("内容过长，请精简内容");
				return;
			}
			
			AppUtils.hideKeyboard(this, contentEditText);
			PublishDynamicBean pubBean = new PublishDynamicBean();
			pubBean.setImagePath(imageFilePath);
			pubBean.setAnonymous(0);
			pubBean.setIsSendWeibo(sendWeibo);
			pubBean.setIsSendWeiXin(sendWeixin);
			pubBean.setContent(contentText);
			// The coordinates are parsed from the business item's strings; a null or non-numeric
			// value throws here, before anything is sent.
			pubBean.setLatitude(Double.parseDouble(businessItem.getLatitude()));
			pubBean.setLongitude(Double.parseDouble(businessItem.getLongitude()));
			pubBean.setHeight(0);
			pubBean.setCountry(country);
			pubBean.setProvince(businessItem.getProvince());
			pubBean.setCity(businessItem.getCity());
			pubBean.setDistrict(businessItem.getDistrict());
			pubBean.setStreet(street);
			pubBean.setRoad(road);
			pubBean.setPoiName(businessItem.getName());
			pubBean.setAdCode(adCode);
			pubBean.setBusinessId(businessItem.getId());
			pubBean.setTagJson(tagJson);
			pubBean.setBannerId(bannerId);

			showMessage("动态发布中...");
			// The toast is shown first, then the service is started and both events are posted,
			// all before this screen finishes.
			PublishDynamicService.startPublish(getApplication(), pubBean);
			EventBus.getDefault().post(
					new FinishEvent());
			EventBus.getDefault().post(
					new PublishRequestEvent(pubBean));
			finish();
			break;

		case R.id.iv_weixin:

			if (!wxApi3.isWXAppInstalled()) {
				Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
			} else {
				// The toggle works only when WeChat is installed; otherwise the flag stays as it
				// is and a toast is shown.
				if (sendWeixin) {
					sendWeixin = false;
					weixinIcon.setImageResource(R.drawable.icon_weixin_close);
				} else {
					sendWeixin = true;
					weixinIcon.setImageResource(R.drawable.icon_weixin_open);
				}
			}
			break;
		case R.id.iv_weibo:

			// One flag, sendWeibo, serves both login types; only the set of icons differs.
			if (sharePlatform.equals("sina")) {
				if (sendWeibo) {
					sendWeibo = false;
					weiboIcon.setImageResource(R.drawable.icon_weibo_close);
				} else {
					sendWeibo = true;
					weiboIcon.setImageResource(R.drawable.icon_weibo_open);
				}
			} else if (sharePlatform.equals("qq")) {
				if (sendWeibo) {
					sendWeibo = false;
					weiboIcon.setImageResource(R.drawable.icon_qq_close);
				} else {
					sendWeibo = true;
					weiboIcon.setImageResource(R.drawable.icon_qq_open);
				}
			}
			break;

		case R.id.et_content:
			// Tapping the text clears the emoji state and shows both bottom panels and the
			// keyboard, then posts PublishDynamicRunnable with a 500 ms delay.
			switchToSoftKeyboard();
			bottomLayout.setVisibility(View.VISIBLE);
			expressionLayout.setVisibility(View.VISIBLE);
			AppUtils.showKeyboard(this, contentEditText);
			new Handler().postDelayed(new PublishDynamicRunnable(this), 500);
			break;
		default:
			break;
		}
	}

	/**
	 * 输入框触摸事件
	 * 
	 */
	class ContentTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {

			// It returns true in both branches, so the touch is always consumed; once neither
			// emoji flag is set, the listener removes itself from the edit text.
			if (expressionKeyboardVisible || expressionKeyboardOpen) {

			} else {
				contentEditText.setOnTouchListener(null);
			}

			return true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "PublishDynamicActivity";
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}





	private void loadDynamicImage() {

		Bitmap sentBitmap = SoftBitmapCache.pop("sentBitmap");
		if (sentBitmap != null && !sentBitmap.isRecycled()) {
			dynamicImage.setImageBitmap(sentBitmap);
			LogUtil.log("mapMarkerBitmap", "从缓存中设置");
			AppUtils.applySepiaFilter(this, cropImage, sentBitmap,
					bottomBarHeight, false);
			return;
		} else {
			LogUtil.log("mapMarkerBitmap", "通过path获取");

			ImageLoader.getInstance().displayImage("file://" + imageFilePath,
					dynamicImage,
					AppUtils.createImageOptions(R.drawable.default_user_image),
					new CropImageLoadListener(this));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KEYCODE_BACK: with the emoji panel open it switches to the soft keyboard
		// and stays on the screen, otherwise it finishes; in both cases false is returned and
		// super is not called.
		if (keyCode == 4) {
			if (expressionKeyboardOpen) {
				switchToSoftKeyboard();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);

		}
		return false;
	}

	/**
	 * These two flags track the emoji panel; switchToSoftKeyboard and onMapClick clear both and
	 * set keyboardHidden to true.
	 */
	boolean expressionKeyboardVisible = false;
	boolean expressionKeyboardOpen = false;
	private ImageButton expressionKeyboardButton;
	LinearLayout emojiKeyboardLayout;
	private LinearLayout expressionLayout = null;

	boolean keyboardHidden = true;

	void showKeyboard(boolean change) {

		int delay = 0;
		// EmojiShowRunnable waits 500 ms when the emoji panel is not yet visible and is posted
		// with no delay when it already is.
		if (!expressionKeyboardVisible) {
			delay = 500;
		}

		expressionKeyboardButton
				.setImageResource(R.drawable.icon_keyboard);

		AppUtils.hideKeyboard(this, contentEditText);
		// The runnable gets the change flag and is posted after the soft keyboard has been asked
		// to hide.
		new Handler().postDelayed(new EmojiShowRunnable(this, change), delay);

	}

	final void switchToSoftKeyboard() {

		// Clears the emoji state and hides the panel before showing the soft keyboard, so the two
		// do not appear together.
		expressionKeyboardVisible = false;

		expressionKeyboardButton
				.setImageResource(R.drawable.icon_favour_expression_keyboard);
		emojiKeyboardLayout.setVisibility(View.GONE);
		expressionKeyboardOpen = false;
		keyboardHidden = true;
		AppUtils.showKeyboard(this, contentEditText);

	}

	/**
	 * Emoji表情监听事件
	 */
	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(contentEditText,
				emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment
				.backspace(contentEditText);
	}


	@Override
	public void onMapClick(LatLng point) {

		// This closes the emoji panel like switchToSoftKeyboard but does not show the
		// keyboard. hideKeyboardAndPanels then hides the keyboard and the panels.
		if (expressionKeyboardOpen) {
			expressionKeyboardVisible = false;

			expressionKeyboardButton
					.setImageResource(R.drawable.icon_favour_expression_keyboard);
			emojiKeyboardLayout.setVisibility(View.GONE);
			expressionKeyboardOpen = false;
			keyboardHidden = true;
		}
		
		hideKeyboardAndPanels();

	}

	final void addKeyboardLayoutListener() {

		// Each call adds one more KeyboardLayoutListener on the content root, so repeated calls
		// leave several listeners reacting to every layout pass.
		final View activityRootView = getWindow().getDecorView().findViewById(
				android.R.id.content);
		activityRootView
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(
						new KeyboardLayoutListener(this, activityRootView));
	}

	public void hideKeyboardAndPanels() {

		// Only the views change here; the emoji flags and the expression button icon keep their
		// state.
		AppUtils.hideKeyboard(this, contentEditText);
		bottomLayout.setVisibility(View.GONE);
		expressionLayout.setVisibility(View.GONE);

	}
}
