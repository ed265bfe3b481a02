/*
 * Shows a feed of friends' posts: an outer three-page ViewPager keeps shimmer loading pages on
 * both sides of a middle page, and that middle page holds a nested SubViewPager of post images
 * above a detail panel. onCreate wires the title bar and outer pager, then asks RemoteApi for the
 * list with this activity as the DataCallback3. onSuccess and onError dispatch on a type code, and
 * the list response flows through bindDynamicPages into the inner adapter and showDynamic. Delete,
 * praise, report and share all act on the post at subPager's current item, and EventBus events
 * close the screen or reload the list.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.FriendDynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.DetailPageTransformer;
import cn.ixverex.muguang.component.SubViewPager;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.component.TypeWriter;
import cn.ixverex.muguang.eventbus.CloseEvent;
import cn.ixverex.muguang.eventbus.RefreshEvent3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import de.greenrobot.event.EventBus;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;

/**
 * 好友信息流
 */
public class FavourDynamicActivity extends BaseActivity implements DataCallback3 {

    private TextView titleView;
    private ImageButton leftButton;
    private ImageButton rightButton;
    /**
     * Outer pager with exactly three pages; only the middle page carries content, so it starts on
     * item 1.
     */
    ViewPager imagePager;
    private PagerAdapter imageAdapter;
    Context context;
    private TextView locationView;
    private TextView timeView;
    private FrameLayout locationBar;
    private LinearLayout favLayout;
    private TextView favCountView;
    private LinearLayout sayHiLayout;
    private FancyButton moreButton;
    private SelectableRoundedImageView avatarView;
    private TextView nicknameView;
    private TypeWriter typeWriter;
    SmoothProgressBar progressBar3;
    private TextView showNumView;
    ShimmerFrameLayout headShimmer;
    ShimmerFrameLayout tailShimmer;
    /**
     * Inner pager with one page per post; its current item is the index into dynamicList used by
     * delete, praise, share and report.
     */
    SubViewPager subPager;
    LinearLayout textDetailPanel;
    DynamicPagerAdapter dynamicAdapter;
    private ImageView favIcon;
    private ImageView emptyIcon;
    private TextView emptyInfo;
    private LinearLayout emptyLayout = null;
    private ScrollView detailScroll;
    RelativeLayout infoBar;
    LinearLayout bottomBar;
    /**
     * Holds the value of AppUtils.getScreenWidth and is used as the detail panel's top margin, and
     * minus 35 dp as the info bar's top margin.
     */
    private int statusBarHeight;
    /**
     * Filled by buildShareCard and read by shareDynamic; while it is null, shareDynamic only shows
     * a failure toast.
     */
    private View shareView = null;

    /**
     * Set to true at the end of every bindDynamicPages call.
     */
    boolean dataLoaded = false;

    /**
     * Empty until onCreate reads it from preferences; compared with a post's user id to hide
     * say-hi and to pick delete or report.
     */
    String currentUserId = "";

    private DynamicInfoBean dynamicInfo = null;

    /**
     * sharePopup is rebuilt on each showSharePopup call, while reportPopup is built once and then
     * reused.
     */
    PopupWindow sharePopup;
    PopupWindow reportPopup;
    /**
     * Sent with every list query; 0 makes the response replace dynamicList, and any larger value
     * makes it append.
     */
    long pageOffset = 0;

    /**
     * Null until the first list response arrives; bindDynamicPages hands this same reference to
     * the inner adapter, so removals here also change what the adapter shows.
     */
    ArrayList<DynamicListBean> dynamicList = null;

    /**
     * Cleared whenever a list response comes back, whether it succeeds or fails.
     */
    boolean loadingMore = false;

    private com.tencent.tauth.IUiListener qqListener = new FavourDynamicQqShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favour_dynamic);
        // Registration lets the onEventMainThread handlers receive CloseEvent and RefreshEvent3;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        context = this;
        // Must be set before the outer adapter builds page 1, because the margins are computed
        // from it there.
        statusBarHeight = AppUtils.getScreenWidth(context);
        // Type 0 hides the empty view and caches its child views for later calls.
        showEmptyState(0);
        UserPreferences prefs = UserPreferences.getInstance(context.getApplicationContext());
        // Read before loadFriendDynamics, because the query and the ownership checks use this id.
        currentUserId = prefs.getUserId();
        titleView= (TextView)findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.favour_dynamic_title));
        leftButton= (ImageButton)findViewById(R.id.ibtn_left);
        rightButton= (ImageButton)findViewById(R.id.btn_right);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.favour_friends_icon);

        leftButton.setOnClickListener(new FavourDynamicBackListener(this));
        rightButton.setOnClickListener(new FavourDynamicOpenFriendsListener(this));
        imagePager=(ViewPager)findViewById(R.id.vp_image_pager);
        imageAdapter=new ContentPagerAdapter(context);
        // A limit of 3 keeps all three outer pages alive, so the view fields bound from the middle
        // page stay attached.
        imagePager.setOffscreenPageLimit(3);
        imagePager.setAdapter(imageAdapter);
        // Starting on item 1 places the content page between the two loading pages.
        imagePager.setCurrentItem(1);
        // Stays hidden until bindDynamicPages() has a non-empty list to show.
        imagePager.setVisibility(View.INVISIBLE);
        progressBar3 = (SmoothProgressBar)findViewById(R.id.spb_gradient);
        // The bar stays hidden on entry; the list callbacks hide and stop it again when a response
        // arrives.
        progressBar3.setVisibility(View.GONE);
        progressBar3.progressiveStop();
        imagePager.setOnPageChangeListener(new FavourDynamicPageChangeListener(this));
        // Requests the first page (pageOffset 0); the reply comes back as type 38 in onSuccess or
        // onError.
        loadFriendDynamics();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current page in the shared tracker on every resume.
        PageTracker.currentPage = "FavourDynamicActivity";
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fills the detail panel for dynamicList[dynamicIndex], using views that ContentPagerAdapter
     * assigns when it builds page 1, so it can only run after that page exists. The index must be
     * within dynamicList. Click listeners are replaced on every call so that each one captures the
     * post now on screen.
     */
    void showDynamic(int dynamicIndex) {

        DynamicBean dynamicBean = dynamicList.get(dynamicIndex).getDynamic();
        UserInfoBean userInfoBean = dynamicList.get(dynamicIndex).getUser();

        locationView.setText(dynamicBean.getLocation());
        typeWriter.typeText(dynamicBean.getContent());
        timeView.setText(AppUtils.formatRelativeTime(dynamicBean.getCreateOn()));
        favCountView.setText(dynamicBean.getTotalPraiseNum() + "");
        nicknameView.setText(userInfoBean.getNickname());
        showNumView.setText(dynamicBean.getTotalShowNum() + "");

        // The say-hi entry is hidden for the viewer's own posts. For example, when currentUserId
        // is "42" and the post's user id is "42", it goes GONE.
        if (currentUserId.equals(dynamicBean.getUserId())) {
            sayHiLayout.setVisibility(View.GONE);
        } else {
            sayHiLayout.setVisibility(View.VISIBLE);
        }

        // isPraise 0 shows the off icon; any other value shows the on icon.
        if (dynamicBean.getIsPraise() == 0) {
            favIcon.setImageResource(R.drawable.icon_fav_off3);
        } else {
            favIcon.setImageResource(R.drawable.icon_fav_on3);
        }

        // The avatar URL gets a size suffix of 30 dp converted to pixels before it is loaded, with
        // default_avatar_icon as the fallback.
        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(userInfoBean.getHeadUrl(), AppUtils.dipToPx(context, 30.0F)), new ImageViewAware(avatarView), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));


        locationBar.setOnClickListener(new FavourDynamicOpenMapListener(this, dynamicBean));
        sayHiLayout.setOnClickListener(new FavourDynamicOpenChatListener(this, userInfoBean));
        moreButton.setOnClickListener(new FavourDynamicReloadListener(this));
        favLayout.setOnClickListener(new FavourDynamicPraiseListener(this, dynamicBean));
        avatarView.setOnClickListener(new FavourDynamicUserClickListener(this, dynamicBean, userInfoBean));

        // Reports that this post was viewed; the result goes back through onSuccess or onError
        // with this activity as the callback.
        RemoteApi.getInstance(this).viewDynamicFromFriendDynamicList(currentUserId,dynamicBean.getKey(), dynamicBean.getUserId(),this);
    }

    /**
     * Queries the friend list with the current pageOffset; the answer arrives as type 38.
     */
    final void loadFriendDynamics() {
        RemoteApi.getInstance(this).queryFriendDynamicList(currentUserId, pageOffset, this);
    }

    /**
     * Fixed three-page adapter: pages 0 and 2 are shimmer loading views, and page 1 is the post
     * content with the nested pager.
     */
    class ContentPagerAdapter extends PagerAdapter {
        final FavourDynamicActivity activity = FavourDynamicActivity.this;

        Context context;
        LayoutInflater inflater;

        public ContentPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = null;
            // Each position inflates its own layout and adds it to the container itself before
            // returning it.
            switch (position) {
                case 0:
                    Log.d("Sunway", "instantiateItem0");
                    imageLayout = inflater.inflate(R.layout.loading_view, container, false);
                    imageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Page 0 gets a click listener that does nothing, so taps on the loading page
                    // are consumed there.
                    imageLayout.setOnClickListener(new FavourDynamicNoopListener(this));
                    headShimmer = (ShimmerFrameLayout) imageLayout.findViewById(R.id.shimmer_view_container);
                    container.addView(imageLayout);
                    break;
                case 1:
                    imageLayout = inflater.inflate(R.layout.sub_viewpager, container, false);
                    // These lookups assign the activity's view fields that showDynamic, onSuccess
                    // and the popups later read; before this page is built, those fields are null.
                    textDetailPanel = (LinearLayout) imageLayout.findViewById(R.id.ll_dynamic_text_detail_panel);
                    detailScroll = (ScrollView) imageLayout.findViewById(R.id.sv_dynamic_detail);
                    typeWriter = (TypeWriter) imageLayout.findViewById(R.id.typeWriter);
                    bottomBar = (LinearLayout) imageLayout.findViewById(R.id.ll_buttom_bar);
                    infoBar = (RelativeLayout) imageLayout.findViewById(R.id.rl_info_bar2);
                    locationView = (TextView) imageLayout.findViewById(R.id.tv_dynamic_location);
                    timeView = (TextView) imageLayout.findViewById(R.id.tv_time);
                    favLayout = (LinearLayout) imageLayout.findViewById(R.id.ll_fav);
                    favCountView = (TextView) imageLayout.findViewById(R.id.tv_fav_count);
                    favIcon = (ImageView) imageLayout.findViewById(R.id.iv_fav_icon);
                    sayHiLayout = (LinearLayout) imageLayout.findViewById(R.id.ll_say_hi);
                    moreButton = (FancyButton) imageLayout.findViewById(R.id.fbtn_more_actions);
                    showNumView = (TextView) imageLayout.findViewById(R.id.tv_show_num);
                    nicknameView = (TextView) imageLayout.findViewById(R.id.tv_dynamic_user_nickname);
                    avatarView = (SelectableRoundedImageView) imageLayout.findViewById(R.id.sriv_avatar);
                    locationBar = (FrameLayout) imageLayout.findViewById(R.id.fl_localtion_bar);
                    // The text panel is pushed down by statusBarHeight pixels.
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)textDetailPanel.getLayoutParams();
                    params.topMargin = statusBarHeight;
                    textDetailPanel.setLayoutParams(params);

                    ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams)infoBar.getLayoutParams();
                    // The info bar sits 35 dp above the panel's top. At a density of 3 with a
                    // value of 1080, its margin is 1080 - 105 = 975 px.
                    params2.topMargin = statusBarHeight - AppUtils.dipToPx(FavourDynamicActivity.this.context, 35.0F);
                    infoBar.setLayoutParams(params2);


                    subPager = (SubViewPager) imageLayout.findViewById(R.id.sub_pager);
                    subPager.setOffscreenPageLimit(5);
                    // Links the inner pager with the detail ScrollView.
                    subPager.setScrollView(detailScroll);
                    // Built with null, so its count is 0 until bindDynamicPages calls setData.
                    dynamicAdapter = new DynamicPagerAdapter(FavourDynamicActivity.this.context, null);
                    subPager.setAdapter(dynamicAdapter);
                    subPager.setPageTransformer(false, new DetailPageTransformer());
                    subPager.setCurrentItem(0);
                    // Page changes on the inner pager are handled by FavourDynamicTabPageListener.
                    subPager.setOnPageChangeListener(new FavourDynamicTabPageListener(this));
                    container.addView(imageLayout);
                    break;
                case 2:
                    imageLayout = inflater.inflate(R.layout.loading_view, container, false);
                    imageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
                    tailShimmer = (ShimmerFrameLayout) imageLayout.findViewById(R.id.shimmer_view_container);
                    container.addView(imageLayout);
                    break;
            }

            // The inflated view itself is the page key, matched by identity in isViewFromObject.
            return imageLayout;
        }
    }

    /**
     * Sends a praise request for the current user, passing the given type, country and city plus a
     * fixed 0.
     */
    void requestDynamicAction(int type, String attachCountry, String attachCity) {
        RemoteApi.getInstance(context).addDynamicPraise(currentUserId, attachCountry, attachCity, type, 0, this);
    }

    /**
     * Dispatches on the request type code. Type 38 merges or replaces the post list, 52 shows the
     * report-success toast, 30 removes the current post, and 31 marks the current post as praised.
     */
    @Override
    public void onSuccess(Bundle bundle, int type, DataBean data) {
        switch (type) {
            case 38:
                FriendDynamicListBean resultMessage = (FriendDynamicListBean) data.getData();


                if (resultMessage != null) {
                    // A later page is appended; a null list in that page is ignored.
                    if (pageOffset > 0) {
                        ArrayList<DynamicListBean> liveList = resultMessage.getDynamicList();
                        if (liveList != null) {
                            dynamicList.addAll(liveList);
                        }
                    } else {
                        // The first page replaces the list and may be null; bindDynamicPages() treats
                        // null the same as empty.
                        dynamicList = resultMessage.getDynamicList();
                    }

                    // Rebinds only when the response carried a list bean; the progress bar and
                    // loadingMore are reset in either case.
                    bindDynamicPages();
                }
                loadingMore = false;

                progressBar3.setVisibility(View.GONE);
                progressBar3.progressiveStop();
                Log.d("Sunway", "HTTP_FRIEND_DYNAMIC_LIST_TYPE");
                break;
            case 52:
                AppUtils.showToast(context, getString(R.string.dynamic_report_success));
                break;
            case 30:
                LogUtil.log("删除动态", "success");
                AppUtils.showToast(context, "动态删除成功");
                // Removes the post under the inner pager's current item. Because the adapter holds
                // this same list, notifyDataSetChanged then rebuilds its pages.
                int pos = subPager.getCurrentItem();
                dynamicList.remove(pos);
                if (dynamicList == null || dynamicList.size() == 0) {
                    imagePager.setVisibility(View.INVISIBLE);
                    showEmptyState(1);
                } else {
                    dynamicAdapter.notifyDataSetChanged();
                    // The current item is read again after the adapter update, so showDynamic uses
                    // the position the pager settled on.
                    int currentItem = subPager.getCurrentItem();
                    showDynamic(currentItem);
                }
                break;
            case 31:
                // Updates the current post's bean and views locally, without refetching. For
                // example, a count of 4 becomes 5 and the icon switches to on.
                int currentItem2 = subPager.getCurrentItem();
                DynamicBean bean2 = dynamicList.get(currentItem2).getDynamic();
                bean2.setIsPraise(1);
                int mTotalPraise2 = bean2.getTotalPraiseNum() + 1;
                bean2.setTotalPraiseNum(mTotalPraise2);
                favIcon.setImageResource(R.drawable.icon_fav_on3);
                favCountView.setText(mTotalPraise2 + "");
                AppUtils.showToast(context, getString(R.string.click_favour_label));
                break;
        }
    }

    /**
     * One page per post, each showing that post's first image; it keeps the list reference passed
     * to setData, not a copy.
     */
    class DynamicPagerAdapter extends PagerAdapter {
        private ArrayList<DynamicListBean> dataList;
        private Context context;
        private LayoutInflater inflater;

        /**
         * A non-null post starts a one-item list; null leaves dataList null, so getCount returns
         * 0.
         */
        public DynamicPagerAdapter(Context context, DynamicListBean dynamic) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (dynamic != null) {
                dataList = new ArrayList<>();
                dataList.add(dynamic);
            }
        }

        @Override
        public int getCount() {
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every page be destroyed and rebuilt on notifyDataSetChanged, so
            // pages after a removed post do not keep stale images.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every post is expected to have at least one image; the image is requested at the
            // screen width minus 20 dp.
            View itemView = inflater.inflate(R.layout.dynamic_image_item, container, false);
            SelectableRoundedImageView imageView = (SelectableRoundedImageView) itemView.findViewById(R.id.sriv_detail_image);
            DynamicListBean userBean = dataList.get(position);

            ImageLoader.getInstance().displayImage(AppUtils.appendIndex(((ImageBean) userBean.getDynamic().getImgList().get(0)).getUrl(), AppUtils.getScreenWidth(FavourDynamicActivity.this.context) - AppUtils.dipToPx(FavourDynamicActivity.this.context, 20.0F)), new ImageViewAware(imageView), AppUtils.createExactImageOptions(R.drawable.default_dynamic_image));
            itemView.setTag(position);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires dynamic_image_item's root view to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }

        /**
         * Only swaps the reference; the caller must call notifyDataSetChanged afterwards, as
         * bindDynamicPages does.
         */
        public void setData(ArrayList<DynamicListBean> dataList) {
            this.dataList = dataList;
        }

    }


    /**
     * On a failed list load it stops the progress bar, and it shows the no-data state only when no
     * posts were loaded before, so an already shown list stays visible. The other handled types
     * just show the message.
     */
    @Override
    public void onError(Bundle bundle, int status, int type, String message) {
        switch (type) {
            case 38:
                loadingMore = false;
                progressBar3.setVisibility(View.GONE);
                progressBar3.progressiveStop();
                if (dynamicList==null||dynamicList.size()==0) {
                    imagePager.setVisibility(View.INVISIBLE);
                    showEmptyState(1);
                }
                Log.d("Sunway", "HTTP_FRIEND_DYNAMIC_LIST_TYPE");
                break;
            case 35:
                showToast(message);
                break;
            case 30:
                AppUtils.showToast(context, message);
                break;
            case 31:
                AppUtils.showToast(context, message);
                break;
            case 52:
                AppUtils.showToast(context, message);
                break;
        }
    }

    /**
     * Builds a new full-screen popup on each call and anchors it to the bottom of subPager. The
     * share row's label and icon follow the stored account value "sina" or "qq", and any other
     * value leaves the layout's defaults. The action button targets the post at the current item.
     */
    final void showSharePopup() {

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View popView = mLayoutInflater.inflate(R.layout.share_trends_popwindow, null);
        popView.setOnClickListener(new FavourDynamicMenuCloseListener(this));
        sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharePopup.setClippingEnabled(false);
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(true);
        // The background drawable together with setOutsideTouchable lets a touch outside the
        // content dismiss the popup.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
        Button mBtnCancel = (Button) popView.findViewById(R.id.btn_back);
        Button mBtnCamera = (Button) popView.findViewById(R.id.btn_report);
        TextView tv_share = (TextView) popView.findViewById(R.id.tv_share);
        ImageView iv_share = (ImageView) popView.findViewById(R.id.iv_share);
        String bindUserid = UserPreferences.getInstance(context).getSinaUid();
        if (bindUserid.equals("sina")) {
            tv_share.setText(context.getString(R.string.share_sina));
            iv_share.setImageResource(R.drawable.share_sina_icon);
        } else if (bindUserid.equals("qq")) {
            tv_share.setText(context.getString(R.string.share_qq));
            iv_share.setImageResource(R.drawable.share_qq_icon);
        }

        DynamicBean dynamicBean = dynamicList.get(subPager.getCurrentItem()).getDynamic();
        String userId = dynamicList.get(subPager.getCurrentItem()).getUser().getUserId();

        // On the viewer's own post the button reads delete, otherwise report; its listener gets
        // both the user id and the bean.
        if (currentUserId.equals(userId)) {
            mBtnCamera.setText("删除动态");
        } else {
            mBtnCamera.setText("举报");
        }

        LinearLayout shareWeiboLayout = (LinearLayout) popView.findViewById(R.id.share_weibo);
        mBtnCancel.setOnClickListener(new FavourDynamicMenuDismissListener(this));
        mBtnCamera.setOnClickListener(new FavourDynamicActionListener(this, userId, dynamicBean));
        shareWeiboLayout.setOnClickListener(new FavourDynamicRefreshListener(this));
    }

    /**
     * Creates the report popup on the first call and reuses its content view afterwards. The
     * reason listeners are rebound each time so that they report the post passed in. The popup is
     * shown only when it is not already showing.
     */
    void showReportMenu(final DynamicBean dynamicBean) {
        View popView = null;
        if (reportPopup == null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            popView = mLayoutInflater.inflate(R.layout.report_pop_windows, null);
            popView.setOnClickListener(new FavourDynamicHideDialogListener(this));
            reportPopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            reportPopup.setClippingEnabled(false);
            reportPopup.setTouchable(true);
            reportPopup.setFocusable(true);
            reportPopup.setBackgroundDrawable(new BitmapDrawable());
            reportPopup.setOutsideTouchable(true);
        } else {
            popView = reportPopup.getContentView();
        }
        Button mBtnCancel = (Button) popView.findViewById(R.id.btn_cancel);
        Button mReportReasonOne = (Button) popView.findViewById(R.id.btn_report_reson_one);
        Button mReportReasonTwo = (Button) popView.findViewById(R.id.btn_report_reson_two);
        Button mReportReasonThree = (Button) popView.findViewById(R.id.btn_report_reson_three);
        Button mReportReasonFour = (Button) popView.findViewById(R.id.btn_report_reson_four);
        mBtnCancel.setOnClickListener(new FavourDynamicHideDialogSecondListener(this));
        mReportReasonOne.setOnClickListener(new FavourDynamicReportOneListener(this, dynamicBean));
        mReportReasonTwo.setOnClickListener(new FavourDynamicReportTwoListener(this, dynamicBean));
        mReportReasonThree.setOnClickListener(new FavourDynamicReportThreeListener(this, dynamicBean));
        mReportReasonFour.setOnClickListener(new FavourDynamicReportFourListener(this, dynamicBean));

        if (!reportPopup.isShowing()) {
            reportPopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
        }
    }


    /**
     * Sends the reporter's id, the post owner's id, the post key and the chosen reason text.
     */
    final void reportDynamic(DynamicBean dynamicBean, String reportReason) {
        RemoteApi.getInstance(context).addReportDynamic(currentUserId, dynamicBean.getUserId(), dynamicBean.getKey(), reportReason, this);
    }


    /**
     * Inflates the share card off-screen and fills it from the current post; shareView is assigned
     * before the content is bound. The avatar listener and the main image listener get the same
     * AtomicBoolean, so both image loads work with one flag. Any exception is printed and stops
     * the build.
     */
    final void buildShareCard(){
        final AtomicBoolean loaded = new AtomicBoolean(false);

        try {
            AppUtils.showToast(context,"分享中...");
            shareView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_content_layout, null);
            ImageView image = (ImageView) shareView.findViewById(R.id.image);
            SelectableRoundedImageView iv_head = (SelectableRoundedImageView) shareView.findViewById(R.id.head_portrait_SelectableRoundedImageView);
            TextView tv_userName = (TextView) shareView.findViewById(R.id.nickname_textview);
            TextView tv_location = (TextView) shareView.findViewById(R.id.tv_location);
            TextView tv_time = (TextView) shareView.findViewById(R.id.tv_date);
            TextView tv_ampm = (TextView) shareView.findViewById(R.id.tv_time);
            TextView tv_message_content = (TextView) shareView.findViewById(R.id.tv_message_content);
            TagImageView tagImageView = (TagImageView) shareView.findViewById(R.id.tag_layout);
            // Tags on the share card are drawn at half scale.
            tagImageView.setScale(0.5f);
            ImageView ivBg = (ImageView) shareView.findViewById(R.id.iv_bg);
            DynamicBean mPicDetailsBean = dynamicList.get(subPager.getCurrentItem()).getDynamic();
            UserInfoBean userInfoBean = dynamicList.get(subPager.getCurrentItem()).getUser();
            if (mPicDetailsBean != null) {
                // Uses the post's first image, so the image list must not be empty.
                ImageBean picBean = (ImageBean) mPicDetailsBean.getImgList().get(0);
                String getTagJson = mPicDetailsBean.getTagJson();
                // Tags come from the post's tag JSON array; each element is parsed into a TagBean
                // and bound to the tag view.
                if (!TextUtils.isEmpty(getTagJson)) {
                    try {
                        JSONArray tagDatas = new JSONArray(getTagJson);
                        if(tagDatas!=null) {
                            for (int c = 0; c < tagDatas.length(); c++) {
                                TagBean tagBean = JsonUtils.parseTagData(tagDatas.getJSONObject(c).toString());

                                String tag;
                                String brand = tagBean.getAttr().getBrand();

                                String price = tagBean.getAttr().getPrice();
                                tag = tagBean.getTag();
                                TagInfo tagInfo = new TagInfo();
                                // When both brand and price are present, the tag uses type 2 with
                                // two lines. Tag "1" to "4" picks the first icon, and any other
                                // value falls back to the eat icon.
                                if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
                                    tagInfo.setTagType(2);
                                    if (tag.equals("1"))
                                        tagInfo.setFirstIconId(R.drawable.eat_icon);
                                    else if (tag.equals("2"))
                                        tagInfo.setFirstIconId(R.drawable.play_icon);
                                    else if (tag.equals("3"))
                                        tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                    else if (tag.equals("4"))
                                        tagInfo.setFirstIconId(R.drawable.travel_icon);
                                    else
                                        tagInfo.setFirstIconId(R.drawable.eat_icon);
                                    tagInfo.setFirstContent(brand);
                                    tagInfo.setSecondIconId(R.drawable.money_icon);
                                    tagInfo.setSecondContent(price);
                                    // A position that is not a number throws inside this try,
                                    // which skips the remaining tags while the rest of the card is
                                    // still built.
                                    tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    tagImageView.bind(tagInfo, null, 2);
                                } else {
                                    // This branch runs only when brand or price is empty, so at
                                    // most one of the two setters below applies; when both are
                                    // empty, the tag gets no content or icon here.
                                    tagInfo.setTagType(1);
                                    if (!TextUtils.isEmpty(brand)) {
                                        tagInfo.setFirstContent(brand);
                                        if (tag.equals("1"))
                                            tagInfo.setFirstIconId(R.drawable.eat_icon);
                                        else if (tag.equals("2"))
                                            tagInfo.setFirstIconId(R.drawable.play_icon);
                                        else if (tag.equals("3"))
                                            tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                        else if (tag.equals("4"))
                                            tagInfo.setFirstIconId(R.drawable.travel_icon);
                                        else
                                            tagInfo.setFirstIconId(R.drawable.eat_icon);
                                    }

                                    if (!TextUtils.isEmpty(price)) {
                                        tagInfo.setFirstContent(price);
                                        tagInfo.setFirstIconId(R.drawable.money_icon);
                                    }

                                    tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    tagImageView.bind(tagInfo, null, 1);
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                // The avatar loads with its own listener, which receives the shared flag.
                ImageLoader.getInstance().displayImage(userInfoBean.getHeadUrl(), iv_head, AppUtils.createImageOptions(R.drawable.default_avatar_icon), new ShareHeadLoadListener(this, loaded));
                tv_userName.setText("Share By " + userInfoBean.getNickname());
                // A non-empty POI name is shown in place of the plain location.
                if (mPicDetailsBean.getPoiName() != null && !mPicDetailsBean.getPoiName().isEmpty()) {
                    tv_location.setText(mPicDetailsBean.getPoiName());
                } else {
                    tv_location.setText(mPicDetailsBean.getLocation());
                }
                tv_time.setText(AppUtils.formatDate(mPicDetailsBean.getCreateOn()));
                tv_ampm.setText(AppUtils.formatAmPm(mPicDetailsBean.getCreateOn()));
                tv_message_content.setText(mPicDetailsBean.getContent());

                // The main image listener also gets the background view ivBg, so it can work with
                // the loaded picture.
                ImageLoader.getInstance().displayImage(picBean.getUrl(), image, AppUtils.createImageOptions(R.drawable.default_user_image), new FavourDynamicShareImageListener(this, ivBg, loaded));
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }


    /**
     * Requires buildShareCard to have inflated shareView; otherwise it only shows a failure
     * toast. The card is captured at 640 x 870, and the share path follows the bound account value
     * "sina" or "qq".
     */
    final void shareDynamic(){
        try {
            if (shareView != null) {
                // Captures the card at 640 x 870 pixels; this works only after buildShareCard has
                // inflated shareView.
                Bitmap bitmap = AppUtils.captureView(shareView, 640, 870);
                String bindUserid = UserPreferences.getInstance(context).getSinaUid();
                // The Weibo path uploads the bitmap with the post's latitude and longitude as
                // strings.
                if (bindUserid.equals("sina")) {
                    Oauth2AccessToken mAccessToken = AuthUtils.readAccessToken(context);
                    com.muguang.weibo.sdk.openapi.legacy.WeiboApi weiboAPI = new com.muguang.weibo.sdk.openapi.legacy.WeiboApi(context, "YOUR_WEIBO_APP_KEY", mAccessToken);
                    FavourDynamicWeiboShareListener mListener = new FavourDynamicWeiboShareListener(this);
                    DynamicBean dynamicBean = dynamicList.get(subPager.getCurrentItem()).getDynamic();
                    weiboAPI.upload(context.getString(R.string.share_weibo_content), bitmap, dynamicBean.getLatitude() + "", dynamicBean.getLongitude() + "", mListener);
                } else if (bindUserid.equals("qq")) {
                    DynamicBean dynamicBean = dynamicList.get(subPager.getCurrentItem()).getDynamic();
                    // The QQ path first saves the bitmap under a file name built from the current
                    // time in milliseconds; an empty path stops the share without a message.
                    String path=AppUtils.saveBitmap(context,bitmap, System.currentTimeMillis()+".jpg");
                    if(!TextUtils.isEmpty(path)) {
                        String url=AppUtils.buildShareUrl(context,dynamicBean.getUserId(), dynamicBean.getKey());
                        shareToQq(dynamicBean.getContent(),path,url);
                    }
                }
            }else{
                AppUtils.showToast(context,"分享失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * A CloseEvent from anywhere in the app finishes this screen.
     */
    public void onEventMainThread(CloseEvent event) {
        finish();
    }


    /**
     * 以图文方式分享到QQ。
     */
    private void shareToQq(String message,String imgUrl,String targetUrl ) {
        // Builds the share bundle with req_type "1", the post text as title, an empty summary, the
        // target link and a one-item image list holding the saved file path; the result goes to
        // qqListener through shareToQzone.
        final Bundle params = new Bundle();
        params.putString("req_type", "1");
        params.putString("title", message);
        params.putString("summary", "");
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(imgUrl);
        params.putStringArrayList("imageUrl", imageUrlList);
        com.tencent.tauth.Tencent tencent=  com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", context);
        tencent.shareToQzone(this, params, qqListener);
    }

    /**
     * Looks up and caches the empty-state views on the first call. Type 0 hides the view, 1 shows
     * the no-data message and 2 shows the network message; any other value only does the lookup.
     */
    private void showEmptyState(int type) {
        if (emptyLayout==null) {
            emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
            emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
            emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
        }
        if (type == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyInfo.setText(getString(R.string.dynamic_details_no_data));
        } else if (type == 2) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyInfo.setText(getString(R.string.network_error_info));
        }
        if (type == 0) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resetting pageOffset to 0 makes the next list response replace dynamicList instead of
     * appending to it.
     */
    public void onEventMainThread(RefreshEvent3 event) {
        pageOffset =0;
        loadFriendDynamics();
    }

    /**
     * Pushes dynamicList into the inner adapter and switches between the pager and the empty
     * state; dynamicAdapter must already exist from page 1. The details are refreshed here only
     * when the inner pager is on item 0.
     */
    private void bindDynamicPages() {
        dynamicAdapter.setData(dynamicList);
        dynamicAdapter.notifyDataSetChanged();
        if (dynamicList==null||dynamicList.size()==0) {
            imagePager.setVisibility(View.INVISIBLE);
            showEmptyState(1);
        }else{
            imagePager.setVisibility(View.VISIBLE);
            if(subPager !=null){
                if (subPager.getCurrentItem() == 0) {
                    showDynamic(0);
                }
            }
        }
        dataLoaded = true;
    }
}
