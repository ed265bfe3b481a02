/*
 * Background service that publishes a post. It requests an upload token, uploads the local image
 * to Qiniu, submits the post, then renders a share card and posts it to Weibo or sends a
 * "qq_share" or "weixin_share" broadcast. Control hops between callbacks: RemoteApi reports to
 * onSuccess and onError by action code, PictureTokenCallback resumes in publishDynamic, and two
 * image listeners call shareCardToPlatform once both card images are ready. The fields userId,
 * uploadManager, pictureToken and successBean carry state between these steps, and each new intent
 * overwrites them. Failed requests for actions 28 and 29 save the post through DBIntentService.
 */
package cn.ixverex.muguang.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.PictureTokenBean;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.PublishDynamicEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.joooonho.SelectableRoundedImageView;
import com.muguang.weibo.sdk.openapi.legacy.WeiboApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishDynamicService extends IntentService implements
        DataCallback3 {
    /**
     * Filled from UserPreferences in onHandleIntent; used for the post request and for the share
     * URL.
     */
    String userId = "";
    /**
     * Created anew for each handled intent and used by uploadImage.
     */
    private UploadManager uploadManager = null;
    /**
     * Set by PictureTokenCallback after a successful upload; publishDynamic reads its URL and
     * skey, so it must be set first.
     */
    PictureTokenBean pictureToken = null;
    /**
     * Server result of the last successful post; shareCardToPlatform builds the share URL from its
     * key.
     */
    PublishDynamicSuccessBean successBean = null;

    /**
     * Packs the bean under "dynamic_bean" with the publish action string, which onHandleIntent
     * checks before doing anything.
     */
    public static void startPublish(Context context,
                                    PublishDynamicBean dynamicBean) {
        Intent intent = new Intent(context, PublishDynamicService.class);
        intent.setAction("cn.ixverex.muguang.service.action.publish");
        intent.putExtra("dynamic_bean", dynamicBean);
        context.startService(intent);
    }

    public PublishDynamicService() {
        super("PublishDynamicService");
    }

    /**
     * Runs on the IntentService worker thread; intents with any other action are ignored.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if ("cn.ixverex.muguang.service.action.publish".equals(action)) {
                Bundle bundle = intent.getExtras();
                PublishDynamicBean bean = (PublishDynamicBean) bundle
                        .get("dynamic_bean");

                LogUtil.log("weixin", "weixin:" + bean.isSendWeiXin());

                if (bean != null) {
                    // The upload manager and user id are refreshed here because later callbacks,
                    // uploadImage and publishDynamic, read them from the fields.
                    uploadManager = AppUtils.newUploadManager(getApplicationContext());
                    UserPreferences preferences = UserPreferences
                            .getInstance(getApplicationContext());
                    userId = preferences.getUserId();

                    // A bean flagged first is not published and only posts the fixed Weibo image;
                    // otherwise the chain starts with a token request whose result comes back to
                    // onSuccess as action 28.
                    if (bean.isFirst()) {
                        shareToWeibo(bean);
                    } else {
                        RemoteApi.getInstance(getApplicationContext())
                                .getDynamicToken(userId, bean, this);
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the action code of the finished request; the callback bundle must carry the
     * post under "dynamicBean".
     */
    @Override
    public void onSuccess(Bundle bundle, int action, DataBean dataBean) {
        final PublishDynamicBean dynamicBean = (PublishDynamicBean) bundle
                .get("dynamicBean");
        switch (action) {
            // Action 28 supplies an upload URL and token; the image is uploaded with that URL as
            // its storage key, and the flow continues in PictureTokenCallback.
            case 28:
                PictureTokenBean pictureTokenBean = (PictureTokenBean) dataBean
                        .getData();

                final String imageUrl = pictureTokenBean.getUrl();
                String imageToken = pictureTokenBean.getToken();
                LogUtil.log("onSuccess", "avatarUrl:" + imageUrl);
                // the upload token is a credential, so only its presence is logged
                LogUtil.log("onSuccess", "avatarToken:" + (imageToken != null ? "***" : null));
                LogUtil.log("onSuccess",
                        "imagePath:" + dynamicBean.getImagePath());

                uploadImage(dynamicBean, uploadManager, dynamicBean.getImagePath(),
                        imageUrl, imageToken);
                LogUtil.log("onSuccess", "over ");
                break;

            // Actions 29 and 68 are handled the same way: toast, post event, remove the stored
            // copy, publish the server result, then build the share card.
            case 29:
                showToast(getString(R.string.dynamic_publish_success));

                EventBus.getDefault().post(new PublishDynamicEvent(dynamicBean));

                // Only beans with an id are removed from the store, through DBIntentService with
                // no result receiver.
                if (dynamicBean.getId() != null) {
                    DBIntentService
                            .startDeletePublishDynamicById(this, dynamicBean.getId(), null);
                }

                // Must be stored before shareImage, since shareCardToPlatform later reads its key
                // for the share URL.
                successBean = (PublishDynamicSuccessBean) dataBean.getData();
                EventBus.getDefault().post(successBean);

                shareImage(dynamicBean);
                break;

            case 68:
                showToast(getString(R.string.dynamic_publish_success));

                EventBus.getDefault().post(new PublishDynamicEvent(dynamicBean));

                if (dynamicBean.getId() != null) {
                    DBIntentService
                            .startDeletePublishDynamicById(this, dynamicBean.getId(), null);
                }

                successBean = (PublishDynamicSuccessBean) dataBean.getData();
                EventBus.getDefault().post(successBean);

                shareImage(dynamicBean);
                break;

            // Action 51 only removes the stored copy of the post by id.
            case 51:
                if (dynamicBean.getId() != null) {
                    DBIntentService
                            .startDeletePublishDynamicById(this, dynamicBean.getId(), null);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Only failures of actions 28 and 29 are handled; errors for every other action, including 68,
     * fall through to the empty default.
     */
    @Override
    public void onError(Bundle bundle, int errorCode, int action,
                        String message) {
        switch (action) {
            case 28:
                // Saves the post through DBIntentService; PublishSuccessCallback posts
                // PublishDoneEvent when the save reports back.
                DBIntentService
                        .startSavePublishDynamic(
                                this,
                                (PublishDynamicBean) bundle
                                        .get("dynamicBean"),
                                new ServiceResultReceiver(new Handler(),
                                        new PublishSuccessCallback(this)));
                break;

            // The server's message is shown before the same save, here answered by
            // PublishRetryCallback, which also only posts PublishDoneEvent.
            case 29:
                showToast(message);

                DBIntentService
                        .startSavePublishDynamic(
                                this,
                                (PublishDynamicBean) bundle
                                        .get("dynamicBean"),
                                new ServiceResultReceiver(new Handler(),
                                        new PublishRetryCallback(this)));
                break;

            default:
                break;
        }
    }

    /**
     * Uses the application context, so the toast does not depend on any activity.
     */
    void showToast(final String text) {
        Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Starts an asynchronous Qiniu upload of the file at path under key, authorised by token; the
     * result goes to a PictureTokenCallback bound to this bean.
     */
    private void uploadImage(final PublishDynamicBean bean, UploadManager uploadManager,
                             String path, String key, String token) {
        UpCompletionHandler upCompletionHandler = new PictureTokenCallback(this, bean);
        uploadManager.put(path, key, token, upCompletionHandler, null);
    }

    /**
     * Used only for beans flagged first. If Weibo sending is on, a fixed remote image loads
     * asynchronously and WeiboShareImageListener posts it with the bean's content; otherwise
     * nothing happens.
     */
    private void shareToWeibo(PublishDynamicBean bean) {
        final String content = bean.getContent();

        if (bean.isSendWeibo()) {
            ImageSize imageSize = new ImageSize(440, 2367);

            ImageLoader.getInstance().loadImage(
                    "http://cdn.example/217ef9b3123330d2100dbdb131778bb5", imageSize,
                    new WeiboShareImageListener(this, content));
        }
    }

    /**
     * Submits the post with the URL and skey from pictureToken, so it may only run after
     * PictureTokenCallback has stored that token. A post with an empty banner id goes to
     * addDynamic; one with a banner id goes to addDynamicByBanner, which also sends that id.
     * Results return to onSuccess and onError.
     */
    final void publishDynamic(final PublishDynamicBean bean) {
        final String content = bean.getContent();

        if (TextUtils.isEmpty(bean.getBannerId())) {
            RemoteApi.getInstance(getApplicationContext()).addDynamic(bean, userId,
                    (pictureToken.getUrl()), (pictureToken.getSkey()),
                    bean.getLatitude(), bean.getLongitude(),
                    bean.getHeight(), content, bean.getCountry(),
                    bean.getProvince(), bean.getCity(), bean.getDistrict(),
                    bean.getStreet(), bean.getRoad(), bean.getPoiName(),
                    bean.getAdCode(), bean.getAnonymous(), bean.getShopName(),
                    bean.getTagJson(), bean.getBusinessId(), this);
        } else {
            RemoteApi.getInstance(getApplicationContext()).addDynamicByBanner(
                    bean, userId, (pictureToken.getUrl()),
                    (pictureToken.getSkey()), bean.getLatitude(),
                    bean.getLongitude(), bean.getHeight(), content,
                    bean.getCountry(), bean.getProvince(), bean.getCity(),
                    bean.getDistrict(), bean.getStreet(), bean.getRoad(),
                    bean.getPoiName(), bean.getAdCode(), bean.getAnonymous(),
                    bean.getShopName(), bean.getTagJson(), bean.getBannerId(),
                    bean.getBusinessId(), this);

        }

    }

    /**
     * Decodes the image only to check that it can be read and to log its size; the card reloads
     * the file through ImageLoader. If decoding returns null, no card is made.
     */
    public void shareImage(PublishDynamicBean bean) {
        bean.isSendWeibo();

        Bitmap bitmap = AppUtils.decodeBitmapFile(bean.getImagePath());
        if (bitmap != null) {
            LogUtil.log("分享微博", "width:" + bitmap.getWidth() + ",height:"
                    + bitmap.getHeight());

            renderShareCard(bean);
        }
    }

    /**
     * Posts text and an image to Weibo with the stored OAuth token, passing "0" where
     * shareCardToPlatform passes latitude and longitude; WeiboRequestListener only logs the
     * outcome.
     */
    public void postWeibo(final String content, Bitmap bitmap) {

        final Oauth2AccessToken oauth2AccessToken = AuthUtils
                .readAccessToken(this);
        String appKey = "YOUR_WEIBO_APP_KEY";

        WeiboApi weiboAPI = new WeiboApi(this, appKey, oauth2AccessToken);
        RequestListener requestListener = new WeiboRequestListener(this);
        weiboAPI.postImage(content, bitmap, "0", "0", requestListener);
    }

    /**
     * Builds the share card off-screen: the layout is inflated with no parent, filled from the
     * bean and captured later by shareCardToPlatform. Two images load asynchronously, the post
     * image and the avatar, and their listeners share the loaded flag so that sharing starts only
     * after both finish. With a null bean the view is inflated but nothing loads and nothing is
     * shared.
     */
    private void renderShareCard(final PublishDynamicBean dynamicBean) {
        final AtomicBoolean loaded = new AtomicBoolean(false);
        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater
                    .inflate(R.layout.share_content_layout, null);
            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
            SelectableRoundedImageView avatar = (SelectableRoundedImageView) view
                    .findViewById(R.id.head_portrait_SelectableRoundedImageView);
            TextView nickname = (TextView) view
                    .findViewById(R.id.nickname_textview);
            TextView location = (TextView) view.findViewById(R.id.tv_location);
            TextView date = (TextView) view.findViewById(R.id.tv_date);
            TextView time = (TextView) view.findViewById(R.id.tv_time);
            TextView content = (TextView) view.findViewById(R.id.tv_message_content);

            TagImageView tagLayout = (TagImageView) view.findViewById(R.id.tag_layout);
            tagLayout.setScale(0.5f);

            final ImageView bg = (ImageView) view.findViewById(R.id.iv_bg);

            // 生成标签
            if (dynamicBean != null) {
                String tags = dynamicBean.getTagJson();
                // Each element of the tag JSON array becomes one TagInfo bound to tagLayout.
                // Invalid JSON, a missing attr or pos, or a non-numeric coordinate throws and
                // stops the remaining tags, but the rest of the card is still built.
                if(!TextUtils.isEmpty(tags)) {
                    try {
                        JSONArray tagArray = new JSONArray(tags);
                        if (tagArray != null) {
                            for (int i = 0; i < tagArray.length(); i++) {
                                JSONObject s = tagArray.getJSONObject(i);
                                TagBean bean = JsonUtils.parseTagData(s.toString());
                                String firstContent = bean.getAttr().getBrand();
                                String secondContent = bean.getAttr().getPrice();
                                String tag = bean.getTag();
                                TagInfo tagInfo = new TagInfo();
                                // Brand and price together give a two-part tag (type 2): category
                                // icon with the brand, money icon with the price. Codes "1" to "4"
                                // pick the eat, play, shopping or travel icon, and any other code
                                // falls back to the eat icon.
                                if(!TextUtils.isEmpty(firstContent) && !TextUtils.isEmpty(secondContent)) {
                                    tagInfo.setTagType(2);
                                    if(tag.equals("1")) {
                                        tagInfo.setFirstIconId(R.drawable.eat_icon);
                                    }
                                    else if(tag.equals("2")) {
                                        tagInfo.setFirstIconId(R.drawable.play_icon);
                                    }
                                    else if(tag.equals("3")) {
                                        tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                    }
                                    else if(tag.equals("4")) {
                                        tagInfo.setFirstIconId(R.drawable.travel_icon);
                                    }
                                    else {
                                        tagInfo.setFirstIconId(R.drawable.eat_icon);

                                    }
                                    tagInfo.setFirstContent(firstContent);
                                    tagInfo.setSecondIconId(R.drawable.money_icon);
                                    tagInfo.setSecondContent(secondContent);
                                    // Positions are stored as strings in the JSON, so they are
                                    // parsed here; Px and Py are 640 for every tag.
                                    tagInfo.setScanX(Double.parseDouble(bean.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(bean.getPos().getY()));
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    tagLayout.bind(tagInfo, null, 2);
                                }
                                else {
                                    // Otherwise a one-part tag (type 1) is made. Brand "A" with an
                                    // empty price gives content "A" with the category icon; an
                                    // empty brand with price "9" gives "9" with the money icon;
                                    // with both empty, no content or icon is set.
                                    tagInfo.setTagType(1);
                                    if(!TextUtils.isEmpty(firstContent)) {
                                        tagInfo.setFirstContent(firstContent);
                                        // 设置图标
                                        if(tag.equals("1")) {
                                            tagInfo.setFirstIconId(R.drawable.eat_icon);
                                        }
                                        else if(tag.equals("2")) {
                                            tagInfo.setFirstIconId(R.drawable.play_icon);
                                        }
                                        else if(tag.equals("3")) {
                                            tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                        }
                                        else if(tag.equals("4")) {
                                            tagInfo.setFirstIconId(R.drawable.travel_icon);
                                        }
                                        else {
                                            tagInfo.setFirstIconId(R.drawable.eat_icon);

                                        }
                                    }
                                    // Overwrites the brand fields, but this branch runs only when
                                    // at most one of brand and price is set, so nothing is lost.
                                    if(!TextUtils.isEmpty(secondContent)) {
                                        tagInfo.setFirstContent(secondContent);
                                        tagInfo.setFirstIconId(R.drawable.money_icon);
                                    }
                                    tagInfo.setScanX(Double.parseDouble(bean.getPos().getX()));
                                    tagInfo.setScanY(Double.parseDouble(bean.getPos().getY()));
                                    tagInfo.setPx(640);
                                    tagInfo.setPy(640);
                                    tagLayout.bind(tagInfo, null, 1);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Loads the post image from local storage; ShareCardImageListener also derives the
                // card background from it and is one of the two loads that gate sharing.
                ImageLoader.getInstance().displayImage(
                        "file://" + dynamicBean.getImagePath(), imageView,
                        (AppUtils.createImageOptions(R.drawable.default_user_image)),
                        new ShareCardImageListener(this, bg, loaded, view, dynamicBean));

                nickname.setText("Share By "
                        + UserPreferences.getInstance(this).getNickName());

                // The POI name is shown when present; the city is the fallback when it is null or
                // empty.
                if (dynamicBean.getPoiName() != null
                        && !dynamicBean.getPoiName().isEmpty()) {
                    location.setText(dynamicBean.getPoiName());
                } else {
                    location.setText(dynamicBean.getCity());
                }

                // Date and time are taken at rendering, not from the post.
                date.setText(AppUtils.formatDate(System.currentTimeMillis()));
                time.setText(AppUtils.formatAmPm(System.currentTimeMillis()));

                content.setText(dynamicBean.getContent());

                // The avatar URL comes from UserPreferences; AvatarLoadListener is the other load
                // that gates sharing.
                ImageLoader
                        .getInstance()
                        .displayImage(
                                UserPreferences.getInstance(this).getAvator(),
                                avatar,
                                AppUtils.createImageOptions(R.drawable.default_avatar_icon),
                                new AvatarLoadListener(this, loaded, view, dynamicBean));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures the rendered card to a 640 by 870 bitmap and sends it to one target. Weibo sending
     * takes priority. With it on, a "sina" login posts the bitmap with the post's coordinates, a
     * "qq" login saves it and broadcasts "qq_share", and any other login type does nothing. The
     * weixin flag leads to a "weixin_share" broadcast only when Weibo sending is off.
     */
    void shareCardToPlatform(View shareView,
                             PublishDynamicBean dynamicBean) {
        if (shareView != null) {
            try {
                Bitmap bitmap = AppUtils.captureView(shareView, 640, 870);

                UserPreferences preferences = UserPreferences
                        .getInstance(this);
                String type = preferences.getLoginType();

                if (dynamicBean.isSendWeibo()) {
                    if (type.equals("sina")) {
                        Oauth2AccessToken oauth2AccessToken = AuthUtils
                                .readAccessToken(this);
                        String appKey = "YOUR_WEIBO_APP_KEY";

                        WeiboApi weiboAPI = new WeiboApi(this, appKey,
                                oauth2AccessToken);

                        PublishDynamicListener listener = new PublishDynamicListener(
                                this, dynamicBean, bitmap);

                        weiboAPI.postImage(getString(R.string.share_weibo_content),
                                bitmap, dynamicBean.getLatitude() + "",
                                dynamicBean.getLongitude() + "", listener);
                    } else if (type.equals("qq")) {
                        String path = AppUtils.saveBitmap(this, bitmap,
                                System.currentTimeMillis() + ".jpg");
                        // The qq broadcast is sent only with a saved file path and a non-empty
                        // server key, since the share URL is built from successBean's key.
                        if (!TextUtils.isEmpty(path) && successBean != null
                                && !TextUtils.isEmpty(successBean.getKey())) {
                            Intent intent = new Intent("qq_share");
                            intent.putExtra("share_content",
                                    dynamicBean.getContent());
                            intent.putExtra("share_pic_path", path);
                            intent.putExtra("share_url", AppUtils.buildShareUrl(this,userId,successBean.getKey()));
                            intent.putExtra("share_weixin",
                                    dynamicBean.isSendWeiXin());
                            sendBroadcast(intent);
                        }
                    }
                } else if (dynamicBean.isSendWeiXin()) {

                    // The broadcast carries the post text, the saved card path, the share URL and
                    // the weixin flag; its receiver performs the actual share.
                    String path = AppUtils.saveBitmap(this, bitmap,
                            System.currentTimeMillis() + ".jpg");
                    Intent intent = new Intent("weixin_share");
                    intent.putExtra("share_content", dynamicBean.getContent());
                    intent.putExtra("share_pic_path", path);
                    intent.putExtra("share_url", AppUtils.buildShareUrl(this,userId,successBean.getKey()));
                    intent.putExtra("share_weixin", dynamicBean.isSendWeiXin());
                    sendBroadcast(intent);
                }
            } catch (Exception e) {
                // Any failure in capture, saving or posting is only printed; nothing is retried.
                e.printStackTrace();
            }
        }
    }


}
