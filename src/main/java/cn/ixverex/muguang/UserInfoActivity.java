package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.eventbus.ProfileUpdateEvent;
import cn.ixverex.muguang.eventbus.UserInfoEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;
import cn.ixverex.muguang.utils.SoftBitmapCache;

import com.joooonho.SelectableRoundedImageView;
import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import de.greenrobot.event.EventBus;

/**
 * Shows the signed-in user's profile from UserPreferences and edits nickname, sex, signature and
 * avatar. Preferences are updated only after the server reply.
 */
public class UserInfoActivity extends BaseActivity implements  View.OnClickListener {
	private LinearLayout settingLayout;
	private ImageView identityIcon;
	private RelativeLayout nickNameLayout, avatarLayout, sexLayout,
			signatureLayout, cameraLayout, squareLayout;
	private SelectableRoundedImageView avatarImage;
	private TextView nickNameText, signatureText, sexText;
	private ImageButton backButton;
	private TextView titleText;
	private ImageView changeImageView;
	PopupWindow avatarPopup;
	private ScrollView scrollView = null;

	private String nickName = "", signature = "", sexName = "";
	int sex = 0;
	private String userId = "";
	private int editType = 0;
	private ImageView maleIcon;
	private ImageView femaleIcon;
	private UploadManager uploadManager = null;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity.
	 */
	public static void launch(Context context) {
		Intent intent = new Intent(context, UserInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		// Binds the views, loads the stored profile and registers with EventBus. The registration
		// is matched by the unregister in onDestroy.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so coming back from an editor or the image chooser marks this page
		// as current again.
		PageTracker.currentPage = "UserInfoActivity";
	}

	private void initViews() {
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(getString(R.string.person_user_info_title));
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		backButton.setOnClickListener(this);
		settingLayout = (LinearLayout) findViewById(R.id.ll_setting);
		scrollView = (ScrollView) findViewById(R.id.scroll);

		avatarLayout = (RelativeLayout) findViewById(R.id.rl_avator);
		nickNameLayout = (RelativeLayout) findViewById(R.id.rl_nick_name);
		sexLayout = (RelativeLayout) findViewById(R.id.rl_sex);
		signatureLayout = (RelativeLayout) findViewById(R.id.rl_signature);
		avatarImage = (SelectableRoundedImageView) findViewById(R.id.iv_avator);
		identityIcon = (ImageView) findViewById(R.id.iv_ide);
		nickNameText = (TextView) findViewById(R.id.tv_nick_name);
		sexText = (TextView) findViewById(R.id.tv_sex);
		signatureText = (TextView) findViewById(R.id.tv_signature);

		avatarLayout.setOnClickListener(this);
		nickNameLayout.setOnClickListener(this);
		signatureLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);

		userId = UserPreferences.getInstance(getApplicationContext())
				.getUserId();
		sex = UserPreferences.getInstance(getApplicationContext()).getSex();
		nickName = UserPreferences.getInstance(getApplicationContext())
				.getNickName();
		signature = UserPreferences.getInstance(getApplicationContext())
				.getSignature();
		nickNameText.setText(nickName);
		signatureText.setText(signature);
		// Sex 1 shows "帅哥". Any other value, including the default 0, shows "美女". refreshSexText
		// uses the same rule.
		if (sex == 1) {
			sexName = "帅哥";
		} else {
			sexName = "美女";
		}
		sexText.setText(sexName);
		// The badge is shown for any positive VIP level.
		if (UserPreferences.getInstance(UserInfoActivity.this).getUserVip() > 0) {
			identityIcon.setVisibility(View.VISIBLE);
		} else {
			identityIcon.setVisibility(View.GONE);
		}
		String avatarUrl = UserPreferences.getInstance(getApplicationContext())
				.getAvator();
		AppUtils.loadAvatar(getApplication(), avatarUrl, avatarImage);
		uploadManager = AppUtils.newUploadManager(this);

		// Registration lasts until onDestroy, so events still arrive while another activity is in
		// front.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/* (non-Javadoc)
	
	
	
	
	
	 * @see android.view.View.OnClickListener#onClick(android.view.View) */
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
			case R.id.ibtn_left:
				finish();
				break;
			case R.id.rl_avator:
				showAvatarPopup();
				break;
			case R.id.rl_nick_name:
				// The codes 2 and 5 match the nickname and signature branches of onEventMainThread
				// and onDataResult.
				EditUserInfoActivity.start(this, 2, nickName);
				break;
			case R.id.rl_sex:
				// editType is set before the popup opens so the server reply is handled as a sex
				// change.
				editType = 3;
				showSexPopup();
				break;
			case R.id.rl_signature:
				EditUserInfoActivity.start(this, 5, signature);
				break;
		}
	}

	private void updateUserInfo(int type, String newInfo) {
		RemoteApi.getInstance((Context) UserInfoActivity.this).modifyUserInfo(userId,
				type, newInfo, this);

	}

	@Override
	public void onSuccess(Bundle header, int requestCode, DataBean result) {
		super.onSuccess(header, requestCode, result);
		switch (requestCode) {
			case 7:
				// onEventMainThread put the new nickname into nickNameText before sending the
				// request, so the stored value is read back from the view.
				if (editType == 2) {
					showToast("昵称修改成功!");
					UserPreferences
							.getInstance(getApplicationContext())
							.setNickName(nickNameText.getText().toString().trim());
					// Only sends a broadcast whose action is the given key.
					showRepairDialog("refresh_info_nick_name");
					EventBus.getDefault().post(
							new ProfileUpdateEvent(2));
					nickName = nickNameText.getText().toString().trim();
				} else if (editType == 5) {
					showToast("个性签名修改成功!");
					UserPreferences
							.getInstance(getApplicationContext())
							.setSignature(
									signatureText.getText().toString().trim());
					showRepairDialog("refresh_info_signature");
					EventBus.getDefault().post(
							new ProfileUpdateEvent(1));
					signature = signatureText.getText().toString().trim();
				} else if (editType == 3) {
					showToast("性别修改成功!");
					// Saves the sex field, the same value refreshSexText sent to the server.
					UserPreferences.getInstance(getApplicationContext())
							.setSex(sex);
					showRepairDialog("refresh_info_sex");
					EventBus.getDefault().post(
							new ProfileUpdateEvent(3));
				}
				break;
			case 8:
				// Reply to getHeadToken from the crop step. imagePath must already hold the file
				// to upload.
				PictureTokenBean tokenBean = (PictureTokenBean) result.getData();
				String key = tokenBean.getUrl();
				String token = tokenBean.getToken();
				uploadAvatar(uploadManager, imagePath, key, token,
						HEAD_CODE);
				break;
		}
	}

	@Override
	public void onError(Bundle header, int code, int requestType,
			String message) {
		super.onError(header, code, requestType, message);
		// Every failed request, whatever its code, only shows the server message as a toast.
		showToast(message);
	}

	final void dismissAvatarPopup() {
		runOnUiThread(new DismissDialogRunnable(this));
	}

	// 上传到七牛
	private void uploadAvatar(UploadManager uploadManager, String path,
			String key, String token, int type) {
		// The result goes to AvatarUploadCompletionHandler. The last argument passes no upload
		// options.
		uploadManager.put(path, key, token, new AvatarUploadCompletionHandler(this),
				null);
	}

	private void showRepairDialog(String key) {
		Intent action = new Intent(key);
		sendBroadcast(action);
	}

	private void showAvatarPopup() {
		LinearLayout.LayoutParams cameraParams;
		LinearLayout.LayoutParams squareParams;

		View popupView = LayoutInflater.from(this).inflate(
				R.layout.pop_change_image_view, null);
		changeImageView = (ImageView) popupView
				.findViewById(R.id.iv_change_image);
		LinearLayout cameraImage = (LinearLayout) popupView
				.findViewById(R.id.ll_camera);
		LinearLayout photoImage = (LinearLayout) popupView
				.findViewById(R.id.ll_image);
		Button backImage = (Button) popupView.findViewById(R.id.btn_back_image);
		cameraLayout = (RelativeLayout) popupView
				.findViewById(R.id.rl_camera_image);
		squareLayout = (RelativeLayout) popupView.findViewById(R.id.rl_square);

		String filePath = UserPreferences.getInstance(
				getApplicationContext()).getAvator();

		changeImageView.setVisibility(View.GONE);
		cameraImage
				.setOnClickListener(new ProxyClickListener(UserInfoActivity.this));
		photoImage
				.setOnClickListener(new SecondaryClickListener(UserInfoActivity.this));
		popupView.setOnClickListener(new NoOpClickListener2(UserInfoActivity.this));
		// The two heights always add up to the screen height: the camera area gets 200dp and the
		// square area gets the rest.
		squareParams = (LinearLayout.LayoutParams) squareLayout.getLayoutParams();
		cameraParams = (LinearLayout.LayoutParams) cameraLayout.getLayoutParams();
		squareParams.height = AppUtils.getScreenHeight(getApplication())
				- AppUtils.dipToPx(getApplication(), 200.0F);
		squareLayout.setLayoutParams(squareParams);
		cameraParams.height = AppUtils.dipToPx(getApplication(), 200.0F);
		cameraLayout.setLayoutParams(cameraParams);
		backImage
				.setOnClickListener(new DismissProgressClickListener(UserInfoActivity.this));

		// A new popup is built on every tap, unlike the sex popup, which is built once and reused.
		avatarPopup = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, true);
		avatarPopup.setClippingEnabled(false);
		avatarPopup.setTouchable(true);
		avatarPopup.setFocusable(true);
		// A background is set so outside touches and Back dismiss the popup on older platform
		// versions.
		avatarPopup.setBackgroundDrawable(new BitmapDrawable());
		avatarPopup.setOutsideTouchable(true);

		// Any view attached to this window works as the anchor, since it only supplies the window
		// token.
		avatarPopup.showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
	}

	private ImageChooserManager imageChooser = null;
	/**
	 * 头像
	 */
	public final static int HEAD_CODE = 1;
	public final static int CAMERA_CODE = 294;
	public final static int GALLERY_CODE = 291;
	private int photoChooserMode = 1;
	private int cropMode = HEAD_CODE;

	private String imagePath = "";
	int aspectX = 1;
	int aspectY = 1;


	/** 开始抓取图像 */
	public void takeAvatarPhoto() {
		// Starts the chooser with CAMERA_CODE. onActivityResult feeds the result back under the
		// same code.
		imageChooser = new ImageChooserManager(this, UserInfoActivity.CAMERA_CODE,
				AppUtils.getCameraDirectory() + "Muguang/camera",
				false);
		imageChooser.setImageChooserListener(new ImageChooserCallback());
		try {
			imageChooser.choose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void pickAvatarFromGallery() {
		// Same as takeAvatarPhoto but with GALLERY_CODE, so the result comes back through the gallery
		// branch.
		imageChooser = new ImageChooserManager(this, UserInfoActivity.GALLERY_CODE,
				AppUtils.getCameraDirectory() + "Muguang/camera",
				false);
		imageChooser.setImageChooserListener(new ImageChooserCallback());
		try {
			imageChooser.choose();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 监视返回数据结果回调 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 拍摄图片之后伴随的路径加载方法
		if (requestCode == UserInfoActivity.CAMERA_CODE
				&& resultCode == RESULT_OK) {
			// The activity may have been recreated while the camera app was in front, leaving
			// imageChooser null. It is rebuilt with the same code and directory before submit.
			if (imageChooser == null) {
				imageChooser = new ImageChooserManager(this,requestCode
						,AppUtils.getCameraDirectory() + "Muguang/camera",
						false);
				imageChooser.setImageChooserListener(new ImageChooserCallback());
			}
			imageChooser.submit(requestCode, data);
		} else if (requestCode == UserInfoActivity.GALLERY_CODE&& resultCode == RESULT_OK) {
			if (imageChooser == null) {
				imageChooser = new ImageChooserManager(this,requestCode
						,AppUtils.getCameraDirectory() + "Muguang/camera",
						false);
				imageChooser.setImageChooserListener(new ImageChooserCallback());
			}
			imageChooser.submit(requestCode, data);
		}

		// 裁剪数据图片
		if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
			try {
				Uri uri = Crop.getOutput(data);
				Bitmap bitmap = AppUtils.loadBitmapFile(uri.getPath());
				// This encoded path is what gets uploaded unless the image is resized below.
				imagePath = uri.getEncodedPath();
				int orientation = AppUtils.getExifRotation(imagePath);
				// 防止上传图片过大
				if (bitmap.getWidth() > 400) {
					// Reached only for images wider than 400px. They are rotated, scaled to
					// 400x400 and saved to a new file named by the current time in ms. Narrower
					// images keep the cropped file, and their orientation is only logged.
					bitmap = AppUtils.rotateAndScale(bitmap, orientation, 400, 400);
					imagePath = AppUtils.saveBitmap(this, bitmap,
							System.currentTimeMillis() + ".jpg");
				}

				LogUtil.log("imagePath", "path:" + imagePath + ",orientation:"
						+ orientation);
				// changeImageView comes from the avatar popup, so it is null when showAvatarPopup
				// has not run in this activity.
				avatarImage.setImageBitmap(bitmap);
				if (changeImageView != null) {
					changeImageView.setImageBitmap(bitmap);
				}
				SoftBitmapCache.put("userInfoAvatar", bitmap);
				// Must come after imagePath is set, because the token reply in onDataResult
				// uploads whatever imagePath holds at that point.
				RemoteApi.getInstance(getApplicationContext()).getHeadToken(userId, this);
			} catch (Exception e) {
				// Any failure in this block is only printed, and no token is requested.
				e.printStackTrace();
			}
		} else if (requestCode == 2 && data != null) {
			try {
				data.getExtras().getString("info_content");
				if (editType == 2) {
				} else if (editType == 5) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	class ImageChooserCallback implements ImageChooserListener {
		final UserInfoActivity activity = UserInfoActivity.this;
		private ImageChooserCallback() {
		}

		@Override
		public void onImageChosen(final ChosenImage image) {
			// Both callbacks are handed to the main thread through runOnUiThread, whatever thread
			// the chooser calls from.
			runOnUiThread(new StartCropRunnable(this, image));
		}

		@Override
		public void onError(final String reason) {
			runOnUiThread(new ShowToastRunnable(this, reason));

		}
	}
	/**
	 * EventBus calls methods with this name on the main thread. The new text is shown at once and
	 * then sent. Only types 2 and 5 are handled.
	 */
	public void onEventMainThread(UserInfoEvent event) {
		editType = event.getType();
		String extraInfo = event.getContent();

		if (editType == 2) {// 名称
			nickNameText.setText(extraInfo);
			updateUserInfo(2, extraInfo);
		} else if (editType == 5) {
			signatureText.setText(extraInfo);
			updateUserInfo(5, extraInfo);
		}
	}

	PopupWindow sexPopup = null;
	private View sexPopupView = null;
	private LinearLayout maleOption = null;
	private LinearLayout femaleOption = null;
	private Button cancelButton = null;

	private void showSexPopup() {
		// Built once on first use and kept. The icons and listeners are refreshed on every call.
		if (sexPopup == null) {
			sexPopupView = LayoutInflater.from(this).inflate(
					R.layout.popupwindow_sex, null);
			maleOption = (LinearLayout) sexPopupView.findViewById(R.id.ll_male);
			femaleOption = (LinearLayout) sexPopupView
					.findViewById(R.id.ll_female);
			cancelButton = (Button) sexPopupView.findViewById(R.id.btn_back);
			maleIcon = (ImageView) sexPopupView.findViewById(R.id.iv_male);
			femaleIcon = (ImageView) sexPopupView.findViewById(R.id.iv_female);
			sexPopup = new PopupWindow(sexPopupView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT, true);
			sexPopup.setClippingEnabled(false);
			sexPopup.setTouchable(true);
			sexPopup.setFocusable(true);
			sexPopup.setBackgroundDrawable(new BitmapDrawable());
			sexPopup.setOutsideTouchable(true);
		}
		if (!sexPopup.isShowing()) {
			sexPopup.showAtLocation(settingLayout, Gravity.BOTTOM, 0, 0);
		}
		// The ticks follow the stored sex, not the sex field.
		if (UserPreferences.getInstance(getApplication()).getSex() == 1) {
			maleIcon.setImageResource(R.drawable.sex_male_icon);
			femaleIcon
					.setImageResource(R.drawable.sex_female_icon_unselect);
		} else {
			maleIcon.setImageResource(R.drawable.sex_male_icon_unselect);
			femaleIcon.setImageResource(R.drawable.sex_female_icon);
		}
		maleOption
				.setOnClickListener(new SelectPositiveClickListener(this));
		femaleOption
				.setOnClickListener(new SelectNegativeClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
		sexPopupView
				.setOnClickListener(new DismissDialogClickListener22(this));
	}

	/**
	 * Updates the label from the sex field and sends the value as text, so 1 becomes "1".
	 */
	final void refreshSexText() {
		if (sex == 1) {
			sexName = "帅哥";
		} else {
			sexName = "美女";
		}
		sexText.setText(sexName);
		updateUserInfo(3, sex + "");
	}
}
