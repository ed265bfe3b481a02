/*
 * Shows another user's profile page: a pull-to-zoom list whose zoom header holds the avatar,
 * cover, name, signature and follow counts, and whose body lists that user's dynamics. onCreate
 * first binds the UserInfoBean passed through start(), then asks RemoteApi for the full profile
 * with this activity as callback. onSuccess and onError branch on a numeric request type, update
 * the relation kept in the fetched user, and post EventBus events so other screens can refresh.
 * The list switches between profileAdapter on a three-column grid and emptyAdapter on a one-column
 * layout whose footer shows a no-data or network-error tip.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.bean.BlackBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.FollowBean;
import cn.ixverex.muguang.bean.GetUserBean;
import cn.ixverex.muguang.bean.HonorBean;
import cn.ixverex.muguang.bean.NoChatBean;
import cn.ixverex.muguang.bean.RelationBean;
import cn.ixverex.muguang.bean.UserDynamicListBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.eventbus.FollowChangedEvent;
import cn.ixverex.muguang.eventbus.RefreshEvent;
import cn.ixverex.muguang.eventbus.UserFollowChangedEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.BitmapBlurUtils;
import cn.ixverex.muguang.utils.PageTracker;
import cn.ixverex.muguang.utils.NavigationBarUtil;

import com.ecloud.pulltozoomview.PullToZoomRecyclerViewEx;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Each instance shows one user. The intent's bean is bound first, then replaced by the fetched
 * GetUserBean kept in user, whose relation (attention, blacker, say2me) the result handlers change
 * in place.
 */
public class OtherInfoActivity extends BaseActivity {
    private GridLayoutManager tripleSpanLayoutManager;
    TextView idView,favourButton;
    private TextView actionbarTitleView,nicknameTitleView;
    ImageView blurImageView, actionBarBlurImage;
    Context context;
    ImageView backgroundImageView, actionBarImage, rightIcon, leftIcon, identificationIcon;
    UserInfoBean userInfo;
    private ImageLoader imageLoader;
    SelectableRoundedImageView avatarView;
    TextView nameView, signatureView, genderView, titleView;
    LinearLayout moveableTitle,functionLayout,tabLayout;
    PullToZoomRecyclerViewEx recyclerView;
    /**
     * Passed to ImageView.setAlpha(int), whose range is 0 to 255, so the blurred cover is drawn at
     * about 78 percent opacity (200/255).
     */
    int blurAlpha = 200;
    boolean isLoading = false;
    int pageCount = 0;
    /**
     * In the request type 36 result, a value above zero appends the returned page to dynamicList;
     * zero or less replaces the list and hands it to profileAdapter.
     */
    long pageIndex;
    /**
     * Null until the request type 5 result arrives. bindUserInfo fills counts, images and dynamics
     * only once this is set, and the popup and result handlers read its relation, so they depend
     * on that result having come in first.
     */
    GetUserBean user;
    ArrayList<DynamicListBean> dynamicList;
    String token;
    cn.ixverex.muguang.adapter.DynamicImageAdapter profileAdapter;
    private GridLayoutManager singleSpanLayoutManager;
    private cn.ixverex.muguang.adapter.DynamicImageAdapter emptyAdapter;
    /**
     * Once set, the grid branches in bindUserInfo and in the type 36 result skip calling
     * setAdapterAndLayoutManager with the grid again.
     */
    private boolean isGridShown = false;
    /**
     * Cleared on every error and after each request type 36 result.
     */
    boolean isRequesting = false;
    private TextView editInfoView,followView,fansView;
    private RelativeLayout letterLayout, imageLayout, gpsLayout, wantLayout;
    private ImageView backButton, settingButton,changeImageView;
    PopupWindow moreMenuPopup = null;
    PopupWindow changeImagePopup = null;

    /**
     * Starts true; bindUserInfo clears it when the fetched user has dynamics, and onError sets it
     * again when it shows the network-error state.
     */
    private boolean showEmpty = true;
    Bitmap avatarBitmap;
    Bitmap wallBitmap;
    private Animation showAnimation = null;
    private Animation hideAnimation = null;
    PopupWindow followPopup = null;
    PopupWindow blackerPopup = null;
    /**
     * Listener handed to ImageLoader for the cover image load in bindUserInfo.
     */
    private ImageLoadingListener featureLoadListener = new OtherInfoAvatarLoadListener(this);
    int lastScrollDy = 0;
    int loadedCount = 0;
    private View footerView = null;
    private ImageView emptyTipIcon = null;
    private TextView emptyTipText = null;
    Button followCancelButton = null;
    Button followOkButton = null;
    View followPopupView = null;
    View blackerPopupView = null;
    TextView blackerOkView = null;
    TextView blackerCancelView = null;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. The action string must
     * match the one onCreate checks; without it the userInfo extra is never read.
     */
    public static void start(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, OtherInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("TaInfoActivity");
        intent.putExtra("userInfo", userInfoBean);
        context.startActivity(intent);
    }

    /**
     * Blurs a bitmap off the main thread and shows the result in blurImageView at blurAlpha. It
     * reads the activity's context field, so it must run after onCreate has set it.
     */
    class BlurImageTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return blurInBackground(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showBlurredResult(result);
        }

        /**
         * Only the first argument is blurred. Any exception from BitmapBlurUtils.blur is printed
         * and null is returned, which showBlurredResult ignores, leaving the blur view as it was.
         */
        protected Bitmap blurInBackground(Bitmap... params) {
            Bitmap bitmap = null;
            try {
                bitmap = BitmapBlurUtils.blur(context, params[0], 50);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        /**
         * Runs on the main thread through onPostExecute.
         */
        protected void showBlurredResult(Bitmap result) {
            super.onPostExecute(result);
            if (result != null) {
                blurImageView.setImageBitmap(result);
                blurImageView.setAlpha(blurAlpha);

            }

        }

    }

    /**
     * Finds views, builds adapters and layout managers, and attaches listeners, then binds the
     * passed user and requests the full profile. The views must be found before bindUserInfo
     * touches them, and the header size needs the screen width measured here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_info);
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        // Kept for BlurImageTask and the layout managers, which need a Context.
        context = this;
        // The stored user id is sent as the token argument of the getUser request below.
        token = UserPreferences.getInstance(getApplicationContext()).getUserId();
        imageLoader = ImageLoader.getInstance();

        Intent intent = getIntent();
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        // Only an intent built by start() carries this action; any other intent leaves userInfo
        // null.
        if (action != null && action.equals("TaInfoActivity")) {
            userInfo = (UserInfoBean) bundle.get("userInfo");
        }
        recyclerView = (PullToZoomRecyclerViewEx) findViewById(R.id.other_profile_recyclerview);

        moveableTitle = (LinearLayout) recyclerView.getZoomView().findViewById(R.id.moveable_title);
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setVisibility(View.INVISIBLE);
        actionBarImage = (ImageView) findViewById(R.id.actionBar5_bg_imageview);
        actionBarBlurImage = (ImageView) findViewById(R.id.actionBar5_bg_blur_imageview);

        backButton = (ImageView) findViewById(R.id.btn_back);
        settingButton = (ImageView) findViewById(R.id.btn_setting);
        settingButton.setVisibility(View.VISIBLE);
        settingButton.setImageResource(R.drawable.btn_more_icon);
        editInfoView = (TextView) findViewById(R.id.tv_edit_info);
        editInfoView.setVisibility(View.GONE);
        letterLayout = (RelativeLayout) findViewById(R.id.ll_letter);

        functionLayout = (LinearLayout)findViewById(R.id.ll_function);
        functionLayout.setVisibility(View.GONE);

        tabLayout = (LinearLayout) recyclerView.getHeaderView().findViewById(R.id.ll_tab);
        imageLayout = (RelativeLayout) recyclerView.getHeaderView().findViewById(R.id.rl_image);
        gpsLayout = (RelativeLayout) recyclerView.getHeaderView().findViewById(R.id.rl_gps);
        wantLayout = (RelativeLayout) recyclerView.getHeaderView().findViewById(R.id.rl_want);
        nicknameTitleView = (TextView)recyclerView.getZoomView().findViewById(R.id.tv_title);

        genderView = (TextView) recyclerView.getZoomView().findViewById(R.id.gender_imageView);

        favourButton = (TextView) recyclerView.getZoomView().findViewById(R.id.iv_favour);
        followView = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_follow);
        fansView = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_fans);
        actionbarTitleView = (TextView)findViewById(R.id.actionbar_title);

        identificationIcon = (ImageView) recyclerView.getZoomView().findViewById(R.id.iv_identification);
        leftIcon = (ImageView) recyclerView.getZoomView().findViewById(R.id.iv_left);
        rightIcon = (ImageView) recyclerView.getZoomView().findViewById(R.id.iv_right);

        // profileAdapter holds the dynamics; emptyAdapter holds only the footer tip that
        // showEmptyState(0) adds right after.
        profileAdapter = new cn.ixverex.muguang.adapter.DynamicImageAdapter(this, imageLoader);
        emptyAdapter = new cn.ixverex.muguang.adapter.DynamicImageAdapter(this, imageLoader);
        // State 0 inflates the footer and attaches it to emptyAdapter without setting any tip
        // text; states 1 and 2 later reuse the same view.
        showEmptyState(0);
        // One column with its own span lookup, paired with emptyAdapter when there is nothing to
        // list.
        singleSpanLayoutManager = new GridLayoutManager(context, 1);
        singleSpanLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        singleSpanLayoutManager.setSpanSizeLookup(new OtherInfoSpanSizeLookup(this));
        // Three columns for the dynamics grid, with the header span lookup set on this manager.
        tripleSpanLayoutManager = new GridLayoutManager(context, 3);
        tripleSpanLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        tripleSpanLayoutManager.setSpanSizeLookup(new OtherInfoHeaderSpanSizeLookup(this));
        // The list starts on the grid layout; bindUserInfo switches to emptyAdapter if the fetched
        // user has no dynamics.
        recyclerView.setAdapterAndLayoutManager(profileAdapter, tripleSpanLayoutManager);


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // The header is 260 dp tall and as wide as the screen, for example 780 px tall at a
        // density of 3.0.
        int userInfoLayoutHeight = AppUtils.dipToPx(this, 260.0F);
        AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(screenWidth,
                userInfoLayoutHeight);
        (recyclerView).setHeaderLayoutParams(localLayoutParams);

        blurImageView = (ImageView) recyclerView.getZoomView().findViewById(R.id.imageViewBlur);
        backgroundImageView = (ImageView) recyclerView.getZoomView().findViewById(R.id.imageView);
        nameView = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_user_name);
        avatarView = (SelectableRoundedImageView) recyclerView.getZoomView().findViewById(R.id.iv_avator);
        idView = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_ide);
        signatureView = (TextView) recyclerView.getZoomView().findViewById(R.id.tv_signature);


        // Caps the nickname at half the screen width, e.g. 540 px on a display 1080 px wide.
        nameView.setMaxWidth(screenWidth / 2);

        // The zoom header's moveable title starts fully transparent.
        moveableTitle.setAlpha(0.0f);

        recyclerView.setOnPullZoomListener(new OtherInfoPullZoomListener(this));
        recyclerView.addOnScrollListener(new OtherInfoScrollListener(this));
        recyclerView.addOnScrollListener(new OtherInfoLoadMoreListener(this));
        backButton.setOnClickListener(new OtherInfoBackClickListener(this));
        settingButton.setOnClickListener(new OtherInfoShareClickListener(this));
        avatarView.setOnClickListener(new OtherInfoTabClickListener(this));
        favourButton.setOnClickListener(new OtherInfoFavourClickListener(this));
        letterLayout.setOnClickListener(new OtherInfoRelationClickListener(this));
        blurImageView.setOnClickListener(new OtherInfoNoopClickListener(this));
        gpsLayout.setOnClickListener(new OtherInfoFootprintClickListener(this));
        wantLayout.setOnClickListener(new OtherInfoWantToClickListener(this));
        followView.setOnClickListener(new OtherInfoFollowClickListener(this));
        fansView.setOnClickListener(new OtherInfoFansClickListener(this));

        // This first bind uses only the intent's bean, and this.user is still null, so only name,
        // signature, VIP badge and gender are filled. onSuccess binds a second time when a
        // GetUserBean comes back under request type 5.
        bindUserInfo(userInfo);
        RemoteApi.getInstance(getApplicationContext()).getUser(token, userInfo.getUserId(), this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Writes this page name to the static PageTracker.currentPage field each time the activity
        // resumes.
        PageTracker.currentPage = "OtherInfoActivity";
    }


    /**
     * Loads the slide-in animation on first use and reuses it on later calls.
     */
    final void animateFunctionLayoutIn() {
        if (showAnimation == null) {
            showAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_in);
        }
        functionLayout.startAnimation(showAnimation);
    }

    /**
     * Same lazy loading as animateFunctionLayoutIn, for the hide animation.
     */
    final void animateFunctionLayoutOut() {
        if (hideAnimation == null) {
            hideAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_out);
        }
        functionLayout.startAnimation(hideAnimation);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the avatar and cover bitmaps only if they are set and not yet recycled; nulling
        // them stops a second recycle.
        if (avatarBitmap != null && !avatarBitmap.isRecycled()) {
            avatarBitmap.recycle();
            avatarBitmap = null;
        }
        if (wallBitmap != null && !wallBitmap.isRecycled()) {
            wallBitmap.recycle();
            wallBitmap = null;
        }
    }

    /**
     * Every error clears isRequesting and shows the message as a toast. super gets null data
     * instead of the given bundle.
     */
    @Override
    public void onError(Bundle data, int code, int requestType, String message) {
        super.onError(null, code, requestType, message);
        isRequesting = false;

        showToast(message);
        switch (requestType) {
            case 5:
                // Request type 5 switches to the network-error empty state, but only when no
                // dynamics are shown. A loaded list stays visible.
                if (dynamicList == null || dynamicList.size() == 0) {
                    showEmpty = true;
                    showEmptyState(2);
                    // Swaps to the one-column empty layout so the network-error footer set just
                    // above is what the list shows.
                    recyclerView.setAdapterAndLayoutManager(emptyAdapter, singleSpanLayoutManager);
                    emptyAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Branches on the request type. Type 5 binds the fetched user. Types 10 to 13, 19 and 20 copy
     * returned relation values into user. Type 36 adds a page of dynamics.
     */
    @Override
    public void onSuccess(Bundle data, int action, DataBean result) {
        super.onSuccess(null, action, result);

        switch (action) {
            case 5:
                user = (GetUserBean) result.getData();
                bindUserInfo(user.getUser());
                break;
            // Both cases copy the returned attention into the relation. They then post
            // FollowChangedEvent with 1 for case 10 and 2 for case 11, plus a
            // UserFollowChangedEvent carrying the same number and this user's id.
            case 10:
                showToast(getString(R.string.add_follow_success));
                handleFollowResult(result);
                EventBus.getDefault().post(new FollowChangedEvent(1));
                EventBus.getDefault().post(new UserFollowChangedEvent(1,userInfo.getUserId()));
                break;
            case 11:
                showToast(getString(R.string.cancel_follow_success));
                handleFollowResult(result);
                EventBus.getDefault().post(new FollowChangedEvent(2));
                EventBus.getDefault().post(new UserFollowChangedEvent(2,userInfo.getUserId()));
                break;
            // After blacker is stored, an attention of 2 or 3 is reset to 0 locally and the same
            // events as case 11 are posted. Any other attention value ends the case right after
            // the toast.
            case 12:
                handleBlackResult(result);
                showToast("加入黑名单成功");
                RelationBean originalRelation = user.getRelation();
                if (originalRelation.getAttention() != 2 && originalRelation.getAttention() != 3) {
                    break;
                }
                originalRelation.setAttention(0);
                user.setRelation(originalRelation);
                refreshFavourButton();
                EventBus.getDefault().post(new RefreshEvent());
                EventBus.getDefault().post(new FollowChangedEvent(2));
                EventBus.getDefault().post(new UserFollowChangedEvent(2, userInfo.getUserId()));
                break;
            case 13:
                handleBlackResult(result);
                showToast("移除黑名单成功");
                break;
            // Both cases share one handler that stores only the returned say2me value; no view
            // changes.
            case 19:
            case 20:
                showToast("设置成功");
                handleNoChatResult(result);
                break;
            // Example: with pageIndex 0 and 5 items returned, the list is replaced and, since 5 >
            // 4, the grid is set once. A later page with pageIndex 1 appends its items and
            // notifies only if that page had items. A null payload still clears isRequesting.
            case 36:
                UserDynamicListBean data1 = (UserDynamicListBean) result.getData();
                if (data1 != null) {
                    ArrayList<DynamicListBean> list = null;
                    if (pageIndex > 0) {
                        list = data1.getDynamicList();
                        if (list != null) {
                            dynamicList.addAll(list);
                        }
                    } else {
                        // In this branch list stays null, so the notify further down is skipped;
                        // the notify just below covers this case.
                        dynamicList = data1.getDynamicList();
                        profileAdapter.setDynamics(dynamicList);
                        profileAdapter.notifyDataSetChanged();
                    }

                    //may show grid
                    if (dynamicList.size() > 4 && !isGridShown) {
                        recyclerView.setAdapterAndLayoutManager(profileAdapter, tripleSpanLayoutManager);
                        isGridShown = true;
                    }

                    if (list != null && !list.isEmpty()) {
                        profileAdapter.notifyDataSetChanged();
                    }
                }

                // No break follows, so control falls into default, which only breaks.
                isRequesting = false;
            default:
                break;
        }
    }

    /**
     * Called twice: first with the intent's bean before this.user exists, then with the fetched
     * user's bean. The parameter shadows the field, so this.user is the fetched GetUserBean and
     * user is the UserInfoBean being shown.
     */
    private void bindUserInfo(UserInfoBean user) {
        nameView.setText(user.getNickname());
        // The icons around the signature show only when the signature is non-empty.
        if (TextUtils.isEmpty(user.getSign())) {
            leftIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.GONE);
        } else {
            leftIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
        }

        signatureView.setText(user.getSign());
        nicknameTitleView.setText(user.getNickname());
        actionbarTitleView.setText(user.getNickname());

        // Any vip value above zero shows the badge and the VIP description.
        if (user.getVip() > 0) {
            identificationIcon.setVisibility(View.VISIBLE);
            idView.setVisibility(View.VISIBLE);
            idView.setText(user.getVipDesc());
        } else {
            identificationIcon.setVisibility(View.GONE);
            idView.setVisibility(View.GONE);
        }

        // Sex 1 shows the male label and -1 the female label; any other value, such as 0, hides
        // the view but keeps its space (INVISIBLE).
        if (user.getSex() == 1) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setText(getString(R.string.sex_male_str));

        } else if (user.getSex() == -1) {
            genderView.setVisibility(View.VISIBLE);
            genderView.setText(getString(R.string.sex_female_str));
        }else{
            genderView.setVisibility(View.INVISIBLE);
        }

        if (this.user != null) {
            HonorBean honor = this.user.getHonor();
            // A count of 12 shows "关注(12)"; zero or less shows the bare label padded with spaces.
            // The fans count below works the same way.
            if (honor.getAttention() > 0) {
                followView.setText("关注(" + honor.getAttention() + ")");
            } else {
                followView.setText(" 关注 ");
            }

            if (honor.getFuns() > 0) {
                fansView.setText("粉丝(" + honor.getFuns() + ")");
            } else {
                fansView.setText(" 粉丝 ");
            }
            updateFavourButton(this.user.getRelation().getAttention());

            String avatarUrl = this.user.getUser().getHeadUrl();
            // The avatar URL gets PageTracker.IMAGE_WIDTH_SUFFIX plus 400 appended, and the cover
            // below gets 900; the cover load reports to featureLoadListener.
            imageLoader.displayImage(avatarUrl + PageTracker.IMAGE_WIDTH_SUFFIX + "400", new ImageViewAware(avatarView), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));

            String featureWallWallUrl = this.user.getUser().getFeatureWall();
            ImageLoader.getInstance().displayImage(featureWallWallUrl + PageTracker.IMAGE_WIDTH_SUFFIX + "900", new ImageViewAware(backgroundImageView), AppUtils.createExactImageOptions(R.drawable.default_dynamic_image), featureLoadListener);
           
            dynamicList = this.user.getDynamicList();
            // With no dynamics, the no-data tip is set and the one-column empty adapter replaces
            // the grid; with some, showEmpty is cleared.
            if (dynamicList != null && dynamicList.size() > 0) {
                if (showEmpty) {
                    showEmpty = false;
                }
            } else {
                showEmptyState(1);
                recyclerView.setAdapterAndLayoutManager(emptyAdapter, singleSpanLayoutManager);
                profileAdapter.notifyDataSetChanged();
            }

            profileAdapter.setDynamics(dynamicList);
            profileAdapter.setUser(user);
            // More than 3 dynamics, e.g. 4, switches to the grid; isGridShown keeps this from
            // repeating on later binds.
            if (dynamicList != null && dynamicList.size() > 3 && !isGridShown) {
                recyclerView.setAdapterAndLayoutManager(profileAdapter, tripleSpanLayoutManager);
                isGridShown = true;
            }
            profileAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Attention 0 or 1 shows the favour label in the attention style. Every other value shows the
     * cancel-follow label with the other colour and background.
     */
    public void updateFavourButton(int type) {
        switch (type){
            case 0:
            case 1:
                favourButton.setText(getString(R.string.favour_dynamic_title));
                favourButton.setTextColor(getResources().getColor(R.color.white));
                favourButton.setBackgroundResource(R.drawable.bg_rounded_attention);
                break;
            default:
                favourButton.setText(getString(R.string.favour_cancel_follow_str));
                favourButton.setTextColor(getResources().getColor(R.color.dynamic_favour_color));
                favourButton.setBackgroundResource(R.drawable.bg_rounded_unattention);
                break;
        }

    }

    /**
     * Builds a new popup on each call, unlike the follow and blacklist popups, which are reused.
     * It reads the relation from the fetched user, so it needs the type 5 result first. Blacker 0
     * or 1 shows the add label and icon, 2 or 3 the remove ones, and other values keep the
     * layout's defaults. The item listener gets the blacker value as it was when the popup opened.
     */
    final void showMoreMenuPopup(){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_ta_info_view, null);
        // -1 for width and height is MATCH_PARENT; the 80 passed to showAtLocation below is
        // Gravity.BOTTOM.
        moreMenuPopup = new PopupWindow(view, -1, -1, true);
        moreMenuPopup.setClippingEnabled(false);
        moreMenuPopup.setTouchable(true);
        moreMenuPopup.setFocusable(true);

        LinearLayout add_black_LinearLayout = (LinearLayout) view.findViewById(R.id.add_black_LinearLayout);
        Button backButton = (Button) view.findViewById(R.id.btn_back);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_blacker);
        TextView blackerView = (TextView) view.findViewById(R.id.tv_blacker);
        RelationBean relation = user.getRelation();
        int blackType = relation.getBlacker();
        relation.getSay2me();
        switch (blackType) {
            case 0:
            case 1:
                blackerView.setText(getString(R.string.add_black_str));
                imageView.setImageResource(R.drawable.black_add_icon);
                break;
            case 2:
            case 3:
                blackerView.setText(getString(R.string.remove_black_str));
                imageView.setImageResource(R.drawable.black_remove_icon);
                break;
            default:
                break;
        }

        add_black_LinearLayout.setOnClickListener(new OtherInfoMenuItemClickListener(this, blackType));
        backButton.setOnClickListener(new OtherInfoDismissClickListener(this));
        view.setOnClickListener(new OtherInfoDismissClickListener2(this));
        (moreMenuPopup).showAtLocation(recyclerView, 80, 0, 0);

    }

    /**
     * Shows the avatar (type 1) or cover (type 2) from the intent's bean, not the fetched one. The
     * camera and image choices and their label are hidden, so only the image and the back button
     * stay visible.
     */
    void showChangeImagePopup(int type){
        View view = LayoutInflater.from(this).inflate(R.layout.pop_change_image_view, null);

        changeImageView = (ImageView) view.findViewById(R.id.iv_change_image);

        LinearLayout cameraLayout = (LinearLayout) view.findViewById(R.id.ll_camera);
        LinearLayout imageLayout = (LinearLayout) view.findViewById(R.id.ll_image);
        TextView cameraImageTV =(TextView)view.findViewById(R.id.tv_camera_image_label);
        Button backButton = (Button) view.findViewById(R.id.btn_back_image);

        cameraLayout.setVisibility(View.INVISIBLE);
        imageLayout.setVisibility(View.INVISIBLE);
        cameraImageTV.setVisibility(View.INVISIBLE);
        String avatarUrl="";
        if(type == 1){
            if(userInfo!=null){
                avatarUrl = userInfo.getHeadUrl();
            }
        }else if(type == 2){
            if(userInfo!=null){
                avatarUrl = userInfo.getFeatureWall();
            }
        }

        ImageLoader.getInstance().displayImage(avatarUrl, changeImageView, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
        backButton.setOnClickListener(new OtherInfoDismissTClickListener(this));
        changeImagePopup = new PopupWindow(view, -1, -1, true);
        changeImagePopup.setClippingEnabled(false);
        changeImagePopup.setTouchable(true);
        changeImagePopup.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the content
        // dismiss the popup.
        changeImagePopup.setBackgroundDrawable(new BitmapDrawable());
        changeImagePopup.setOutsideTouchable(true);
        changeImagePopup.showAtLocation(recyclerView, 80, 0, 0);

    }

    /**
     * Writes the returned attention into the relation held by user, refreshes the favour button
     * and posts RefreshEvent; it requires user to be set.
     */
    private void handleFollowResult(DataBean dataBean) {
        FollowBean data = (FollowBean) dataBean.getData();
        RelationBean relation = user.getRelation();
        relation.setAttention(data.getAttention());
        user.setRelation(relation);
        refreshFavourButton();
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Same pattern for the blacker value; the favour button is not refreshed because it depends
     * only on attention.
     */
    private void handleBlackResult(DataBean dataBean) {
        BlackBean blackBean = (BlackBean) dataBean.getData();
        RelationBean relation = user.getRelation();
        relation.setBlacker(blackBean.getBlacker());
        user.setRelation(relation);
        EventBus.getDefault().post(new RefreshEvent());

    }

    /**
     * Only the stored relation changes; no view is updated.
     */
    private void handleNoChatResult(DataBean dataBean) {
        NoChatBean data = (NoChatBean) dataBean.getData();
        RelationBean relation = user.getRelation();
        relation.setSay2me(data.getSay2me());
        user.setRelation(relation);
    }

    /**
     * Does nothing until the fetched profile has been stored in user.
     */
    private void refreshFavourButton() {
        if (user != null) {
            updateFavourButton(user.getRelation().getAttention());
        }
    }


    /**
     * footerView is inflated once and kept, so states 1 and 2 only change its icon and text in
     * place. Attaching the footer to emptyAdapter happens only for state 0, which onCreate uses
     * once.
     */
    private void showEmptyState(int state) {
        if (footerView == null) {
            footerView = LayoutInflater.from(this).inflate(R.layout.pull_zoom_footer_view, null);
            emptyTipIcon = (ImageView) footerView.findViewById(R.id.iv_empty_icon);
            emptyTipText = (TextView) footerView.findViewById(R.id.tv_empty_info);
        }
        if (state == 1) {
            emptyTipIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyTipText.setText(getString(R.string.ta_info_no_data));
        } else if (state == 2) {
            emptyTipIcon.setImageResource(R.drawable.wifi_icon);
            emptyTipText.setText(getString(R.string.network_error_info));
        }
        com.ecloud.pulltozoomview.RecyclerViewHeaderAdapter.ExtraItem footerViewHolder = new com.ecloud.pulltozoomview.RecyclerViewHeaderAdapter.ExtraItem<>(
                1, new OtherInfoViewHolder(this, footerView));
        if (state == 0) {
            emptyAdapter.addFooterView(footerViewHolder);
        }

    }

    /**
     * The popup and its buttons are created on the first call and reused. Listeners are set again
     * on every call, and the isShowing check stops a second show while the popup is open.
     */
    final void showFollowPopup() {
        if (followPopup == null) {
            followPopupView = LayoutInflater.from(this).inflate(R.layout.pop_follow_view, null);
            followPopup = new PopupWindow(followPopupView, -1, -1, true);
            followPopup.setClippingEnabled(false);
            followPopup.setTouchable(true);
            followPopup.setFocusable(true);

            followCancelButton = (Button) followPopupView.findViewById(R.id.btn_back);
            followOkButton = (Button) followPopupView.findViewById(R.id.btn_ok);

        }


        followOkButton.setOnClickListener(new OtherInfoConfirmClickListener(this));
        followCancelButton.setOnClickListener(new OtherInfoDismissAjClickListener(this));
        followPopupView.setOnClickListener(new OtherInfoDismissAjClickListener2(this));
        if (!followPopup.isShowing()) {
            (followPopup).showAtLocation(recyclerView, 80, 0, 0);
        }

    }

    /**
     * Reused the same way as showFollowPopup, but shown centred, since 17 is Gravity.CENTER.
     */
    final void showBlackerPopup() {
        if (blackerPopup == null) {
            blackerPopupView = LayoutInflater.from(this).inflate(R.layout.pop_is_blacker_view, null);
            blackerPopup = new PopupWindow(blackerPopupView, -1, -1, true);
            blackerPopup.setClippingEnabled(false);
            blackerPopup.setTouchable(true);
            blackerPopup.setFocusable(true);

            blackerOkView = (TextView) blackerPopupView.findViewById(R.id.tv_ok);
            blackerCancelView = (TextView) blackerPopupView.findViewById(R.id.tv_cancel);

        }


        blackerOkView.setOnClickListener(new OtherInfoConfirmAkClickListener(this));
        blackerCancelView.setOnClickListener(new OtherInfoDismissAkClickListener(this));
        blackerPopupView.setOnClickListener(new OtherInfoDismissAkClickListener2(this));
        if (!blackerPopup.isShowing()) {
            (blackerPopup).showAtLocation(recyclerView, 17, 0, 0);
        }
    }


}
