/*
 * Runs the home screen: a side drawer holding the user's avatar, name, gender and menu, and a
 * full-height main content panel that starts parked above the screen and is animated down or back
 * up. Handlers for EventBus events, delivered on the main thread, open or close that panel, toggle
 * the drawer, refresh profile fields, hide or show the drag handle, and write badge-related values
 * through DBIntentService. Each DBIntentService request returns its result through a
 * ServiceResultReceiver wrapping a callback object that is given this activity. onResume starts
 * location updates, clears the publish bars and queries stored publish dynamics, and onPause tears
 * the location manager down so the next onResume can build it again. The activity registers on the
 * default EventBus in onCreate and unregisters in onDestroy.
 */
package cn.ixverex.muguang;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.dynamic.DynamicFragment;
import cn.ixverex.muguang.dynamic.MainFragment;
import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.CaptureStartEvent;
import cn.ixverex.muguang.eventbus.CaptureStopEvent;
import cn.ixverex.muguang.eventbus.CloseMainFragmentEvent;
import cn.ixverex.muguang.eventbus.FriendStatusEvent;
import cn.ixverex.muguang.eventbus.MenuClickEvent;
import cn.ixverex.muguang.eventbus.MsgRefreshEvent;
import cn.ixverex.muguang.eventbus.OpenMainFragmentEvent;
import cn.ixverex.muguang.eventbus.ProfileUpdateEvent;
import cn.ixverex.muguang.eventbus.PublishDoneEvent;
import cn.ixverex.muguang.eventbus.PublishRequestEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;
import cn.ixverex.muguang.utils.PushUtils;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class MainActivity extends BaseSupportActivity {

    /**
     * Read once in onCreate; addPublishDynamicBar uses it to make each bar 80% of the screen width
     * with 10% side margins.
     */
    int screenWidth;
    Context context;
    private Context appContext;

    // The whole draw layout
    private DrawerLayout drawerLayout;

    // The whole content ViewGroup
    FrameLayout bodyContainer;
    // The masked user avatar
    private SelectableRoundedImageView avatarView;
    private ImageView ideImageView;
    // The username
    private TextView usernameView;
    private TextView genderView;
    // The location description
    private TextView locationView;
    // The menu items
    private LinearLayout homeMenuItem;
    private LinearLayout messageMenuItem;
    private LinearLayout favourMenuItem;
    private LinearLayout reportMenuItem;
    private LinearLayout settingMenuItem;
    // The main content ViewGroup
    FrameLayout mainContentView;
    private LinearLayout userInfoBar;
    private ImageButton handlerButton;

    MainFragment mainFragment;
    DynamicFragment dynamicFragment;
    private FragmentManager fragmentManager;
    TextView msgUnreadView;
    TextView favourUnreadView;
    VelocityTracker velocityTracker = null;

    /**
     * Set by the first back press and left true; from then on, exiting depends only on the 3000 ms
     * window measured from lastBackPressTime.
     */
    private boolean backPressedOnce = false;
    boolean hasUnreadMessages = false;

    boolean hasNewFriendDynamics = false;
    private long lastBackPressTime = 0;

    /**
     * Non-null only between onResume and onPause; onResume uses the null check to avoid requesting
     * location data twice.
     */
    private LocationManagerProxy locationManager;
    /**
     * One listener instance is reused, so removeUpdates in onPause unregisters exactly the
     * listener that onResume registered.
     */
    private AMapLocationListener locationListener = new LocationReportListener(this);

    /**
     * Every bar added to bodyContainer is kept here so that onResume can remove them all;
     * publishCount is the 1-based slot that positions the next bar, and onResume resets both
     * together.
     */
    ArrayList<View> publishBars = new ArrayList<View>();
    AtomicInteger publishCount = new AtomicInteger(0);

    /**
     * Clears the selection on all five menu items, selects the clicked one and closes the drawer
     * before acting. The home item has no case, so clicking it only selects it and closes the
     * drawer. Activities are started with the application context.
     */
    private class NavMenuClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            homeMenuItem.setSelected(false);
            messageMenuItem.setSelected(false);
            favourMenuItem.setSelected(false);
            reportMenuItem.setSelected(false);
            settingMenuItem.setSelected(false);
            view.setSelected(true);
            drawerLayout.closeDrawers();
            switch (view.getId()) {
                case R.id.ll_nav_menu_item_message:
                    NoticeMsgListActivity.start(getApplication());
                    break;
                case R.id.ll_nav_menu_item_favour:
                    openFavourFriends();
                    break;
                case R.id.ll_nav_menu_item_report:
                    FeedBackActivity.start(getApplication());
                    break;
                case R.id.ll_nav_menu_item_setting:
                    SettingActivity.start(getApplication());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        // The navigation bar is hidden only on devices that NavigationBarUtil reports as having a
        // smart bar.
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        context = this;
        appContext = context.getApplicationContext();
        screenWidth = AppUtils.getScreenWidth(context);
        // 注册push
        PushUtils.registerPush(context);
        // delay 10 seconds
        new Handler().postDelayed(new PushTokenRunnable(this), 10000l);

        // The layout lookups must finish before the listeners, preference values and translation
        // below are applied to these views.
        drawerLayout = (DrawerLayout) findViewById(R.id.dl_main_nav);
        bodyContainer = (FrameLayout) findViewById(R.id.fl_container_body);
        avatarView = (SelectableRoundedImageView) findViewById(R.id.sriv_avatar);
        ideImageView = (ImageView) findViewById(R.id.iv_ide);
        usernameView = (TextView) findViewById(R.id.tv_username);
        genderView = (TextView) findViewById(R.id.iv_gender);
        locationView = (TextView) findViewById(R.id.tv_location);

        homeMenuItem = (LinearLayout) findViewById(R.id.ll_nav_menu_item_home);
        messageMenuItem = (LinearLayout) findViewById(R.id.ll_nav_menu_item_message);
        favourMenuItem = (LinearLayout) findViewById(R.id.ll_nav_menu_item_favour);
        reportMenuItem = (LinearLayout) findViewById(R.id.ll_nav_menu_item_report);
        settingMenuItem = (LinearLayout) findViewById(R.id.ll_nav_menu_item_setting);

        mainContentView = (FrameLayout) findViewById(R.id.main_content);
        // Parks the content panel one usable screen height above its resting place, hidden until
        // slideMainContentDown animates translationY to 0. Example: a 1920 px screen with a 75 px
        // status bar gives -1845.
        mainContentView.setTranslationY(-(AppUtils.getScreenHeight(context) - AppUtils.getStatusBarHeight(context)));
        handlerButton = (ImageButton) findViewById(R.id.handler_imageButton);

        msgUnreadView = (TextView) findViewById(R.id.tv_msg_unread);
        favourUnreadView = (TextView) findViewById(R.id.tv_favour_unread);
        userInfoBar = (LinearLayout) findViewById(R.id.ll_user_info_bar);

        homeMenuItem.setOnClickListener(new NavMenuClickListener());
        messageMenuItem.setOnClickListener(new NavMenuClickListener());
        favourMenuItem.setOnClickListener(new NavMenuClickListener());
        reportMenuItem.setOnClickListener(new NavMenuClickListener());
        settingMenuItem.setOnClickListener(new NavMenuClickListener());

        // The avatar URL goes through AppUtils.appendIndex with 100 before loading, and
        // default_avatar_icon is the placeholder.
        String avatar = UserPreferences.getInstance(appContext).getAvator();
        ImageLoader.getInstance().displayImage(AppUtils.appendIndex(avatar, 100), new ImageViewAware(avatarView),
                AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));
        String nickName = UserPreferences.getInstance(appContext).getNickName();
        usernameView.setText(nickName);
        // A stored sex of 1 shows the male string and -1 shows the female string; any other value
        // falls back to the female string as well.
        switch (UserPreferences.getInstance(appContext).getSex()) {
            case -1:
                genderView.setText(getString(R.string.sex_female_str));
                break;
            case 1:
                genderView.setText(getString(R.string.sex_male_str));
                break;
            default:
                genderView.setText(getString(R.string.sex_female_str));
                break;
        }
        handlerButton.setOnTouchListener(new VelocityDragTouchListener(this));

        userInfoBar.setOnClickListener(new MyInfoClickListener(this));

        // The VIP badge shows only when the stored VIP value is above 0.
        if (UserPreferences.getInstance(context).getUserVip() > 0) {
            ideImageView.setVisibility(View.VISIBLE);
        } else {
            ideImageView.setVisibility(View.GONE);
        }
        // The dynamic fragment is created immediately, while mainFragment is created only when the
        // panel is first slid down.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        dynamicFragment = new DynamicFragment();
        transaction.replace(R.id.fl_fragment_dynamic, dynamicFragment);
        transaction.commit();

        // 获得是否有新帖
        DBIntentService.startSelectGlobalAttributeValue(this, "key_value_db", "friendDynamicStatus",
                new ServiceResultReceiver(new Handler(), new ServiceFlagCallback(this)));
    }

    /**
     * Undoes the register call in onCreate; without it the default bus would keep a reference to
     * this activity and keep delivering events to it after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // The location request uses the "lbs" provider, a 2000 ms interval and a 10.0 distance,
        // and passes the shared locationListener.
        super.onResume();
        // 页面埋点
        PageTracker.currentPage = "MainActivity";
        // 获取当前位置
        if (locationManager == null) {
            locationManager = LocationManagerProxy.getInstance(context);
            locationManager.requestLocationData("lbs", 2000L, 10.0F, locationListener);
        }
        // 清除publish bar
        for (View publishBar : publishBars) {
            bodyContainer.removeView(publishBar);
        }
        publishCount.set(0);
        publishBars.clear();
        DBIntentService.startSelectAllPublishDynamic(context, new ServiceResultReceiver(new Handler(), new DynamicsListCallback(this)));
    }

    @Override
    protected void onPause() {
        // Removing updates, destroying the proxy and nulling the field are paired, so the next
        // onResume creates a fresh proxy.
        super.onPause();
        // 暂停定位服务
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            locationManager.destroy();
            locationManager = null;
        }
    }

    /**
     * Slide up the animation with the gesture of slide up
     */
    final void slideMainContentUp() {
        // Animates back to the parked offset over a time proportional to the distance still to
        // travel: duration = 500 * (H - |translationY|) / H, where H is screen height minus status
        // bar. Example: with H = 1800 and translationY = -600, 1200 px remain, giving 333 ms; from
        // 0 the full 500 ms is used.
        ObjectAnimator upAnimator = ObjectAnimator
                .ofFloat(
                        mainContentView,
                        "translationY",
                        -(AppUtils.getScreenHeight(context) - AppUtils.getStatusBarHeight(context)))
                .setDuration(
                        (long) (500.0F * (AppUtils.getScreenHeight(context) - AppUtils.getStatusBarHeight(context) - Math
                                .abs(mainContentView.getTranslationY()))
                                / (AppUtils.getScreenHeight(context) - AppUtils.getStatusBarHeight(context))));
        upAnimator.setInterpolator(new LinearInterpolator());
        upAnimator.addListener(new AnimationEndResumeListener(this));
        upAnimator.start();
    }

    /**
     * Creates and attaches MainFragment only on the first call; later calls reuse it.
     */
    final void slideMainContentDown() {
        // 第一次打开时的初始化Fragment
        if (mainFragment == null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            mainFragment = new MainFragment();
            transaction.replace(R.id.fl_fragment_main, mainFragment);
            transaction.commit();
        }

        // Duration = 500 * |translationY| / H, so it scales with the distance to 0. Example: H =
        // 1800 gives 500 ms from -1800 and 250 ms from -900.
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(mainContentView, "translationY", 0.0F).setDuration(
                (long) (500.0F * Math.abs(mainContentView.getTranslationY())
                        / (AppUtils.getScreenHeight(context) - AppUtils.getStatusBarHeight(context))));
        downAnimator.setInterpolator(new LinearInterpolator());
        downAnimator.addListener(new AnimationEndPauseListener(this));
        downAnimator.start();
    }


    @Override
    public void onBackPressed() {
        // The first press only shows the toast and records the time. A later press within 3000 ms
        // clears PageTracker.currentPage and exits; after 3000 ms it shows the toast again and
        // restarts the window. Example: presses at 0 ms and 2500 ms exit; presses at 0 ms and 4000
        // ms show the toast again, and a third press at 5000 ms exits.
        if (!backPressedOnce) {
            backPressedOnce = true;
            AppUtils.showToast(getApplication(), getString(R.string.double_click_back_exit_app));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                AppUtils.showToast(getApplication(), getString(R.string.double_click_back_exit_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                PageTracker.currentPage = "";
                super.onBackPressed();
            }
        }
    }

    // 向上滑动主页
    public void onEventMainThread(OpenMainFragmentEvent messageBean) {
        slideMainContentUp();
        Log.d("Sunway", "OpenMainFragmentMessageBean");
    }

    // 向下滑动
    public void onEventMainThread(CloseMainFragmentEvent messageBean) {
        slideMainContentDown();
        Log.d("Sunway", "CloseMainFragmentMessageBean");
    }

    // Toggles the side drawer
    public void onEventMainThread(MenuClickEvent event) {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    // 是否更新侧边栏用户信息
    public void onEventMainThread(ProfileUpdateEvent event) {
        // Type 2 refreshes the name, type 3 the gender, and type 4 reloads the avatar, all from
        // UserPreferences; any other type is ignored. Here any sex other than 1, including -1,
        // shows the female string, and the gender view is made visible.
        if (event.getType() == 2) {
            usernameView.setText(UserPreferences.getInstance(context).getNickName());
        } else if (event.getType() == 3) {
            if (UserPreferences.getInstance(context).getSex() == 1) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setText(getString(R.string.sex_male_str));
            } else {
                genderView.setVisibility(View.VISIBLE);
                genderView.setText(getString(R.string.sex_female_str));
            }
        } else if (event.getType() == 4) {
            AppUtils.loadAvatar(getApplication(),
                    UserPreferences.getInstance(context).getAvator(),
                    avatarView);
        }
    }

    public void onEventMainThread(ActivityNumEvent event) {
        // Type 1 stores the event time under lastMsgTime and type 2 under lastPraiseNoticeTime,
        // each as a string and each with its own callback; other types write nothing.
        if (event.getType() == 1) {
            DBIntentService.startUpdateGlobalAttributeValue(this, "key_value_db", "lastMsgTime", "" + event.getTime(),
                    new ServiceResultReceiver(new Handler(), new EnableBadgeCallback(this)));
        } else if (event.getType() == 2) {
            DBIntentService.startUpdateGlobalAttributeValue(this, "key_value_db", "lastPraiseNoticeTime", "" + event.getTime(),
                    new ServiceResultReceiver(new Handler(), new MarkBadgeCallback(this)));
        }
    }

    public void onEventMainThread(FriendStatusEvent event) {
        // Only status 1 writes the flag. openFavourFriends writes "0" to the same
        // friendDynamicStatus key.
        if (event.getStatus() == 1) {
            // Mark that friends have new dynamics
            DBIntentService.startUpdateGlobalAttributeValue(this, "key_value_db", "friendDynamicStatus", "1",
                    new ServiceResultReceiver(new Handler(), new ShowFlagCallback(this)));
        }
    }

    public void onEventMainThread(MsgRefreshEvent event) {
        queryLastMsgTime();
    }

    /**
     * Reads lastMsgTime from key_value_db on the service side; the value arrives later in
     * LastPraiseQueryCallback on the Handler created here.
     */
    final void queryLastMsgTime() {
        // 获得最后一次消息更新的时间
        DBIntentService.startSelectGlobalAttributeValue(this, "key_value_db", "lastMsgTime",
                new ServiceResultReceiver(new Handler(), new LastPraiseQueryCallback(this)));
    }

    final void updateUnreadDots() {
        // runOnUiThread lets callers on any thread use this: it runs the runnable immediately when
        // already on the UI thread and posts it otherwise.
        runOnUiThread(new DotVisibilityRunnable(this));
    }

    public void onEventMainThread(CaptureStartEvent event) {
        // The null check covers events delivered during onCreate, because registration happens
        // before handlerButton is looked up.
        if (handlerButton != null) {
            handlerButton.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(CaptureStopEvent event) {
        if (handlerButton != null) {
            handlerButton.setVisibility(View.VISIBLE);
        }
    }

    // 收藏
    public void openFavourFriends() {
        // 取消显示新帖标志
        DBIntentService.startUpdateGlobalAttributeValue(context, "key_value_db", "friendDynamicStatus", "0",
                new ServiceResultReceiver(new Handler(), new HideBadgeCallback(this)));
    }

    public void onEventMainThread(PublishRequestEvent event) {
        // A publish request slides the panel up the same way OpenMainFragmentEvent does.
        slideMainContentUp();
    }

    public void onEventMainThread(PublishDoneEvent event) {
        // Waits 2000 ms on a Handler created on this thread before running ReloadDynamicsRunnable.
        new Handler().postDelayed(new ReloadDynamicsRunnable(this), 2000l);
    }

    // add publish bar
    void addPublishDynamicBar(PublishDynamicBean dynamicBean) {
        // Inflated with no parent, which is why explicit FrameLayout.LayoutParams are set before
        // the bar is added to bodyContainer.
        View rePublishDynamicBar = LayoutInflater.from(context).inflate(R.layout.re_publish_dynamic_bar, null);
        ImageView messageImageView = (ImageView) rePublishDynamicBar.findViewById(R.id.message_image_imageview);
        ImageButton rePublishButton = (ImageButton) rePublishDynamicBar.findViewById(R.id.re_publish_dynamic_button);
        ImageButton deletePublishButton = (ImageButton) rePublishDynamicBar.findViewById(R.id.delete_re_publish_dynamic_button);
        ImageLoader.getInstance().displayImage("file://" + dynamicBean.getImagePath(), new ImageViewAware(messageImageView),
                AppUtils.createExactImageOptions(R.drawable.default_dynamic_image));

        // The counter is raised before the margin is computed, so the first bar gets slot 1. The
        // top margin in dp is 60*(n-1)+10*n, which gives 10, 80 and 150 for n = 1, 2 and 3, a step
        // of 70 dp. Nothing in this method lowers the counter; only onResume resets it.
        publishCount.getAndAdd(1);
        FrameLayout.LayoutParams barParams =
                new FrameLayout.LayoutParams((int) (screenWidth * 0.8), FrameLayout.LayoutParams.WRAP_CONTENT);
        // Example: with screenWidth 1080 the bar is 864 px wide with 108 px margins on each side.
        barParams.setMargins((int) (screenWidth * 0.1),
                AppUtils.dipToPx(context, 60 * (publishCount.get() - 1) + 10 * publishCount.get()),
                (int) (screenWidth * 0.1),
                0);
        rePublishDynamicBar.setLayoutParams(barParams);
        // The tag lets the bar carry its PublishDynamicBean wherever the view itself is passed.
        rePublishDynamicBar.setTag(dynamicBean);
        bodyContainer.addView(rePublishDynamicBar);
        publishBars.add(rePublishDynamicBar);

        // A 2000 ms decelerating fade-in starts at once; its listener receives the bar.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(2000l);
        anim.setAnimationListener(new FadeInAnimationListener(this, rePublishDynamicBar));

        // This 1000 ms accelerating fade-out is not started here; it is handed to both button
        // listeners together with the bar.
        final Animation startAnim = new AlphaAnimation(1.0f, 0.0f);
        startAnim.setInterpolator(new AccelerateInterpolator());
        startAnim.setDuration(1000l);
        startAnim.setAnimationListener(new RemoveViewAnimationListener(this, rePublishDynamicBar));
        rePublishDynamicBar.startAnimation(anim);

        // 重新发布监听
        rePublishButton.setOnClickListener(new PublishClickListener(this, rePublishDynamicBar, startAnim));

        deletePublishButton.setOnClickListener(new DeleteDynamicClickListener2(this, rePublishDynamicBar, startAnim));
    }
}
