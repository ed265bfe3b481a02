/*
 * Shows one user's posts in a swipeable image pager with a text detail panel, and lets the viewer
 * praise, report, delete and share them. onCreate reads the post list, start index and user from
 * the launch intent through onNewIntent, then builds a one-page outer ViewPager whose only page
 * holds the inner SubViewPager of post images and the detail widgets. The access$ methods let
 * listener classes reach showDynamic, requestDynamicAction and showReportPopup; showDynamic fills
 * the panel and records currentDynamicItem, which the praise, report and share paths then read.
 * Network results for deletion (30), praise (31) and report (52) return through onSuccess and
 * onError, keyed by request type. Sharing needs buildShareCard to run before shareDynamic, which
 * renders that card to a bitmap and posts it to Weibo or QQ according to the stored login type.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.NearByDynamicBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.DetailPageTransformer;
import cn.ixverex.muguang.component.SubViewPager;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.component.TypeWriter;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.joooonho.SelectableRoundedImageView;
import com.muguang.weibo.sdk.openapi.legacy.WeiboApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements DataCallback3 so that every RemoteApi request started here passes this activity as
 * its callback and gets its result in onSuccess or onError.
 */
public class PersionDynamicActivity extends BaseActivity implements DataCallback3 {
    private PagerAdapter imageAdapter;
    private ViewPager imagePager;
    private DynamicImageAdapter dynamicAdapter;
    Context context;
    /**
     * Despite its name, onCreate fills this with the screen width in pixels, and it is used as a
     * top margin in DetailPagerAdapter.
     */
    private int statusBarHeight;
    SubViewPager subPager;
    private View shareContentView = null;
    boolean pagesInitialized = false;
    LinearLayout textDetailPanel;
    private ScrollView detailScrollView;
    private TypeWriter typeWriter;
    private TextView locationText;
    private TextView timeText;
    private LinearLayout favLayout;
    private TextView favCountText;
    private TextView showNumText;
    private ImageView favIcon;
    private LinearLayout sayHiLayout;
    private FancyButton moreActionsButton;
    private FrameLayout locationBar;
    private ImageView backIcon;
    /**
     * Empty until onCreate reads the stored user id; it is sent as the acting user in every
     * request and compared with the profile owner in showSharePopup.
     */
    String currentUserId = "";
    PopupWindow sharePopup;
    PopupWindow reportPopup;
    /**
     * Null until the first showDynamic call; the praise success branch, buildShareCard and
     * shareDynamic all dereference it, so they rely on a post having been shown.
     */
    DynamicListBean currentDynamicItem = null;
    private String pendingText = "";
    private int pendingCount = 0;
    /**
     * Set from the intent and then handed by reference to dynamicAdapter in bindDynamicPages, so
     * removing an entry here also changes what the inner pager shows.
     */
    ArrayList<DynamicListBean> dynamicList = null;
    RelativeLayout infoBar;
    /**
     * Starting index from the intent; bindDynamicPages uses it for the first page and the first
     * showDynamic call.
     */
    private int currentPosition = 0;
    private boolean scrollToBottom = false;
    private ImageView menuIcon;
    private TextView nicknameText;
    private SelectableRoundedImageView avatarImage;
    private boolean fromMainPage = false;
    UserInfoBean userInfo = null;

    // Entry points for the listener classes, which cannot reach the private methods.
    static void access$6300(PersionDynamicActivity activity, int position) {
        activity.showDynamic(position);
    }

    static void access$6400(PersionDynamicActivity activity, int type, String dynamicKey, String targetUserId) {
        activity.requestDynamicAction(type, dynamicKey, targetUserId);
    }

    static void access$6500(PersionDynamicActivity activity, DynamicBean dynamicBean) {
        activity.showReportPopup(dynamicBean);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persion_dynamic);
        context = this;
        this.statusBarHeight = AppUtils.getScreenWidth(context);
        // Called by hand because the system only delivers onNewIntent for later intents; the
        // extras must be read here, since userInfo is dereferenced a few lines below and stays
        // null unless the intent carries the expected action and a userInfo extra.
        onNewIntent(getIntent());
        currentUserId = UserPreferences.getInstance(context.getApplicationContext()).getUserId();
        backIcon = (ImageView) findViewById(R.id.iv_back_to_main);
        menuIcon = (ImageView) findViewById(R.id.iv_menu);
        menuIcon.setImageResource(R.drawable.back_arrow);
        menuIcon.setOnClickListener(new PersionDynamicBackClickListener(this));
        avatarImage = (SelectableRoundedImageView) findViewById(R.id.sriv_avatar);
        // The avatar URL is passed with a 30dp pixel size through AppUtils.appendIndex, and the
        // image is loaded into the header view with the default avatar as placeholder.
        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(
                userInfo.getHeadUrl(), AppUtils.dipToPx(context, 30.0F)),
                new ImageViewAware(avatarImage),
                AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));
        nicknameText = (TextView) findViewById(R.id.tv_dynamic_user_nickname);
        nicknameText.setText(userInfo.getNickname());
        imagePager = (ViewPager) findViewById(R.id.vp_image_pager);
        // This adapter has a single page; building that page is what finds the detail widgets and
        // binds the post list, so no post text appears until the pager instantiates it.
        imageAdapter = new DetailPagerAdapter(context);
        imagePager.setOffscreenPageLimit(3);
        imagePager.setAdapter(imageAdapter);
        imagePager.setCurrentItem(1);
        imagePager.setOnPageChangeListener(new NoopPageChangeListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "PersionDynamicActivity";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action != null
                && action.equals("cn.ixverex.muguang.PersionDynamicActivity")) {
            // The first element of the "list_data" parcelable list is itself the list of posts,
            // which is why get(0) is cast to ArrayList.
            dynamicList = (ArrayList) bundle.getParcelableArrayList("list_data").get(0);
            currentPosition = bundle.getInt("list_position");
            scrollToBottom = bundle.getBoolean("scroll_bottom");
            fromMainPage = bundle.getBoolean("from_main_page");
            userInfo = (UserInfoBean) bundle.get("userInfo");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages for the inner SubViewPager, one per post, each showing that post's first image; it
     * starts with no list and reports zero pages until setDynamicList is called.
     */
    private class DynamicImageAdapter extends PagerAdapter {
        private Context context;
        private LayoutInflater inflater;
        private ArrayList<DynamicListBean> dynamicList;

        public DynamicImageAdapter(Context context, NearByDynamicBean dynamicBean) {
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (dynamicBean != null) {
                this.dynamicList = dynamicBean.getNearbyDynamic();
            }
        }

        @Override
        public int getCount() {
            return dynamicList != null ? dynamicList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.dynamic_image_item,
                    container, false);
            SelectableRoundedImageView dynamicImage = (SelectableRoundedImageView) itemView
                    .findViewById(R.id.sriv_detail_image);
            // Every post must have at least one image, because only index 0 of its image list is
            // read.
            DynamicListBean dynamic = this.dynamicList
                    .get(position);
            // The requested width is the screen width minus 20dp; for example, a 1080px screen at
            // density 3 gives 1080 - 60 = 1020px.
            ImageLoader.getInstance().displayImage(
                    AppUtils.appendIndex(
                            ((ImageBean) dynamic.getDynamic().getImgList().get(0)).getUrl(),
                            AppUtils.getScreenWidth(PersionDynamicActivity.this.context)
                                    - AppUtils.dipToPx(PersionDynamicActivity.this.context, 20.0F)),
                    new ImageViewAware(dynamicImage),
                    AppUtils
                            .createExactImageOptions(R.drawable.default_dynamic_image));
            itemView.setTag(Integer.valueOf(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged drop and rebuild all pages,
            // which the deletion branch in onSuccess needs so a removed post's page is not kept.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // The cast requires the root of dynamic_image_item to be a LinearLayout; any other
            // root type throws here when the page is destroyed.
            container.removeView((LinearLayout) object);
        }

        public void setDynamicList(ArrayList<DynamicListBean> dynamicList) {
            this.dynamicList = dynamicList;
        }
    }

    /**
     * Outer pager adapter whose single page holds the detail panel and the inner image pager; its
     * instantiateItem is where the activity's detail fields get their views.
     */
    class DetailPagerAdapter extends PagerAdapter {
        final PersionDynamicActivity activity = PersionDynamicActivity.this;
        Context context;
        LayoutInflater inflater;

        public DetailPagerAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            // getCount returns 1, so position 0 is the only one the pager asks for and the null
            // fallback is not reached through it.
            switch (position) {
                case 0:
                    itemView = inflater.inflate(R.layout.sub_viewpager3,
                            container, false);
                    textDetailPanel = (LinearLayout) itemView
                            .findViewById(R.id.ll_dynamic_text_detail_panel);
                    detailScrollView = (ScrollView) itemView
                            .findViewById(R.id.sv_dynamic_detail);
                    typeWriter = (TypeWriter) itemView.findViewById(R.id.typeWriter);
                    infoBar = (RelativeLayout) itemView.findViewById(R.id.rl_info_bar2);
                    locationText = (TextView) itemView
                            .findViewById(R.id.tv_dynamic_location);
                    timeText = (TextView) itemView.findViewById(R.id.tv_time);
                    favLayout = (LinearLayout) itemView.findViewById(R.id.ll_fav);
                    favCountText = (TextView) itemView
                            .findViewById(R.id.tv_fav_count);
                    favIcon = (ImageView) itemView.findViewById(R.id.iv_fav_icon);
                    sayHiLayout = (LinearLayout) itemView.findViewById(R.id.ll_say_hi);
                    moreActionsButton = (FancyButton) itemView
                            .findViewById(R.id.fbtn_more_actions);
                    showNumText = (TextView) itemView.findViewById(R.id.tv_show_num);
                    locationBar = (FrameLayout) itemView.findViewById(R.id.fl_localtion_bar);
                    ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) textDetailPanel
                            .getLayoutParams();
                    // Pushes the text panel down by one screen width, leaving a square area above
                    // it; on a 1080px-wide screen the margin is 1080px.
                    marginParams.topMargin = statusBarHeight;
                    textDetailPanel.setLayoutParams(marginParams);
                    marginParams = (ViewGroup.MarginLayoutParams) infoBar
                            .getLayoutParams();
                    // The info bar sits 35dp above the text panel's top edge; at density 3 that
                    // gives 1080 - 105 = 975px.
                    marginParams.topMargin = statusBarHeight
                            - AppUtils.dipToPx(PersionDynamicActivity.this.context, 35.0F);
                    infoBar.setLayoutParams(marginParams);
                    subPager = (SubViewPager) itemView.findViewById(R.id.sub_pager);
                    subPager.setOffscreenPageLimit(5);
                    subPager.setScrollView(detailScrollView);
                    // Created with no list; bindDynamicPages supplies dynamicList once this page
                    // exists.
                    dynamicAdapter = new DynamicImageAdapter(PersionDynamicActivity.this.context, null);
                    subPager.setAdapter(dynamicAdapter);
                    subPager.setPageTransformer(false, new DetailPageTransformer());
                    subPager.setCurrentItem(0);
                    subPager.setOnPageChangeListener(new TabPageChangeListener(this));
                    container.addView(itemView);
                    // Runs last because showDynamic writes into locationText, typeWriter and the
                    // other fields assigned above, which are null before this point.
                    bindDynamicPages();
                    return itemView;
            }
            return itemView;
        }
    }

    /**
     * Shows the post at position: it sets currentDynamicItem, fills location, typed content,
     * relative time, praise and view counts, and rebinds the panel's click listeners to this post.
     * The index must be valid for dynamicList.
     */
    private void showDynamic(int position) {
        currentDynamicItem = dynamicList.get(position);
        DynamicBean dynamicBean = currentDynamicItem.getDynamic();
        locationText.setText(dynamicBean.getLocation());
        typeWriter.typeText(dynamicBean.getContent());
        timeText.setText(AppUtils.formatRelativeTime(dynamicBean.getCreateOn()));
        favCountText.setText("" + dynamicBean.getTotalPraiseNum());
        showNumText.setText("" + dynamicBean.getTotalShowNum());

        // An isPraise of 0 means not praised and shows the off icon; any other value shows the on
        // icon.
        if (dynamicBean.getIsPraise() == 0) {
            favIcon.setImageResource(R.drawable.icon_fav_off3);
        } else {
            favIcon.setImageResource(R.drawable.icon_fav_on3);
        }

        locationBar.setOnClickListener(new DynamicLocationClickListener(this, dynamicBean));
        sayHiLayout.setOnClickListener(new DynamicChatClickListener(this));
        moreActionsButton.setOnClickListener(new PersionDynamicActionClickListener(this));
        favLayout.setOnClickListener(new DynamicPraiseClickListener2(this, dynamicBean));
        locationBar.setOnClickListener(new DynamicMapClickListener3(this, dynamicBean));
        // Records that the current user viewed this post; the result comes back to onSuccess or
        // onError, which act only on request types 30, 52 and 31.
        RemoteApi.getInstance((Context) this).viewDynamicFromUser(
                currentUserId,
                dynamicBean.getKey(),
                dynamicBean.getUserId(), this);
    }

    /**
     * Hands the intent's list to the inner adapter, rebuilds its pages, jumps to currentPosition
     * and shows that post, then sets pagesInitialized.
     */
    private void bindDynamicPages() {
        dynamicAdapter.setDynamicList(dynamicList);
        dynamicAdapter.notifyDataSetChanged();
        subPager.setCurrentItem(currentPosition);

        // With no list from the intent the adapter stays empty and no post is shown, but
        // pagesInitialized is still set.
        if (dynamicList != null) {
            showDynamic(currentPosition);
        }
        pagesInitialized = true;
    }

    /**
     * Sends a praise request for the given post and owner with the passed type; a success with
     * request type 31 updates the current post's praise state in onSuccess.
     */
    private void requestDynamicAction(int type, String dynamicKey,
                                      String targetUserId) {
        RemoteApi.getInstance(context).addDynamicPraise(currentUserId,
                dynamicKey, targetUserId, type, 0, this);
    }

    @Override
    public void onSuccess(Bundle params, int requestType, DataBean dataBean) {
        // Each request type is matched to its own UI update; types not listed here are ignored.
        switch (requestType) {
            case 30:
                LogUtil.log("删除动态", "success");
                AppUtils.showToast(context, "动态删除成功");
                // Deletion works on the inner pager's current page, which equals the index in
                // dynamicList because the adapter shares that list.
                int removePosition = subPager.getCurrentItem();
                dynamicList.remove(removePosition);
                dynamicAdapter.notifyDataSetChanged();
                // After removal the next post slides into the same index and is shown; when the
                // last post was removed (index 2 of 3, say), no post is at that index and
                // showDynamic is not called.
                if (removePosition < dynamicList.size()) {
                    showDynamic(removePosition);
                }
                // The removed index is broadcast so other screens holding the same list can drop
                // that entry.
                EventBus.getDefault().post(new DynamicDeletedEvent(removePosition));
                break;
            case 52:
                AppUtils
                        .showToast(context,
                                getString(R.string.dynamic_report_success));
                break;
            case 31:
                // The count is updated locally instead of being reloaded; a post with 4 praises is
                // marked praised and shows 5.
                currentDynamicItem.getDynamic().setIsPraise(1);
                int favCount = currentDynamicItem.getDynamic()
                        .getTotalPraiseNum() + 1;
                currentDynamicItem.getDynamic().setTotalPraiseNum(favCount);
                favIcon.setImageResource(R.drawable.icon_fav_on3);
                favCountText.setText("" + favCount);
                AppUtils.showToast(context, getString(R.string.click_favour_label));
                break;
        }
    }

    @Override
    public void onError(Bundle params, int code, int requestType, String msg) {
        // For each of the three known request types the server message is shown as a toast; other
        // types fail silently.
        switch (requestType) {
            case 30:
                AppUtils.showToast(context, msg);
                break;
            case 52:
                AppUtils.showToast(context, msg);
                break;
            case 31:
                AppUtils.showToast(context, msg);
                break;
        }
    }

    /**
     * Opens the share sheet for the current post, labelling the share row by login type and the
     * bottom button as delete or report depending on who owns the profile.
     */
    final void showSharePopup() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.share_trends_popwindow, null);
        // The PopupWindow is built only on the first call and reused afterwards.
        if (sharePopup == null) {
            view.setOnClickListener(new PersionDynamicCloseListener(this));
            sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            sharePopup.setClippingEnabled(false);
            sharePopup.setTouchable(true);
            sharePopup.setFocusable(true);
            // A background drawable is set because PopupWindow on older Android versions only
            // closes on outside touches or the back key when it has one.
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setOutsideTouchable(true);
        }

        if (!sharePopup.isShowing()) {
            sharePopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
        }

        Button cancelBtn = (Button) view.findViewById(R.id.btn_back);
        Button reportBtn = (Button) view.findViewById(R.id.btn_report);
        TextView shareTitle = (TextView) view.findViewById(R.id.tv_share);
        ImageView shareIcon = (ImageView) view.findViewById(R.id.iv_share);
        String loginType = UserPreferences.getInstance(context)
                .getLoginType();
        // Only "sina" and "qq" logins change the share row; any other login type keeps the
        // layout's default label and icon.
        if (loginType.equals("sina")) {
            shareTitle.setText(context.getString(R.string.share_sina));
            shareIcon.setImageResource(R.drawable.share_sina_icon);
        } else if (loginType.equals("qq")) {
            shareTitle.setText(context.getString(R.string.share_qq));
            shareIcon.setImageResource(R.drawable.share_qq_icon);
        }
        String askUserId = userInfo.getUserId();
        // currentUserId holds the stored user id (see onCreate). The button is labelled for
        // deleting when that id matches the profile's owner, and for reporting otherwise.
        if (currentUserId.equals(askUserId)) {
            reportBtn.setText("删除动态");
        } else {
            reportBtn.setText("举报");
        }
        LinearLayout share_sina = (LinearLayout) view.findViewById(R.id.share_weibo);
        cancelBtn.setOnClickListener(new PersionDynamicCloseListener(this));
        // The listener gets the profile owner's id, so the same button can act as delete for the
        // owner and as report for others.
        reportBtn.setOnClickListener(new PersionDynamicDeleteConfirmListener(this, askUserId));
        share_sina.setOnClickListener(new PersionDynamicCancelDialogListener(this));
    }

    /**
     * Shows the report-reason popup for dynamicBean; the window is created once and reused, and
     * each call rebinds the cancel and four reason buttons to the post passed in.
     */
    private void showReportPopup(DynamicBean dynamicBean) {
        View view;
        // On reuse the existing content view is looked up again, so the buttons found below are
        // the ones actually on screen.
        if (reportPopup == null) {
            view = LayoutInflater.from(context).inflate(R.layout.report_pop_windows, null);
            view.setOnClickListener(new PersionDynamicCloseDialogListener(this));
            reportPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            reportPopup.setClippingEnabled(false);
            reportPopup.setTouchable(true);
            reportPopup.setFocusable(true);
            reportPopup.setBackgroundDrawable(new BitmapDrawable());
            reportPopup.setOutsideTouchable(true);
        } else {
            view = reportPopup.getContentView();
        }

        Button reportCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button reportReasonOne = (Button) view.findViewById(R.id.btn_report_reson_one);
        Button reportReasonTwo = (Button) view.findViewById(R.id.btn_report_reson_two);
        Button reportReasonThree = (Button) view.findViewById(R.id.btn_report_reson_three);
        Button reportReasonFour = (Button) view.findViewById(R.id.btn_report_reson_four);

        // Rebinding on every call keeps the reason listeners pointing at the latest post rather
        // than the one from the first call.
        reportCancel.setOnClickListener(new PersionDynamicDismissDialogListener(this));
        reportReasonOne.setOnClickListener(new ReportReasonOneListener3(this, dynamicBean));
        reportReasonTwo.setOnClickListener(new ReportReasonTwoListener3(this, dynamicBean));
        reportReasonThree.setOnClickListener(new ReportReasonThreeListener3(this, dynamicBean));
        reportReasonFour.setOnClickListener(new ReportReasonFourListener3(this, dynamicBean));

        if (!reportPopup.isShowing()) {
            reportPopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends a report of the post with the chosen reason text; a success with request type 52 shows
     * the report toast in onSuccess.
     */
    final void requestReport(DynamicBean dynamicBean, String reasonDesc) {
        RemoteApi.getInstance(context).addReportDynamic(currentUserId,
                dynamicBean.getUserId(), dynamicBean.getKey(), reasonDesc, this);
    }

    /**
     * Fills an off-screen share card for the current post: product tags, avatar and nickname,
     * place, date, time, text and the first image. shareDynamic reads shareContentView afterwards,
     * so this must run first.
     */
    final void buildShareCard() {
        // One flag is shared by the avatar and main-image load listeners.
        final AtomicBoolean avatarLoaded = new AtomicBoolean(false);
        try {
            AppUtils.showToast(context, "分享中...");
            // The card is inflated off screen and never attached; shareDynamic later draws
            // it to a bitmap.
            shareContentView = ((LayoutInflater) (LayoutInflater) context
                    .getSystemService("layout_inflater"))
                    .inflate(R.layout.share_content_layout, null);

            ImageView shareContentImage = (ImageView) shareContentView
                    .findViewById(R.id.image);
            SelectableRoundedImageView shareAvatarImage = (SelectableRoundedImageView) shareContentView
                    .findViewById(R.id.head_portrait_SelectableRoundedImageView);
            TextView shareAvatarText = (TextView) shareContentView
                    .findViewById(R.id.nickname_textview);
            TextView shareLocationText = (TextView) shareContentView
                    .findViewById(R.id.tv_location);
            TextView shareDateText = (TextView) shareContentView
                    .findViewById(R.id.tv_date);
            TextView shareTimeText = (TextView) shareContentView
                    .findViewById(R.id.tv_time);
            TextView shareContentText = (TextView) shareContentView
                    .findViewById(R.id.tv_message_content);
            TagImageView shareContentLayout = (TagImageView) shareContentView
                    .findViewById(R.id.tag_layout);
            shareContentLayout.setScale(0.5f);
            ImageView shareContentBg = (ImageView) shareContentView
                    .findViewById(R.id.iv_bg);
            // currentDynamicItem must already be set by showDynamic; if it is null the outer catch
            // ends the method with the card inflated but empty.
            DynamicBean dynamicBean = currentDynamicItem.getDynamic();
            if (dynamicBean != null) {
                // An empty image list throws here, before any field is filled, and the outer catch
                // leaves shareContentView inflated but blank.
                ImageBean imageBean = (ImageBean) dynamicBean.getImgList().get(
                        0);

                String tagJson = dynamicBean.getTagJson();
                // tagJson is a JSON array of tag objects; each one is parsed with JsonUtils and
                // added to the tag layout as a one-row or two-row tag.
                if (!TextUtils.isEmpty(tagJson)) {
                    try {
                        JSONArray jsonArray = new JSONArray(tagJson);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject obj = jsonArray.getJSONObject(i);
                                TagBean tagBean = JsonUtils.parseTagData(obj
                                        .toString());

                                String brandName = tagBean.getAttr().getBrand();
                                String price = tagBean.getAttr().getPrice();
                                String type = tagBean.getTag();

                                TagInfo tagInfo = new TagInfo();
                                // With both brand and price present the tag uses two rows: a
                                // category icon picked from tag "1" to "4" (any other value uses
                                // the eat icon) beside the brand, then the money icon beside the
                                // price.
                                if (TextUtils.isEmpty(brandName) == false
                                        && TextUtils.isEmpty(price) == false) { // 两种都有
                                    tagInfo.setTagType(2);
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
                                    tagInfo.setFirstContent(brandName);
                                    tagInfo.setSecondIconId(R.drawable.money_icon);
                                    tagInfo.setSecondContent(price);

                                    // Positions arrive as strings; a non-numeric value throws
                                    // NumberFormatException, which the inner catch takes, so the
                                    // remaining tags are skipped but the card is still filled.
                                    double x = Double.parseDouble(tagBean
                                            .getPos().getX());
                                    double y = Double.parseDouble(tagBean
                                            .getPos().getY());
                                    tagInfo.setScanX(x);
                                    tagInfo.setScanY(y);

                                    // 640 matches the width shareDynamic passes to captureView
                                    // when it renders the card.
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    shareContentLayout.bind(tagInfo, null,
                                            2);
                                } else {
                                    // Otherwise a single-row tag is built from whichever value is
                                    // present; with neither, the tag is still bound with no
                                    // content.
                                    tagInfo.setTagType(1);
                                    if (!TextUtils.isEmpty(brandName)) { // 名牌
                                        tagInfo.setFirstContent(brandName);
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
                                    // In this branch brand and price cannot both be non-empty, so
                                    // this never overwrites a brand; a price-only tag shows the
                                    // money icon.
                                    if (!TextUtils.isEmpty(price)) {
                                        tagInfo.setFirstContent(price);
                                        tagInfo.setFirstIconId(R.drawable.money_icon);
                                    }
                                    double x = Double.parseDouble(tagBean
                                            .getPos().getX());
                                    double y = Double.parseDouble(tagBean
                                            .getPos().getY());
                                    tagInfo.setScanX(x);
                                    tagInfo.setScanY(y);

                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    shareContentLayout.bind(tagInfo, null,
                                            1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure in any tag stops the tag loop only; the card's other
                        // fields are still filled below.
                        e.printStackTrace();
                    }
                }

                // The avatar is loaded into the card with a listener that shares the avatarLoaded
                // flag with the main-image listener.
                ImageLoader.getInstance().displayImage(
                        userInfo.getHeadUrl(),
                        shareAvatarImage,
                        AppUtils.createImageOptions(R.drawable.default_avatar_icon),
                        new ShareAvatarLoadingListener(this, avatarLoaded));

                shareAvatarText.setText("Share By " + userInfo.getNickname());
                // The named place is preferred; when it is null or empty the plain location string
                // is shown.
                if (dynamicBean.getPoiName() != null && !dynamicBean.getPoiName().isEmpty()) {
                    shareLocationText.setText(dynamicBean.getPoiName());
                } else {
                    shareLocationText.setText(dynamicBean.getLocation());
                }
                shareDateText.setText(AppUtils.formatDate(dynamicBean
                        .getCreateOn()));
                shareTimeText.setText(AppUtils.formatAmPm(dynamicBean
                        .getCreateOn()));
                shareContentText.setText(dynamicBean.getContent());
                // The main image loader gets the background view and the shared flag, tying the
                // two asynchronous loads to the same card.
                ImageLoader.getInstance().displayImage(
                        imageBean.getUrl(),
                        shareContentImage,
                        AppUtils.createImageOptions(R.drawable.default_user_image),
                        new ShareImageLoadingListener(this, shareContentBg,
                                avatarLoaded));
            }

        } catch (Exception e) {
            // Any failure in building the card is only printed, so the user sees no error here.
            e.printStackTrace();
        }
    }

    /**
     * Renders shareContentView to a bitmap and sends it by the stored login type; without a prior
     * buildShareCard call it only shows a failure toast.
     */
    final void shareDynamic() {
        try {
            if (shareContentView != null) {
                // The detached card is drawn at a fixed 640 by 870 pixels, matching the 640
                // reference size given to each tag.
                Bitmap image = AppUtils.captureView(shareContentView, 640, 870);
                String loginType = UserPreferences.getInstance(context).getLoginType();
                // A Sina login uploads through WeiboApi with the saved OAuth token, using the
                // post's coordinates as the image location.
                if (loginType.equals("sina")) {
                    Oauth2AccessToken oatoken = AuthUtils.readAccessToken(context);
                    WeiboApi api = new WeiboApi(context, "YOUR_WEIBO_APP_KEY", oatoken);
                    WeiboShareListener2 callback = new WeiboShareListener2(this);
                    DynamicBean dynamicBean = currentDynamicItem.getDynamic();
                    // Latitude and longitude are turned into strings by concatenating them with
                    // "".
                    api.upload(context.getString(R.string.share_weibo_content), image, dynamicBean.getLatitude() + "", dynamicBean.getLongitude() + "", callback);
                } else if (loginType.equals("qq")) {
                    DynamicBean dynamicBean = currentDynamicItem.getDynamic();
                    // For QQ the bitmap is first saved to a file named by the current millisecond
                    // timestamp, since shareToQq sends an image by local path.
                    String path = AppUtils.saveBitmap(context, image, System.currentTimeMillis() + ".jpg");
                    // If saving returns an empty path nothing is shared and no message is shown.
                    if (!TextUtils.isEmpty(path)) {
                        shareToQq(dynamicBean.getContent(), path,
                                AppUtils.buildShareUrl(context, dynamicBean.getUserId(), dynamicBean.getKey()));
                    }
                }
            } else {
                // shareContentView is set only by buildShareCard, so sharing before it has
                // run reports failure.
                AppUtils.showToast(context, "分享失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener is created with the activity and reused for every QQ share result.
     */
    private com.tencent.tauth.IUiListener qqShareListener = new DetailsQQShareListener(this);

    /**
     * Builds the QQ share bundle with the post text as title, an empty summary, the post's share
     * URL and a one-item image list holding the local file path, then posts it to Qzone.
     */
    private void shareToQq(String title, String imagePath, String shareUrl) {
        Bundle params = new Bundle();
        params.putString("req_type", "1");
        params.putString("title", title);
        params.putString("summary", "");
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imageList = new ArrayList<String>();
        imageList.add(imagePath);
        params.putStringArrayList("imageUrl", imageList);
        // A Tencent instance is created for every share call instead of being kept in a field.
        com.tencent.tauth.Tencent mTencent = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", context);
        mTencent.shareToQzone(this, params, qqShareListener);
    }
}
