/*
 * Shows one post of a list in a swipeable pager and lets the user share, report or delete the
 * visible post. start packs the list into an intent, onNewIntent unpacks it into dynamicList and
 * currentPosition, and initViews builds the pager adapter from them. Sharing is two steps:
 * loadShareImage inflates a card view into shareView and fills it from the visible post, then
 * shareCardToWeibo, shareCardToWeixin or shareCardToQq capture that view as a 640x870 bitmap and
 * send it. Deletions come back through onSuccess, onError or an EventBus position event, and each
 * path shrinks dynamicList, rebinds the adapter and closes the screen once the list is empty.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixverex.muguang.adapter.DynamicPagerAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.DynamicPositionEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicDetailsActivity extends BaseSupportActivity implements View.OnClickListener{

    private static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Set only by onNewIntent; the pager adapter, the share card and every delete path index into
     * this list by pager position.
     */
    private ArrayList<DynamicListBean> dynamicList = null;
    private int contentType = 0;
    private int currentPosition = 0;
    /**
     * onSuccess and onError find the post to drop by indexOf on this item, so it must be the same
     * object that is held in dynamicList.
     */
    DynamicListBean deleteItem = null;

    private ImageButton backButton;
    private ImageButton rightButton;
    private ViewPager viewPager;
    private TextView titleView;

    /**
     * Receives the list again through setBeans after each removal, before notifyDataSetChanged.
     */
    private DynamicPagerAdapter adapter = null;

    /**
     * The caller must pass a list whose first element is the post list itself, because onNewIntent
     * takes element 0 of this extra as dynamicList. For example, a list holding [posts] with
     * position 2 opens on posts.get(2).
     */
    public static void start(Context context, ArrayList dynamicList, int currentPosition, int contentType) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.setAction("cn.ixverex.muguang.DynamicDetailsActivity");
        intent.putParcelableArrayListExtra("list_data", dynamicList);
        intent.putExtra("list_position", currentPosition);
        intent.putExtra("type", contentType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_details_view);
        // Called directly so the extras are parsed before initViews builds the adapter from
        // dynamicList and currentPosition.
        onNewIntent(getIntent());

        // Needed for onEventMainThread to receive DynamicPositionEvent; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // Created before any share runs, because shareCardToWeixin calls wxApi2 without a null
        // check.
        wxApi2 = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");

        initViews();
    }

    private void initViews() {
        // showSharePopup compares this id with the post owner to choose between delete and report.
        currentUserId = UserPreferences.getInstance(this).getUserId();

        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        rightButton = (ImageButton) findViewById(R.id.btn_right);

        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.icon_title_more);

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("详情");

        viewPager = (ViewPager) findViewById(R.id.view_page);
        // Keeps one page on each side of the visible one alive while swiping.
        viewPager.setOffscreenPageLimit(1);

        adapter = new DynamicPagerAdapter(this, getSupportFragmentManager(), dynamicList, currentPosition, contentType);
        viewPager.setAdapter(adapter);
        // Opens on the post that was tapped rather than on page 0.
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent carrying the action set by start is parsed; any other intent leaves the
        // list, position and type as they were.
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        if (action != null) {
            if (action.equals("cn.ixverex.muguang.DynamicDetailsActivity")) {
                // the list is wrapped as the first element of the parcelable extra
                ArrayList beans = bundle.getParcelableArrayList("list_data");
                dynamicList = (ArrayList<DynamicListBean>) beans.get(0);
                currentPosition = bundle.getInt("list_position");
                contentType = bundle.getInt("type");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current page each time it comes to the front.
        PageTracker.currentPage = "DynamicDetailsActivity";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            case R.id.btn_right:
                showSharePopup();
                break;
        }
    }

    /**
     * sharePopup is rebuilt on every tap of the right button, while reportPopup is created once
     * and reused.
     */
    PopupWindow sharePopup;
    PopupWindow reportPopup;

    /**
     * Builds a full-screen popup for the visible post and decides its report button label from
     * ownership. When the signed-in user id equals the post owner's id the button reads as delete,
     * otherwise as report; both labels use the same listener, which receives the owner id and the
     * bean.
     */
    private void showSharePopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.share_trends_popwindow, null);
        view.setOnClickListener(new DismissDetailsDialogListener(this));

        // The last argument makes the popup focusable, so it takes key events such as back while
        // shown.
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharePopup.setClippingEnabled(false);
        sharePopup.setTouchable(true);
        sharePopup.setFocusable(true);
        // A background drawable is set because PopupWindow only reacts to outside touches when it
        // has one.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);

        Button dissmiss = (Button) view.findViewById(R.id.btn_back);
        Button btn_report = (Button)view.findViewById(R.id.btn_report);
        TextView share = (TextView)view.findViewById(R.id.tv_share);
        ImageView shareImg = (ImageView)view.findViewById(R.id.iv_share);
        LinearLayout option3 = (LinearLayout)view.findViewById(R.id.share_weixin);
        LinearLayout option1 = (LinearLayout)view.findViewById(R.id.share_weibo);
        LinearLayout option2 = (LinearLayout)view.findViewById(R.id.share_qq);

        // The post is taken from the pager's current item, not from currentPosition, so it follows
        // the user's swipes.
        int currentItem = viewPager.getCurrentItem();
        DynamicListBean bean = dynamicList.get(currentItem);
        final String dynamicUserId = bean.getUser().getUserId();

        LogUtil.log("dynamicUserId", "dynamicUserId:" + dynamicUserId + ",info:" + bean.getDynamic().getContent() + ",userId:" + currentUserId);

        // currentUserId is read once in initViews; it starts out empty, so with no stored id no
        // post counts as the user's own.
        if (currentUserId.equals(dynamicUserId)) {
            btn_report.setText("删除动态");
        } else {
            btn_report.setText("举报");
        }
        dissmiss.setOnClickListener(new DismissDetailsPopupListener(this));
        btn_report.setOnClickListener(new DetailsDeleteListener(this, dynamicUserId, bean));
        // option1 is the Weibo entry, option2 the QQ entry and option3 the Weixin entry, by their
        // layout ids.
        option1.setOnClickListener(new DynamicDetailsOption1Listener(this));
        option2.setOnClickListener(new DynamicDetailsOption2Listener(this));
        option3.setOnClickListener(new DynamicDetailsOption3Listener(this));
    }

    /**
     * Shows the report-reason popup for one post, creating the popup only on first use.
     */
    void showReportPopup(DynamicBean bean) {
        Button btn_cancel;
        Button report_reason_one;
        Button report_reason_two;
        Button report_reason_three;
        Button report_reason_four;
        // First call: inflate the layout, configure the popup the same way as sharePopup, and bind
        // all buttons.
        if (reportPopup == null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.report_pop_windows, null);
            view.setOnClickListener(new DynamicDetailsDismissListener(this));

            reportPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            reportPopup.setClippingEnabled(false);
            reportPopup.setTouchable(true);
            reportPopup.setFocusable(true);
            reportPopup.setBackgroundDrawable(new BitmapDrawable());
            reportPopup.setOutsideTouchable(true);

            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            report_reason_one = (Button) view.findViewById(R.id.btn_report_reson_one);
            report_reason_two = (Button) view.findViewById(R.id.btn_report_reson_two);
            report_reason_three = (Button) view.findViewById(R.id.btn_report_reson_three);
            report_reason_four = (Button) view.findViewById(R.id.btn_report_reson_four);

            btn_cancel.setOnClickListener(new DynamicDetailsCancelListener(this));
            report_reason_one.setOnClickListener(new DynamicDetailsReportOneListener(this, bean));
            report_reason_two.setOnClickListener(new DetailsReportReasonTwoListener(this, bean));
            report_reason_three.setOnClickListener(new DetailsReportReasonThreeListener(this, bean));
            report_reason_four.setOnClickListener(new DetailsReportReasonFourListener(this, bean));
        } else {
            // Reuse path: the reason listeners are bound again so they carry this call's bean
            // rather than the post from an earlier report.
            View view = reportPopup.getContentView();
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            report_reason_one = (Button) view.findViewById(R.id.btn_report_reson_one);
            report_reason_two = (Button) view.findViewById(R.id.btn_report_reson_two);
            report_reason_three = (Button) view.findViewById(R.id.btn_report_reson_three);
            report_reason_four = (Button) view.findViewById(R.id.btn_report_reson_four);

            btn_cancel.setOnClickListener(new DynamicDetailsCancelListener(this));
            report_reason_one.setOnClickListener(new DynamicDetailsReportOneListener(this, bean));
            report_reason_two.setOnClickListener(new DetailsReportReasonTwoListener(this, bean));
            report_reason_three.setOnClickListener(new DetailsReportReasonThreeListener(this, bean));
            report_reason_four.setOnClickListener(new DetailsReportReasonFourListener(this, bean));
        }

        // Guards against showing the same PopupWindow twice.
        if (!reportPopup.isShowing()) {
            reportPopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Sends a report with the signed-in user as reporter, and the post's user id and key to
     * identify it, together with the reason text chosen in the report popup.
     */
    final void reportDynamic(DynamicBean bean, String reason) {
        RemoteApi.getInstance(this).addReportDynamic(currentUserId, bean.getUserId(), bean.getKey(), reason, this);
    }

    /**
     * Filled by loadShareImage and captured by the shareCardTo* methods, so a share method reached
     * before any card was built only toasts a failure.
     */
    private View shareView = null;
    String currentUserId = "";
    /**
     * Builds the offscreen share card for the visible post: tags from its tag JSON, author avatar
     * and name, place, date, time, text and its first image. target is passed unchanged to both
     * image-load listeners.
     */
    void loadShareImage(int target) {
        // The same flag object goes to the avatar listener and the main-image listener, so both
        // loads see and update one shared state.
        final AtomicBoolean tag1 = new AtomicBoolean(false);
        try {
            AppUtils.showToast(this, "分享中...");
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            shareView = inflater.inflate(R.layout.share_content_layout, null);
            final ImageView imageView = (ImageView) shareView.findViewById(R.id.image);

            final SelectableRoundedImageView headImg = (SelectableRoundedImageView) shareView.findViewById(R.id.head_portrait_SelectableRoundedImageView);
            final TextView nickname = (TextView) shareView.findViewById(R.id.nickname_textview);
            final TextView location = (TextView) shareView.findViewById(R.id.tv_location);
            final TextView date = (TextView) shareView.findViewById(R.id.tv_date);
            final TextView time = (TextView) shareView.findViewById(R.id.tv_time);
            final TextView content = (TextView) shareView.findViewById(R.id.tv_message_content);
            TagImageView tagLayout = (TagImageView)shareView.findViewById(R.id.tag_layout);
            tagLayout.setScale(0.5f);

            final ImageView bg = (ImageView) shareView.findViewById(R.id.iv_bg);

            // The card always describes the page on screen at the time of the call.
            int position = viewPager.getCurrentItem();
            DynamicBean dynamicBean = dynamicList.get(position).getDynamic();
            if (dynamicBean != null) {
                // Only the first image of the post is drawn on the card; a post with an empty
                // image list throws here, which the outer catch absorbs.
                final ImageBean bean = dynamicBean.getImgList().get(0);
                String tagJson = dynamicBean.getTagJson();

                if (!TextUtils.isEmpty(tagJson)) {
                    try {
                        JSONArray tagArray = new JSONArray(tagJson);
                        if (tagArray != null) {
                            // Each array element is re-serialised and handed to
                            // JsonUtils.parseTagData, and each parsed tag is bound onto the same
                            // tagLayout.
                            for (int i = 0; i < tagArray.length(); i++) {
                                JSONObject object = tagArray.getJSONObject(i);
                                TagBean parseTagData = JsonUtils.parseTagData(object.toString());
                                String brand = parseTagData.getAttr().getBrand();
                                String price = parseTagData.getAttr().getPrice();
                                String tag = parseTagData.getTag();
                                TagInfo tagInfo = new TagInfo();

                                // A tag with both brand and price becomes a two-line tag (type 2):
                                // category icon plus brand, then money icon plus price.
                                if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
                                    tagInfo.setTagType(2);

                                    // Tag codes "1" to "4" pick the eat, play, shopping and travel
                                    // icons; any other code, such as "7", falls back to the eat
                                    // icon.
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
                                    tagInfo.setScanX(Double.parseDouble(parseTagData.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(parseTagData.getPos().getY()));
                                    // The reference size is set to 640 by 640, the same width the
                                    // card is later captured at.
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    tagLayout.bind(tagInfo, null, 2);

                                } else {

                                    // With at most one of brand or price, the tag is single-line
                                    // (type 1). If both are empty the tag keeps no content but is
                                    // still placed.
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
                                    // Price overrides brand: brand "" with price "30" gives a
                                    // money icon and "30", while brand "A" with no price keeps the
                                    // category icon and "A".
                                    if (!TextUtils.isEmpty(price)) {
                                        tagInfo.setFirstContent(price);
                                        tagInfo.setFirstIconId(R.drawable.money_icon);
                                    }
                                    tagInfo.setScanX(Double.parseDouble(parseTagData.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(parseTagData.getPos().getY()));
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    tagLayout.bind(tagInfo, null, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A malformed tag, or a position that is not a number, ends the whole tag
                        // loop, but the rest of the card is still filled.
                        e.printStackTrace();
                    }
                }

                // The avatar comes from the user of the current item, loaded through the shared
                // listener with the default avatar as placeholder.
                ImageLoader.getInstance().displayImage(dynamicList.get(viewPager.getCurrentItem()).getUser().getHeadUrl(), headImg, AppUtils.createImageOptions(R.drawable.default_avatar_icon),
                        new DetailsImageLoadListener(this, tag1, target));

                nickname.setText("Share By " + dynamicList.get(viewPager.getCurrentItem()).getUser().getNickname());
                // A non-empty POI name is shown in preference to the plain location string.
                if (dynamicBean.getPoiName() != null && !dynamicBean.getPoiName().isEmpty()) {
                    location.setText((dynamicBean.getPoiName()));
                } else {
                    location.setText(dynamicBean.getLocation());
                }

                date.setText(AppUtils.formatDate(dynamicBean.getCreateOn()));
                time.setText(AppUtils.formatAmPm(dynamicBean.getCreateOn()));
                content.setText(dynamicBean.getContent());
                // The main image's listener also receives the background view bg, along with the
                // shared flag and target.
                ImageLoader.getInstance().displayImage(bean.getUrl(), imageView, AppUtils.createImageOptions(R.drawable.default_user_image),
                        new DetailsGrayscaleImageListener(this, bg, tag1, target));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the card and posts it to Weibo with the post's coordinates, or starts authorization
     * when no stored token exists.
     */
    final void shareCardToWeibo() {
        Bitmap bitmap = null;
        try {
            if (shareView != null) {
                bitmap = AppUtils.captureView(shareView, 640, 870);
                Oauth2AccessToken accesstoken = AuthUtils.readAccessToken(this);
                // An empty token sends the user through authorizeWeibo, and
                // AuthListener.onComplete calls this method again once a valid token is saved.
                if (TextUtils.isEmpty(accesstoken.getToken())) {
                    authorizeWeibo();
                } else {
                    com.muguang.weibo.sdk.openapi.WeiboStatusApi statusApi = new com.muguang.weibo.sdk.openapi.WeiboStatusApi(this, "YOUR_WEIBO_APP_KEY", accesstoken);
                    DetailsWeiboShareListener listener = new DetailsWeiboShareListener(this);
                    DynamicBean dynamicBean = dynamicList.get(viewPager.getCurrentItem()).getDynamic();
                    // The coordinates are turned into strings by concatenating them with an empty
                    // string.
                    String latitude = "" + dynamicBean.getLatitude();
                    String longitude = "" + dynamicBean.getLongitude();
                    statusApi.uploadStatus(getString(R.string.share_weibo_content), bitmap, latitude, longitude, listener);
                }
            } else {
                AppUtils.showToast(this, "分享失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the result of every QQ share started by shareToQQ.
     */
    private IUiListener qqListener2 = new DetailsQQShareListener(this);

    /**
     * Shares the captured card to the Weixin timeline, with a small thumbnail and the post text as
     * title.
     */
    final void shareCardToWeixin() {
        Bitmap bitmap = null;
        try {
            if (shareView != null) {
                bitmap = AppUtils.captureView(shareView, 640, 870);
                // When the client is missing, only a toast is shown and nothing is saved or sent.
                boolean isInstalled = wxApi2.isWXAppInstalled();

                if (!isInstalled) {
                    Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                } else {
                    LogUtil.log("weiXin", "share Weixin");
                    //Weixin
                    String imagePath = AppUtils.saveBitmap(this, bitmap, System.currentTimeMillis() + ".jpg");

                    // The image is saved to a file named from the current milliseconds, and the
                    // message refers to that file by path.
                    DynamicBean dynamicBean = dynamicList.get(viewPager.getCurrentItem()).getDynamic();

                    WXImageObject imgObj = new WXImageObject();
                    imgObj.setImagePath(imagePath);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;
                    msg.title = dynamicBean.getContent();

                    // The thumbnail is a 150x150 scaled copy; it must be made before the next line
                    // recycles the full bitmap, which must not be used afterwards.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    bitmap.recycle();
                    msg.thumbData = AppUtils.bitmapToJpegBytes(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("img");
                    req.message = msg;
                    // Sends to the timeline scene rather than to a single chat.
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    wxApi2.sendReq(req);
                }


            } else {
                AppUtils.showToast(this, "分享失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the card, saves it as a file and shares it to QQ with the post text and a link
     * built from the post's user id and key.
     */
    final void shareCardToQq() {
        Bitmap bitmap = null;
        try {
            if (shareView != null) {
                bitmap = AppUtils.captureView(shareView, 640, 870);
                DynamicBean dynamicBean = dynamicList.get(viewPager.getCurrentItem()).getDynamic();

                String imagePath = AppUtils.saveBitmap(this, bitmap, System.currentTimeMillis() + ".jpg");
                // If saving yields an empty path, the method returns silently with no toast.
                if (!TextUtils.isEmpty(imagePath)) {
                    shareToQQ(dynamicBean.getContent(), imagePath, AppUtils.buildShareUrl(this, dynamicBean.getUserId(), dynamicBean.getKey()));
                }
            } else {
                AppUtils.showToast(this, "分享失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IWXAPI wxApi2;

    /**
     * Makes a per-request transaction id from the type and the current milliseconds, so type "img"
     * at 12345 ms gives "img12345" and null gives "12345".
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fills the QQ share bundle with a title, an empty summary, the target URL and a one-element
     * image list, then sends it with qqListener2 as callback.
     */
    private void shareToQQ(String qqTitle, final String imagePath, final String qqTargetUrl) {
        final Bundle params = new Bundle();
        // The request type is sent as the string "1".
        params.putString("req_type", "1");
        params.putString("title", qqTitle);
        params.putString("summary", "");
        params.putString("targetUrl", qqTargetUrl);
        ArrayList<String> imgUrls = new ArrayList<>();
        imgUrls.add(imagePath);
        params.putStringArrayList("imageUrl", imgUrls);
        // A new Tencent instance is created for each share.
        Tencent qqShare = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        qqShare.shareToQQ(this, params, qqListener2);
    }

    @Override
    public void onSuccess(Bundle bundle, int requestCode, DataBean object) {
        super.onSuccess(bundle, requestCode, object);
        // Request 30 succeeding removes the post that the delete was asked for, wherever the pager
        // is by then. Request 52 only shows a toast.
        switch (requestCode) {
            case 30:
                LogUtil.log("删除动态", "success");
                AppUtils.showToast(this, "动态删除成功");
                removeDynamicAt(dynamicList.indexOf(deleteItem));
                break;
            case 52:
                AppUtils.showToast(this, getString(R.string.dynamic_report_success));
                break;
        }
    }

    /**
     * Removes one post, then either closes the screen when none remain or rebinds the adapter, and
     * posts DynamicDeletedEvent with the removed index in both cases. An invalid index throws
     * inside the try, so nothing is removed and no event is posted.
     */
    private void removeDynamicAt(int position) {
        try {
            // If this empties the list, finish runs and the adapter is not touched.
            dynamicList.remove(position);
            if (dynamicList == null || dynamicList.size() == 0) {
                finish();
            } else {
                adapter.setBeans(dynamicList);
                adapter.notifyDataSetChanged();
            }
            EventBus.getDefault().post(new DynamicDeletedEvent(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Bundle bundle, int errorCode, int requestCode, String info) {
        super.onError(bundle, errorCode, requestCode, info);
        switch (requestCode) {
            case 30:
                // Error 603 on request 30 also removes the post the delete was asked for. This path
                // checks bounds and, like removeDynamicAt, finishes the screen once none remain.
                if (errorCode == 603) {
                    int position = dynamicList.indexOf(deleteItem);
                    if (position >= 0 && position < dynamicList.size()) {
                        dynamicList.remove(position);
                        adapter.setBeans(dynamicList);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new DynamicDeletedEvent(position));
                        if (dynamicList.size() == 0) {
                            finish();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread by EventBus because of this method-name convention, so the
     * pager can be changed directly.
     */
    public void onEventMainThread(DynamicPositionEvent event) {
        if (event != null) {
            int position = event.getPosition();
            // With a single post left the screen simply closes, without removing the post or
            // posting DynamicDeletedEvent.
            if (dynamicList.size() == 1) {
                finish();
            } else if (position < dynamicList.size()) {
                removeDynamicAt(position);
            }
        }
    }

    /**
     * Kept as fields so the SSO handler and its token outlive the authorize call.
     */
    private SsoHandler ssoHandler;
    private AuthInfo weiboAuthInfo;
    private Oauth2AccessToken weiboToken;
    /** Starts Weibo SSO authorization. */
    private void authorizeWeibo() {
        // A new AuthInfo and SsoHandler are built on every call, carrying the app key, the
        // redirect URL and the requested scopes.
        try {
            weiboAuthInfo= new AuthInfo(this.getApplication(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            ssoHandler = new SsoHandler(this, weiboAuthInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ssoHandler.authorize(new AuthListener());

    }
    /**
     * Weibo authorization callback: on success the token is saved and the Weibo share is retried.
     */
    class AuthListener implements WeiboAuthListener {

        /**
         * On a valid session the token is saved first, so the retried shareCardToWeibo reads it
         * and goes on to upload instead of starting authorization again.
         */
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            weiboToken = Oauth2AccessToken.parseAccessToken(values);
            // An invalid session shows the failure toast and does not share.
            if (weiboToken.isSessionValid()) {
                AuthUtils.saveToken(getApplicationContext(), weiboToken);
                shareCardToWeibo();
            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                Toast.makeText(DynamicDetailsActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Cancelling only shows a toast; the pending share is dropped.
         */
        @Override
        public void onCancel() {
            Toast.makeText(DynamicDetailsActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        /**
         * Any SDK error ends with a failure toast and no share.
         */
        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(DynamicDetailsActivity.this,
                    "授权失败", Toast.LENGTH_SHORT).show();
        }

    }
}
