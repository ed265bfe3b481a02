/*
 * Drives the home screen: a live camera background with floating dynamic cards, a pop-up detail
 * card, sensor listeners, and location-driven loading of nearby dynamics. Sizes are computed once
 * in onCreate, and views are wired in onCreateView. The camera and sensors are opened in onResume
 * and released in onPause and onStop. EventBus delivers location fixes, card clicks, load-more
 * requests, deletions and publish events to the onEventMainThread overloads, which update the
 * shared location fields and item lists. Those handlers then call RemoteApi with requestCallback.
 * Counters for the menu red dot are kept in a database via DBIntentService and read back through
 * ServiceResultReceiver callbacks.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.MainPageLocationMessageBean;
import cn.ixverex.muguang.bean.MessageMiniCarditemViewBean;
import cn.ixverex.muguang.bean.PraiseBean;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.MessageCard2FrameLayout;
import cn.ixverex.muguang.component.MessageCardRootRelativeLayout;
import cn.ixverex.muguang.component.RippleLayout;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.CameraReleaseEvent;
import cn.ixverex.muguang.eventbus.CaptureStartEvent;
import cn.ixverex.muguang.eventbus.CaptureStopEvent;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.DynamicUpdateEvent;
import cn.ixverex.muguang.eventbus.FriendStatusEvent;
import cn.ixverex.muguang.eventbus.ItemClickEvent;
import cn.ixverex.muguang.eventbus.LoadMoreEvent;
import cn.ixverex.muguang.eventbus.MsgRefreshEvent;
import cn.ixverex.muguang.eventbus.PublishDynamicEvent;
import cn.ixverex.muguang.eventbus.RefreshEvent2;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.service.PublishDynamicService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.camera.CameraGLSurfaceView;
import cn.ixverex.muguang.utils.camera.CameraManager;

import com.amap.api.location.AMapLocationListener;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.todddavies.components.progressbar.ProgressWheel;

import de.greenrobot.event.EventBus;

import github.chenupt.springindicator.SpringIndicator;
import github.chenupt.springindicator.viewpager.ScrollerViewPager;

import io.codetail.animation.SupportAnimator;
import io.codetail.widget.RevealFrameLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;

/**
 * @desc 主页
 */
public class MainFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate, so every later lifecycle method can use it.
     */
    Context context;
    private Activity activity;
    // orientation
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private Sensor pressureSensor;
    /**
     * Formats sub-kilometre distances; with the "0" prefix added by callers, 500 becomes 0.5 and
     * is shown as "0.50km".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.00");
    /**
     * Filled from AppUtils in onCreate and later used as the tag coordinate space for both axes.
     */
    int screenWidth, screenHeight;
    int cardWidth, cardHeight;
    FrameLayout rootLayout;
    MessageCard2FrameLayout messageCardContainer;
    RelativeLayout actionsLayout;
    ImageView createMessageButton;
    RevealFrameLayout revealLayout;
    SupportAnimator revealAnimator;
    LinearLayout lockBar;
    RippleLayout rippleLayout;
    Bitmap blurBitmap;
    ImageView coverImage;
    View coverView;
    DynamicListBean currentItem;
    /**
     * True between a capture started by toggleCapture or startCaptureIfVisible and the matching
     * stop; onStop reads it to decide whether to post CaptureStopEvent.
     */
    boolean capturing = false;
    CameraGLSurfaceView cameraView = null;
    /**
     * Grid size for the floating cards, derived in onCreate from the screen and card pixel sizes.
     */
    int columnCount;
    private int rowCount;
    int cellCount;
    /**
     * pageItemCount is three quarters of cellCount; it is the per-page card count sent with every
     * location query and the cursor index for load-more.
     */
    int cellWidthUnits, cellHeightUnits, pageItemCount;
    // location
    double latitude = 0;
    double longitude = 0;
    String adCode = "";
    String city = "";
    String country = "";
    String district = "";
    String poiName = "";
    String province = "";
    String road = "";
    String street = "";
    double height = 0;
    /**
     * Counts only fixes with positive latitude and longitude; reloading by movement starts once it
     * exceeds 1.
     */
    int locationCount = 0;
    /**
     * Movement threshold compared against AppUtils.getDistance, whose results the card display
     * treats as metres.
     */
    int minMoveDistance = 500;
    int pageSize = 20;
    String userId = "";
    // data
    ArrayList<DynamicListBean> dynamicItems = null;
    /**
     * Gate for both capture methods; each branch that acts clears it, and nothing in this class
     * sets it back to true.
     */
    boolean firstLoad = true;
    // popwindow management
    MessageCardHolder cardHolder = null;
    View cardView;
    private ImageView menuRedDot;
    RelativeLayout messageCardPopup;
    /**
     * Index of the last clicked card, set by the ItemClickEvent handler and used by the
     * DynamicUpdateEvent handler to replace that entry.
     */
    private int currentPosition;
    /**
     * Position at the time of the last movement-triggered reload; 0 until then, so the first
     * comparison is against (0,0).
     */
    double lastLatitude = 0;
    double lastLongitude = 0;
    /**
     * Set before each queryDynamicByLbs call; while true, LoadMoreEvent is ignored, and this class
     * never clears it itself.
     */
    boolean loadingMore = false;
    // 处理线程的定义
    Handler handler = new Handler();
    /**
     * Together with visible, it decides the menu red dot in updateRedDot: the dot is hidden only
     * when both are false.
     */
    boolean pendingRefresh = false;
    public boolean visible = false;
    ArrayList<MessageMiniCarditemViewBean> messageCardItems = null;

    private ScrollerViewPager guideViewPager;
    private SpringIndicator springIndicator;

    private LinearLayout menuLayout;

    /**
     * Listener objects are kept in fields so that onPause can unregister the same instances that
     * onResume registered.
     */
    private SensorEventListener orientationListener = new OrientationListener(this);
    private AMapLocationListener locationListener = new AMapLocationUpdateListener(this);
    private SensorEventListener pressureListener = new AltitudeListener(this);

    /**
     * 下拉刷新/加载更多完成回调
     */
    DataCallback3 requestCallback = new NearbyRequestCallback(this);

    /**
     * Templates used by buildShareText when the stored sex is 1; the index comes from the numeric
     * user id modulo the array length.
     */
    private String[] sentences = {"我在%s，你呢？", "我是目光的supergril，我在%s", "我在%s, 午后的阳光正好"};

    /**
     * Templates for any other sex value; the third has no %s, so String.format ignores the
     * argument passed to it.
     */
    private String[] sentences2 = {"我在%s, 请叫我superman", "不要问我在哪里，我在%s", "我上午来过"};

    /**
     * Runs after onAttach, so context is already set. For example, a 1080x1920 screen at density 3
     * gives 390x480 px cards, 4320/640 = 6 columns, 5760/660 = 8 rows, 48 cells, 720-unit cells on
     * both axes and 36 items per page.
     */
    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        screenWidth = AppUtils.getScreenWidth(context);
        screenHeight = AppUtils.getScreenHeight(context);

        cardWidth = AppUtils.dipToPx(context, 130);
        cardHeight = AppUtils.dipToPx(context, 160);
        // Widths are scaled by 4 and heights by 3 before integer division, so fractional counts
        // are truncated rather than rounded.
        columnCount = (int) (screenWidth * 4 / (cardWidth + 250));
        rowCount = (int) (screenHeight * 3 / (cardHeight + 180));
        cellCount = columnCount * rowCount;
        // These two divisions need columnCount and rowCount to be nonzero, which holds only when
        // the screen is large enough for at least one card plus padding.
        cellWidthUnits = (int) (screenWidth * 4 / columnCount);
        cellHeightUnits = (int) (screenHeight * 3 / rowCount);
        pageItemCount = (int) (cellCount * 3 / 4);

        userId = UserPreferences.getInstance(context.getApplicationContext()).getUserId();
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Either sensor may be null on devices without it; onResume checks only the orientation
        // sensor.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);

        // umeng analytics setup
        com.umeng.analytics.MobclickAgent.enableEncrypt(true);
        com.umeng.onlineconfig.OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

    /**
     * Inflates the layout, hides overlays that are shown later, and attaches the click and touch
     * handlers. It then starts an asynchronous read of friendDynamicStatus, whose result reaches
     * ServiceResultCallback on a Handler bound to the calling thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main2, container, false);

        rootLayout = (FrameLayout) view.findViewById(R.id.activity_main_root);
        messageCardContainer = (MessageCard2FrameLayout) view.findViewById(R.id.message_card_container);
        coverImage = (ImageView) view.findViewById(R.id.activity_main_imageView_cover);
        coverView = (View) view.findViewById(R.id.view_cover);

        // The cover image and cover view stay hidden until a capture callback or the wall image
        // listener shows them.
        coverImage.setVisibility(View.INVISIBLE);
        coverView.setVisibility(View.INVISIBLE);
        menuRedDot = (ImageView) view.findViewById(R.id.iv_menu_red_point);

        createMessageButton = (ImageView) view.findViewById(R.id.create_message_imageButton);
        cameraView = (CameraGLSurfaceView) view.findViewById(R.id.camera_textureview);
        actionsLayout = (RelativeLayout) view.findViewById(R.id.actions_relativeLayout);
        lockBar = (LinearLayout) view.findViewById(R.id.lock_bar);
        rippleLayout = (RippleLayout) view.findViewById(R.id.rippleLayout);
        rippleLayout.setVisibility(View.GONE);
        lockBar.setVisibility(View.GONE);

        // bottom menu
        menuLayout = (LinearLayout) view.findViewById(R.id.ll_menu);
        revealLayout = (RevealFrameLayout) view.findViewById(R.id.fl_reveal);
        cardView = view.findViewById(R.id.card);

        menuLayout.setOnClickListener(new EventPostClickListener(this));
        guideViewPager = (ScrollerViewPager) view.findViewById(R.id.guide_viewpager);
        springIndicator = (SpringIndicator) view.findViewById(R.id.springIndicator);
        guideViewPager.setVisibility(View.GONE);
        springIndicator.setVisibility(View.GONE);

        // A click on the camera surface toggles the card view, and touches are handled separately
        // by MapTouchListener.
        cameraView.setOnClickListener(new CardToggleClickListener(this));
        cameraView.setOnTouchListener(new MapTouchListener(this));
        createMessageButton.setOnClickListener(new RevealClickListener(this));
        // Passes an unparameterised Handler, so the result is delivered on the thread creating the
        // view, normally the main thread.
        DBIntentService.startSelectGlobalAttributeValue(context, "key_value_db", "friendDynamicStatus", new ServiceResultReceiver(new Handler(), new ServiceResultCallback(this)));

        // The ripple is hidden a few lines earlier and made visible again here, so it always
        // starts running once the view exists.
        rippleLayout.setVisibility(View.VISIBLE);
        rippleLayout.start();
        return view;
    }

    /**
     * Registers with EventBus here so the onEventMainThread overloads receive events for the whole
     * attached lifetime; the matching unregister is in onDetach.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        EventBus.getDefault().register(this);
        context = activity;
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Euclidean length of a width/height pair, for example 3 and 4 give 5, returned as a float.
     */
    final float hypot(int width, int height) {
        double sum = Math.pow(width, 2) + Math.pow(height, 2);
        return (float) Math.sqrt(sum);
    }

    /**
     * Acts only while firstLoad is true. If not capturing, it hides the actions, shows the lock
     * bar, posts CaptureStartEvent and starts a capture. Otherwise it reopens the camera, restores
     * the actions, posts CaptureStopEvent and clears the cached bitmap after 800 ms.
     */
    public void toggleCapture() {
        if (!this.capturing && firstLoad) {
            firstLoad = false;
            createMessageButton.setVisibility(View.VISIBLE);
            createMessageButton.setVisibility(View.INVISIBLE);
            actionsLayout.setVisibility(View.INVISIBLE);
            lockBar.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new CaptureStartEvent());
            cameraView.capture(new CaptureCallback(this));
            this.capturing = true;
        } else if (firstLoad) {
            firstLoad = false;
            createMessageButton.setVisibility(View.VISIBLE);
            actionsLayout.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new CaptureStopEvent());
            try {
                // Reopening can throw when camera permission is denied; the exception is caught
                // and a blocking permission dialog is shown instead of crashing.
                CameraManager.getInstance(context).openCamera((CameraManager.CameraCallback) null);
            } catch (Exception e) {
                e.printStackTrace();
                showPermissionDialog("无法获取摄像头权限，请在设置中赋予我们权限。");
            }
            cameraView.onResume();
            lockBar.setVisibility(View.GONE);
            // The delay lets the camera preview resume before ClearBitmapRunnable runs.
            new Handler().postDelayed(new ClearBitmapRunnable(this), 800);
            this.capturing = false;
        }
    }

    /**
     * Same start path as toggleCapture, but it also requires the caller's flag and uses
     * BlurCaptureCallback; it never stops a capture.
     */
    public void startCaptureIfVisible(boolean paramBoolean) {
        if ((!this.capturing) && (this.firstLoad) && (paramBoolean)) {
            this.firstLoad = false;
            this.createMessageButton.setVisibility(View.VISIBLE);
            this.createMessageButton.setVisibility(View.INVISIBLE);
            this.actionsLayout.setVisibility(View.INVISIBLE);
            this.lockBar.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new CaptureStartEvent());

            cameraView.capture(new BlurCaptureCallback(this));
            this.capturing = true;
        }
    }

    /**
     * Reopens the camera only if CameraManager reports it closed, then registers sensors. If the
     * orientation sensor is missing, it shows the permission dialog and skips sensor registration
     * and the wall image load.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Kestrel", "onResume()");
        revealLayout.setVisibility(View.INVISIBLE);

        if (!CameraManager.getInstance(context).isOpened()) {
            try {
                CameraManager.getInstance(context).openCamera((CameraManager.CameraCallback) null);
            } catch (Exception e) {
                e.printStackTrace();
                showPermissionDialog("无法获取摄像头权限，请在设置中赋予我们权限。");
            }
            cameraView.onResume();
        }

        if (orientationSensor == null) {
            showPermissionDialog("您的手机不支持方向传感器，无法使用本软件功能!");
        } else {
            sensorManager.registerListener(orientationListener, orientationSensor, SensorManager.SENSOR_DELAY_UI);
            sensorManager.registerListener(pressureListener, pressureSensor, SensorManager.SENSOR_DELAY_NORMAL);
            // The feature wall URL gets a size index for the screen width through appendIndex
            // before ImageLoader fetches it.
            String str = AppUtils.appendIndex(UserPreferences.getInstance(context.getApplicationContext()).getFeatureWall(), AppUtils.getScreenWidth(context.getApplicationContext()));
            ImageLoader.getInstance().loadImage(str, new WallImageLoadingListener(this));
        }
    }

    /**
     * Unregisters both sensor listeners, closes the camera asynchronously with
     * CameraStateListenerA, and pauses the GL surface before calling the superclass.
     */
    @Override
    public void onPause() {
        if (pressureListener != null) {
            sensorManager.unregisterListener(pressureListener);
        }
        if (orientationListener != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        if (CameraManager.getInstance(context).isOpened()) {
            CameraManager.getInstance(context).closeCamera(new CameraStateListenerA(this));
            cameraView.onResume();
        }
        cameraView.onPause();
        super.onPause();
    }

    /**
     * Closes the camera again and tells other components through CameraReleaseEvent;
     * CaptureStopEvent is posted only when no capture is in progress.
     */
    @Override
    public void onStop() {
        super.onStop();
        CameraManager.getInstance(context).closeCamera(new CameraStateListenerB(this));
        EventBus.getDefault().post(new CameraReleaseEvent());
        if (!this.capturing) {
            EventBus.getDefault().post(new CaptureStopEvent());
        }
    }

    /**
     * Sets the card to a fixed 290x460 dp size with margins of left, top, left+290dp and
     * top+460dp.
     */
    private void layoutMessageCard(RelativeLayout paramRelativeLayout, int paramInt1, int paramInt2) {
        int int1 = paramInt1 + AppUtils.dipToPx(context, 290);
        int int2 = paramInt2 + AppUtils.dipToPx(context, 460);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPx(context, 290), AppUtils.dipToPx(context, 460));
        localLayoutParams.setMargins(paramInt1, paramInt2, int1, int2);
        paramRelativeLayout.setLayoutParams(localLayoutParams);
    }

    /**
     * The first call inflates the popup, caches its views in a MessageCardHolder stored as the
     * view tag, adds it to rootLayout and centres it. Later calls only re-show it when it is GONE.
     * Every call ends by binding currentItem.
     */
    private void showMessageCard() {
        if (this.messageCardPopup == null) {
            // Centring margin: a 1080 px screen and a 290 dp card at density 3 (870 px) give (1080
            // - 870) / 2 = 105 px.
            final int cardMarginLeft = (AppUtils.getScreenWidth(context) - AppUtils.dipToPx(context, 290)) / 2;
            final int cardMarginTop = (AppUtils.getScreenHeight(context) - AppUtils.dipToPx(context, 460)) / 2;
            this.messageCardPopup = ((RelativeLayout) this.activity.getLayoutInflater().inflate(R.layout.main_message_card_popwindow, null));
            FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPx(context, 290), AppUtils.dipToPx(context, 460));
            this.cardHolder = new MessageCardHolder();
            this.cardHolder.avatarView = ((SelectableRoundedImageView) this.messageCardPopup.findViewById(R.id.sriv_head));
            this.cardHolder.nicknameView = ((TextView) this.messageCardPopup.findViewById(R.id.tv_nickname));
            this.cardHolder.dynamicImageView = ((ImageView) this.messageCardPopup.findViewById(R.id.iv_dynamic));
            this.cardHolder.contentView = ((TextView) this.messageCardPopup.findViewById(R.id.tv_message_content));
            this.cardHolder.distanceView = ((TextView) this.messageCardPopup.findViewById(R.id.tv_distance));
            this.cardHolder.userInfoLayout = ((LinearLayout) this.messageCardPopup.findViewById(R.id.ll_user_info_2));
            this.cardHolder.favIcon = ((ImageView) this.messageCardPopup.findViewById(R.id.iv_fav_status));
            this.cardHolder.likeCountView = ((TextView) this.messageCardPopup.findViewById(R.id.tv_like_num));
            this.cardHolder.chatButton = ((CircleButton) this.messageCardPopup.findViewById(R.id.cirBtn_chatwith));
            this.cardHolder.progressWheel = ((ProgressWheel) this.messageCardPopup.findViewById(R.id.progressBar));
            this.cardHolder.locationView = ((TextView) this.messageCardPopup.findViewById(R.id.tv_location));
            this.cardHolder.tagLayout = ((TagImageView) this.messageCardPopup.findViewById(R.id.tag_layout));
            this.cardHolder.backgroundView = ((ImageView) this.messageCardPopup.findViewById(R.id.iv_bg));
            this.cardHolder.distanceLayout = ((LinearLayout) this.messageCardPopup.findViewById(R.id.ll_distance));
            this.messageCardPopup.setTag(this.cardHolder);
            this.messageCardPopup.setLayoutParams(localLayoutParams);
            // The floating card container is hidden while the detail card is shown.
            this.messageCardContainer.setVisibility(View.INVISIBLE);
            this.rootLayout.addView(this.messageCardPopup);
            layoutMessageCard(this.messageCardPopup, cardMarginLeft, cardMarginTop);
        } else if (this.messageCardPopup.getVisibility() == View.GONE) {
            this.cardHolder = ((MessageCardHolder) this.messageCardPopup.getTag());
            this.messageCardContainer.setVisibility(View.INVISIBLE);
            this.messageCardPopup.setVisibility(View.VISIBLE);
        }
        bindMessageCard();
    }

    /**
     * Fills the cached holder from currentItem and replaces the click listeners on each call. It
     * needs currentItem, its user and a dynamic with at least one image, because index 0 of the
     * image list is read.
     */
    private void bindMessageCard() {
        final DynamicBean dynamic = currentItem.getDynamic();
        final UserInfoBean user = currentItem.getUser();

        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(user.getHeadUrl(), AppUtils.dipToPx(context, 50)), new ImageViewAware(cardHolder.avatarView), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));
        // The dynamic image is requested at 230 dp width, and SepiaImageLoadingListener processes
        // the result after loading.
        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(((ImageBean) dynamic.getImgList().get(0)).getUrl(), AppUtils.dipToPx(context, 230)), new ImageViewAware(cardHolder.dynamicImageView), AppUtils.createExactImageOptions(R.drawable.default_dynamic_image), new SepiaImageLoadingListener(this));

        cardHolder.nicknameView.setText(user.getNickname());
        cardHolder.contentView.setText(dynamic.getContent());
        // Prefers the POI name and falls back to the dynamic's location text when the POI name is
        // empty.
        final String poiName = dynamic.getPoiName();
        if (!TextUtils.isEmpty(poiName)) {
            cardHolder.locationView.setText(poiName);
        } else {
            cardHolder.locationView.setText(dynamic.getLocation());
        }

        cardHolder.contentView.setText(dynamic.getContent());

        // Distances of 1000 or more are truncated to whole km, for example 2500 gives "2km";
        // smaller ones use the formatter, for example 500 gives "0.50km".
        double distance = AppUtils.getDistance(longitude, latitude, dynamic.getLongitude(), dynamic.getLatitude());
        if (distance >= 1000) {
            cardHolder.distanceView.setText((int) (distance / 1000) + "km");
        } else {
            cardHolder.distanceView.setText("0" + distanceFormat.format(distance / 1000) + "km");
        }

        // Any nonzero isWantTo value counts as favourited.
        if (dynamic.getIsWantTo() == 0) {
            cardHolder.favIcon.setImageResource(R.drawable.icon_fav_off2);
        } else {
            cardHolder.favIcon.setImageResource(R.drawable.icon_fav_on2);
        }

        if (dynamic.getTotalWantNum() > 0) {
            cardHolder.likeCountView.setText(dynamic.getTotalWantNum() + "想去");
        } else {
            cardHolder.likeCountView.setText("想去");
        }

        // The chat button is hidden when the card belongs to the logged-in user.
        if (this.userId.equals(user.getUserId())) {
            cardHolder.chatButton.setVisibility(View.GONE);
        } else {
            cardHolder.chatButton.setVisibility(View.VISIBLE);
        }

        cardHolder.dynamicImageView.setOnClickListener(new EmptyListClickListener(this));

        cardHolder.avatarView.setOnClickListener(new UserInfoClickListener(this, dynamic, user));

        cardHolder.contentView.setOnClickListener(new EmptyListClickListenerB(this));

        cardHolder.locationView.setOnClickListener(new DynamicItemClickListener(this, dynamic));

        if (this.userId.equals(currentItem.getUser().getUserId())) {
            cardHolder.chatButton.setVisibility(View.GONE);
        } else {
            cardHolder.chatButton.setVisibility(View.VISIBLE);
        }

        cardHolder.chatButton.setOnClickListener(new ChatClickListener(this));

        cardHolder.distanceLayout.setOnClickListener(new MapClickListener(this));

        cardHolder.userInfoLayout.setOnClickListener(new GenderClickListener(this, user));

        // Clears tags from a previous binding before adding the ones parsed from tagJson.
        cardHolder.tagLayout.removeAllViewsInLayout();
        final String tagJson = dynamic.getTagJson();
        if (!TextUtils.isEmpty(tagJson)) {
            try {
                JSONArray jsonArray = new JSONArray(tagJson);
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        final String json = jsonArray.getJSONObject(i).toString();
                        TagBean tagBean = JsonUtils.parseTagData(json);
                        String brand = tagBean.getAttr().getBrand();
                        String price = tagBean.getAttr().getPrice();
                        String type = tagBean.getTag();
                        TagInfo tagInfo = new TagInfo();

                        // 说明是多标签
                        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
                            tagInfo.setTagType(2);

                            // Category codes "1" to "4" pick the eat, play, shopping or travel
                            // icon; any other code falls back to the eat icon.
                            if (type.equals("1")) {
                                tagInfo.setFirstIconId(R.drawable.eat_icon);
                            } else if (type.equals("2")) {
                                tagInfo.setFirstIconId(R.drawable.play_icon);
                            } else if (type.equals("3")) {
                                tagInfo.setFirstIconId(R.drawable.shopping_icon);
                            } else if (type.equals("4")) {
                                tagInfo.setFirstIconId(R.drawable.travel_icon);
                            } else {
                                tagInfo.setFirstIconId(R.drawable.eat_icon);
                            }

                            tagInfo.setFirstContent(brand);
                            tagInfo.setSecondIconId(R.drawable.money_icon);
                            tagInfo.setSecondContent(price);

                            // 标签坐标
                            tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                            tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
                            // Both axes are scaled against screenWidth, treating the tag area as a
                            // square of screen width.
                            tagInfo.setPx(screenWidth);
                            tagInfo.setPy(screenWidth);

                            cardHolder.tagLayout.bind(tagInfo, null, 2);
                        } else {
                            tagInfo.setTagType(1);

                            if (!TextUtils.isEmpty(brand)) {
                                tagInfo.setFirstContent(brand);

                                // 根据类型赋值
                                if (type.equals("1")) {
                                    tagInfo.setFirstIconId(R.drawable.eat_icon);
                                } else if (type.equals("2")) {
                                    tagInfo.setFirstIconId(R.drawable.play_icon);
                                } else if (type.equals("3")) {
                                    tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                } else if (type.equals("4")) {
                                    tagInfo.setFirstIconId(R.drawable.travel_icon);
                                } else {
                                    tagInfo.setFirstIconId(R.drawable.eat_icon);
                                }
                            }

                            // In this branch brand and price are never both set, so this price
                            // entry replaces nothing already filled.
                            if (!TextUtils.isEmpty(price)) {
                                tagInfo.setFirstContent(price);
                                tagInfo.setFirstIconId(R.drawable.money_icon);
                            }

                            // 标签坐标
                            tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                            tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
                            tagInfo.setPx(screenWidth);
                            tagInfo.setPy(screenWidth);

                            cardHolder.tagLayout.bind(tagInfo, null, 1);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the newest fix and address fields and forwards the coordinates to the card container.
     * After the second valid fix, it reloads nearby dynamics when the user has moved more than
     * minMoveDistance, and it always checks for a pending first publish.
     */
    public void onEventMainThread(MainPageLocationMessageBean paramMainPageLocationMessageBean) {
        if ((paramMainPageLocationMessageBean.getLatitude() > 0.0D) && (paramMainPageLocationMessageBean.getLongitude() > 0.0D)) {
            this.locationCount = (1 + this.locationCount);
        }
        this.latitude = paramMainPageLocationMessageBean.getLatitude();
        this.longitude = paramMainPageLocationMessageBean.getLongitude();
        this.adCode = paramMainPageLocationMessageBean.getAdCode();
        this.city = paramMainPageLocationMessageBean.getCity();
        this.country = paramMainPageLocationMessageBean.getCountry();
        this.district = paramMainPageLocationMessageBean.getDistrict();
        this.poiName = paramMainPageLocationMessageBean.getPoiName();
        this.province = paramMainPageLocationMessageBean.getProvince();
        this.road = paramMainPageLocationMessageBean.getRoad();
        this.street = paramMainPageLocationMessageBean.getStreet();
        this.messageCardContainer.setLatitude(this.latitude);
        this.messageCardContainer.setLongitude(this.longitude);
        // The city is saved to preferences before the province check below, so a fix with a city
        // but no province still updates the stored city.
        if (!TextUtils.isEmpty(this.city)) {
            UserPreferences.getInstance(this.context).setCity(this.city);
        }

        // An empty province is treated as an incomplete address, and all address fields are reset
        // to empty strings.
        if (TextUtils.isEmpty(this.province)) {
            this.adCode = "";
            this.city = "";
            this.country = "";
            this.district = "";
            this.poiName = "";
            this.province = "";
            this.road = "";
            this.street = "";
        }

        if (this.locationCount > 1) {
            // 检查与上一次距离
            double distance = AppUtils.getDistance(this.longitude, this.latitude, this.lastLongitude, this.lastLatitude);
            if ((distance > this.minMoveDistance) && (this.locationCount > 1)) {
                this.lastLatitude = paramMainPageLocationMessageBean.getLatitude();
                this.lastLongitude = paramMainPageLocationMessageBean.getLongitude();
                this.loadingMore = true;
                Bundle localBundle = new Bundle();
                localBundle.putInt("direction", 2);
                // Direction 2 with timestamp 0 asks for the newest page; results go to
                // requestCallback.
                RemoteApi.getInstance(this.context.getApplicationContext()).queryDynamicByLbs(localBundle, userId, 0L, this.latitude, this.longitude, this.height, this.pageSize, this.country, this.province, this.city, this.district, this.street, this.road, this.poiName, this.adCode, this.pageItemCount, this.requestCallback);
            }
            publishPendingDynamic();
        }
    }

    /**
     * Publishes one automatic dynamic for a new user who has not yet sent the registration dynamic
     * and whose avatar path lacks "male". The flag is set to 1 before the service starts, so later
     * fixes do not publish again.
     */
    final void publishPendingDynamic() {
        if ((UserPreferences.getInstance(this.context).getIsNew() > 0) && (UserPreferences.getInstance(this.context).getRegisterSendDynamic() == 0)) {
            String str = UserPreferences.getInstance(this.context).getAvator();
            if (!str.contains("male")) {
                UserPreferences.getInstance(this.context).setRegisterSendDynamic(1);
                PublishDynamicBean localPublishDynamicBean = new PublishDynamicBean();
                localPublishDynamicBean.setImagePath(str);
                localPublishDynamicBean.setLatitude(this.latitude);
                localPublishDynamicBean.setLongitude(this.longitude);
                localPublishDynamicBean.setHeight(this.height);
                localPublishDynamicBean.setContent(buildShareText());
                localPublishDynamicBean.setCountry(this.country);
                localPublishDynamicBean.setProvince(this.province);
                localPublishDynamicBean.setCity(this.city);
                localPublishDynamicBean.setDistrict(this.district);
                localPublishDynamicBean.setStreet(this.street);
                localPublishDynamicBean.setRoad(this.road);
                localPublishDynamicBean.setPoiName(this.poiName);
                localPublishDynamicBean.setAdCode(this.adCode);
                localPublishDynamicBean.setIsSendWeibo(true);
                localPublishDynamicBean.setIsFirst(true);
                PublishDynamicService.startPublish(this.context, localPublishDynamicBean);
            }
        }
    }

    /**
     * Picks a template by userId modulo the array length, for example id "1001" gives 1001 % 3 =
     * 2, and fills it with province and city. A non-numeric userId makes parseInt throw
     * NumberFormatException.
     */
    private String buildShareText() {
        int index = Integer.parseInt(this.userId);
        String str = "";
        if (UserPreferences.getInstance(context).getSex() == 1) {
            index %= sentences.length;
            str = sentences[index];
            if (index == 0) {
                str = String.format(str, AppUtils.concatAddress(province, city, ""));
            } else if (index == 1) {
                str = String.format(str, AppUtils.concatAddress(province, city, ""));
            } else if (index == 2) {
                // Hours after 12 (13 and later) choose the afternoon word, and all other hours
                // choose the morning word; this template has one %s, so only the address is used.
                str = String.format(str, AppUtils.concatAddress(province, city, ""), new Date().getHours() > 12 ? "午后" : "上午");
            }
        } else {
            index %= sentences2.length;
            str = sentences2[index];
            if (index == 0) {
                str = String.format(str, AppUtils.concatAddress(province, city, ""));
            } else if (index == 1) {
                str = String.format(str, AppUtils.concatAddress(province, city, ""));
            } else if (index == 2) {
                str = String.format(str, new Date().getHours() > 12 ? "午后" : "上午");
            }
        }

        return str;
    }

    /**
     * Makes the clicked item current, shows the detail card, starts a blurred capture if none is
     * running, and records the view on the server.
     */
    public void onEventMainThread(ItemClickEvent paramItemClickEvent) {
        this.currentItem = paramItemClickEvent.getItem();
        currentPosition = paramItemClickEvent.getPosition();
        this.actionsLayout.setVisibility(View.INVISIBLE);
        showMessageCard();
        startCaptureIfVisible(true);
        Log.d("Kestrel", "popMessageContent()");
        this.lockBar.setVisibility(View.GONE);
        RemoteApi.getInstance(this.context).viewDynamicFromCard(this.userId, this.currentItem.getDynamic().getKey(), this.currentItem.getDynamic().getUserId(), this.requestCallback);
    }

    /**
     * 动态被删除
     */
    public void onEventMainThread(DynamicDeletedEvent paramDynamicDeletedEvent) {
        // Removes the card only when the event position is within the current list, then pushes
        // the list back to the container and redraws.
        if ((this.messageCardItems != null) && (this.messageCardItems.size() > 0)) {
            if ((paramDynamicDeletedEvent.getPosition() >= 0) && (paramDynamicDeletedEvent.getPosition() < this.messageCardItems.size())) {
                this.messageCardItems.remove(paramDynamicDeletedEvent.getPosition());
                this.messageCardContainer.setMessageMiniCarditemViewBeanList(this.messageCardItems);
                this.messageCardContainer.refreshCards();
                LogUtil.log("MaindeleteDynamic", "删除更新成功");
            }
        }
    }

    /**
     * If the dynamic has no business id (empty or "0"), it toggles the want-to state locally only.
     * Otherwise it calls the add or cancel API, and the callbacks receive the same bean, holder
     * and position.
     */
    final void togglePraise(final MessageCardHolder holder, DynamicBean bean, int landmarkId, int position) {
        if (bean != null) {
            final int isPraised = bean.getIsWantTo();
            final String landmarkBusinessId = bean.getBusinessId();
            if (TextUtils.isEmpty(landmarkBusinessId) || landmarkBusinessId.equals("0")) {
                if (isPraised > 0) {
                    removePraise(bean, holder, position);
                } else {
                    addPraise(bean, holder, position);
                }
            } else {
                if (isPraised > 0) {
                    RemoteApi.getInstance(context.getApplicationContext()).cancelIWantToDynamic(bean.getKey(), bean.getUserId(), bean.getBusinessId(), new CardRefreshCallback(this, bean, holder, position));
                } else {
                    RemoteApi.getInstance(context.getApplicationContext()).addIWantToDynamic(bean.getKey(), bean.getUserId(), bean.getBusinessId(), new CardRetryCallback(this, bean, holder, position));
                }
            }
        }
    }

    /**
     * Removes the current user's earlier entries from currentItem's praise list, adds a fresh
     * entry at the front, and sets isWantTo to 1 with the count raised by 1. It reads the praise
     * list and dynamic from currentItem, not from the bean parameter.
     */
    final void addPraise(DynamicBean bean, MessageCardHolder holder, int positioin) {
        final LinkedList<PraiseBean> praiseList = currentItem.getDynamicPraiseList();
        if (praiseList != null && praiseList.size() > 0) {
            for (int i = 0; i < praiseList.size(); i++) {
                final PraiseBean pb = praiseList.get(i);
                if (pb.getUserId().equals(userId)) {
                    praiseList.remove(i);
                }
            }
        }

        PraiseBean praiseBean = new PraiseBean();
        praiseBean.setUserId(userId);
        praiseBean.setNickname(UserPreferences.getInstance(context).getNickName());
        praiseBean.setHeadUrl(UserPreferences.getInstance(context).getAvator());

        DynamicBean dynamicBean = currentItem.getDynamic();
        // 更新想去的状态
        dynamicBean.setIsWantTo(1);
        // 更新想去量
        dynamicBean.setTotalWantNum(dynamicBean.getTotalWantNum() + 1);
        praiseList.addFirst(praiseBean);
        currentItem.setDynamic(dynamicBean);
        currentItem.setDynamicPraiseList(praiseList);

        // The label is read from bean, so it reflects the new count only when bean is the same
        // object as currentItem's dynamic.
        if (bean.getTotalWantNum() > 0) {
            holder.likeCountView.setText(bean.getTotalWantNum() + "想去");
        } else {
            holder.likeCountView.setText("想去");
        }

        holder.favIcon.setImageResource(R.drawable.icon_fav_on2);
    }

    /**
     * Mirror of addPraise: removes the user's entries, sets isWantTo to 0, lowers the count by 1,
     * and shows the off icon.
     */
    final void removePraise(DynamicBean bean, MessageCardHolder holder, int position) {
        final LinkedList<PraiseBean> praiseList = currentItem.getDynamicPraiseList();
        if (praiseList != null && praiseList.size() > 0) {
            for (int i = 0; i < praiseList.size(); i++) {
                final PraiseBean pb = praiseList.get(i);
                if (pb.getUserId().equals(userId)) {
                    praiseList.remove(i);
                }
            }
        }

        DynamicBean dynamicBean = currentItem.getDynamic();
        // 更新想去的状态
        dynamicBean.setIsWantTo(0);
        // 更新想去量
        dynamicBean.setTotalWantNum(dynamicBean.getTotalWantNum() - 1);
        currentItem.setDynamic(dynamicBean);
        currentItem.setDynamicPraiseList(praiseList);

        // A count of 0 or less shows the label without a number.
        if (bean.getTotalWantNum() > 0) {
            holder.likeCountView.setText(bean.getTotalWantNum() + "想去");
        } else {
            holder.likeCountView.setText("想去");
        }

        holder.favIcon.setImageResource(R.drawable.icon_fav_off2);
    }

    /**
     * Replaces the entry at currentPosition with the updated item and rebinds the card; it relies
     * on dynamicItems being filled and on currentPosition from the last click.
     */
    public void onEventMainThread(DynamicUpdateEvent paramDynamicUpdateEvent) {
        this.currentItem = paramDynamicUpdateEvent.getItem();
        this.dynamicItems.remove(this.currentPosition);
        this.dynamicItems.add(this.currentPosition, this.currentItem);
        bindMessageCard();
        Log.d("Kestrel", "fromMainPage:onEventMainThread");
    }

    public void onEventMainThread(RefreshEvent2 paramRefreshEvent2) {
        startCaptureIfVisible(true);
    }

    /**
     * Shows a non-cancelable, title-less dialog whose OK area is handled by
     * ExitDialogClickListener.
     */
    private void showPermissionDialog(final String text) {
        final Dialog dialog = new Dialog(this.context);
        View view = this.activity.getLayoutInflater().inflate(R.layout.no_permission_dialog, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_content);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.rl_ok);
        textView.setText(text);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        layout.setOnClickListener(new ExitDialogClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Adds a temporary preview card for a just-published dynamic, showing the local image file and
     * its distance. The card is centred horizontally with its bottom 80 dp above the screen
     * bottom, and it goes to CardFadeOutRunnable after 5 seconds.
     */
    public void onEventMainThread(PublishDynamicEvent paramPublishDynamicEvent) {
        MessageCardRootRelativeLayout localMessageCardRootRelativeLayout = (MessageCardRootRelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.main_message_card_item2, null);
        ImageView imageView = (ImageView) localMessageCardRootRelativeLayout.findViewById(R.id.message_image_imageView);
        TextView textView = (TextView) localMessageCardRootRelativeLayout.findViewById(R.id.distance_textview);
        PublishDynamicBean localPublishDynamicBean = paramPublishDynamicEvent.getBean();
        double d = AppUtils.getDistance(this.longitude, this.latitude, paramPublishDynamicEvent.getBean().getLongitude(), paramPublishDynamicEvent.getBean().getLatitude());
        if (d >= 1000.0D) {
            textView.setText((int) (d / 1000.0D) + "km");
        } else {
            textView.setText("0" + this.distanceFormat.format(d / 1000.0D) + "km");
        }

        ImageLoader.getInstance().displayImage("file://" + localPublishDynamicBean.getImagePath(), new ImageViewAware(imageView), AppUtils.createExactImageOptions(R.color.image_loader_default_color));
        int i = AppUtils.getScreenWidth(this.context) / 2 - AppUtils.dipToPx(this.context, 130) / 2;
        int j = AppUtils.dipToPx(this.context, 80);
        // Top margin: a 1920 px screen, a 75 px status bar, 240 px (80 dp) and 480 px (160 dp)
        // give 1920 - 75 - 240 - 480 = 1125.
        int k = AppUtils.getScreenHeight(this.context) - AppUtils.getStatusBarHeight(this.context) - j - AppUtils.dipToPx(this.context, 160);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(AppUtils.dipToPx(this.context, 130), AppUtils.dipToPx(this.context, 160));
        localLayoutParams.setMargins(i, k, i, j);
        localMessageCardRootRelativeLayout.setLayoutParams(localLayoutParams);
        this.rootLayout.addView(localMessageCardRootRelativeLayout);
        new Handler().postDelayed(new CardFadeOutRunnable(this, localMessageCardRootRelativeLayout), 5000L);
    }

    public void showToast(String paramString) {
        AppUtils.showToast(this.context, paramString);
    }

    /**
     * Requests another page when items exist and no request is running. For direction 2 the cursor
     * is the creation time of item pageItemCount-1, or of the last item if the list is shorter;
     * other directions send 0.
     */
    public void onEventMainThread(LoadMoreEvent paramLoadMoreEvent) {
        if ((this.dynamicItems != null) && (!this.dynamicItems.isEmpty()) && (!this.loadingMore)) {
            long l = 0L;
            if (paramLoadMoreEvent.getDirection() == 2) {
                if (this.dynamicItems.size() >= this.pageItemCount) {
                    l = this.dynamicItems.get(this.pageItemCount - 1).getDynamic().getCreateOn();
                } else {
                    l = this.dynamicItems.get(-1 + this.dynamicItems.size()).getDynamic().getCreateOn();
                }
            }
            // Card movement is stopped and the container hidden until the response arrives.
            this.messageCardContainer.setStopMoveing(true);
            this.messageCardContainer.setVisibility(View.INVISIBLE);
            this.loadingMore = true;
            Bundle localBundle = new Bundle();
            localBundle.putInt("direction", paramLoadMoreEvent.getDirection());
            RemoteApi.getInstance(this.context.getApplicationContext()).queryDynamicByLbs(localBundle, this.userId, l, this.latitude, this.longitude, this.height, this.pageSize, this.country, this.province, this.city, this.district, this.street, this.road, this.poiName, this.adCode, this.pageItemCount, this.requestCallback);
        }
    }

    /**
     * With no stored user name or password it logs out. Otherwise it requests a refresh token
     * using the password hashed twice with md5.
     */
    final void checkLogin() {
        final String userName = UserPreferences.getInstance(context).getUserName();
        final String userPassword = UserPreferences.getInstance(context).getUserPassword();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
            logout();
        } else {
            RemoteApi.getInstance(context).getRefreshToken(userName, AppUtils.md5(AppUtils.md5(userPassword)), requestCallback);
        }
    }

    /**
     * Broadcasts the logout, opens the login screen, then clears the stored preferences.
     */
    final void logout() {
        sendLogoutBroadcast();
        LoginActivity.start(context);
        UserPreferences.getInstance(context).clear();
    }

    final void sendLogoutBroadcast() {
        Intent i = new Intent("user_logout");
        context.sendBroadcast(i);
    }

    /**
     * Title-less update prompt; the confirm and cancel buttons each receive the dialog so their
     * listeners can dismiss it.
     */
    final void showUpdateDialog(final String message) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvContent.setText(message);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        tvOk.setOnClickListener(new DialogConfirmClickListener(this, dialog));
        tvCancel.setOnClickListener(new DialogCancelClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Type 1 stores the event time as lastMsgTime, and type 2 as lastPraiseNoticeTime; other types
     * are ignored.
     */
    public void onEventMainThread(ActivityNumEvent paramActivityNumEvent) {
        if (paramActivityNumEvent.getType() == 1) {
            DBIntentService.startUpdateGlobalAttributeValue(this.context, "key_value_db", "lastMsgTime", new StringBuilder().append(paramActivityNumEvent.getTime()).toString(), new ServiceResultReceiver(new Handler(), new MessageDotCallback(this)));
        } else if (paramActivityNumEvent.getType() == 2) {
            DBIntentService.startUpdateGlobalAttributeValue(this.context, "key_value_db", "lastPraiseNoticeTime", new StringBuilder().append(paramActivityNumEvent.getTime()).toString(), new ServiceResultReceiver(new Handler(), new PraiseNoticeCallback(this)));
        }
    }

    /**
     * Only status 1 is persisted as friendDynamicStatus; other values do nothing.
     */
    public void onEventMainThread(FriendStatusEvent paramFriendStatusEvent) {
        if (paramFriendStatusEvent.getStatus() == 1) {
            DBIntentService.startUpdateGlobalAttributeValue(this.context, "key_value_db", "friendDynamicStatus", "1", new ServiceResultReceiver(new Handler(), new ChatDotCallback2(this)));
        }
    }

    public void onEventMainThread(MsgRefreshEvent paramMsgRefreshEvent) {
        queryLastMsgTime();
    }

    /**
     * Reads lastMsgTime back asynchronously, and FavourDotCallback2 handles the result on the
     * calling thread.
     */
    final void queryLastMsgTime() {
        DBIntentService.startSelectGlobalAttributeValue(this.context, "key_value_db", "lastMsgTime", new ServiceResultReceiver(new Handler(), new FavourDotCallback2(this)));
    }

    /**
     * The dot is hidden only when pendingRefresh and visible are both false; either one being true
     * shows it.
     */
    final void updateRedDot() {
        if ((!this.pendingRefresh) && (!this.visible)) {
            this.menuRedDot.setVisibility(View.GONE);
        } else {
            this.menuRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cache of the detail card's child views, built once in showMessageCard and stored as the
     * popup view's tag, so that rebinding needs no further findViewById calls.
     */
    class MessageCardHolder {
        SelectableRoundedImageView avatarView;
        TextView nicknameView;
        ImageView dynamicImageView;
        TextView contentView;
        TextView distanceView;
        LinearLayout userInfoLayout;
        ImageView favIcon;
        TextView likeCountView;
        CircleButton chatButton;
        ProgressWheel progressWheel;
        TextView locationView;
        TagImageView tagLayout;
        ImageView backgroundView;
        LinearLayout distanceLayout;

        private MessageCardHolder() {
        }
    }

}
