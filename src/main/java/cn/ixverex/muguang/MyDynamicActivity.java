/*
 * Shows a list of dynamics passed in the launch intent: one image per page in an inner pager, with
 * the location, text, time and counts of the selected one in a panel. It also handles the results
 * of praise, report and delete requests for the shown dynamic, and shares it. onNewIntent stores
 * the list and start index. The outer pager's single page wires its views into this activity's
 * fields, then calls bindDynamicPages, which gives the list to DynamicImageAdapter and calls
 * showDynamic. showDynamic sets currentItem, which the praise, report and share paths read, and
 * remote results come back through onSuccess and onError by request code. Sharing first builds an
 * offscreen card in buildShareCard, then shareDynamic captures it and posts it to Weibo or Qzone,
 * chosen by the stored login type.
 */
package cn.ixverex.muguang;

import android.app.Activity;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.NearByDynamicBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;

/**
 * Receives the outcome of every RemoteApi request it starts through the DataCallback3 methods
 * onSuccess and onError, passing itself as the callback.
 */
public class MyDynamicActivity extends BaseActivity implements DataCallback3 {

    Context context;
    RelativeLayout infoBar;
    LinearLayout textDetailPanel;
    SubViewPager subPager;
    PopupWindow sharePopup;
    PopupWindow reportPopup;

    /**
     * Set from AppUtils.getScreenWidth in onCreate. SubPagerAdapter uses it as the text panel's
     * top margin and, less 35dp, as the info bar's top margin.
     */
    private int statusBarHeight;
    private ImageView backButton;
    private ImageView menuButton;
    private SelectableRoundedImageView avatarImage;
    private TextView nicknameText;
    private ScrollView detailScroll;
    private TextView locationText;
    private TypeWriter contentTypeWriter;
    private TextView timeText;
    private LinearLayout favLayout;
    private TextView favCountText;
    private ImageView favIcon;
    private ViewPager imagePager;
    private PagerAdapter imageAdapter;
    private DynamicImageAdapter detailAdapter;
    private FancyButton moreActionsButton;
    private TextView showNumText;
    private View shareView = null;
    private FrameLayout locationBar;

    /**
     * False while bindDynamicPages moves the inner pager, so onPageSelected does not call
     * showDynamic during that move; set true once the first item is bound.
     */
    private boolean pageReady = false;

    String currentUserId = "";
    /**
     * The item last passed to showDynamic; the praise result, the share popup and both share steps
     * all act on it.
     */
    DynamicListBean currentItem = null;
    /**
     * Snapshot of currentItem taken when the share popup opens, so a delete result removes that
     * item even if the user has swiped to another page since.
     */
    private DynamicListBean deleteItem = null;

    /**
     * The same ArrayList object is handed to DynamicImageAdapter, so removing from it here changes
     * the adapter's count directly.
     */
    private ArrayList<DynamicListBean> dynamicList = null;
    private int listPosition = 0;
    private String extraText = "";
    private int extraCount = 0;
    private boolean scrollToBottom = false;
    private boolean fromMainPage = false;

    /**
     * One listener instance is created with the activity and passed to every shareToQzone call.
     */
    private IUiListener qqListener = new QzoneShareListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);

        context = this;
        statusBarHeight = AppUtils.getScreenWidth(context);

        // Reads the launch intent through the same path as later intents, before the pager below
        // can instantiate its page and call bindDynamicPages, which reads dynamicList.
        onNewIntent(getIntent());

        // Must be set before showDynamic first runs, because showDynamic sends it with the view
        // request; the pager that leads to that call is attached below.
        currentUserId = UserPreferences.getInstance(context.getApplicationContext()).getUserId();
        backButton = (ImageView) findViewById(R.id.iv_back_to_main);

        menuButton = (ImageView) findViewById(R.id.iv_menu);
        menuButton.setImageResource(R.drawable.back_arrow);
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                finish();
            }
        });

        avatarImage = (SelectableRoundedImageView) findViewById(R.id.sriv_avatar);
        // The avatar URL gets the 30dp size in pixels appended by appendIndex before loading; the
        // default icon shows until it loads.
        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(UserPreferences.getInstance(context).getAvator(), AppUtils.dipToPx(context, 30.0F)), new ImageViewAware(avatarImage), AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));

        nicknameText = (TextView) findViewById(R.id.tv_dynamic_user_nickname);
        nicknameText.setText(UserPreferences.getInstance(context).getNickName());

        imagePager = (ViewPager) findViewById(R.id.vp_image_pager);

        // The outer pager's only page holds the inner image pager and the text panel; creating
        // that page fills the view fields that showDynamic writes to.
        imageAdapter = new SubPagerAdapter(context);
        imagePager.setOffscreenPageLimit(3);
        imagePager.setAdapter(imageAdapter);
        imagePager.setCurrentItem(1);
        imagePager.setOnPageChangeListener(new DynamicPageChangeListener2(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        Bundle bundle = intent.getExtras();

        if (action != null) {
            if (action.equals("cn.ixverex.muguang.MyDynamicActivity")) {
                // The first element of the "list_data" parcelable list is itself the list of
                // items, taken with an unchecked cast.
                dynamicList = (ArrayList) bundle.getParcelableArrayList("list_data").get(0);
                listPosition = bundle.getInt("list_position");
                scrollToBottom = bundle.getBoolean("scroll_bottom");
                fromMainPage = bundle.getBoolean("from_main_page");
                // detailAdapter stays null until the outer page has been created, so the launch
                // intent only stores values and that page's setup binds them; a later intent
                // rebinds at once, clearing pageReady so the pager move doesn't trigger
                // showDynamic before the direct call.
                if (detailAdapter != null) {
                    pageReady = false;
                    bindDynamicPages();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "MyDynamicActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requires the view fields from SubPagerAdapter and a position inside dynamicList. It fills
     * the panel from the item's DynamicBean, reattaches click listeners bound to that bean, and
     * reports the view to the server.
     */
    void showDynamic(int position) {
        currentItem = dynamicList.get(position);

        DynamicBean dynamic = currentItem.getDynamic();

        locationText.setText(dynamic.getLocation());
        contentTypeWriter.typeText(dynamic.getContent());
        timeText.setText(AppUtils.formatRelativeTime(dynamic.getCreateOn()));
        // The empty-string concatenation passes a CharSequence; setText with a bare int would be
        // taken as a string resource id.
        favCountText.setText("" + dynamic.getTotalPraiseNum());
        showNumText.setText("" + dynamic.getTotalShowNum());

        // An isPraise of 0 shows the off icon; any other value shows the on icon.
        if (dynamic.getIsPraise() == 0) {
            favIcon.setImageResource(R.drawable.icon_fav_off3);
        } else {
            favIcon.setImageResource(R.drawable.icon_fav_on3);
        }

        // A View keeps only its last click listener, so the DynamicMapClickListener2 set below is
        // the one that handles taps on the location bar.
        locationBar.setOnClickListener(new DynamicMapClickListener(this, dynamic));
        moreActionsButton.setOnClickListener(new DynamicActionClickListener(this));
        favLayout.setOnClickListener(new DynamicPraiseClickListener(this, dynamic));
        locationBar.setOnClickListener(new DynamicMapClickListener2(this, dynamic));

        // The result returns through onSuccess or onError, which act only on request codes 52, 31
        // and 30.
        RemoteApi.getInstance(this).viewDynamicFromUser(currentUserId, dynamic.getKey(), dynamic.getUserId(), this);
    }

    /**
     * Order matters: the adapter gets the list and rebuilds its pages before the pager moves to
     * listPosition, and pageReady stays false during the move so only the direct showDynamic call
     * binds the item.
     */
    private void bindDynamicPages() {
        detailAdapter.setDynamicList(dynamicList);
        detailAdapter.notifyDataSetChanged();
        subPager.setCurrentItem(listPosition);
        // dynamicList is null when no intent with the activity's action arrived; the adapter then
        // shows no pages and nothing is bound.
        if (dynamicList != null) {
            showDynamic(listPosition);
        }
        pageReady = true;
    }

    /**
     * praiseType and the fixed 0 are passed through unchanged to addDynamicPraise; the outcome
     * arrives in onSuccess or onError.
     */
    void requestDynamicOperation(int praiseType, final String dynamicUserId, final String dynamicKey) {
        RemoteApi.getInstance(context).addDynamicPraise(currentUserId, dynamicUserId, dynamicKey, praiseType, 0, this);
    }

    @Override
    public void onSuccess(Bundle requestParams, int requestCode, DataBean data) {
        // Any request code not listed here, including that of the view request from showDynamic,
        // is ignored.
        switch (requestCode) {
            case 52: // 举报
                AppUtils.showToast(context, getString(R.string.dynamic_report_success));
                break;
            case 31: // 点赞
                // The count is updated locally instead of refetched: a dynamic with 4 praises
                // shows 5 and the on icon.
                currentItem.getDynamic().setIsPraise(1);
                int count = currentItem.getDynamic().getTotalPraiseNum() + 1;
                currentItem.getDynamic().setTotalPraiseNum(count);
                favIcon.setImageResource(R.drawable.icon_fav_on3);
                favCountText.setText("" + count);

                AppUtils.showToast(context, getString(R.string.click_favour_label));
                break;
            case 30: // 删除动态
                LogUtil.log("删除动态", "success");
                AppUtils.showToast(context, "动态删除成功");

                // The removed index is that of the item shown when the share popup opened. With 3
                // items and index 2 deleted, Math.min(2, 1) shows index 1. Deleting the only item
                // closes the activity.
                int pos = dynamicList.indexOf(deleteItem);
                dynamicList.remove(pos);
                detailAdapter.notifyDataSetChanged();

                // Publishes the removed index on the default EventBus for any subscriber, before
                // the activity picks a new item or finishes.
                EventBus.getDefault().post(new DynamicDeletedEvent(pos));

                if (dynamicList != null && dynamicList.size() != 0) {
                    showDynamic(Math.min(pos, dynamicList.size() - 1));
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void onError(Bundle requestParams, int errorCode, int requestCode, String errorMessage) {
        // Each of the three handled requests shows the server's error message as a toast; other
        // codes fail silently.
        switch (requestCode) {
            case 52:
                AppUtils.showToast(context, errorMessage);
                break;
            case 31:
                AppUtils.showToast(context, errorMessage);
                break;
            case 30:
                AppUtils.showToast(context, errorMessage);
                break;
        }
    }

    /**
     * A new content view is inflated on every call, while the PopupWindow itself is created only
     * on the first call and reused after that.
     */
    final void showSendPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.share_trends_popwindow, null);
        deleteItem = currentItem;

        // Only the first call creates the popup; later calls reuse it and skip the setup below.
        if (sharePopup == null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePopup.dismiss();
                }
            });
            sharePopup = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, true);
            sharePopup.setClippingEnabled(false);
            sharePopup.setTouchable(true);
            sharePopup.setFocusable(true);
            // A PopupWindow dismisses on outside touches only when it has a background drawable,
            // hence the empty BitmapDrawable.
            sharePopup.setBackgroundDrawable(new BitmapDrawable());
            sharePopup.setOutsideTouchable(true);
        }

        if (!sharePopup.isShowing()) {
            // subPager only supplies the window token; the full-screen popup is placed at the
            // bottom and is not shown twice.
            sharePopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
        }

        Button backBtn = (Button) v.findViewById(R.id.btn_back);
        final Button reportBtn = (Button) v.findViewById(R.id.btn_report);
        TextView shareTextView = (TextView) v.findViewById(R.id.tv_share);
        ImageView shareImageView = (ImageView) v.findViewById(R.id.iv_share);

        // Only the "sina" and "qq" login types change the share label and icon; any other type
        // keeps the layout's defaults.
        String StrLoginType = UserPreferences.getInstance(context).getLoginType();
        if (StrLoginType.equals("sina")) {
            shareTextView.setText(context.getString(R.string.share_sina));
            shareImageView.setImageResource(R.drawable.share_sina_icon);
        } else if (StrLoginType.equals("qq")) {
            shareTextView.setText(context.getString(R.string.share_qq));
            shareImageView.setImageResource(R.drawable.share_qq_icon);
        }

        String userId = UserPreferences.getInstance(context).getUserId();
        // The button reads as delete when currentUserId matches the user id now stored in
        // preferences, otherwise as report.
        if (currentUserId.equals(userId)) {
            reportBtn.setText("删除动态");
        } else {
            reportBtn.setText("举报");
        }
        LinearLayout shareBlogLayout = (LinearLayout) v.findViewById(R.id.share_weibo);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // The listener receives the stored user id, read just above, to pick its action.
        reportBtn.setOnClickListener(new DynamicShareOptionClickListener(this, userId));

        shareBlogLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The popup closes before the card is built, so the "sharing" toast appears over
                // the page.
                sharePopup.dismiss();
                buildShareCard();
            }
        });
    }

    /**
     * The first call inflates the layout and creates the popup; later calls reuse its content
     * view. The four reason buttons get new listeners on every call, so they always refer to the
     * dynamicBean passed this time.
     */
    void showReportPopup(final DynamicBean dynamicBean) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View root = null;
        if (reportPopup == null) {
            root = inflater.inflate(R.layout.report_pop_windows, null);
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportPopup.dismiss();
                }
            });
            reportPopup = new PopupWindow(root, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            reportPopup.setClippingEnabled(false);
            reportPopup.setTouchable(true);
            reportPopup.setFocusable(true);
            reportPopup.setBackgroundDrawable(new BitmapDrawable());
            reportPopup.setOutsideTouchable(true);
        } else {
            root = reportPopup.getContentView();
        }

        Button cancelBtn = (Button) root.findViewById(R.id.btn_cancel);
        Button reportOneBtn = (Button) root.findViewById(R.id.btn_report_reson_one);
        Button reportTwoBtn = (Button) root.findViewById(R.id.btn_report_reson_two);
        Button reportThreeBtn = (Button) root.findViewById(R.id.btn_report_reson_three);
        Button reportFourBtn = (Button) root.findViewById(R.id.btn_report_reson_four);

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                reportPopup.dismiss();
            }
        });
        reportOneBtn.setOnClickListener(new ReportReasonOneListener2(this, dynamicBean));
        reportTwoBtn.setOnClickListener(new ReportReasonTwoListener2(this, dynamicBean));
        reportThreeBtn.setOnClickListener(new ReportReasonThreeListener2(this, dynamicBean));
        reportFourBtn.setOnClickListener(new ReportReasonFourListener2(this, dynamicBean));
        if (!reportPopup.isShowing()) {
            reportPopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
        }
    }

    final void reportDynamic(final DynamicBean dynamicBean, String reportContent) {
        // The report outcome arrives in onSuccess or onError under request code 52.
        RemoteApi.getInstance(context).addReportDynamic(currentUserId, dynamicBean.getUserId(), dynamicBean.getKey(), reportContent, this);
    }

    // 生成用于分享的内容视图
    final void buildShareCard() {
        // One flag object is given to both image loading listeners below, the avatar's and the
        // main image's, so they share its state.
        final AtomicBoolean loadedFlag = new AtomicBoolean(false);
        try {
            AppUtils.showToast(context, "分享中...");
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // shareView is assigned before it is filled, so shareDynamic sees it as non-null
            // even when a later step here throws.
            shareView = inflater.inflate(R.layout.share_content_layout, null);
            final ImageView shareImageView = (ImageView) shareView.findViewById(R.id.image);
            final SelectableRoundedImageView shareAvatarImageView = (SelectableRoundedImageView) shareView.findViewById(R.id.head_portrait_SelectableRoundedImageView);
            final TextView shareUserNickNameTextView = (TextView) shareView.findViewById(R.id.nickname_textview);
            final TextView shareLocationTextView = (TextView) shareView.findViewById(R.id.tv_location);
            final TextView shareDateTextView = (TextView) shareView.findViewById(R.id.tv_date);
            final TextView shareTimeTextView = (TextView) shareView.findViewById(R.id.tv_time);
            final TextView shareContentTextView = (TextView) shareView.findViewById(R.id.tv_message_content);
            final TagImageView tagLayout = (TagImageView) shareView.findViewById(R.id.tag_layout);
            final ImageView shareImageCover = (ImageView) shareView.findViewById(R.id.iv_bg);

            // Uses the item shown at the moment of the click, not deleteItem.
            DynamicBean dynamic = currentItem.getDynamic();

            if (dynamic != null) {
                // An empty image list throws here; the outer catch only prints it, leaving
                // shareView inflated but unfilled.
                ImageBean mainImage = dynamic.getImgList().get(0);
                String tagJson = dynamic.getTagJson();
                // Each tag object is turned into a TagInfo and bound onto tagLayout; an empty tag
                // string skips this part entirely.
                if (!TextUtils.isEmpty(tagJson)) {
                    try {
                        JSONArray tagArray = new JSONArray(tagJson);
                        if (tagArray != null) {
                            for (int j = 0; j < tagArray.length(); j++) {
                                final TagBean tagBean = JsonUtils.parseTagData(tagArray.getJSONObject(j).toString());
                                String brand = tagBean.getAttr().getBrand();
                                String price = tagBean.getAttr().getPrice();
                                final String tag = tagBean.getTag();
                                final TagInfo tagInfo = new TagInfo();

                                // A tag with both brand and price becomes type 2 with two lines,
                                // the brand line and a money-icon price line; otherwise it becomes
                                // type 1 with a single line.
                                if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
                                    tagInfo.setTagType(2);

                                    // Tag codes "1" to "4" pick the eat, play, shopping and travel
                                    // icons; any other code falls back to the eat icon.
                                    if (tag.equals("1")) {
                                        tagInfo.setFirstIconId(R.drawable.eat_icon);
                                    } else if (tag.equals("2")) {
                                        tagInfo.setFirstIconId(R.drawable.play_icon);
                                    } else if (tag.equals("3")) {
                                        tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                    } else if (tag.equals("4")) {
                                        tagInfo.setFirstIconId(R.drawable.travel_icon);
                                    } else {
                                        tagInfo.setFirstIconId(R.drawable.eat_icon);
                                    }
                                    tagInfo.setFirstContent(brand);
                                    tagInfo.setSecondIconId(R.drawable.money_icon);
                                    tagInfo.setSecondContent(price);
                                    // A position that doesn't parse as a double throws, and the
                                    // catch sits outside the loop, so that tag and every later one
                                    // are skipped while the card is still built.
                                    tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));

                                    // The same 640 is used as the width passed to captureView in
                                    // shareDynamic.
                                    tagInfo.setPx(640); // 固定尺寸
                                    tagInfo.setPy(640);

                                    tagLayout.bind(tagInfo, null, 2);

                                } else {
                                    // In this branch brand and price can't both be non-empty, so
                                    // at most one of the two blocks below sets the line. With both
                                    // empty the tag is still bound, with no content or icon.
                                    tagInfo.setTagType(1);

                                    if (!TextUtils.isEmpty(brand)) {
                                        tagInfo.setFirstContent(brand);
                                        if (tag.equals("1")) {
                                            tagInfo.setFirstIconId(R.drawable.eat_icon);
                                        } else if (tag.equals("2")) {
                                            tagInfo.setFirstIconId(R.drawable.play_icon);
                                        } else if (tag.equals("3")) {
                                            tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                        } else if (tag.equals("4")) {
                                            tagInfo.setFirstIconId(R.drawable.travel_icon);
                                        } else {
                                            tagInfo.setFirstIconId(R.drawable.eat_icon);
                                        }
                                    }
                                    if (!TextUtils.isEmpty(price)) {
                                        tagInfo.setFirstContent(price);
                                        tagInfo.setFirstIconId(R.drawable.money_icon);
                                    }

                                    tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));

                                    tagInfo.setPx(640); // 固定尺寸
                                    tagInfo.setPy(640);

                                    tagLayout.bind(tagInfo, null, 1);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // 加载头像
                ImageLoader.getInstance().displayImage(UserPreferences.getInstance(context).getAvator(),
                        shareAvatarImageView, AppUtils.createImageOptions(R.drawable.default_avatar_icon), new AvatarLoadingListener(this, loadedFlag));

                // The nickname comes from preferences, the signed-in user's, not from the dynamic,
                // prefixed with "Share By ".
                shareUserNickNameTextView.setText("Share By " + UserPreferences.getInstance(context).getNickName());
                // The POI name is preferred; a null or empty one falls back to the plain location
                // string.
                if (null != dynamic.getPoiName() && !dynamic.getPoiName().isEmpty()) {
                    shareLocationTextView.setText(dynamic.getPoiName());
                } else {
                    shareLocationTextView.setText(dynamic.getLocation());
                }
                shareDateTextView.setText(AppUtils.formatDate(dynamic.getCreateOn()));
                shareTimeTextView.setText(AppUtils.formatAmPm(dynamic.getCreateOn()));
                shareContentTextView.setText(dynamic.getContent());

                // The main image listener also gets the cover view to work on and the same shared
                // flag as the avatar listener.
                ImageLoader.getInstance().displayImage(mainImage.getUrl(), shareImageView,
                        AppUtils.createImageOptions(R.drawable.default_user_image), new ImageTintLoadingListener(this, shareImageCover, loadedFlag));

            }

        } catch (Exception ex) {
            // Any failure is only printed; no toast is shown and shareView keeps whatever it held.
            ex.printStackTrace();
        }
    }

    // 分享图片
    final void shareDynamic() {
        // Draws shareView into a 640 by 870 bitmap, then sends it through the channel of the
        // stored login type; other login types do nothing.
        try {
            // shareView is null only if buildShareCard never got as far as inflating it.
            if (shareView != null) {
                Bitmap picture = AppUtils.captureView(shareView, 640, 870);

                String StrLoginType = UserPreferences.getInstance(context).getLoginType();
                if (StrLoginType.equals("sina")) {

                    Oauth2AccessToken accessToken = AuthUtils.readAccessToken(context);

                    WeiboApi weiboApi = new WeiboApi(context,
                            "YOUR_WEIBO_APP_KEY", accessToken);

                    WeiboShareListener2 requestListener = new WeiboShareListener2(this);
                    DynamicBean dynamic = currentItem.getDynamic();
                    // Latitude and longitude are passed to WeiboApi as strings built by
                    // concatenation.
                    String latitude = dynamic.getLatitude() + "";
                    String longitude = dynamic.getLongitude() + "";

                    weiboApi.share(context.getString(R.string.share_weibo_content), picture, latitude, longitude, requestListener);
                } else if (StrLoginType.equals("qq")) {

                    DynamicBean dynamic = currentItem.getDynamic();

                    // The file is named from the current time in milliseconds, so each share
                    // writes a new file.
                    String filePath = AppUtils.saveBitmap(context, picture, System.currentTimeMillis() + ".jpg");
                    // An empty path means saving failed, and the share stops without a message.
                    if (!TextUtils.isEmpty(filePath)) {
                        String qqShare = AppUtils.buildShareUrl(context, dynamic.getUserId(), dynamic.getKey());
                        shareToQq(dynamic.getContent(), filePath, qqShare);
                    }
                }

            } else {
                AppUtils.showToast(context, "分享失败");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the Qzone share bundle: the dynamic's text as title, an empty summary, the dynamic's
     * URL as target, and a one-item image list holding the local file path.
     */
    private void shareToQq(final String content, String pathName, String url) {
        Bundle params = new Bundle();
        params.putString("req_type", "1");
        params.putString("title", content);
        params.putString("summary", "");
        params.putString("targetUrl", url);
        ArrayList<String> imgList = new ArrayList<String>();
        imgList.add(pathName);
        params.putStringArrayList("imageUrl", imgList);
        // A Tencent instance is created on each share and reports back through qqListener.
        Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQzone(this, params, qqListener);
    }

    /**
     * Pages of the inner pager, one per DynamicListBean, each showing the item's first image.
     */
    private class DynamicImageAdapter extends PagerAdapter {
        private Context context;
        private ArrayList<DynamicListBean> dynamics;
        private LayoutInflater inflater;


        /**
         * The only call in this file passes null, so the list always arrives through
         * setDynamicList.
         */
        public DynamicImageAdapter(Context context, NearByDynamicBean b) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (b != null) {
                dynamics = b.getNearbyDynamic();
            }
        }

        @Override
        public int getCount() {
            // With no list yet the pager has zero pages.
            return dynamics != null ? dynamics.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Loads the first image at the screen width minus 20dp; at density 3 on a 1080-pixel
            // screen that is 1080 − 60 = 1020. An item with no images throws here.
            View itemView = inflater.inflate(R.layout.dynamic_image_item, container, false);
            SelectableRoundedImageView imageView = (SelectableRoundedImageView) itemView.findViewById(R.id.sriv_detail_image);
            DynamicListBean item = dynamics.get(position);
            ImageLoader.getInstance().displayImage(
                    AppUtils.appendIndex(item.getDynamic().getImgList().get(0).getUrl(), AppUtils.getScreenWidth(context) - AppUtils.dipToPx(context, 20.0F)),
                    new ImageViewAware(imageView), AppUtils.createExactImageOptions(R.drawable.default_dynamic_image));

            // Each page view is tagged with its position as an Integer.
            itemView.setTag(Integer.valueOf(position));
            container.addView(itemView);
            return itemView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate all
            // pages, which is how a rebind or a delete refreshes them.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts to LinearLayout, so the root of dynamic_image_item must be a LinearLayout or
            // removal throws.
            container.removeView((LinearLayout) object);
        }

        /**
         * Keeps the caller's list by reference; the caller must call notifyDataSetChanged after
         * this or after changing the list.
         */
        public void setDynamicList(ArrayList<DynamicListBean> dynamics) {
            this.dynamics = dynamics;
        }
    }

    /**
     * Adapter for the outer pager's single page, which holds the text panel and the inner image
     * pager; creating it fills the activity's view fields and performs the first bind.
     */
    class SubPagerAdapter extends PagerAdapter {
        final MyDynamicActivity activity = MyDynamicActivity.this;
        Context context;
        LayoutInflater inflater;

        public SubPagerAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) this.context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Exactly one page, so only position 0 is ever created.
            return 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Only position 0 builds a view; any other position would return null.
            switch (position) {
                case 0:
                    view = inflater.inflate(R.layout.sub_viewpager2, container, false);

                    textDetailPanel = (LinearLayout) view.findViewById(R.id.ll_dynamic_text_detail_panel);
                    detailScroll = (ScrollView) view.findViewById(R.id.sv_dynamic_detail);
                    contentTypeWriter = (TypeWriter) view.findViewById(R.id.typeWriter);
                    infoBar = (RelativeLayout) view.findViewById(R.id.rl_info_bar2);
                    locationText = (TextView) view.findViewById(R.id.tv_dynamic_location);
                    timeText = (TextView) view.findViewById(R.id.tv_time);
                    favLayout = (LinearLayout) view.findViewById(R.id.ll_fav);
                    favCountText = (TextView) view.findViewById(R.id.tv_fav_count);
                    favIcon = (ImageView) view.findViewById(R.id.iv_fav_icon);
                    moreActionsButton = (FancyButton) view.findViewById(R.id.fbtn_more_actions);
                    showNumText = (TextView) view.findViewById(R.id.tv_show_num);
                    locationBar = (FrameLayout) view.findViewById(R.id.fl_localtion_bar);

                    // Pushes the panel down by statusBarHeight and the info bar by 35dp less; with
                    // 1080 and a density of 3, the margins are 1080 and 1080 − 105 = 975.
                    ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) textDetailPanel.getLayoutParams();
                    margin.topMargin = statusBarHeight;
                    textDetailPanel.setLayoutParams(margin);

                    margin = (ViewGroup.MarginLayoutParams) infoBar.getLayoutParams();
                    margin.topMargin = statusBarHeight - AppUtils.dipToPx(context, 35.0F);
                    infoBar.setLayoutParams(margin);

                    // Keeps up to 5 pages on each side of the current one alive, and links the
                    // pager to detailScroll through setScrollView.
                    subPager = (SubViewPager) view.findViewById(R.id.sub_pager);
                    subPager.setOffscreenPageLimit(5);
                    subPager.setScrollView(detailScroll);
                    // The adapter starts empty; bindDynamicPages below supplies the list.
                    detailAdapter = new DynamicImageAdapter(context, null);
                    subPager.setAdapter(detailAdapter);
                    subPager.setPageTransformer(false, new DetailPageTransformer());
                    subPager.setCurrentItem(0);
                    subPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {

                            // Skipped until bindDynamicPages has bound the first item, so the
                            // setCurrentItem calls during setup don't bind the item twice.
                            if (dynamicList != null && pageReady) {
                                showDynamic(position);
                            }
                        }
                    });

                    container.addView(view);
                    // First bind, run after the page is added and every view field is set; from
                    // now on detailAdapter is non-null, so onNewIntent rebinds directly.
                    bindDynamicPages();
                    break;
            }

            return view;
        }

    }

}
