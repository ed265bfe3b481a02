/*
 * Shows the signed-in user's own profile and lets them replace their avatar or cover image.
 * onCreate first fills the header from UserPreferences, then asks RemoteApi for the profile;
 * onSuccess case 4 hands the returned GetMeBean to bindUserInfo, which refreshes the header and
 * the dynamics list. Dynamics go to adapter in a three-column grid, and fallbackAdapter carries an
 * empty-state footer in a single column. Changing an image goes popup, camera or gallery via
 * ImageChooserManager, crop, then onActivityResult scales and caches the result and requests an
 * upload token, and onSuccess case 8 or 9 uploads imagePath. The shared imageType field decides
 * whether each step works on the avatar or the cover.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.adapter.DynamicImageAdapter;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.GetMeBean;
import cn.ixverex.muguang.bean.HonorBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.bean.UserDynamicListBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.ProfileUpdateEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.BitmapBlurUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;
import cn.ixverex.muguang.utils.SoftBitmapCache;

import com.ecloud.pulltozoomview.PullToZoomRecyclerViewEx;
import com.joooonho.SelectableRoundedImageView;
import com.kbeanie.imagechooser.api.ChooserType;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * The activity receives RemoteApi results through the onSuccess and onError overrides and EventBus
 * events through its onEventMainThread methods. It stays registered with EventBus from onCreate
 * until onDestroy.
 */
public class MyInfoActivity extends BaseActivity {
    /**
     * Values for imageType. They choose the crop aspect, the popup layout, the size limit, the
     * cache key and the token request applied to a crop result.
     */
    private static final int IMAGE_AVATAR = 1;
    private static final int IMAGE_COVER = 2;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the context be something other than an Activity, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passed to ImageView.setAlpha(int), whose range is 0 to 255, so a value of 200 leaves the
     * blurred cover about 78% opaque.
     */
    int blurAlpha = 200;
    boolean dynamicLoadingFlag = false;
    ImageView blurImage;
    int pendingState = 0;
    /**
     * Set to IMAGE_AVATAR or IMAGE_COVER before showChangeImagePopup, takePhoto or
     * pickImageFromGallery run. It must not change while a crop is open, because onActivityResult
     * reads it when the crop returns.
     */
    int imageType = IMAGE_AVATAR;
    Context appContext;
    TextView genderText;
    /**
     * onActivityResult recycles coverBitmap when a new cover arrives, and onDestroy recycles both
     * bitmaps and sets them to null.
     */
    Bitmap coverBitmap;
    Bitmap pendingBitmap;
    String userId;
    private com.qiniu.android.storage.UploadManager uploader;
    /**
     * Path of the image to upload. Both pick methods clear it, onActivityResult sets it to the
     * crop output or to a smaller saved copy, and onSuccess cases 8 and 9 read it.
     */
    private String imagePath;
    private TextView cameraImageLabel;
    private Button backImageButton;
    private ImageView changeImageView;
    /**
     * Set to 1 by takePhoto and to 2 by pickImageFromGallery.
     */
    private int pickMode = 1;
    /**
     * Crop aspect ratio passed to Crop.withAspect: 1:1 for the avatar and 2:3 for the cover.
     */
    private int cropAspectX = 1;
    private int cropAspectY = 1;
    private ImageChooserManager imageChooser = null;
    private LinearLayout cameraOption = null;
    private LinearLayout galleryOption = null;
    /**
     * Inflated lazily on the first showChangeImagePopup call and reused after that.
     */
    PopupWindow changeImagePopup;
    private RelativeLayout cameraImageLayout;
    private RelativeLayout squareLayout;
    private TextView cameraText;
    private GetMeBean meBean;
    private ImageLoader imageLoader;
    /**
     * Shared with adapter through setDynamics. Deletion events and appended pages change this list
     * in place.
     */
    ArrayList<DynamicListBean> dynamicList;
    /**
     * When greater than zero, a case 36 response is appended to dynamicList. At zero, the response
     * replaces the list.
     */
    long dynamicOffset;
    DynamicImageAdapter adapter;
    /**
     * Holds only the empty-state footer that showEmptyState(0) adds. It is shown in the
     * single-column layout whenever there are no dynamics.
     */
    private DynamicImageAdapter fallbackAdapter;
    /**
     * Cleared when any request fails and when a case 36 page has been handled.
     */
    boolean isRequesting = false;

    PullToZoomRecyclerViewEx recyclerView;
    /**
     * The activity starts with the three-column grid. The single-column manager is used only with
     * fallbackAdapter for the empty states.
     */
    private GridLayoutManager threeColumnLayoutManager;
    private GridLayoutManager singleColumnLayoutManager;
    /**
     * head
     */
    ImageView coverImage;

    SelectableRoundedImageView avatarImage;
    TextView userNameText;
    TextView signatureText;
    TextView vipText;
    ImageView identificationImage;
    ImageView leftImage;
    ImageView rightImage;
    /**
     * action bar
     */
    TextView titleBarText;
    private TextView editInfoText;
    private TextView followText;
    private TextView fansText;
    private RelativeLayout imageLayout;
    private RelativeLayout gpsLayout;
    private RelativeLayout wantLayout;
    private RelativeLayout actionBarLayout;
    ImageView actionBarBlurImage;
    ImageView actionBarBgImage;
    private TextView titleText;
    LinearLayout tabLayout;
    LinearLayout movableTitleLayout;
    /**
     * Keeps the switch back to the three-column grid to one time, so later pages don't reset the
     * adapter and layout manager again.
     */
    private boolean layoutSwitched = false;
    private int unusedIndex = 0;
    private FrameLayout rootFrame;
    private ImageView backButton;
    private TextView actionBarTitle;
    /**
     * Set false by the first profile that has dynamics, and set true again when a case 4 request
     * fails with nothing loaded.
     */
    private boolean isFirstLoad = true;

    /**
     * Receives the results of every cover download started through loadCoverImage.
     */
    private ImageLoadingListener imageLoadListener = new MyInfoImageLoadingListener(this);
    private View emptyView = null;
    private ImageView emptyIcon = null;
    private TextView emptyText = null;

    /**
     * Binds all header views and fills them from the cached UserPreferences values, so the profile
     * appears before the network answers. The order of steps matters. showEmptyState(0) must run
     * before fallbackAdapter is ever shown, so its footer exists. The header params use the full
     * screen width and a height of 260dp, which is 780 px at density 3. The cover comes from the
     * feature-wall URL, or from the avatar URL when that is empty. getMe runs last, and its
     * response arrives in onSuccess.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("Kestrel", "MyInfoActivity:onCreate()");
        setContentView(R.layout.activity_my_info);
        // Hides the navigation bar only on devices where NavigationBarUtil reports a smart bar.
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        EventBus.getDefault().register(this);
        appContext = getApplication();
        rootFrame = (FrameLayout) findViewById(R.id.root_frameLayout);
        userId = UserPreferences.getInstance(getApplicationContext()).getUserId();
        imageLoader = ImageLoader.getInstance();
        uploader = AppUtils.newUploadManager(this);
        recyclerView = (PullToZoomRecyclerViewEx) findViewById(R.id.my_profile_recyclerview);
        actionBarLayout = (RelativeLayout) findViewById(R.id.actionbar5);
        titleBarText = (TextView) findViewById(R.id.actionbar_title);
        titleBarText.setVisibility(View.INVISIBLE);
        actionBarBgImage = (ImageView) findViewById(R.id.actionBar5_bg_imageview);
        actionBarBlurImage = (ImageView) findViewById(R.id.actionBar5_bg_blur_imageview);
        backButton = (ImageView) findViewById(R.id.btn_back);
        editInfoText = (TextView) findViewById(R.id.tv_edit_info);
        genderText = (TextView) recyclerView.getZoomView().findViewById(R.id.gender_imageView);
        followText = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_follow);
        fansText = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_fans);
        tabLayout = (LinearLayout) recyclerView.getHeaderView().findViewById(R.id.ll_tab);
        imageLayout = (RelativeLayout) recyclerView.getHeaderView().findViewById(R.id.rl_image);
        gpsLayout = (RelativeLayout) recyclerView.getHeaderView().findViewById(R.id.rl_gps);
        wantLayout = (RelativeLayout) recyclerView.getHeaderView().findViewById(R.id.rl_want);
        titleText = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_title);
        actionBarTitle = (TextView) findViewById(R.id.actionbar_title);
        titleText.setText(UserPreferences.getInstance(appContext).getNickName());
        actionBarTitle.setText(UserPreferences.getInstance(appContext).getNickName());
        identificationImage = (ImageView) recyclerView.getZoomView().findViewById(R.id.iv_identification);
        vipText = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_ide);

        // Sex 1 shows the male label, -1 shows the female label, and any other value hides the
        // label while keeping its space (INVISIBLE).
        if (UserPreferences.getInstance(appContext).getSex() == 1) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setText(getString(R.string.sex_male_str));
        } else if (UserPreferences.getInstance(appContext).getSex() == -1) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setText(getString(R.string.sex_female_str));
        } else {
            genderText.setVisibility(View.INVISIBLE);
        }
        if (UserPreferences.getInstance(appContext).getUserVip() > 0) {
            identificationImage.setVisibility(View.VISIBLE);
            vipText.setText(UserPreferences.getInstance(this).getVipDesc());
            vipText.setVisibility(View.VISIBLE);
        } else {
            identificationImage.setVisibility(View.GONE);
            vipText.setVisibility(View.GONE);
        }
        adapter = new DynamicImageAdapter(this, imageLoader);
        fallbackAdapter = new DynamicImageAdapter(this, imageLoader);
        // Type 0 inflates the empty view and attaches it as fallbackAdapter's footer. Later calls
        // with 1 or 2 only change its icon and text.
        showEmptyState(0);

        singleColumnLayoutManager = new GridLayoutManager(appContext, 1);
        singleColumnLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        singleColumnLayoutManager.setSpanSizeLookup(new MyInfoSpanSizeLookup(this));
        threeColumnLayoutManager = new GridLayoutManager(appContext, 3);
        threeColumnLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        threeColumnLayoutManager.setSpanSizeLookup(new MyInfoGridSpanSizeLookup(this));

        recyclerView.setAdapterAndLayoutManager(adapter, threeColumnLayoutManager);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        int headerHeight = AppUtils.dipToPx(this, 260);
        AbsListView.LayoutParams tmpParams = new AbsListView.LayoutParams(screenWidth, headerHeight);
        recyclerView.setHeaderLayoutParams(tmpParams);

        blurImage = (ImageView) recyclerView.getZoomView().findViewById(R.id.imageViewBlur);
        coverImage = (ImageView) recyclerView.getZoomView().findViewById(R.id.imageView);
        userNameText = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_user_name);
        avatarImage = (SelectableRoundedImageView) recyclerView.getZoomView().findViewById(R.id.iv_avator);
        signatureText = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_signature);
        leftImage = (ImageView) recyclerView.getZoomView().findViewById(R.id.iv_left);
        rightImage = (ImageView) recyclerView.getZoomView().findViewById(R.id.iv_right);
        movableTitleLayout = (LinearLayout) recyclerView.getZoomView().findViewById(R.id.moveable_title);
        // The title inside the zoom header starts fully transparent.
        movableTitleLayout.setAlpha(0);
        recyclerView.setOnPullZoomListener(new MyInfoZoomListener(this));

        recyclerView.addOnScrollListener(new MyInfoScrollListener(this));
        recyclerView.addOnScrollListener(new MyInfoBottomScrollListener(this));
        backButton.setOnClickListener(new MyInfoBackClickListener(this));
        editInfoText.setOnClickListener(new MyInfoUserInfoClickListener(this));
        avatarImage.setOnClickListener(new MyInfoMyDynamicClickListener(this));
        blurImage.setOnClickListener(new MyInfoOtherClickListener(this));
        gpsLayout.setOnClickListener(new MyInfoTrackClickListener(this));
        wantLayout.setOnClickListener(new MyInfoWantToDynamicClickListener(this));
        followText.setOnClickListener(new MyInfoFollowClickListener(this));
        fansText.setOnClickListener(new MyInfoFansClickListener(this));

        // The signature is trimmed before display. When it is empty, the decorative images on both
        // sides are hidden.
        String introduction = UserPreferences.getInstance(getApplication()).getSignature().trim();
        userNameText.setText(UserPreferences.getInstance(getApplication()).getNickName());
        signatureText.setText(introduction);

        if (TextUtils.isEmpty(introduction)) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
        }
        if (UserPreferences.getInstance(appContext).getSex() == 1) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setText(getString(R.string.sex_male_str));
        } else if (UserPreferences.getInstance(appContext).getSex() == -1) {
            genderText.setVisibility(View.VISIBLE);
            genderText.setText(getString(R.string.sex_female_str));
        } else {
            genderText.setVisibility(View.INVISIBLE);
        }
        AppUtils.loadAvatar(getApplication(), UserPreferences.getInstance(getApplication()).getAvator(), avatarImage);
        String url = UserPreferences.getInstance(getApplication()).getFeatureWall();
        if (TextUtils.isEmpty(url)) {
            url = UserPreferences.getInstance(getApplication()).getAvator();
        }

        loadCoverImage(getApplication(), url, coverImage, imageLoadListener);

        RemoteApi.getInstance(appContext).getMe(userId, this);
    }

    /**
     * Removes the deleted dynamic at the event's position, which must be a valid index in
     * dynamicList. When the last item goes, the screen falls back to the "no data" footer in a
     * single column. Nothing happens when the list is null or already empty.
     */
    public void onEventMainThread(DynamicDeletedEvent event) {
        if (dynamicList != null && dynamicList.size() > 0 ) {
            dynamicList.remove(event.getPosition());
            adapter.notifyDataSetChanged();
            if (dynamicList.size() == 0) {
                showEmptyState(1);
                recyclerView.setAdapterAndLayoutManager(fallbackAdapter, singleColumnLayoutManager);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "MyInfoActivity";
    }

    /**
     * Refreshes only the field named by the event type from UserPreferences: 1 is the signature, 2
     * is the nickname (in all three title views), 3 is the gender label and 4 is the avatar. Any
     * other type is ignored.
     */
    public void onEventMainThread(ProfileUpdateEvent profileEvent) {
        if (profileEvent.getType() == 1) {
            signatureText.setText(UserPreferences.getInstance(appContext).getSignature());
        } else if (profileEvent.getType() == 2) {
            userNameText.setText(UserPreferences.getInstance(appContext).getNickName());
            titleText.setText(UserPreferences.getInstance(appContext).getNickName());
            actionBarTitle.setText(UserPreferences.getInstance(appContext).getNickName());
        } else if (profileEvent.getType() == 3) {
            if (UserPreferences.getInstance(appContext).getSex() == 1) {
                genderText.setVisibility(View.VISIBLE);
                genderText.setText(getString(R.string.sex_male_str));
            } else if (UserPreferences.getInstance(appContext).getSex() == -1) {
                genderText.setVisibility(View.VISIBLE);
                genderText.setText(getString(R.string.sex_female_str));
            } else {
                genderText.setVisibility(View.INVISIBLE);
            }
        } else if (profileEvent.getType() == 4) {
            AppUtils.loadAvatar(getApplication(), UserPreferences.getInstance(appContext).getAvator(), avatarImage);
        }
    }

    /**
     * Camera and gallery results go to imageChooser, which then calls ImageChooserCallback and
     * opens the crop screen. The crop result is turned into the new avatar or cover, depending on
     * imageType. Results that are not RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ChooserType.REQUEST_PICK_PICTURE && resultCode == RESULT_OK) {
            // When the field is null, a manager with the same request type and directory is built,
            // so that submit has a listener to report to.
            if (imageChooser == null) {
                imageChooser = new ImageChooserManager(
                        this,
                        ChooserType.REQUEST_PICK_PICTURE,
                        AppUtils.getCameraDirectory() + "Muguang/camera",
                        false);
                imageChooser.setImageChooserListener(new ImageChooserCallback());
            }
            imageChooser.submit(requestCode, intent);
        } else if (requestCode == ChooserType.REQUEST_CAPTURE_PICTURE
                && resultCode == RESULT_OK) {
            if (imageChooser == null) {
                imageChooser = new ImageChooserManager(this,
                        ChooserType.REQUEST_CAPTURE_PICTURE, AppUtils.getCameraDirectory()
                        + "Muguang/camera", false);

                imageChooser.setImageChooserListener(new ImageChooserCallback());
            }
            imageChooser.submit(requestCode, intent);
        }

        // 6709: result of the crop screen
        if (requestCode == com.soundcloud.android.crop.Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            try {
                Uri resultUri = com.soundcloud.android.crop.Crop.getOutput(intent);
                // Scales the crop result to screen width, with height = screenWidth / bitmapWidth
                // * bitmapHeight, computed in double to avoid integer truncation. For example, a
                // 540x540 crop on a 1080-wide screen gives 1080 / 540 * 540 = 1080.
                Bitmap bitmap = AppUtils.loadBitmapFile(resultUri.getPath());
                // Any exception in this block, such as an unreadable file, is caught below. In
                // that case the UI is not changed and no upload token is requested.
                LogUtil.log("chooseImagePath", "path1:" + resultUri.getPath() + ",width:" + bitmap.getWidth() + ",height:" + bitmap.getHeight());
                Bitmap bitmap1 = com.litesuits.common.utils.BitmapUtil.scaleImage(bitmap, AppUtils.getScreenWidth(appContext),
                        (int) ((double) AppUtils.getScreenWidth(appContext) / bitmap.getWidth() * bitmap.getHeight()));
                bitmap.recycle();
                // imagePath now points at the crop output. It is replaced below only when a
                // smaller copy is saved.
                imagePath = resultUri.getEncodedPath();
                LogUtil.log("chooseImagePath", "path2:" + imagePath);
                // The EXIF rotation is read from the cropped file and applied only when
                // rotateAndScale runs.
                final int orient = AppUtils.getExifRotation(imagePath);
                if (imageType == IMAGE_AVATAR) {
                    // Avatars wider than 400 px are rotated, scaled to 400x400 and saved under a
                    // millisecond timestamp name, so that the smaller file is the one uploaded.
                    if (bitmap1.getWidth() > 400) {
                        bitmap1 = AppUtils.rotateAndScale(bitmap1, orient,
                                400, 400);
                        imagePath = AppUtils.saveBitmap(appContext, bitmap1,
                                System.currentTimeMillis() + ".jpg");
                    }

                    LogUtil.log("chooseImagePath", "IMAGE_AVATAR:" + imagePath + ",width:" + bitmap1.getWidth() + ",height:" + bitmap1.getHeight());
                    avatarImage.setImageBitmap(bitmap1);
                    if (changeImageView != null) {
                        changeImageView.setImageBitmap(bitmap1);
                    }
                    // Stored under "userInfoAvatar" for use elsewhere. The token response arrives
                    // in onSuccess, where imagePath is uploaded.
                    SoftBitmapCache.put("userInfoAvatar", bitmap1);

                    RemoteApi.getInstance(getApplicationContext()).getHeadToken(userId, this);
                } else if (imageType == IMAGE_COVER) {
                    // Covers wider than 600 px become 600x900, which matches the 2:3 crop aspect
                    // set for covers.
                    if (bitmap1.getWidth() > 600) {
                        bitmap1 = AppUtils.rotateAndScale(bitmap1, orient,
                                600, 900);
                        imagePath = AppUtils.saveBitmap(appContext, bitmap1,
                                System.currentTimeMillis() + ".jpg");
                    }
                    LogUtil.log("chooseImagePath", "IMAGE_COVER:" + imagePath + ",width:" + bitmap1.getWidth() + ",height:" + bitmap1.getHeight());
                    coverImage.setImageBitmap(bitmap1);
                    // The blur runs off the main thread. blurImage is updated only when the blur
                    // succeeds.
                    new BlurTask().execute(bitmap1);


                    if (changeImageView != null) {
                        changeImageView.setImageBitmap(bitmap1);
                    }
                    if (coverBitmap != null && !coverBitmap.isRecycled()) {
                        coverBitmap.recycle();
                    }
                    // loadCoverImage reads "userInfoCover" back, so a later load of the same
                    // feature-wall URL can skip the download.
                    SoftBitmapCache.put("userInfoCover", bitmap1);
                    RemoteApi.getInstance(getApplicationContext()).getFeaterWallToken(userId, this);
                }
                LogUtil.log("chooseImagePath", "path:" + imagePath + ",orientation:" + orient + ",width:" + bitmap1.getWidth() + ",height:" + bitmap1.getHeight());
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Back finishes the activity and still passes the key to super, so default handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unregistering balances the register call in onCreate. Without it, EventBus would keep
     * delivering events to the destroyed activity. Each bitmap is recycled only if it is not
     * already recycled.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (coverBitmap != null && !coverBitmap.isRecycled()) {
            coverBitmap.recycle();
            coverBitmap = null;
        }
        if (pendingBitmap != null && !pendingBitmap.isRecycled()) {
            pendingBitmap.recycle();
            pendingBitmap = null;
        }
        System.gc();
    }

    /**
     * The popup is built once. Each call then lays it out for the current imageType and shows it
     * at the bottom of the list, unless it is already showing.
     */
    final void showChangeImagePopup() {
        if (changeImagePopup == null) {
            // This local view shadows the changeImageView field only inside this block. Below the
            // block, changeImageView means the field that is assigned next.
            View changeImageView = LayoutInflater.from(appContext).inflate(
                    R.layout.pop_change_image_view, null);

            this.changeImageView = (ImageView) changeImageView.findViewById(R.id.iv_change_image);
            cameraOption = (LinearLayout) changeImageView.findViewById(R.id.ll_camera);
            galleryOption = (LinearLayout) changeImageView.findViewById(R.id.ll_image);
            cameraImageLabel = (TextView) changeImageView.findViewById(R.id.tv_camera_image_label);
            backImageButton = (Button) changeImageView.findViewById(R.id.btn_back_image);
            cameraImageLayout = (RelativeLayout) changeImageView.findViewById(R.id.rl_camera_image);
            squareLayout = (RelativeLayout) changeImageView.findViewById(R.id.rl_square);
            cameraText = (TextView) changeImageView.findViewById(R.id.tv_camera);
            cameraOption.setOnClickListener(new MyInfoLoadClickListener(this));
            galleryOption.setOnClickListener(new MyInfoUpdateClickListener(this));
            changeImageView.setOnClickListener(new MyInfoEmptyClickListener(this));
            backImageButton.setOnClickListener(new MyInfoDismissClickListener(this));
            changeImagePopup = new PopupWindow(changeImageView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            changeImagePopup.setClippingEnabled(false);
            changeImagePopup.setTouchable(true);
            changeImagePopup.setFocusable(true);
            // A background drawable is set together with outside-touchable, so that a touch
            // outside the content dismisses the popup.
            changeImagePopup.setBackgroundDrawable(new BitmapDrawable());
            changeImagePopup.setOutsideTouchable(true);
        }
        LinearLayout.LayoutParams squareLayoutParams = (LinearLayout.LayoutParams) squareLayout.getLayoutParams();
        LinearLayout.LayoutParams cameraImageLayoutParams = (LinearLayout.LayoutParams) cameraImageLayout.getLayoutParams();

        // For the avatar, the preview is visible and shows the current avatar URL, and the square
        // area wraps its content.
        if (imageType == IMAGE_AVATAR) {
            cameraImageLabel.setText("选择修改头像方式");
            changeImageView.setVisibility(View.VISIBLE);
            squareLayoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            squareLayout.setLayoutParams(squareLayoutParams);
            cameraImageLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            cameraImageLayout.setLayoutParams(cameraImageLayoutParams);
            cameraText.setText("拍照头像");
            String avatar = UserPreferences.getInstance(getApplicationContext()).getAvator();
            imageLoader.displayImage(avatar, new ImageViewAware(changeImageView), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));
        } else if (imageType == IMAGE_COVER) {
            cameraImageLabel.setText("选择修改封面方式");
            changeImageView.setVisibility(View.GONE);
            squareLayoutParams.height = AppUtils.getScreenHeight(appContext) - AppUtils.dipToPx(appContext, 200);
            squareLayout.setLayoutParams(squareLayoutParams);
            cameraImageLayoutParams.height = AppUtils.dipToPx(appContext, 200);
            cameraImageLayout.setLayoutParams(cameraImageLayoutParams);
            cameraText.setText("拍照封面");
        }

        if (!changeImagePopup.isShowing()) {
            changeImagePopup.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sets the crop aspect for the current imageType, clears imagePath and opens the camera
     * through a new chooser. The photo comes back in onActivityResult. Failures to launch are only
     * printed.
     */
    public void takePhoto() {
        pickMode = 1;
        if (imageType == IMAGE_AVATAR) {
            cropAspectX = 1;
            cropAspectY = 1;
        } else if (imageType == IMAGE_COVER) {
            cropAspectX = 2;
            cropAspectY = 3;
        }
        imagePath = "";
        imageChooser = new ImageChooserManager(this,
                ChooserType.REQUEST_CAPTURE_PICTURE,
                AppUtils.getCameraDirectory() + "Muguang/camera", false);
        imageChooser.setImageChooserListener(new ImageChooserCallback());
        try {
            imageChooser.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as takePhoto, but uses request code 291 and pickMode 2.
     */
    public void pickImageFromGallery() {
        // Mirrors takePhoto with the pick request type, so the result comes back through the same
        // chooser callback and crop flow.
        pickMode = 2;
        if (imageType == IMAGE_AVATAR) {
            cropAspectX = 1;
            cropAspectY = 1;
        } else if (imageType == IMAGE_COVER) {
            cropAspectX = 2;
            cropAspectY = 3;
        }
        imagePath = "";
        imageChooser = new ImageChooserManager(this,
                ChooserType.REQUEST_PICK_PICTURE,
                AppUtils.getCameraDirectory() + "Muguang/camera", false);
        imageChooser.setImageChooserListener(new ImageChooserCallback());
        try {
            imageChooser.choose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super receives a null bundle rather than the given one. Every failure clears isRequesting
     * and shows the server message.
     */
    @Override
    public void onError(Bundle bundle, int code, int requestType, String errorMessage) {
        super.onError(null, code, requestType, errorMessage);
        isRequesting = false;
        showMessage(errorMessage);

        switch (requestType) {
            // Request type 4 with nothing loaded yet shows the network empty state in a single
            // column. isFirstLoad is reset to true.
            case 4:
                if (dynamicList == null
                        || dynamicList.size() == 0) {
                    isFirstLoad = true;
                    showEmptyState(2);
                    recyclerView.setAdapterAndLayoutManager(fallbackAdapter, singleColumnLayoutManager);
                    fallbackAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Dispatches on request id: case 4 carries a GetMeBean, cases 8 and 9 carry upload tokens, and
     * case 36 carries a page of dynamics. Any other id is ignored here.
     */
    @Override
    public void onSuccess(Bundle bundle, int requestId, DataBean data) {
        super.onSuccess(null, requestId, data);
        switch (requestId) {
            case 4:
                meBean = (GetMeBean) data.getData();
                bindUserInfo(meBean.getUser());
                break;
            // Uploads with tag 1 and case 9 uploads with tag 2, and AvatarUploadCompleteListener
            // receives that tag. Both cases use the current imagePath, so the token must arrive
            // after the crop that set it.
            case 8: {
                PictureTokenBean tokenBean = (PictureTokenBean) data
                        .getData();
                String key = tokenBean.getUrl();
                String token = tokenBean.getToken();
                uploadFile(uploader, imagePath, key, token, 1);
            }
            break;
            case 9: {
                PictureTokenBean tokenBean = (PictureTokenBean) data
                        .getData();
                String key = tokenBean.getUrl();
                String token = tokenBean.getToken();
                uploadFile(uploader, imagePath, key, token, 2);
            }
            break;
            case 36: {
                UserDynamicListBean bean = (UserDynamicListBean) data.getData();
                if (bean != null) {
                    ArrayList<DynamicListBean> paList = null;
                    // Later pages are appended to the existing list. The first page replaces it
                    // and is handed to the adapter.
                    if (dynamicOffset > 0) {
                        paList = bean.getDynamicList();
                        if (paList != null) {
                            dynamicList.addAll(paList);
                        }
                    } else {
                        dynamicList = bean.getDynamicList();
                        adapter.setDynamics(dynamicList);
                        adapter.notifyDataSetChanged();
                    }

                    // Five or more items restore the grid here, while bindUserInfo needs only
                    // four. For example, a list of 4 switches in bindUserInfo but not here.
                    if (dynamicList != null && dynamicList.size() > 4 && !layoutSwitched) {
                        recyclerView.setAdapterAndLayoutManager(adapter,
                                threeColumnLayoutManager);
                        layoutSwitched = true;
                    }
                    // An appended page triggers a refresh here only when it is non-empty.
                    if (paList != null && !paList.isEmpty()) {
                        adapter.notifyDataSetChanged();
                    }
                }
                isRequesting = false;
            }
            break;
        }
    }

    /**
     * Logs the local file size, then uploads the file at path under key with token. The tag is
     * passed to the completion listener so it can tell avatar uploads from cover uploads. No
     * upload options are given.
     */
    private void uploadFile(com.qiniu.android.storage.UploadManager uploader, String path, String key, String token, int tag) {
        LogUtil.log("uploadLogFile", "size:" + new File(path).length());
        uploader.put(path, key, token,
                new AvatarUploadCompleteListener(this, tag), null);
    }

    final void dismissChangeImagePopup() {
        if (changeImagePopup != null) {
            changeImagePopup.dismiss();
        }
    }

    /**
     * meBean must already be set, because the honor counts are read from it. The follow label
     * shows a count only when it is above zero: 12 gives "关注(12)" and 0 gives the padded plain
     * label. The cover uses the stored feature-wall URL, falling back to the avatar.
     */
    private void bindUserInfo(UserInfoBean user) {
        userNameText.setText(user.getNickname());
        if (TextUtils.isEmpty(user.getSign())) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        } else {
            leftImage.setVisibility(View.VISIBLE);
            rightImage.setVisibility(View.VISIBLE);
        }
        signatureText.setText(user.getSign());

        if (user.getVip() > 0) {
            identificationImage.setVisibility(View.VISIBLE);
            vipText.setVisibility(View.VISIBLE);
            vipText.setText(user.getVipDesc());
        } else {
            identificationImage.setVisibility(View.GONE);
            vipText.setVisibility(View.GONE);
        }

        HonorBean honorBean = meBean.getHonor();
        if (honorBean.getAttention() > 0) {
            followText.setText("关注(" + honorBean.getAttention() + ")");
        } else {
            followText.setText(" 关注 ");
        }
        if (honorBean.getFuns() > 0) {
            fansText.setText("粉丝(" + honorBean.getFuns() + ")");
        } else {
            fansText.setText(" 粉丝 ");
        }
        String avator = UserPreferences.getInstance(appContext.getApplicationContext()).getAvator();
        AppUtils.loadAvatar(getApplication(), avator, avatarImage);
        String url = UserPreferences.getInstance(getApplication()).getFeatureWall();
        if (!TextUtils.isEmpty(url)) {
            avator = url;
        }
        loadCoverImage(getApplication(), avator, coverImage, imageLoadListener);
        // With no dynamics, the single-column "no data" footer is shown. The adapter still
        // receives the list (which may be null) and the user. Four or more dynamics switch once to
        // the three-column grid.
        if (meBean != null) {
            dynamicList = meBean.getDynamicList();
            if (dynamicList != null
                    && dynamicList.size() > 0) {
                if (isFirstLoad) {
                    isFirstLoad = false;
                }
            } else {
                showEmptyState(1);
                recyclerView.setAdapterAndLayoutManager(fallbackAdapter, singleColumnLayoutManager);
                adapter.notifyDataSetChanged();
            }
            adapter.setDynamics(dynamicList);
            adapter.setUser(user);

            if (dynamicList != null && dynamicList.size() > 3 && !layoutSwitched) {
                recyclerView.setAdapterAndLayoutManager(adapter,
                        threeColumnLayoutManager);
                layoutSwitched = true;
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Typ 1 sets the "no data" icon and text, typ 2 sets the network-error ones, and typ 0 leaves
     * them as inflated. Only typ 0 adds the footer, so it is attached once, during onCreate. The
     * view is inflated on the first call and reused.
     */
    private void showEmptyState(int typ) {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(appContext).inflate(
                    R.layout.pull_zoom_footer_view, null);
            emptyIcon = (ImageView) emptyView
                    .findViewById(R.id.iv_empty_icon);
            emptyText = (TextView) emptyView
                    .findViewById(R.id.tv_empty_info);
        }

        if (typ == 1) {
            // content
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyText.setText(appContext.getString(R.string.my_info_no_data));
        } else if (typ == 2) {
            // network
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyText.setText(appContext
                    .getString(R.string.network_error_info));
        }
        com.ecloud.pulltozoomview.RecyclerViewHeaderAdapter.ExtraItem viewHolder;
        viewHolder = new com.ecloud.pulltozoomview.RecyclerViewHeaderAdapter.ExtraItem<>(
                1,
                new MyInfoViewHolder(this, emptyView));
        if (typ == 0) {
            fallbackAdapter.addFooterView(viewHolder);
        }
    }

    /**
     * Load user cover.
     * This method can load the cover from the in-memory bitmap cache or
     * download the cover again from remote server.
     */
    public void loadCoverImage(Context context, String url, ImageView imageView, ImageLoadingListener loadListener) {
        // url must not be null, because equals is called on it. The cache is consulted only when
        // url matches the stored feature wall. Any other URL, such as the avatar fallback, is
        // always downloaded.
        String featureWall = UserPreferences.getInstance(context).getFeatureWall();
        if (url.equals(featureWall)) {
            Bitmap bitmap = SoftBitmapCache.get("userInfoCover");
            if (bitmap == null) {             //get from memory cache failed, the application may be killed.
                displayDynamicImage(imageView, featureWall, loadListener);
            } else {                          //get from memory cache successfully
                // A cache hit shows the sharp bitmap on both views at once. The blurred version
                // then replaces it on blurImage when BlurTask finishes.
                imageView.setImageBitmap(bitmap);
                blurImage.setImageBitmap(bitmap);
                new BlurTask().execute(bitmap);
            }

        } else {                              //cover has been modified, download cover again.
            displayDynamicImage(imageView, url, loadListener);
        }
    }

    /**
     * Loads into the view through ImageLoader with the default dynamic image as placeholder. The
     * listener receives the load callbacks.
     */
    private void displayDynamicImage(ImageView imageView, String url,
                                     ImageLoadingListener loadListener) {
        // Appends PageTracker.IMAGE_WIDTH_SUFFIX followed by "900" to the URL, so the request is for
        // the 900-wide variant.
        ImageLoader.getInstance().displayImage(
                url + PageTracker.IMAGE_WIDTH_SUFFIX + "900",
                new ImageViewAware(imageView),
                AppUtils.createExactImageOptions(R.drawable.default_dynamic_image), loadListener);
    }

    /**
     * Blurs one bitmap on a background thread and puts the result on blurImage on the main thread.
     * Only the first argument passed to execute is used.
     */
    class BlurTask extends AsyncTask<Bitmap, Bitmap, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... bitmaps) {
            return blurInBackground(bitmaps);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            onBlurred(bitmap);
        }

        /**
         * Blurs with radius 50. Any exception is printed and yields null.
         */
        protected Bitmap blurInBackground(Bitmap... bitmaps) {
            Bitmap blurBitmap = null;
            try {
                blurBitmap = BitmapBlurUtils.blur(appContext, bitmaps[0], 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return blurBitmap;
        }

        /**
         * Post execute
         */
        protected void onBlurred(Bitmap bitmap) {
            // A null result from a failed blur leaves blurImage as it was. A successful one is
            // shown with blurAlpha.
            super.onPostExecute(bitmap);
            if (bitmap != null) {
                blurImage.setImageBitmap(bitmap);
                blurImage.setAlpha(blurAlpha);
            }
        }
    }

    /**
     * Bridges the chooser to the crop screen. The crop result returns to onActivityResult under
     * Crop.REQUEST_CROP.
     */
    private class ImageChooserCallback implements com.kbeanie.imagechooser.api.ImageChooserListener {
        /**
         * Crops the chosen original file into a new random-UUID JPEG under /Muguang/ on external
         * storage, using the aspect set by takePhoto or pickImageFromGallery. Each crop therefore
         * writes a fresh file.
         */
        @Override
        public void onImageChosen(final com.kbeanie.imagechooser.api.ChosenImage image) {
            LogUtil.log("chooseImagePath", "path:" + image.getFilePathOriginal());
            com.soundcloud.android.crop.Crop.of(Uri.fromFile(new File(image.getFilePathOriginal())), Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/Muguang/" + UUID.randomUUID().toString()+".jpg")))
                    .withAspect(cropAspectX, cropAspectY)
                    .start(MyInfoActivity.this);
        }

        /**
         * Chooser errors are only shown to the user. Nothing is cropped or uploaded.
         */
        @Override
        public void onError(final String e) {
            showMessage(e);
        }
    }

}
