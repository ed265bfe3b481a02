/*
 * Runs the login screen: a full-screen backdrop of three images pans back and forth under a
 * four-page guide pager with dot indicators, while Weibo and QQ buttons start third-party sign-in.
 * A login click first checks stored credentials and tokens in UserPreferences. Those lead either
 * straight to MainActivity or to a token or password request through RemoteApi. Without them, the
 * activity runs the chosen platform's SDK flow, whose listeners hand user data back to RemoteApi.
 * RemoteApi replies arrive in onSuccess/onError, keyed by request code, and loginType must be set
 * before any of this so each step picks the right platform. A sticky KickOutEvent posted before
 * the screen opens is shown as a dialog.
 */
package cn.ixverex.muguang;

import de.greenrobot.event.EventBus;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixverex.muguang.animator.ScrollToObject;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.ViewPagerCustomDuration;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.NotificationHelper;
import cn.ixverex.muguang.utils.PageTracker;

import com.muguang.weibo.sdk.openapi.WeiboUserApi;
import com.muguang.weibo.sdk.openapi.legacy.WeiboLegacyApi;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Handles clicks on the login buttons and the protocol link, and receives RemoteApi results
 * through the DataCallback3 methods onSuccess and onError.
 */
public class LoginActivity extends Activity implements
        View.OnClickListener, DataCallback3 {
    private ImageView sinaLoginView;
    private ImageView qqLoginView;
    /**
     * Static, so it keeps its value across instances of this screen. It is only ever reset to
     * false here: by qqLogin after a login call and by QqLoginListener.onCancel.
     */
    private static boolean needRelogin = false;
    ViewPagerCustomDuration guidePager;
    private List<View> guideViews;
    private GuidePagerAdapter pagerAdapter;
    private LinearLayout circlesLayout;
    private TextView protocolText;

    // 新浪微博认证
    private Oauth2AccessToken accessToken;

    /**
     * 腾讯 qq 认证对象
     */
    public static Tencent qqAuth;
    /**
     * 注意：SsoHandler 仅当 SDK 支持 SSO 时有效
     */
    private SsoHandler ssoHandler;

    /**
     * 微博开放平台旧版接口
     */
    private WeiboLegacyApi weiboLegacyApi;

    /**
     * 获取微博用户相关信息的类
     */
    private WeiboUserApi weiboUserApi;

    /**
     * 微博Oauth2.0鉴权认证 授权类，封装了必要的参数
     */
    private AuthInfo authInfo;

    HorizontalScrollView scrollView = null;
    private LinearLayout imageContainer = null;
    /**
     * Total width of the three backdrop images, set by computeScrollRange; subtracting the screen
     * width gives scrollDistance.
     */
    private int scrollRange = 0;
    ObjectAnimator forwardAnimator = null;
    ObjectAnimator backwardAnimator = null;
    /**
     * Width given to each backdrop image. computeScrollRange must set it before createImageItem
     * reads it, or the images get width 0.
     */
    int itemWidth = 0;
    private int itemHeight = 0;
    /**
     * Farthest horizontal offset the backdrop animators reach, so the last image ends flush with
     * the right screen edge.
     */
    private int scrollDistance = 0;
    private ArrayList<Integer> imageResIds = null;
    //当前页面
    int initialPage = 1;
    //屏幕信息
    int screenWidth = 0;
    private int screenHeight = 0;
    // 滑动页个数
    private final int pageCount = 3;
    //启用页
    private HashMap<Integer, Boolean> pageEnabled = new HashMap();
    //布局设置器
    private LayoutInflater layoutInflater = null;
    /**
     * 腾讯 qq 用户信息对象
     */
    private com.tencent.connect.UserInfo qqUserInfo = null;

    /**
     * 当前授权平台
     */
    private String loginType = "";


    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start the screen from a non-Activity context such as the
     * Application or a service.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features and flags have to be set before setContentView; Android rejects
        // requestWindowFeature once content exists.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        if (NavigationBarUtil.hasSmartBar()) {
            //虚拟键隐藏
            View decorView = getWindow().getDecorView();
            NavigationBarUtil.hideNavigationBar(decorView);
        }
        // A kick-out is posted sticky before this screen exists, so it is picked up here.
        EventBus.getDefault().registerSticky(this);
        // The views are built before the SDK is set up, and initViews also starts the backdrop
        // animation.
        initViews();
        initWeibo();

    }


    /**
     * 初始化sdk
     */
    private void initWeibo() {
        // If AuthInfo or SsoHandler construction throws, the exception is only printed and
        // ssoHandler stays null for the rest of the screen's life.
        try {
            // 微博认证授权信息
            authInfo = new AuthInfo(
                    getApplication(),
                    "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    "email," +
                            "direct_messages_read," +
                            "direct_messages_write," +
                            "friendships_groups_read," +
                            "friendships_groups_write," +
                            "statuses_to_me_read," +
                            "follow_app_official_microblog," +
                            "invitation_write");

            // SsoHandler needs this Activity so it can start the Weibo authorization screen; its
            // result comes back through onActivityResult.
            ssoHandler = new SsoHandler(this, authInfo);
        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    /**
     * 第三方授权登录
     */
    @Override
    public void onClick(View view) {

        // Both login buttons record the platform in loginType before startLogin, because
        // startLogin and loginWithPlatform branch on that string.
        switch (view.getId()) {
            case R.id.iv_login_sina:
                // 新浪登录
                loginType = "sina";
                startLogin();
                break;
            case R.id.iv_login_qq:
                // qq登录
                if (qqAuth == null) {
                    // The Tencent instance is static and made lazily, on the first QQ click only,
                    // so onActivityResult skips QQ handling until then.
                    qqAuth = Tencent.createInstance("YOUR_QQ_APP_ID",
                            this);
                }
                loginType = "qq";
                startLogin();
                break;
            case R.id.tv_user_protocol:
                UserProtocolActivity.launch(getApplication());
                break;
        }
    }

    /**
     * qq登录回调
     */
    QqLoginListener qqLoginListener = new QqAuthListener(this);


    /**
     * qq登录
     */
    private void qqLogin() {

        // Three cases. With no valid session, it logs in. With a valid session and needRelogin
        // set, it logs out and logs in again. With a valid session and no relogin request, it only
        // logs out and starts no login.
        if (!qqAuth.isSessionValid()) {
            qqAuth.login(LoginActivity.this, "all",
                    qqLoginListener);
            needRelogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            if (needRelogin) {
                qqAuth.logout(LoginActivity.this);
                qqAuth.login(LoginActivity.this, "all",
                        qqLoginListener);
                needRelogin = false;
                Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
            } else {

                qqAuth.logout(LoginActivity.this);
            }

        }
    }

    /**
     * The qqLoginListener field holds a QqAuthListener, so that class must extend this one.
     * Subclasses may add token handling by overriding onComplete or the protected logQqLogin hook.
     */
    class QqLoginListener implements IUiListener {
        public void onComplete(Object response) {
            // Null responses and empty JSON objects are ignored, so no logging or later handling
            // runs for them.
            if (null == response) {
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                return;
            }

            logQqLogin((JSONObject) response);
        }

        /**
         * Logs a fixed message instead of the response, because the response carries the access
         * token.
         */
        protected void logQqLogin(JSONObject response) {
            // 返回数据含令牌，不写入日志
            LogUtil.log("qqLogin", "login response received");
        }

        public void onError(UiError e) {

            showToast("onError: " + e.errorDetail);

        }

        /**
         * Cancelling clears any pending relogin request, so the next QQ click with a valid session
         * only logs out.
         */
        public void onCancel() {
            if (needRelogin) {
                needRelogin = false;
            }

        }

    }

    /**
     * qq token
     */
    public void handleQqToken(JSONObject o) {
        // getString throws when a key is missing; the catch then drops the whole response. The
        // token and openid are applied, and user info fetched, only when all three values are
        // non-empty.
        try {
            String token = o.getString("access_token");
            String expires = o.getString("expires_in");
            String openId = o.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                qqAuth.setAccessToken(token, expires);
                qqAuth.setOpenId(openId);
                initQqUserInfo();
            }
        } catch (Exception e) {
        }
    }


    /**
     * qq用户信息
     */
    private void initQqUserInfo() {
        // The user-info request needs a valid session with an openid; otherwise isQqSessionReady
        // shows a toast and no request is made.
        if (isQqSessionReady(this)) {
            //qq用户信息接口对象
            qqUserInfo = new com.tencent.connect.UserInfo(this, qqAuth.getQQToken());

            qqUserInfo.getUserInfo(new QqUserInfoListener(this));
        }
    }

    /**
     * 判断访问的平台是否已经通过认证
     */
    public boolean isQqSessionReady(Context activity) {
        // Returns false without a toast while qqAuth is still null. It returns true only when the
        // session is valid and the token carries an openid.
        boolean isReady = false;
        if (qqAuth != null) {
            isReady = qqAuth.isSessionValid()
                    && qqAuth.getQQToken().getOpenId() != null;
            if (!isReady) {
                Toast.makeText(activity, "login and get openId first, please!",
                        Toast.LENGTH_SHORT).show();
            }
        }
        return isReady;
    }

    /**
     * 初始化View
     */
    private void initViews() {
        // Order matters below. The click listeners must be set before the user can act, and
        // computeScrollRange must run before the image items and animators, which read itemWidth,
        // itemHeight and scrollDistance.
        layoutInflater = LayoutInflater.from(this);
        screenWidth = AppUtils.getScreenWidth(this);
        screenHeight = AppUtils.getScreenHeight(this);

        imageResIds = new ArrayList<>();
        imageResIds.add(R.drawable.img_1);
        imageResIds.add(R.drawable.img_2);
        imageResIds.add(R.drawable.img_3);
        pageEnabled.put(0, true);
        pageEnabled.put(1, true);
        pageEnabled.put(2, true);


        scrollView = (HorizontalScrollView) findViewById(R.id.scrollView);
        imageContainer = (LinearLayout) findViewById(R.id.ll_layout);

        protocolText = (TextView) findViewById(R.id.tv_user_protocol);
        protocolText.setOnClickListener(this);
        // 设置登陆按钮新浪登录
        sinaLoginView = (ImageView) findViewById(R.id.iv_login_sina);
        sinaLoginView.setOnClickListener(this);
        // 设置qq登录
        qqLoginView = (ImageView) findViewById(R.id.iv_login_qq);
        qqLoginView.setOnClickListener(this);


        guideViews = new ArrayList<>();
        // Four guide pages are inflated, and the pager and the four indicator dots are sized to
        // this list.
        View page_one = layoutInflater.inflate(R.layout.guide_one_view, null);
        View page_two = layoutInflater.inflate(R.layout.guide_two_view, null);
        View page_three = layoutInflater.inflate(R.layout.guide_three_view,
                null);
        View page_four = layoutInflater.inflate(R.layout.guide_four_view,
                null);
        guideViews.add(page_one);
        guideViews.add(page_two);
        guideViews.add(page_three);
        guideViews.add(page_four);

        guidePager = (ViewPagerCustomDuration) findViewById(R.id.pager);
        pagerAdapter = new GuidePagerAdapter();
        guidePager.setAdapter(pagerAdapter);
        guidePager.clearAnimation();
        guidePager.addOnPageChangeListener(pageChangeListener);



        //图片滑动效果
        circlesLayout = (LinearLayout) findViewById(R.id.circles);

        // computeScrollRange also sets itemWidth and itemHeight, which createImageItem uses for
        // each of the three images added next.
        scrollRange = computeScrollRange();
        imageContainer.addView(createImageItem(imageResIds.get(0)), 0);
        imageContainer.addView(createImageItem(imageResIds.get(1)), 1);
        imageContainer.addView(createImageItem(imageResIds.get(2)), 2);
        // For example, a range of 8640 px on a 1080 px wide screen gives scrollDistance 7560.
        scrollDistance = scrollRange - AppUtils.getScreenWidth(this);
        ScrollToObject scrollToObject = new ScrollToObject(scrollView);
        // Both animators drive the same ScrollToObject, so only one should run at a time; only the
        // forward one is started here.
        createForwardAnimator(scrollToObject);
        createBackwardAnimator(scrollToObject);
        forwardAnimator.start();

        LogUtil.log("systemInfo", "device:" + AppUtils.getSetupMark(this) + ",version:" + AppUtils.getOsVersion() + ",status:" + AppUtils.getNetworkType(this) + ",mobile:" + AppUtils.getModel());
        initGuideDots();

    }

    /**
     * 右到左
     */
    void createBackwardAnimator(ScrollToObject so) {
        // Scrolls from scrollDistance back to 0 over 30 seconds. Its listeners get the activity
        // and the shared ScrollToObject.
        backwardAnimator = ObjectAnimator.ofInt(so, "scrollTo",
                new int[]{scrollDistance, 0});
        backwardAnimator.setDuration(30000);
        //设置动画效果的监听器
        backwardAnimator.addListener(new LoginForwardAnimatorListener(this, so));
        //更新监听器
        backwardAnimator.addUpdateListener(new LoginScrollUpdateListener(this));

    }

    /**
     * Scrolls from 0 to scrollDistance over 30 seconds through ScrollToObject's scrollTo property;
     * ObjectAnimator needs a setScrollTo(int) on that object.
     */
    void createForwardAnimator(ScrollToObject so) {
        //从左到右
        forwardAnimator = ObjectAnimator.ofInt(so, "scrollTo", new int[]{0, scrollDistance});
        forwardAnimator.setDuration(30000);
        //事件监听器
        forwardAnimator
                .addListener(new LoginBackwardAnimatorListener(this, so));
        forwardAnimator.addUpdateListener(new LoginPagerScrollListener(this));
    }


    /**
     * A resource id of 0 clears the image instead of loading one. The cast expects the inflated
     * ImageView's layout params to be LinearLayout.LayoutParams, and the cast throws if they are
     * not.
     */
    private View createImageItem(int resID) {
        View layout = getLayoutInflater().inflate(R.layout.image_item_view,
                null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.imageView);
        // 设置动态缩放
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (resID == 0) {
            imageView.setImageBitmap(null);
        } else {
            //设置资源
            imageView.setImageResource(resID);
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        params.width = itemWidth;
        params.height = itemHeight;
        imageView.setLayoutParams(params);
        return layout;
    }

    /**
     * Scales img_1 to fill the screen height at its own aspect ratio, and uses that width for all
     * three images. For example, a 1200×800 image gives ratio 0.667; on a 1920 px tall screen
     * itemWidth is 1920/0.667 ≈ 2880, and the range is 8640.
     */
    public int computeScrollRange() {
        int screenWidth = AppUtils.getScreenWidth(this);
        int screenHeight = AppUtils.getScreenHeight(this);
        Resources resources = getApplicationContext().getResources();
        Drawable imageDrawable = resources.getDrawable(R.drawable.img_1);
        double imageRatio = (double) imageDrawable.getIntrinsicHeight()
                / (double) imageDrawable.getIntrinsicWidth();
        itemWidth = (int) ((double) screenHeight / imageRatio);
        itemHeight = screenHeight;
        return itemWidth * 3;
    }

    /**
     * Results are passed to both SDKs, since either may have started the screen that is returning.
     * The QQ branch runs only once qqAuth exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        if (qqAuth != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            // The request and result codes compared here come from the QQ SDK flow; only these
            // pairs trigger extra result handling or logging.
            if (requestCode == 10100) {
                if (resultCode == 10101) {
                    Tencent.handleResultData(data, qqLoginListener);
                    Log.e("REQUEST_API", "-->onActivityResult handle logindata");
                }
            } else if (requestCode == 10102 && resultCode == 10101) {
                LogUtil.log("REQUEST_APPBAR", data.getStringExtra("login_info")
                        + "登录成功");

            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 根据本地保存的登录信息选择登录方式
     */
    private void startLogin() {
        // Stored username and password take priority: when both exist the platform button is
        // ignored and the saved session path runs instead. Otherwise loginType picks the SDK flow,
        // and an empty loginType does nothing.
        String userName = UserPreferences.getInstance(getApplicationContext()).getUserName();
        String password = UserPreferences.getInstance(getApplicationContext()).getUserPassword();
        if (!TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(password)) {
            //有效的token
            loginWithSavedSession();
        } else {
            if (loginType.equals("sina")) {
                authorizeSina();
            } else if (loginType.equals("qq")) {
                qqLogin();
            }
        }
    }

    /**
     * The stored access-token expiry is compared with System.currentTimeMillis, so it must be
     * saved as epoch milliseconds. An expiry of 0 always counts as expired and leads to
     * refreshSessionLogin.
     */
    private void loginWithSavedSession() {
        UserPreferences
                .getInstance(getApplicationContext()).getAccessToken();
        long userTokenExpires = UserPreferences
                .getInstance(getApplicationContext()).getAccessTokenExpire();
        if (System.currentTimeMillis() < userTokenExpires) {
            //首页
            openMainActivity();
        } else {
            //再次用token登录
            refreshSessionLogin();
        }
    }

    /**
     * 新浪微博授权回调
     */
    class WeiboLoginListener implements WeiboAuthListener {
        /**
         * A valid token is saved twice, through AuthUtils and through separate UserPreferences
         * fields, before the user lookup. weiboUserListener then receives the profile, which later
         * becomes the server login.
         */
        @Override
        public void onComplete(Bundle values) {
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                // 保存 Token 到 SharedPreferences
                AuthUtils.saveToken(getApplicationContext(), accessToken);
                Log.e("auth success", "uid:" + accessToken.getUid() + ",expiresTime:" + accessToken.getExpiresTime());


                UserPreferences.getInstance(getApplicationContext()).setSinaAccessToken(
                        accessToken.getToken());
                UserPreferences.getInstance(getApplicationContext()).setSinaRefreshToken(
                        accessToken.getRefreshToken());
                UserPreferences.getInstance(getApplicationContext()).setSinaUid(accessToken.getUid());

                weiboLegacyApi = new WeiboLegacyApi(getApplicationContext(),
                        "YOUR_WEIBO_APP_KEY", accessToken);
                weiboUserApi = new WeiboUserApi(getApplicationContext(),
                        "YOUR_WEIBO_APP_KEY", accessToken);
                // Long.parseLong throws NumberFormatException if the uid is not numeric, which
                // would end this callback before showUser.
                long uid = Long.parseLong(accessToken.getUid());
                //获取信息 并登录本地服务器
                weiboUserApi.showUser(uid, weiboUserListener);

            } else {
                String code = values.getString("code");
                String message = getString(R.string.weibosdk_demo_toast_auth_failed);
                Toast.makeText(LoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel() {
            Toast.makeText(LoginActivity.this,
                    R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            Toast.makeText(LoginActivity.this,
                    "授权失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 新浪微博授权
     */
    private void authorizeSina() {
        // SsoHandler 仅当 SDK 支持 SSO 时有效，
        ssoHandler.authorize(new WeiboLoginListener());

    }

    /**
     * 获取新浪微博用户信息
     */
    private RequestListener weiboUserListener = new WeiboResponseListener(this);


    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();

    }

    /**
     * 刷新登录信息
     */
    private void refreshSessionLogin() {
        // Second step of the saved-session chain. An unexpired refresh token asks the server for a
        // new access token; otherwise it falls back to the stored username and password.
        String refreshToken = UserPreferences.getInstance(getApplicationContext()).getRefreshToken();
        long refreshTokenExpires = UserPreferences
                .getInstance(getApplicationContext()).getRefreshTokenExpire();
        if (System.currentTimeMillis() < refreshTokenExpires) {
            //再次用当前token授权登录
            loginWithToken(refreshToken);
        } else {
            loginWithCredentials();
        }
    }

    /**
     * The password goes to the server as md5(md5(password)) through AppUtils.md5. Without stored
     * credentials it falls back to Weibo authorization, whatever loginType holds.
     */
    private void loginWithCredentials() {
        String userName = UserPreferences.getInstance(getApplicationContext())
                .getUserName();
        String password = UserPreferences.getInstance(getApplicationContext())
                .getUserPassword();
        if (!TextUtils.isEmpty(userName)
                && !TextUtils.isEmpty(password)) {
            //登录本地服务器
            RemoteApi
                    .getInstance(getApplicationContext())
                    .getRefreshToken(userName, AppUtils.md5(AppUtils.md5(password)), this);

        } else {
            //登录新浪
            authorizeSina();

        }
    }

    /**
     * 用令牌登录本地服务器
     */
    private void loginWithToken(String refreshToken) {
        // The stored user id goes with the refresh token, and the reply arrives in
        // onSuccess/onError of this activity.
        String userId = UserPreferences.getInstance(getApplicationContext()).getUserId();
        RemoteApi.getInstance(getApplicationContext()).getAccessToken(refreshToken,
                userId, this);

    }

    /**
     * 第三方授权登录
     */
    final void loginWithPlatform(String id, String accessToken,
                                 String nickname, String gender, String avatarUrl,
                                 String largeAvatarUrl) {
        // Chooses the server registration call by loginType; with any other value no request is
        // sent and no callback follows.
        if (loginType.equals("sina")) {
            //登录服务器
            RemoteApi
                    .getInstance(getApplicationContext())
                    .addUserBySina(id, accessToken, nickname, gender,
                            avatarUrl, largeAvatarUrl, this);


        } else if (loginType.equals("qq")) {
            RemoteApi
                    .getInstance(getApplicationContext())
                    .addUserByQq(id, accessToken, nickname, gender,
                            avatarUrl, largeAvatarUrl, this);
        }
    }

    /**
     * Request codes 1 and 59 also record the platform in UserPreferences and show a toast. Codes 2
     * and 3 just open MainActivity. Other codes are ignored.
     */
    @Override
    public void onSuccess(Bundle data, int requestCode, DataBean bean) {
        switch (requestCode) {
            case 1:
                // 新浪登录成功
                UserPreferences.getInstance(getApplication()).setLoginType("sina");
                AppUtils.showToast(this, "登录成功");
                openMainActivity();
                break;
            case 2:
                openMainActivity();
                break;
            case 3:
                openMainActivity();
                break;
            case 59:
                // qq登录成功
                UserPreferences.getInstance(getApplication()).setLoginType("qq");
                AppUtils.showToast(this, "登录成功");
                openMainActivity();
                break;
        }
    }

    /**
     * For request code 2, error codes 407 and 413 restart login from stored credentials, and
     * others only show the message. Code 3 shows the message and clears all stored user
     * preferences, so the next attempt starts from the platform flow.
     */
    @Override
    public void onError(Bundle data, int errorCode, int requestCode,
                             String errMsg) {
        switch (requestCode) {
            case 1:
                showToast(errMsg);

                break;
            case 2:
                if (errorCode == 407) {
                    loginWithCredentials();
                    break;
                }
                if (errorCode == 413) {
                    loginWithCredentials();
                    break;
                }
                showToast(errMsg);
                break;
            case 3:
                showToast(errMsg);
                UserPreferences
                        .getInstance(getApplicationContext())
                        .clear();

                break;
        }
    }

    public void showToast(String msg) {
        AppUtils.showToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cancels all notifications and schedules the first delayed banner message (what = 1) each
        // time the screen returns to the foreground.
        NotificationHelper.cancelAll();
        sendPageMessage(1);
    }

    /**
     * Paired with onStop so PageTracker.activeCount counts started screens; it is a read then a
     * separate write, not one atomic increment.
     */
    @Override
    protected void onStart() {
        super.onStart();
        int page = PageTracker.activeCount.get();
        PageTracker.activeCount.set(page + 1);
        LogUtil.log("judge", "into onResume:" + PageTracker.activeCount.get());
    }

    @Override
    protected void onStop() {
        super.onStop();
        int page = PageTracker.activeCount.get();
        PageTracker.activeCount.set(page - 1);
        LogUtil.log("judge", "into onStop:" + PageTracker.activeCount.get());
        // Drops pending what = 1 banner messages so the handler does not fire while the screen is
        // stopped; onResume schedules a new one.
        handler.removeMessages(1);
    }

    /**
     * Unregisters from EventBus to match the registerSticky call in onCreate, and cancels both
     * backdrop animators so they stop driving the scroll view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        scrollView.clearAnimation();
        if (forwardAnimator != null) {
            forwardAnimator.cancel();
        }
        if (backwardAnimator != null) {
            backwardAnimator.cancel();
        }
    }

    /**
     * Removing the sticky event keeps it from being delivered again the next time a LoginActivity
     * registers. Any failure building the dialog is printed, not rethrown.
     */
    public void onEventMainThread(KickOutEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        try {
            showUpdateDialog(event.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The OK and Cancel labels get listeners that receive the activity and this dialog.
     */
    private void showUpdateDialog(String msg) {
        final Dialog dialog = new Dialog(this);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.update_dialog_view, null);
        final TextView tvContent = (TextView) layout.findViewById(R.id.tv_content);
        TextView tvOk = (TextView) layout.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) layout.findViewById(R.id.tv_cancel);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        tvContent.setText(msg);
        tvOk.setOnClickListener(new LoginDialogDismissListener(this, dialog));
        tvCancel.setOnClickListener(new LoginDialogCloseListener(this,dialog));
        dialog.show();
    }


    // 加载页面
    class GuidePagerAdapter extends PagerAdapter {

        /**
         * Uses the View-based PagerAdapter overloads. Each page is keyed by its own view, so
         * destroyItem removes the view at that position.
         */
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(guideViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // Returns 0 when guideViews is null, so the pager shows no pages.
            if (guideViews != null) {
                return guideViews.size();
            }
            return 0;
        }

        /**
         * Adds the page's view to the pager and returns that same view as the key;
         * isViewFromObject therefore matches by identity.
         */
        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(guideViews.get(arg1), 0);
            return guideViews.get(arg1);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * Returns null, so no adapter state is kept across recreation.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

    }

    private void initGuideDots() {
        circlesLayout = LinearLayout.class
                .cast(findViewById(R.id.circles));
        // Two dp as pixels, rounded: at density 3.0 this is 0.5 + 6 = 6.5, which truncates to 6 px
        // of padding on each side.
        int marginWidth = (int) (.5f + 2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < 4; ++i) {
            ImageView view = new ImageView(this);
            view.setImageResource(R.drawable.icon_dot);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            view.setPadding(marginWidth, 0, marginWidth, 0);
            circlesLayout.addView(view);// 添加圆点图片
        }
        // 默认选中第一个圆点
        selectDot(0);
    }

    /**
     * Positions 4 and above are ignored. Otherwise the chosen dot gets the white filter and the
     * other three the unselected color; it expects circlesLayout to hold the four ImageViews made
     * by initGuideDots.
     */
    void selectDot(int param) {
        if (param < 4) {
            for (int i = 0; i < 4; ++i) {
                ImageView view = ImageView.class.cast(circlesLayout.getChildAt(i));
                if (i == param) {
                    view.setColorFilter(getResources().getColor(R.color.white));
                } else {
                    view.setColorFilter(getResources().getColor(R.color.dot_unselect_color));
                }
            }
        }
    }

    /**
     * Page change listener for View Pager
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new LoginPageChangeListener(this);

    /**
     * 更新页卡
     *
     * @param param the position that is now selected
     */
    final void postPageChange(int param) {
        // Posts the work to the UI thread, so callers on other threads can trigger a page change.
        runOnUiThread(new LoginPageScrollRunnable(this, param));
    }

    /**
     * 图片滑动后的处理
     */
    private Handler handler = new LoginBannerHandler(this);

    /**
     * 发送动画消息
     */
    void sendPageMessage(int flag) {
        // The message is handled 3500 ms later by the handler; onStop removes only messages with
        // what == 1.
        Message message = new Message();
        message.what = flag;
        handler.sendMessageDelayed(message, 3500);
    }

}
