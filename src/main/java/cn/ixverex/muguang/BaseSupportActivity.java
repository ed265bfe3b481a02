/*
 * FragmentActivity counterpart of the plain base screen. It shares the PageTracker started-page
 * counter, reads the push values when the app comes to the front, and answers RemoteApi callbacks
 * with the same version-check, notice, token and logout rules. It adds sharing: a receiver takes
 * "qq_share" and "weixin_share" broadcasts and copies their extras into fields. It then either
 * asks before a QZone share or posts the picture straight to the WeChat timeline. A finished QZone
 * share can chain into the WeChat share when the broadcast asked for both, and onActivityResult
 * routes Tencent results back to the shared listener.
 */
package cn.ixverex.muguang;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.ChatNoticeListBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.FavourNoticeListBean;
import cn.ixverex.muguang.bean.MiniNoticeBean;
import cn.ixverex.muguang.bean.UpdateVersionBean;
import cn.ixverex.muguang.bean.VersionBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.service.DownloadService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class BaseSupportActivity extends FragmentActivity implements DataCallback3 {
    /**
     * Registered in onCreate for three actions with the app's own broadcast permission, so only
     * senders holding it reach this page; onDestroy unregisters it.
     */
    private ShareActionReceiver shareReceiver = null;
    ProgressBar progressBar = null; //进度条
    TextView progressText;
    Dialog progressDialog = null;
    String pendingResult = "";
    String pendingMessage = "";

    private IWXAPI wxApi;
    /**
     * Set from the "share_weixin" extra of each share broadcast; QqShareListener.onComplete reads
     * it to decide whether a QZone share is followed by a WeChat share.
     */
    private boolean shareToWeixin = false;
    /**
     * Null until update creates an instance; onActivityResult forwards results to Tencent only
     * once it exists.
     */
    private Tencent tencent = null;
    /**
     * The latest share extras, overwritten by every share broadcast; shareImageToWeixin reads the
     * content and picture path from these fields rather than from parameters.
     */
    private String shareContent = "";
    private String sharePicPath = "";
    private String shareUrl = "";
    /**
     * The one listener object is given both to shareToQzone and to the result routing in
     * onActivityResult, so every result path ends in the same callbacks.
     */
    QqShareListener qqListener = new WeixinLoginListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shareReceiver = new ShareActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("user_logout");
        filter.addAction("qq_share");
        filter.addAction("weixin_share");
        registerReceiver(shareReceiver, filter, getPackageName() + ".permission.APP_BROADCAST", null);

    }

    class ShareActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both share actions first copy the content, picture path, link and WeChat flag into
            // the fields. After that, "qq_share" asks for confirmation while "weixin_share" shares
            // at once.
            if (intent.getAction().equals("user_logout")) {
                finish();
            } else if (intent.getAction().equals("qq_share")) {
                shareContent = intent.getStringExtra("share_content");
                sharePicPath = intent.getStringExtra("share_pic_path");
                shareUrl = intent.getStringExtra("share_url");
                shareToWeixin = intent.getBooleanExtra("share_weixin", false);
                shareToQZone(shareContent, sharePicPath, shareUrl);
            } else if (intent.getAction().equals("weixin_share")) {
                LogUtil.log("weixin", "weixin");
                shareContent = intent.getStringExtra("share_content");
                sharePicPath = intent.getStringExtra("share_pic_path");
                shareUrl = intent.getStringExtra("share_url");
                shareToWeixin = intent.getBooleanExtra("share_weixin", false);
                shareImageToWeixin();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareReceiver != null) {
            unregisterReceiver(shareReceiver);
        }

    }

    @Override
    protected void onResume() {
        // Analytics resume and notification clearing run before super.onResume here; onPause pairs
        // MobclickAgent.onPause with this call.
        MobclickAgent.onResume(this);
        //清除系统通知
        NotificationHelper.cancelAll();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The count is read once. At 0 no page of either base class is started, so the push token
        // and channel are read from key_value_db. The value read plus one is written back
        // afterwards, so the first page turns 0 into 1.
        final int cnt = PageTracker.activeCount.get();
        if (cnt == 0) {
            DBIntentService.startSelectGlobalAttributeValue(this, "key_value_db", "pushToken", new ServiceResultReceiver(new Handler(),new PushResultCallback(this)));
            DBIntentService.startSelectGlobalAttributeValue(this, "key_value_db", "pushChannel", new ServiceResultReceiver(new Handler(),new UserInfoResultCallback(this)));

        }

        PageTracker.activeCount.set(cnt + 1);
        LogUtil.log("judge", "into onResume:" + PageTracker.activeCount.get());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Writes back one less than the value read, undoing onStart; when the count reaches 0, the
        // next onStart reloads the push values.
        final int cnt = PageTracker.activeCount.get();
        PageTracker.activeCount.set(cnt - 1);
        LogUtil.log("judge", "into onStop:" + PageTracker.activeCount.get());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onSuccess(Bundle bundle, int requestTag, DataBean object) {
        switch (requestTag) {
            case 41://消息提醒历史信息
                // The client-side last message time is stored before the empty check. Each notice
                // gets a dialog id of user id, "@" and sender id, such as "7@12", and content
                // types 0, 2 and 3 become display types 1, 3 and 4 before the list is saved.
                ChatNoticeListBean chatNoticeList = (ChatNoticeListBean) object.getData();
                if (chatNoticeList != null) {
                    String userId = UserPreferences.getInstance(this).getUserId();
                    UserPreferences.getInstance(this).setLastRequestTime(chatNoticeList.getLastMsgTimeOfClient());
                    ArrayList<ChatNoticeBean> list = chatNoticeList.getMsgNoticeList();
                    if (list != null && list.size() > 0) {
                        for (ChatNoticeBean chatNotice : list) {
                            chatNotice.setDialogId(userId + "@" + chatNotice.getFromUserId());
                            chatNotice.setToUserId(userId);
                            chatNotice.setToNickname(UserPreferences.getInstance(BaseSupportActivity.this).getNickName());
                            chatNotice.setToHeadUrl(UserPreferences.getInstance(BaseSupportActivity.this).getAvator());
                            int contentType = chatNotice.getContentType();
                            if (contentType == 0) {
                                chatNotice.setDisplayContentType(1);
                            } else if (contentType == 2) {
                                chatNotice.setDisplayContentType(3);
                            } else if (contentType == 3) {
                                chatNotice.setDisplayContentType(4);
                            }
                        }
                        DBIntentService.startSaveDialogueList(this, list, new ServiceResultReceiver(new Handler(),new EventPostCallback(this)));
                    }
                }

                break;

            case 44:
                // Version code 1 shows the dialog only if the stored client-update date differs
                // from today's formatDay string. Any code above 1 always shows it, and 0 or less
                // shows nothing.
                UpdateVersionBean updateVersion = (UpdateVersionBean) object.getData();
                VersionBean version = updateVersion.getVersion();
                if (version != null) {
                    Log.e("update", "desc:" + version.getDesc() + ",url:" + version.getUrl());
                }
                if (version != null) {
                    if (version.getCode() > 0) {
                        if (version.getCode() == 1) {
                            String date = UserPreferences.getInstance(this).getClientUpdate();
                            String today = AppUtils.formatDay(System.currentTimeMillis());
                            if (TextUtils.isEmpty(date) || !date.equals(today)) {
                                showVersionDialog(version);
                            }
                        } else {
                            showVersionDialog(version);
                        }

                    }
                }

                // Each query starts only when the server's last time is later than the matching
                // stored request time; both replies return to this callback.
                MiniNoticeBean notice = updateVersion.getNotice();
                if (notice != null) {
                    String userId = UserPreferences.getInstance(this).getUserId();
                    long lastRequestTime = UserPreferences.getInstance(this).getLastRequestTime();
                    if (notice.getLastMsgTime() > lastRequestTime) {
                        RemoteApi.getInstance(BaseSupportActivity.this).queryNewMsgNotice(userId, 0l, lastRequestTime, this);
                    }

                    long lastNoticeRequestTime = UserPreferences.getInstance(this).getLastNoticeRequestTime();
                    if (notice.getLastNoticeTime() > lastNoticeRequestTime) {
                        RemoteApi.getInstance(BaseSupportActivity.this).queryNewNotice(userId, lastNoticeRequestTime, this);
                    }
                }
                break;
            case 56://申请提醒历史信息
                FavourNoticeListBean favourList = (FavourNoticeListBean) object.getData();
                if (favourList != null) {
                    // The notice baseline is stored even when the list is empty. When notices are
                    // present, existing dynamic praise rows are deleted, and ListSaveCallback
                    // receives the new list once the delete reports back.
                    UserPreferences.getInstance(BaseSupportActivity.this).setLastNoticeRequestTime(favourList.getLastNoticeTimeOfClient());
                    ArrayList<FavourNoticeBean> arrayList = favourList.getNoticeList();
                    if (arrayList != null && arrayList.size() > 0) {
                        DBIntentService.startDeleteAllDynamicPraise(this, new ServiceResultReceiver(new Handler(),new ListSaveCallback(this, arrayList)));

                    }
                }

                break;
        }
    }

    @Override
    public void onError(Bundle bundle, int code, int requestType, String message) {
        // Code 101 shows the repair dialog and 407 requests a new access token with the stored
        // refresh token. Code 410 clears the user, broadcasts "user_logout" application-wide,
        // opens the login screen and schedules the kick-out notice. Code 413 re-logs in.
        switch (code) {
            case 101:
                this.showRepairDialog(message);
                break;
            case 407:
                String mAccount = UserPreferences.getInstance(this.getApplicationContext()).getRefreshToken();
                String mUserId = UserPreferences.getInstance(this.getApplicationContext()).getUserId();
                RemoteApi.getInstance(this.getApplicationContext()).getAccessToken(mAccount, mUserId, this);
                break;
            case 410:
                UserPreferences.getInstance(getApplication()).clear();
                Intent intent = new Intent("user_logout");
                getApplication().sendBroadcast(intent);
                LoginActivity.start(getApplication());
                // Two seconds after the login screen starts, without holding up the main thread.
                new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
                break;
            case 413:
                reLogin();
                break;
        }

        // For codes other than 407 and 413, requestType 2 also re-logs in and 3 logs out, after
        // whatever the code branch already did. With code 413 the re-login therefore happens only
        // once.
        if (code != 407 && code != 413)
        switch (requestType) {
            case 2:
                reLogin();
                break;
            case 3:
                logout();
                break;
        }

    }


    /**
     * Both stored values must be non-empty. The password is hashed with MD5 twice, and the refresh
     * token reply comes back to this callback; otherwise the user is logged out.
     */
    private void reLogin() {
        String mobile = UserPreferences.getInstance(BaseSupportActivity.this).getUserName();
        String password = UserPreferences.getInstance(BaseSupportActivity.this).getUserPassword();
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
            String tmp_s = AppUtils.md5(password);
            String md5_password = AppUtils.md5(tmp_s);
            RemoteApi.getInstance(getApplicationContext()).getRefreshToken(mobile, md5_password, this);
        } else {
            logout();
        }
    }

    /**
     * Stored user data is cleared before the broadcast finishes every registered page and the
     * login screen opens from this page's context.
     */
    private void logout() {
        UserPreferences.getInstance(getApplication()).clear();
        Intent intent = new Intent("user_logout");
        this.sendBroadcast(intent);
        LoginActivity.start(this);

    }

    /**
     * Only broadcasts "user_logout", which finishes every registered page; unlike logout it keeps
     * the stored user and opens no login screen.
     */
    void quitApp() {
        Intent intent = new Intent("user_logout");
        this.sendBroadcast(intent);
    }

    public void showMessage(String message) {

    }

    public void showToast(String message) {
        AppUtils.showToast(getApplication(), message);
    }

    public void openPath(String content) {
        // Shows the given text as a toast on this page; nothing is opened.
        AppUtils.showToast(this, content);
    }

    private void showRepairDialog(String message) {
        // Repair message in the update layout, with no title line and left cancelable. The confirm
        // button gets ExitDialogListener, the cancel button ExitDialogConfirmListener, and both
        // hold the dialog.
        Dialog confirmDialog = new Dialog(this);
        View confirmView = getLayoutInflater().inflate(R.layout.update_dialog_view, null);
        TextView content = (TextView) confirmView.findViewById(R.id.tv_content);
        TextView confirm = (TextView) confirmView.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) confirmView.findViewById(R.id.tv_cancel);
        content.setText(message);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(confirmView);
        confirm.setOnClickListener(new ExitDialogListener(this, confirmDialog));
        cancel.setOnClickListener(new ExitDialogConfirmListener(this, confirmDialog));
        confirmDialog.show();
    }

    private void showVersionDialog(final VersionBean version) {
        // Not cancelable, so the user must choose. Code 3 relabels cancel as exiting the app;
        // confirm goes to UpdateDownloadListener and cancel to VersionActionListener, both with
        // the version.
        final Dialog exitDialog = new Dialog(this);
        View exitView = getLayoutInflater().inflate(R.layout.update_dialog_view, null);
        TextView content = (TextView) exitView.findViewById(R.id.tv_content);
        TextView exit = (TextView) exitView.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) exitView.findViewById(R.id.tv_cancel);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(exitView);
        content.setText(version.getDesc());
        if (version.getCode() == 3) {
            cancel.setText(getString(R.string.dialog_exit_app));
        } else {
            cancel.setText(getString(R.string.dialog_cancel));
        }
        exitDialog.setCancelable(false);
        exit.setOnClickListener(new UpdateDownloadListener(this, exitDialog, version));
        cancel.setOnClickListener(new VersionActionListener(this, exitDialog, version));
        exitDialog.show();
    }

    void downloadVersion(String pathUrl, String savePath) {
        // The callback is set after construction, and DownloadProgressListener keeps the save
        // path. The Handler made here delivers progress on the calling thread.
        ServiceResultReceiver resultReceiver = new ServiceResultReceiver(new Handler(), null);
        resultReceiver.setCallback(new DownloadProgressListener(this,savePath));
        DownloadService.startDownload(this, pathUrl, savePath, resultReceiver);
    }

    void showDownloadProgress() {
        // Assigns progressDialog, progressBar and progressText for later progress updates; the
        // dialog cannot be cancelled by the user.
        progressDialog = new Dialog(this);
        View exitView = getLayoutInflater().inflate(R.layout.popup_download, null);
        TextView titleTip = (TextView) exitView.findViewById(R.id.tv_title);
        progressBar = (ProgressBar) exitView.findViewById(R.id.pb_bar);
        progressText = (TextView) exitView.findViewById(R.id.tv_progress);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(exitView);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void update(final String content, String picPath, String shareUrl) {
        // Builds the QZone share bundle: request type "1", the content as title, an empty summary,
        // the link as target and a one-entry image list holding the picture path.
        final Bundle params = new Bundle();
        params.putString("req_type", "1");
        params.putString("title", content);
        params.putString("summary", "");
        params.putString("targetUrl", shareUrl);
        ArrayList<String> tmp = new ArrayList<String>();
        tmp.add(picPath);
        params.putStringArrayList("imageUrl", tmp);
        String appId = "YOUR_QQ_APP_ID";
        // The new Tencent instance is stored in the field, which is what lets onActivityResult
        // pass the share result on to qqListener.
        this.tencent = Tencent.createInstance(appId, this);
        this.tencent.shareToQzone(this, params, qqListener);
        LogUtil.log("weixin", "qq分享之后");
    }

    private void shareToQZone(final String content, final String picPath, final String shareUrl) {
        // Asks before sharing to QZone. Only the confirm button's ConfirmDialogListener gets the
        // content, picture path and link; cancel gets just the dialog.
        final Dialog confirmDialog = new Dialog(this);
        View confirmView = getLayoutInflater().inflate(R.layout.update_dialog_view, null);
        TextView dialogContent = (TextView) confirmView.findViewById(R.id.tv_content);
        TextView confirm = (TextView) confirmView.findViewById(R.id.tv_ok);
        TextView cancel = (TextView) confirmView.findViewById(R.id.tv_cancel);
        dialogContent.setText("是否继续进行QQ空间分享");
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(confirmView);
        confirm.setOnClickListener(new ConfirmDialogListener(this, confirmDialog, content, picPath, shareUrl));
        cancel.setOnClickListener(new DismissDialogListener(this, confirmDialog));
        confirmDialog.show();
    }

    /**
     * Only completion acts: when the broadcast asked for WeChat too, a finished QZone share
     * triggers the WeChat timeline share from the stored fields. Cancel and error do nothing.
     */
    class QqShareListener implements IUiListener {

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Object response) {
            LogUtil.log("weixin", "BaseUiListener  onComplete");
            if (shareToWeixin) {
                shareImageToWeixin();
            }
        }

        @Override
        public void onError(UiError arg0) {

        }

    }

    private void shareImageToWeixin() {
        // A new WeChat API object is created for each share, and the picture itself is sent by its
        // file path.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        String picPath = this.sharePicPath;
        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(picPath);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = this.shareContent;

        // The picture is decoded at full size and scaled to a 150 by 150 thumbnail. The full
        // bitmap is then recycled, and the thumbnail becomes JPEG bytes in thumbData.
        Bitmap bmp = BitmapFactory.decodeFile(picPath);
        Bitmap thumBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        bmp.recycle();
        msg.thumbData = AppUtils.bitmapToJpegBytes(thumBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Timeline scene, so the image goes to the user's WeChat timeline rather than to a single
        // chat.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // A null type gives only the current millisecond count, such as "123456"; otherwise the
        // type is prefixed, such as "img123456", so requests get distinct ids.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to Tencent only after update has created an instance. The extra
        // handleResultData call is made only for request code 10100 with result code 10104, and
        // super runs last.
        if (this.tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data,
                    qqListener);
            if (requestCode == 10100
                    && resultCode == 10104) {
                Tencent.handleResultData(data, qqListener);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
