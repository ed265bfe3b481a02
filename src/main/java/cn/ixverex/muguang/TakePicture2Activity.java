/*
 * Runs a square camera screen: onCreate builds the views, and the TuSdk camera is created only
 * when the first CameraReleaseEvent arrives over EventBus. After a local picture is picked,
 * onActivityResult hides the preview, shows the picture in a TuSdkGPUImageView inside cameraArea
 * and enters edit mode, where tags and a business location can be added. onBackPressed undoes
 * those steps in the same order and restarts the camera. A non-null gpuImageView marks
 * picture-edit mode for onResume, applyFilter and onBackPressed. The tags list and the indices
 * given to tagImageView must stay in step; buildTagJson serializes that list.
 */
package cn.ixverex.muguang;

import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.VelocityTracker;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapter.ArrayWheelAdapter;

import cn.ixverex.muguang.bean.BussinessItemBean;
import cn.ixverex.muguang.bean.TagAttrBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.TagPosBean;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.FinishEvent;
import cn.ixverex.muguang.eventbus.BusinessSelectedEvent;
import cn.ixverex.muguang.eventbus.TagAddEvent;
import cn.ixverex.muguang.eventbus.CameraReleaseEvent;
import cn.ixverex.muguang.callbacks.TagActionListener;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.google.gson.Gson;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.gpuimage.GPUImage;
import org.lasque.tusdk.core.gpuimage.extend.FilterManager;
import org.lasque.tusdk.core.gpuimage.extend.TuSdkGPUImageView;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.TuSdkCamera;
import org.lasque.tusdk.impl.components.camera.TuFocusTouchView;

public class TakePicture2Activity extends BaseSupportActivity {

	/**
	 * Only read by toggleCameraButtons: when true, restoring the camera buttons leaves the flash
	 * button INVISIBLE, keeping its layout space, instead of VISIBLE.
	 */
	private boolean flashHiddenWhenOff = false;

	/**
	 * Cached in onCreate, though onCreate and the tag code call AppUtils.getScreenWidth again
	 * rather than reading this field.
	 */
	int screenWidth = 0;

	Context context;

	ImageButton spareButton;

	ImageButton filter1Button;

	ImageButton filter2Button;

	ImageButton filter3Button;

	ImageButton filter6Button;

	ImageButton filter7Button;

	ImageButton filter8Button;

	ImageButton filter14Button;

	ImageButton filter15Button;

	ImageButton filter18Button;

	ImageButton filter20Button;

	ImageButton filter22Button;

	ImageButton filter23Button;

	ImageButton filter24Button;

	ImageButton filter26Button;

	ImageButton filter28Button;

	ImageButton filter33Button;
	/**
	 * Sized in onCreate to a square whose side is the screen width; the camera renders into it.
	 */
	RelativeLayout cameraView;
	FrameLayout cameraArea;
	/**
	 * Null while the live camera is shown; it is created once in onActivityResult and dropped in
	 * onBackPressed.
	 */
	TuSdkGPUImageView gpuImageView;
	ImageButton flashButton;
	ImageView extraButton;
	ImageView reCameraButton;
	Button nextButton;
	private ProgressBar progressBar4;
	HorizontalScrollView filterScroll;
	private LinearLayout action_layout;
	private ImageView post_image_view;
	SelectableRoundedImageView lastPhotoView;
	private LinearLayout supportButton;
	private ImageButton switchCameraButton;
	private ImageButton takePictureButton;
	ImageView windowUp;
	ImageView windowDown;
	private View touchPanel;
	/**
	 * Stays null until the first CameraReleaseEvent, so each use of it outside onBackPressed
	 * checks for null first.
	 */
	TuSdkCamera camera;
	/**
	 * Set by the first CameraReleaseEvent and cleared in onDestroy; onResume restarts the camera
	 * only when this is true.
	 */
	boolean cameraStarted = false;
	AbstractWheel filterWheel;
	String flashMode = "off";
	/**
	 * Last filter code passed to applyFilter, or "Normal" when that code was null or empty.
	 */
	String filterCode = "Normal";
	/**
	 * Set back to true when toggleEditMode leaves edit mode and the filter panel is already
	 * hidden.
	 */
	boolean panelIdle = true;
	/**
	 * Height of the sliding filter panel: the screen height minus the status bar, a 45dp bar, the
	 * square preview and a 70dp bar. For example, a 1080x1920 screen with a 75px status bar at
	 * density 3 gives 1920 - 75 - 135 - 1080 - 210 = 420px.
	 */
	int panelHeight;
	TextView guideText;
	@SuppressWarnings("unused")
	private LinearLayout bottomActionBar;
	private LinearLayout actionLabelBar;
	private LinearLayout actionFilterBar;
	private RelativeLayout actionPanel;
	ImageView actionLabelSelected;
	ImageView actionFilterSelected;
	ImageView actionLabelIcon;
	TextView actionLabelName;
	TextView actionLabelEnName;
	ImageView actionFilterIcon;
	TextView actionFilterName;
	TextView actionFilterEnName;
	private LinearLayout businessLocationBar;
	TextView businessLocationName;

	TagImageView tagImageView;
	VelocityTracker velocityTracker = null;
	int selectedTagIndex = 0;
	/**
	 * The position of each TagInfo in this list is the index it was bound with in tagImageView.
	 * The list is emptied whenever edit mode is left.
	 */
	ArrayList<TagInfo> tags = new ArrayList<TagInfo>();
	/**
	 * Set only by BusinessSelectedEvent when the event carries a non-null business.
	 */
	BussinessItemBean selectedBusiness;
	private LinearLayout bottomBar1;
	private LinearLayout bottomBar2;
	/**
	 * True by default; pickLocalPicture clears it so that onPause delays the camera release.
	 */
	boolean releaseCameraOnPause = true;
	/**
	 * Empty unless the starting intent carries a "bannerId" extra.
	 */
	String bannerId = "";
	private String placeholderText = "";

	/*
	 * 标签位置和内容监听事件
	 */
	private TagActionListener tagClickListener = new TagPositionCallback(this);

	/**
	 * A single listener serves all sixteen filter buttons; each button carries its own index as a
	 * view tag.
	 */
	private View.OnClickListener filterClickListener = new FilterItemClickListener(this);

	// Opens the delete dialog for the tag at index
	static void openDeleteTagDialog(TakePicture2Activity activity, int index) {
		activity.showDeleteTagDialog(index);
	}

	/**
	 * Builds the layout and wires up every listener, but does not create the camera; that waits
	 * for CameraReleaseEvent. It subscribes to EventBus here, and onDestroy unsubscribes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_picture2);

		// Hides the navigation bar only on devices that NavigationBarUtil reports as having a
		// smart bar.
		if (NavigationBarUtil.hasSmartBar()) {
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}

		// Registering makes the onEventMainThread overloads below receive FinishEvent,
		// BusinessSelectedEvent, TagAddEvent and CameraReleaseEvent on the main thread.
		EventBus.getDefault().register(this);
		context = this;

		screenWidth = AppUtils.getScreenWidth(context);

		if (getIntent().getStringExtra("bannerId") != null) {
			bannerId = getIntent().getStringExtra("bannerId");
		}

		// 初始化界面控件
		cameraView = (RelativeLayout) findViewById(R.id.tuCameraView);
		// Width and height are both the screen width, so the preview is square; onActivityResult
		// gives gpuImageView the same size.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
				AppUtils.getScreenWidth(context),
				AppUtils.getScreenWidth(context));
		cameraView.setLayoutParams(param);
		cameraArea = (FrameLayout) findViewById(R.id.camera_area_frameLayout);

		progressBar4 = (ProgressBar) findViewById(R.id.progressBar);

		flashButton = (ImageButton) findViewById(R.id.flash_model_ImageButton);

		action_layout = (LinearLayout) findViewById(R.id.actionbar);
		bottomBar1 = (LinearLayout) findViewById(R.id.buttom_bar1);
		bottomBar2 = (LinearLayout) findViewById(R.id.buttom_bar2);
		reCameraButton = (ImageView) findViewById(R.id.recamera_button);
		nextButton = (Button) findViewById(R.id.next_action_button);
		filterScroll = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
		supportButton = (LinearLayout) findViewById(R.id.ll_text_filter_bar);
		post_image_view = (ImageView) findViewById(R.id.camera_post_imageView);
		lastPhotoView = (SelectableRoundedImageView) findViewById(R.id.iv_pick_file);
		windowUp = (ImageView) findViewById(R.id.window_up_imageview);
		windowDown = (ImageView) findViewById(R.id.window_down_imageview);
		touchPanel = findViewById(R.id.view_touch_panel);
		guideText = (TextView) findViewById(R.id.tv_guide_text);
		bottomActionBar = (LinearLayout) findViewById(R.id.ll_buttom_actionBar);
		actionLabelBar = (LinearLayout) findViewById(R.id.ll_action_lable);
		actionFilterBar = (LinearLayout) findViewById(R.id.ll_action_filter);
		actionLabelSelected = (ImageView) findViewById(R.id.iv_action_lable_selected);
		actionFilterSelected = (ImageView) findViewById(R.id.iv_action_filter_selected);
		actionPanel = (RelativeLayout) findViewById(R.id.rl_action_panel);
		// Edit mode is tracked by this visibility: toggleEditMode treats GONE as "not editing", so
		// the panel must start GONE.
		actionPanel.setVisibility(RelativeLayout.GONE);
		actionLabelIcon = (ImageView) findViewById(R.id.iv_icon_action_lable);
		actionLabelName = (TextView) findViewById(R.id.tv_action_lable_name);
		actionLabelEnName = (TextView) findViewById(R.id.tv_action_lable_en_name);
		actionFilterIcon = (ImageView) findViewById(R.id.iv_icon_action_filter);
		actionFilterName = (TextView) findViewById(R.id.tv_action_filter_name);
		actionFilterEnName = (TextView) findViewById(R.id.tv_action_filter_en_name);
		businessLocationBar = (LinearLayout) findViewById(R.id.ll_business_location_bar);
		businessLocationName = (TextView) findViewById(R.id.tv_business_location_name);

		tagImageView = (TagImageView) findViewById(R.id.tag_layout);
		// Tags stay hidden until edit mode; INVISIBLE keeps the view laid out while it is hidden.
		tagImageView.setVisibility(TagImageView.INVISIBLE);
		businessLocationBar.setOnClickListener(new NearbyBusinessClickListener(
				this));
		businessLocationBar.setVisibility(View.GONE);

		actionFilterBar.setOnClickListener(new FilterTabClickListener(this));

		tagImageView.setOnClickListener(new TagEditClickListener(this));

		actionLabelBar.setOnClickListener(new TagTabClickListener(this));

		FrameLayout.LayoutParams windowUpLayoutParams = (FrameLayout.LayoutParams) windowUp
				.getLayoutParams();
		FrameLayout.LayoutParams windowDownLayoutParams = (FrameLayout.LayoutParams) windowDown
				.getLayoutParams();

		// Each cover image is half of the height below the status bar plus 18dp, so the two halves
		// overlap and hide the whole screen until the camera event slides them apart. For example,
		// (1920 - 75) / 2 + 54 = 976px on a density-3 screen.
		windowUpLayoutParams.height = (AppUtils.getScreenHeight(context) - AppUtils
				.getStatusBarHeight(context)) / 2
				+ AppUtils.dipToPx(context, 18);
		windowDownLayoutParams.height = (AppUtils.getScreenHeight(context) - AppUtils
				.getStatusBarHeight(context)) / 2
				+ AppUtils.dipToPx(context, 18);
		windowUp.setLayoutParams(windowUpLayoutParams);
		windowDown.setLayoutParams(windowDownLayoutParams);

		final int squareLength = AppUtils.getScreenWidth(context);
		// Shares the subtraction order shown in the panelHeight field comment; a negative result
		// on short screens would make the filter buttons negative in size too.
		panelHeight = AppUtils.getScreenHeight(context)
				- AppUtils.getStatusBarHeight(context)
				- AppUtils.dipToPx(context, 45) - squareLength
				- AppUtils.dipToPx(context, 70);

		// Filter buttons are square, with a side of panelHeight minus 40dp, for example 420 - 120
		// = 300px.
		int buttonLengthPadding = 40;// dp
		int buttonLength = panelHeight
				- AppUtils.dipToPx(context, buttonLengthPadding);
		FrameLayout.LayoutParams scrollLayoutParams = (FrameLayout.LayoutParams) filterScroll
				.getLayoutParams();
		scrollLayoutParams.height = panelHeight;
		filterScroll.setLayoutParams(scrollLayoutParams);

		// One LayoutParams object is shared by all sixteen filter buttons, so changing it later
		// would affect every button.
		LinearLayout.LayoutParams lpbtn = new LinearLayout.LayoutParams(
				buttonLength, buttonLength);

		takePictureButton = (ImageButton) findViewById(R.id.take_picture_imageButton);
		switchCameraButton = (ImageButton) findViewById(R.id.switch_camera_imageButton);
		// The pick button has no field: extraButton holds the selected filter button.
		findViewById(R.id.pick_up_image_file_imageButton)
				.setOnClickListener(new DelegateClickListener(this));

		// The recent-photo thumbnail reuses the same listener type as the pick button.
		lastPhotoView.setOnClickListener(new DelegateClickListener(this));

		// wheel
		final String[] citys = new String[] { "原图", "灿烂", "莱卡", "黑白", "自然", "粉嫩",
				"LOMO", "清澈", "艺术", "浓郁", "怀旧", "森林", "愉悦", "轻松", "鲜艳", "假日" };

		// The wheel lists the sixteen filter names in the same order as the indices 0 to 15 tagged
		// on the filter buttons below.
		filterWheel = (AbstractWheel) findViewById(R.id.ampm);
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(this,
				citys);
		adapter.setItemResource(R.layout.wheel_text_centered);
		adapter.setItemTextResource(R.id.text);
		filterWheel.setViewAdapter(adapter);
		filterWheel.addChangingListener(new WheelSelectionListener(this));

		// 滤镜
		filter1Button = (ImageButton) findViewById(R.id.filter1_button);
		filter2Button = (ImageButton) findViewById(R.id.filter2_button);
		filter3Button = (ImageButton) findViewById(R.id.filter3_button);
		filter6Button = (ImageButton) findViewById(R.id.filter6_button);
		filter7Button = (ImageButton) findViewById(R.id.filter7_button);
		filter8Button = (ImageButton) findViewById(R.id.filter8_button);
		filter14Button = (ImageButton) findViewById(R.id.filter14_button);
		filter15Button = (ImageButton) findViewById(R.id.filter15_button);
		filter18Button = (ImageButton) findViewById(R.id.filter18_button);
		filter20Button = (ImageButton) findViewById(R.id.filter20_button);
		filter22Button = (ImageButton) findViewById(R.id.filter22_button);
		filter23Button = (ImageButton) findViewById(R.id.filter23_button);
		filter24Button = (ImageButton) findViewById(R.id.filter24_button);
		filter26Button = (ImageButton) findViewById(R.id.filter26_button);
		filter28Button = (ImageButton) findViewById(R.id.filter28_button);
		filter33Button = (ImageButton) findViewById(R.id.filter33_button);

		filter1Button.setLayoutParams(lpbtn);
		filter2Button.setLayoutParams(lpbtn);
		filter3Button.setLayoutParams(lpbtn);
		filter6Button.setLayoutParams(lpbtn);
		filter7Button.setLayoutParams(lpbtn);
		filter8Button.setLayoutParams(lpbtn);
		filter14Button.setLayoutParams(lpbtn);
		filter15Button.setLayoutParams(lpbtn);
		filter18Button.setLayoutParams(lpbtn);
		filter20Button.setLayoutParams(lpbtn);
		filter22Button.setLayoutParams(lpbtn);
		filter23Button.setLayoutParams(lpbtn);
		filter24Button.setLayoutParams(lpbtn);
		filter26Button.setLayoutParams(lpbtn);
		filter28Button.setLayoutParams(lpbtn);
		filter33Button.setLayoutParams(lpbtn);

		// setTag(int, Object) needs a resource id as its key; each button's own R.id serves as the
		// key, so a reader must look up the index with the view's id.
		filter1Button.setTag(filter1Button.getId(), 0);
		filter2Button.setTag(filter2Button.getId(), 1);
		filter3Button.setTag(filter3Button.getId(), 2);
		filter6Button.setTag(filter6Button.getId(), 3);
		filter7Button.setTag(filter7Button.getId(), 4);
		filter8Button.setTag(filter8Button.getId(), 5);
		filter14Button.setTag(filter14Button.getId(), 6);
		filter15Button.setTag(filter15Button.getId(), 7);
		filter18Button.setTag(filter18Button.getId(), 8);
		filter20Button.setTag(filter20Button.getId(), 9);
		filter22Button.setTag(filter22Button.getId(), 10);
		filter23Button.setTag(filter23Button.getId(), 11);
		filter24Button.setTag(filter24Button.getId(), 12);
		filter26Button.setTag(filter26Button.getId(), 13);
		filter28Button.setTag(filter28Button.getId(), 14);
		filter33Button.setTag(filter33Button.getId(), 15);

		// Registered after the tags are set, so any click already finds the index on the button.
		filter1Button.setOnClickListener(filterClickListener);
		filter2Button.setOnClickListener(filterClickListener);
		filter3Button.setOnClickListener(filterClickListener);
		filter6Button.setOnClickListener(filterClickListener);
		filter7Button.setOnClickListener(filterClickListener);
		filter8Button.setOnClickListener(filterClickListener);
		filter14Button.setOnClickListener(filterClickListener);
		filter15Button.setOnClickListener(filterClickListener);
		filter18Button.setOnClickListener(filterClickListener);
		filter20Button.setOnClickListener(filterClickListener);
		filter22Button.setOnClickListener(filterClickListener);
		filter23Button.setOnClickListener(filterClickListener);
		filter24Button.setOnClickListener(filterClickListener);
		filter26Button.setOnClickListener(filterClickListener);
		filter28Button.setOnClickListener(filterClickListener);
		filter33Button.setOnClickListener(filterClickListener);

		// The filter panel starts slid up by its full height. toggleEditMode tests for
		// exactly -panelHeight to decide whether it is hidden.
		filterScroll.setTranslationY(-panelHeight);
		filterScroll.setVisibility(View.VISIBLE);

		switchCameraButton.setOnClickListener(new SwitchCameraClickListener(
				this));

		takePictureButton.setOnClickListener(new CaptureClickListener(this));

		flashButton.setOnClickListener(new FlashToggleListener(this));

		reCameraButton.setOnClickListener(new ResetLocationClickListener(this));

		nextButton.setOnClickListener(new CapturePhotoClickListener(this));

		// Marks the first button as selected at start, which matches filterCode's starting value
		// of "Normal".
		filter1Button.setSelected(true);

		// Swipes on this overlay are handled by a touch listener that keeps a reference to the
		// activity.
		touchPanel.setOnTouchListener(new ViewPagerFlingTouchListener(this));

	}


	/**
	 * Re-enables nextButton, restarts the camera if needed, starts the recent-image query and
	 * posts a delayed task.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		Log.d("Kestrel", "aa_onResume()");
		PageTracker.currentPage = "TakePicture2Activity";
		nextButton.setEnabled(true);

		// Restarts the camera only when it was started before and no picked picture is being
		// edited; the first start happens in the CameraReleaseEvent handler.
		if (cameraStarted) {
			if (gpuImageView == null && camera != null)
				camera.start();
		}
		String[] projection = new String[] { MediaStore.Images.ImageColumns._ID,
				MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns.DATE_MODIFIED,
				MediaStore.Images.ImageColumns.MIME_TYPE };

		// Loader id 1; initLoader reuses an existing loader with that id, so repeated resumes do
		// not stack up queries.
		getLoaderManager().initLoader(1, null,
				new RecentImageLoaderCallbacks(this, projection));

		// Runs one second after each resume, on the main thread's Handler.
		new Handler().postDelayed(new PostSessionEventRunnable(this), 1000L);
	}

	/**
	 * Any FinishEvent posted on the bus closes this screen.
	 */
	public void onEventMainThread(FinishEvent finishEventBean) {
		finish();
	}

	/**
	 * An event with a null business is ignored, so the name shown and selectedBusiness both keep
	 * their earlier values.
	 */
	public void onEventMainThread(BusinessSelectedEvent businessSelectedEvent) {
		if (businessSelectedEvent.getBusiness() != null) {
			businessLocationName.setText(businessSelectedEvent.getBusiness().getName());
			selectedBusiness = businessSelectedEvent.getBusiness();
		}
	}

	/**
	 * Builds a tag centred on the picture (0.5, 0.5), sized to the square preview. Its type is 2
	 * only when both brand and price are non-empty, otherwise 1.
	 */
	public void onEventMainThread(TagAddEvent tagAddEvent) {
		TagInfo tagInfo = new TagInfo();
		if ((tagAddEvent.getPrice() != null && !tagAddEvent.getPrice().isEmpty())
				&& (tagAddEvent.getBrand() != null && !tagAddEvent.getBrand().isEmpty())) {
			tagInfo.setTagType(2);
		} else {
			tagInfo.setTagType(1);
		}
		tagInfo.setScanX(0.5);
		tagInfo.setScanY(0.5);
		tagInfo.setPx(AppUtils.getScreenWidth(context));// 原图片宽度
		tagInfo.setPy(AppUtils.getScreenWidth(context));// 原图片高度

		// Category 3 maps to type "4" and category 4 to type "3". Any other category leaves the
		// first icon and the type unset.
		switch (tagAddEvent.getTagCategory()) {
		case 1:
			tagInfo.setFirstIconId(R.drawable.eat_icon);
			tagInfo.setTagTrueType("1");
			break;
		case 2:
			tagInfo.setFirstIconId(R.drawable.play_icon);
			tagInfo.setTagTrueType("2");
			break;
		case 3:
			tagInfo.setFirstIconId(R.drawable.travel_icon);
			tagInfo.setTagTrueType("4");
			break;
		case 4:
			tagInfo.setFirstIconId(R.drawable.shopping_icon);
			tagInfo.setTagTrueType("3");
			break;
		}
		tagInfo.setFirstContent(tagAddEvent.getBrand());
		tagInfo.setSecondIconId(R.drawable.icon_price);
		tagInfo.setSecondContent(tagAddEvent.getPrice());
		// With no brand, the price moves into the first slot, so it is shown first. For example,
		// brand "" and price "30" gives a first content of "30" with the price icon, while the
		// second slot still holds "30".
		if (tagAddEvent.getBrand() == null || tagAddEvent.getBrand().isEmpty()) {
			tagInfo.setFirstIconId(R.drawable.icon_price);
			tagInfo.setFirstContent(tagAddEvent.getPrice());
		}
		// Added before binding, so size() - 1 is this tag's index in both the list and
		// tagImageView.
		tags.add(tagInfo);
		tagImageView.bind(tagInfo, tagClickListener, tags.size() - 1);

	}

	/**
	 * Creates and starts the camera only on the first event, with a 750x750 output and a 1.0
	 * region ratio. It then schedules the cover halves to slide apart after one second. Later
	 * events only bring the covers to the front.
	 */
	public void onEventMainThread(CameraReleaseEvent cameraReleaseEvent) {
		Log.d("Kestrel", "HasStopedCameraOnMainActivityMessageBean");
		windowUp.bringToFront();
		windowDown.bringToFront();
		if (!cameraStarted) {
			camera = TuSdk.camera(this.context.getApplicationContext(), 0,
					cameraView);
			camera.setOutputSize(new TuSdkSize(750, 750));
			camera.setPreviewEffectScale(0.7f);
			camera.setCameraListener(new CameraEventListener(this));
			camera.setRegionRatio(1.0f);
			camera.setOutputSize(new TuSdkSize(750, 750));
			camera.setFocusTouchView(TuFocusTouchView.getLayoutId());
			camera.setOutputImageData(true);
			camera.start();

			// Animates from 0 to minus the measured height of windowUp; windowDown moves by plus
			// its own height. Both take 400ms, and the listeners apply the values.
			ValueAnimator topBarAnimator = ValueAnimator.ofInt(0,
					-windowUp.getMeasuredHeight());
			topBarAnimator.addUpdateListener(new TopBarSlideListener(this));
			topBarAnimator.setDuration(400);
			ValueAnimator bottomBarAnimator = ValueAnimator.ofInt(0,
					windowDown.getMeasuredHeight());
			bottomBarAnimator.addUpdateListener(new BottomBarSlideListener(this));
			bottomBarAnimator.setDuration(400);

			new Handler()
					.postDelayed(new StartAnimatorsRunnable(this, topBarAnimator, bottomBarAnimator), 1000L);
		}
		// Set even on repeated events, so onResume can restart a camera released in onPause.
		cameraStarted = true;
	}

	/**
	 * Normally releases the camera at once; after pickLocalPicture, the release runs in a task
	 * posted 200ms later.
	 */
	@Override
	protected void onPause() {
		Log.d("Kestrel", "aa_onPause()");

		// When a local picture is being picked, pickLocalPicture clears this flag and the
		// release is posted 200 ms later instead of happening at once.
		if (releaseCameraOnPause) {
			if (camera != null) {
				camera.release();// 释放相机
			}

		} else {
			new Handler().postDelayed(new ReleaseCameraRunnable(this), 200L);
		}
		super.onPause();
	}

	/**
	 * When a picked picture is being edited, removes its view and brings back the live preview. It
	 * starts the camera if the TuSdk camera holds no device, otherwise it resumes it, then
	 * reverses the three toggles from onActivityResult. Without a picture it falls back to the
	 * default back action.
	 */
	@Override
	public void onBackPressed() {
		if (gpuImageView != null) {
			cameraArea.removeView(gpuImageView);
			gpuImageView = null;

			if (camera != null && camera.getCamera() == null) {
				camera.getSurfaceView().setVisibility(View.VISIBLE);
				cameraView.setVisibility(View.VISIBLE);
				camera.start();
			} else {
				camera.getSurfaceView().setVisibility(View.VISIBLE);
				cameraView.setVisibility(View.VISIBLE);
				camera.resume();
			}
			toggleCameraButtons();
			toggleActionBarAndBottomBar();
			toggleEditMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Releases the camera, clears cameraStarted and unsubscribes from EventBus, pairing with the
	 * register call in onCreate.
	 */
	protected void onDestroy() {
		if (camera != null) {
			camera.release();// 释放相机
		}
		super.onDestroy();
		cameraStarted = false;
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Does nothing while camera is null. filterCode falls back to "Normal" for a null or empty
	 * code, while the GPU view and the camera receive str as passed. The GPU view is updated when
	 * it exists and is not INVISIBLE.
	 */
	final void applyFilter(String str) {
		if (camera != null) {
			this.filterCode = "Normal";
			if (!TextUtils.isEmpty(str))
				this.filterCode = str;

			if (gpuImageView != null && gpuImageView.getVisibility() != View.INVISIBLE) {
				gpuImageView.setFilter(FilterManager.shared().getFilterWrap(str).getFilter());
			}
			camera.setFilterCode(str);
		}
	}

	/**
	 * Toggles based on the flash button: GONE restores both buttons, anything else hides both, so
	 * the two buttons change state together.
	 */
	final void toggleCameraButtons() {
		if (flashButton.getVisibility() == View.GONE) {
			if (flashHiddenWhenOff) {
				flashButton.setVisibility(View.INVISIBLE);
			} else {
				flashButton.setVisibility(View.VISIBLE);
			}
			switchCameraButton.setVisibility(View.VISIBLE);
		} else {
			flashButton.setVisibility(View.GONE);
			switchCameraButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Swaps the action bar and bottomBar2, using bottomBar2's visibility to choose which one to
	 * show.
	 */
	final void toggleActionBarAndBottomBar() {
		if (bottomBar2.getVisibility() == View.VISIBLE) {
			action_layout.setVisibility(View.VISIBLE);
			bottomBar2.setVisibility(View.GONE);
		} else {
			action_layout.setVisibility(View.GONE);
			bottomBar2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Request code 1 must match the check in onActivityResult. Clearing releaseCameraOnPause
	 * delays the camera release in the coming onPause.
	 */
	public void pickLocalPicture() {
		releaseCameraOnPause = false;
		Intent localMediaIntent = new Intent(this,
				LocalPicturePickActivity.class);
		startActivityForResult(localMediaIntent, 1);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {

			// 隐藏组件
			toggleCameraButtons();
			toggleActionBarAndBottomBar();
			toggleEditMode();

			cameraView.setVisibility(View.INVISIBLE);
			camera.getSurfaceView().setVisibility(View.INVISIBLE);

			if (gpuImageView == null) {
				gpuImageView = new TuSdkGPUImageView(context);
				FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
						AppUtils.getScreenWidth(context),
						AppUtils.getScreenWidth(context));
				gpuImageView.setLayoutParams(param);
				cameraArea.addView(gpuImageView);
			}
			gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_CROP);

			if (data != null) {

				String imageFilePath = data.getStringExtra("imageFilePath");
				if (!TextUtils.isEmpty(imageFilePath)) {
					ImageLoader.getInstance().loadImage("file://" + imageFilePath,
							new FilterImageLoadingListener(this));
				}
			}
		}
	}

	/**
	 * Returns null when the content resolver returns no cursor; otherwise it reads the DATA column
	 * of the first row and closes the cursor.
	 */
	public String getFilePathFromUri(Uri uri) {
		String filePath = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// 将光标移至开头
			cursor.moveToFirst();
			// 最后根据索引值获取图片路径
			filePath = cursor.getString(column_index);
			cursor.close();
		}
		return filePath;
	}

	/**
	 * Entering edit mode shows the panel, tags and business bar, and disables reCameraButton. It
	 * then slides supportButton up and bottomBar1 down by their own heights over 300ms. Leaving
	 * edit mode removes every tag and slides both back to 0 over 500ms.
	 */
	final void toggleEditMode() {

		if (actionPanel.getVisibility() == View.GONE) {
			actionPanel.setVisibility(View.VISIBLE);
			businessLocationBar.setVisibility(View.VISIBLE);
			tagImageView.setVisibility(TagImageView.VISIBLE);
			businessLocationBar.bringToFront();
			reCameraButton.setEnabled(false);
			ObjectAnimator animator1 = ObjectAnimator
					.ofFloat(supportButton, "translationY",
							new float[] { -supportButton.getHeight() })
					.setDuration(300L);
			ObjectAnimator animator3 = ObjectAnimator
					.ofFloat(bottomBar1, "translationY",
							new float[] { bottomBar1.getHeight() })
					.setDuration(300L);
			AnimatorListener animatorListener = new ResetAnimatingListener(this);
			animator1.addListener(animatorListener);
			animator1.start();
			animator3.start();
		} else {
			// Removes tags from the highest index down to 0, then empties the list, so the next
			// added tag gets index 0 again.
			for (int i = tags.size() - 1; i >= 0; i--) {
				tagImageView.removeTag(i);
			}
			tags.clear();
			actionPanel.setVisibility(RelativeLayout.GONE);
			businessLocationBar.setVisibility(View.GONE);
			tagImageView.setVisibility(TagImageView.INVISIBLE);

			ObjectAnimator animator1 = ObjectAnimator
					.ofFloat(supportButton, "translationY", new float[] { 0.0F })
					.setDuration(500L);
			ObjectAnimator animator3 = ObjectAnimator
					.ofFloat(bottomBar1, "translationY", new float[] { 0.0F })
					.setDuration(500L);

			// Exact float compare: it matches only when the panel sits at the value set in
			// onCreate or at the end of this animator. If the panel is still showing, it slides up
			// first and its listener starts the other two animators.
			if (filterScroll.getTranslationY() != -panelHeight) {
				ObjectAnimator animator2 = ObjectAnimator.ofFloat(filterScroll,
						"translationY", new float[] { -panelHeight }).setDuration(
						300L);
				animator2.addListener(new StartAnimatorsListener(this,animator1, animator3));

				animator2.start();

			} else {
				animator1.start();
				animator3.start();
				panelIdle = true;
				reCameraButton.setEnabled(true);
			}

		}

	}

	/**
	 * The index must be valid in tags, because tags.get(index) reads the label text. The dialog
	 * cannot be cancelled, so only its two buttons close it.
	 */
	void showDeleteTagDialog(final int index) {
		Dialog d = new Dialog(TakePicture2Activity.this);

		View delete_tag_view = TakePicture2Activity.this.getLayoutInflater()
				.inflate(R.layout.delete_tag_dialog_view, null);
		TextView textView = (TextView) delete_tag_view
				.findViewById(R.id.tv_content);

		TextView yesText = (TextView) delete_tag_view
				.findViewById(R.id.tv_ok);
		TextView noText = (TextView) delete_tag_view
				.findViewById(R.id.tv_cancel);
		d.requestWindowFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(delete_tag_view);
		textView.setText("确定删除标签\""
				+ tags.get(index).getFirstContent() + "\"吗?");
		noText.setText(getString(R.string.dialog_cancel));
		d.setCancelable(false);

		yesText.setOnClickListener(new TagRemoveClickListener(this,
				index, d));
		noText.setOnClickListener(new DismissDialogClickListener3(this, d));

		d.show();
	}


	/**
	 * Returns an empty string when there are no tags. Otherwise each TagInfo becomes a TagBean
	 * with its type, brand, price, a position as strings and direction "0", and the list is turned
	 * into one JSON array.
	 */
	final String buildTagJson() {
		String tagStr = "";
		if (!tags.isEmpty()) {
			ArrayList<TagBean> taglist = new ArrayList<TagBean>();
			for (TagInfo ti : tags) {
				TagBean b = new TagBean();
				b.setTag(ti.getTagTrueType());

				TagAttrBean ab = new TagAttrBean();

				ab.setBrand(ti.getFirstContent());
				ab.setPrice(ti.getSecondContent());
				b.setAttr(ab);

				TagPosBean pb = new TagPosBean();
				// String concatenation of a double writes, for example, 0.5 as "0.5".
				pb.setX(ti.getScanX() + "");
				pb.setY(ti.getScanY() + "");
				pb.setDirection("0");
				b.setPos(pb);
				taglist.add(b);
			}

			Gson gs = new Gson();
			tagStr = gs.toJson(taglist);
		}

		return tagStr;

	}

}
