/*
 * Hosts three feed pages (recommend, friends, city) in a ViewPager, styles the tab label of the
 * page on screen, and sends EventBus events on to the child page that should handle them.
 * Registration with EventBus runs from onAttach to onDetach, and every onEventMainThread handler
 * runs on the main thread. Badge flags and stored timestamps go through DBIntentService key-value
 * reads and writes in "key_value_db". Each result comes back through a small callback object that
 * holds this fragment and changes its package-visible fields. Server errors passed to onError are
 * turned into a token refresh, a forced logout, a re-login or an update dialog.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.MainPageLocationMessageBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;
import cn.ixverex.muguang.listener.DataCallback2;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.eventbus.ActivityNumEvent;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.DynamicRefreshEvent;
import cn.ixverex.muguang.eventbus.DynamicTabEvent;
import cn.ixverex.muguang.eventbus.FriendStatusEvent;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.eventbus.MsgRefreshEvent;
import cn.ixverex.muguang.eventbus.PublishRequestEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.receiver.ServiceResultReceiver;
import cn.ixverex.muguang.service.DBIntentService;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

import de.greenrobot.event.EventBus;

import io.codetail.widget.RevealFrameLayout;

import java.util.ArrayList;

/**
 * Children call back into this fragment, either through the page-change and camera methods or
 * through onSuccess and onError for remote requests.
 */
public class DynamicFragment extends Fragment implements ViewPager.OnPageChangeListener, DataCallback3, DataCallback2 {

    Context context;
    ViewPager viewPager;

    private ArrayList<Fragment> fragments;
    private DynamicPagerAdapter pagerAdapter = null;
    private RecommendFragment recommendFragment = null;
    private FriendDynamicFragment friendsFragment = null;
    private CityDynamicFragment cityFragment = null;
    private ImageView fabButton;
    private TextView recommendLabel;
    private TextView friendsLabel;
    private TextView cityLabel;

    /**
     * Filled from preferences in onCreateView; onError reads its own local userId rather than this
     * field.
     */
    private String userId = "";

    private View rootView = null;

    /**
     * These indices match the order children are added to fragments, so a page's adapter position
     * and its case label are the same number; being constant they can serve as switch labels.
     */
    private final int recommendPage = 0;
    private final int friendsPage = 1;
    private final int cityPage = 2;
    private RelativeLayout cameraLayout;

    /**
     * Both animations are loaded the first time they are needed and reused after that.
     */
    private Animation bottomInAnim = null;
    private Animation bottomOutAnim = null;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    TextView dynamicNumText;

    private TextView unreadMsgText;
    private ImageView menuButton, backToMainButton;
    RevealFrameLayout revealLayout;
    private View cardView;

    /**
     * Read by refreshBadges; callbacks set them once database results come back.
     */
    boolean hasDynamicUpdate = false;
    boolean hasUnreadMsg = false;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
        // Registered here and unregistered in onDetach, so events arrive only while the fragment
        // is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dynamic, container, false);
        userId = UserPreferences.getInstance(context.getApplicationContext()).getUserId();
        backToMainButton = (ImageView) rootView.findViewById(R.id.iv_back_to_main);
        menuButton = (ImageView) rootView.findViewById(R.id.iv_menu);
        menuButton.setOnClickListener(new MenuClickListener(this));

        unreadMsgText = (TextView) rootView.findViewById(R.id.tv_msg_unread);
        dynamicNumText = (TextView) rootView.findViewById(R.id.tv_dynamic_num);
        cameraLayout = (RelativeLayout) rootView.findViewById(R.id.rl_camera);
        revealLayout = (RevealFrameLayout) rootView.findViewById(R.id.fl_reveal);
        cardView = rootView.findViewById(R.id.card);
        recommendLabel = (TextView) rootView.findViewById(R.id.tv_recommend_label);
        friendsLabel = (TextView) rootView.findViewById(R.id.tv_friends_label);
        cityLabel = (TextView) rootView.findViewById(R.id.tv_city_label);

        backToMainButton.setOnClickListener(new LogoutClickListener(this));

        recommendLabel.setOnClickListener(new FirstTabClickListener(this));
        friendsLabel.setOnClickListener(new SecondTabClickListener(this));
        cityLabel.setOnClickListener(new ThirdTabClickListener(this));

        fabButton = (ImageView) rootView.findViewById(R.id.fabbutton);

        viewPager = (ViewPager) rootView.findViewById(R.id.vp_image_pager);
        fragments = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        friendsFragment = new FriendDynamicFragment();
        cityFragment = new CityDynamicFragment();
        // Children call back through onCameraDisplay and onCameraHide to toggle the camera bar.
        recommendFragment.setCameraListener(this);
        // The friends and city pages get this fragment through their own setters, in the same way
        // as the recommend page.
        friendsFragment.bindDynamicTags(this);
        cityFragment.setDynamicListener(this);
        fragments.add(recommendFragment);
        fragments.add(friendsFragment);
        fragments.add(cityFragment);
        // The adapter reads from fragments, so the list must be full before the adapter is set.
        pagerAdapter = new DynamicPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Turns 3dp into pixels for the current screen; at density 2.0 this gives 6 pixels.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // There are only three pages, so a limit of 3 keeps every child alive whichever page is on
        // screen.
        viewPager.setOffscreenPageLimit(3);
        // Setting the adapter does not call onPageSelected for the first page, so page 0 is styled
        // here by hand.
        highlightTab(0);
        viewPager.addOnPageChangeListener(this);

        fabButton.setOnClickListener(new TakePictureClickListener(this));

        // Reads the stored friendDynamicStatus value; LoginStatusCallback receives the result
        // through a Handler made on this thread.
        DBIntentService.startSelectGlobalAttributeValue(context, "key_value_db", "friendDynamicStatus", new ServiceResultReceiver(new Handler(), new LoginStatusCallback(this)));

        return rootView;
    }

    @Override
    public void onResume() {
        // Hides the reveal layout each time the fragment resumes, so it starts hidden when the
        // user comes back.
        revealLayout.setVisibility(View.INVISIBLE);
        super.onResume();
    }

    @Override
    public void onSuccess(Bundle args, int requestType, DataBean response) {
        // No request type is handled; results that reach here are dropped.
        switch (requestType) {
        }
    }

    @Override
    public void onError(Bundle args, int code, int requestType, String msg) {
        // Here code carries the server status code, and msg carries its text.
        switch (code) {
            // access token expired: request a new one
            case 407:
                // Both values are read fresh from preferences, because the refresh call needs the
                // stored refresh token.
                String refreshToken = UserPreferences.getInstance(context).getRefreshToken();
                String userId = UserPreferences.getInstance(context).getUserId();
                // The new access token comes back to this fragment through the same
                // DataCallback3.
                RemoteApi.getInstance(context).getAccessToken(refreshToken, userId, this);
                break;
            // logged in on another device
            case 410:
                // Preferences are cleared before the broadcast and before the login screen starts,
                // so neither sees the old session.
                UserPreferences.getInstance(context).clear();
                Intent logoutIntent = new Intent("user_logout");
                context.sendBroadcast(logoutIntent);
                LoginActivity.start(context);
                // Two seconds after the login screen starts, without holding up the main thread.
                new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
                break;
            // refresh token invalid: log in again with the stored credentials
            case 413:
                // Tries a silent re-login first and falls back to a full logout.
                logoutIfNeeded();
                break;
            case 101:
                // For this code the server message is shown as the dialog text.
                showUpdateDialog(msg);
                break;
        }
    }

    /**
     * Logs out if either stored credential is empty; otherwise asks for a new refresh token,
     * sending the password MD5-hashed twice, with the reply going to this fragment's onSuccess or
     * onError.
     */
    private void logoutIfNeeded() {
        String username = UserPreferences.getInstance(context).getUserName();
        String psw = UserPreferences.getInstance(context).getUserPassword();
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(psw)) {
            logout();
            return;
        }
        RemoteApi.getInstance(context).getRefreshToken(username, AppUtils.md5(AppUtils.md5(psw)), this);
    }

    /**
     * Order here is broadcast, login screen, then clearing preferences, unlike the 410 path, which
     * clears first.
     */
    private void logout() {
        sendLogoutBroadcast();
        LoginActivity.start(context);
        UserPreferences.getInstance(context).clear();
    }

    /**
     * Receivers listening for the "user_logout" action are told the session has ended.
     */
    final void sendLogoutBroadcast() {
        Intent intent = new Intent("user_logout");
        context.sendBroadcast(intent);
    }

    /**
     * Builds a title-less dialog from update_dialog_view with the given text.
     */
    private void showUpdateDialog(String version) {
        final Dialog dialog = new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
        TextView contentText = (TextView) contentView.findViewById(R.id.tv_content);
        TextView okView = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView cancelView = (TextView) contentView.findViewById(R.id.tv_cancel);

        contentText.setText(version);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        // Both buttons get the same listener type, so OK and cancel take the same path.
        okView.setOnClickListener(new UpdateOkClickListener(this, dialog));
        cancelView.setOnClickListener(new UpdateOkClickListener(this, dialog));
        dialog.show();
    }

    /**
     * Page count comes from titles, so it stays at three and must match the size of fragments.
     */
    public class DynamicPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"", "", ""};

        public DynamicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Gives back the instances made in onCreateView rather than new ones;
            // FragmentPagerAdapter calls this only when its manager has no fragment for that
            // position yet.
            return fragments.get(position);
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        highlightTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCameraDisplay() {
        showCamera();
    }

    @Override
    public void onCameraHide() {
        hideCamera();
    }

    /**
     * The selected label gets 18sp and the title color; the other two get 15sp and the light
     * color. A position other than 0, 1 or 2 changes nothing.
     */
    private void highlightTab(int position) {
        switch (position) {
            case recommendPage:
                recommendLabel.setTextSize(18);
                friendsLabel.setTextSize(15);
                cityLabel.setTextSize(15);
                recommendLabel.setTextColor(getResources().getColor(R.color.title_color));
                friendsLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                cityLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                recommendLabel.setGravity(Gravity.CENTER);
                friendsLabel.setGravity(Gravity.CENTER);
                cityLabel.setGravity(Gravity.CENTER);
                break;
            case friendsPage:
                recommendLabel.setTextSize(15);
                friendsLabel.setTextSize(18);
                cityLabel.setTextSize(15);
                recommendLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                friendsLabel.setTextColor(getResources().getColor(R.color.title_color));
                cityLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                recommendLabel.setGravity(Gravity.CENTER);
                friendsLabel.setGravity(Gravity.CENTER);
                cityLabel.setGravity(Gravity.CENTER);
                // Opening the friends tab counts as seeing new friend posts, so the stored status
                // goes back to "0" and the badge is cleared when the write finishes.
                resetFriendStatus();
                break;
            case cityPage:
                recommendLabel.setTextSize(15);
                friendsLabel.setTextSize(15);
                cityLabel.setTextSize(18);
                recommendLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                friendsLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                cityLabel.setTextColor(getResources().getColor(R.color.title_color));
                recommendLabel.setGravity(Gravity.CENTER);
                friendsLabel.setGravity(Gravity.CENTER);
                cityLabel.setGravity(Gravity.CENTER);
                break;
        }
    }

    /**
     * Only the child on screen gets the refresh; the other pages miss this event.
     */
    public void onEventMainThread(DynamicRefreshEvent event) {
        LogUtil.log("RefreshDynamicList", "RefreshDynamicList1");
        switch (viewPager.getCurrentItem()) {
            case recommendPage:
                recommendFragment.onRefreshDynamic(event);
                break;
            case friendsPage:
                friendsFragment.onDynamicRefreshEvent(event);
                break;
            case cityPage:
                cityFragment.onRefreshDynamicEvent(event);
                break;
        }
    }

    /**
     * Like refresh, a deletion goes only to the page on screen.
     */
    public void onEventMainThread(DynamicDeletedEvent event) {
        LogUtil.log("RefreshDynamicBean", "RefreshDynamicBean");
        switch (viewPager.getCurrentItem()) {
            case recommendPage:
                recommendFragment.onDynamicRemoved(event);
                break;
            case friendsPage:
                friendsFragment.onDynamicRemovedEvent(event);
                break;
            case cityPage:
                cityFragment.onDynamicDeletedEvent(event);
                break;
        }
    }


    public void onEventMainThread(DynamicTabEvent event) {
        if (viewPager.getCurrentItem() == 0) {
        }
    }

    /**
     * The check keeps repeated calls from restarting the slide-in while the bar is already
     * showing.
     */
    private void showCamera() {
        LogUtil.log("playBottomOutAnimation", "in");
        if (cameraLayout.getVisibility() != View.VISIBLE) {
            cameraLayout.setVisibility(View.VISIBLE);
            if (bottomInAnim == null) {
                bottomInAnim = AnimationUtils.loadAnimation(context, R.anim.camera_bottom_in);
            }
            cameraLayout.startAnimation(bottomInAnim);
        }
    }

    private void hideCamera() {
        LogUtil.log("playBottomOutAnimation", "out");
        // Hiding runs only once the bar is not already GONE, so repeated scroll callbacks don't
        // replay the slide-out.
        if (cameraLayout.getVisibility() != View.GONE) {
            cameraLayout.setVisibility(View.GONE);
            if (bottomOutAnim == null) {
                bottomOutAnim = AnimationUtils.loadAnimation(context, R.anim.camera_bottom_out);
            }
            cameraLayout.startAnimation(bottomOutAnim);
        }
    }

    /**
     * dynamicNumText becomes INVISIBLE when off, so it keeps its space, while unreadMsgText
     * becomes GONE. For example, with hasUnreadMsg true and hasDynamicUpdate false, only
     * unreadMsgText shows.
     */
    final void refreshBadges() {
        if (hasDynamicUpdate) {
            dynamicNumText.setVisibility(View.VISIBLE);
        } else {
            dynamicNumText.setVisibility(View.INVISIBLE);
        }
        if (hasUnreadMsg || hasDynamicUpdate) {
            unreadMsgText.setVisibility(View.VISIBLE);
        } else {
            unreadMsgText.setVisibility(View.GONE);
        }
    }

    public void resetFriendStatus() {
        // Writes "0" under friendDynamicStatus; ResetStatusCallback then clears the flag and the
        // badge.
        DBIntentService.startUpdateGlobalAttributeValue(context, "key_value_db", "friendDynamicStatus", "0", new ServiceResultReceiver(new Handler(), new ResetStatusCallback(this)));
    }

    /**
     * Location updates go to the city page whichever page is on screen.
     */
    public void onEventMainThread(MainPageLocationMessageBean event) {
        if (null != cityFragment) {
            cityFragment.onLocationUpdated(event);
        }
    }

    /**
     * A new post always lands on the recommend page, so the pager moves to page 0 before the child
     * gets the event.
     */
    public void onEventMainThread(PublishRequestEvent event) {
        if (null != recommendFragment) {
            if (viewPager.getCurrentItem() > 0) {
                viewPager.setCurrentItem(0);
            }
            recommendFragment.onDynamicPublished(event);
        }
    }

    /**
     * Sent to the recommend page whichever page is on screen, to pair with the publish request
     * above.
     */
    public void onEventMainThread(PublishDynamicSuccessBean event) {
        if (null != recommendFragment) {
            recommendFragment.onPublishSuccess(event);
        }
    }

    public void onEventMainThread(MsgRefreshEvent event) {
        fetchLastMsgTime();
    }

    /**
     * Reads the stored lastMsgTime; UnreadPraiseCallback decides what to do with it.
     */
    final void fetchLastMsgTime() {
        DBIntentService.startSelectGlobalAttributeValue(context, "key_value_db", "lastMsgTime", new ServiceResultReceiver(new Handler(), new UnreadPraiseCallback(this)));
    }

    /**
     * Type 1 stores its time as lastMsgTime and type 2 as lastPraiseNoticeTime, each turned into a
     * decimal string. Other types are ignored.
     */
    public void onEventMainThread(ActivityNumEvent event) {
        if (event.getType() == 1) {
            DBIntentService.startUpdateGlobalAttributeValue(context, "key_value_db", "lastMsgTime", event.getTime() + "", new ServiceResultReceiver(new Handler(), new ChatDotCallback(this)));
        } else if (event.getType() == 2) {
            DBIntentService.startUpdateGlobalAttributeValue(context, "key_value_db", "lastPraiseNoticeTime", event.getTime() + "", new ServiceResultReceiver(new Handler(), new FavourDotCallback(this)));

        }
    }

    /**
     * Only status 1 is stored, as "1"; it goes back to "0" when the user opens the friends tab.
     */
    public void onEventMainThread(FriendStatusEvent event) {
        if (event.getStatus() == 1) {
            DBIntentService.startUpdateGlobalAttributeValue(context, "key_value_db", "friendDynamicStatus", "1", new ServiceResultReceiver(new Handler(), new EmptyDotCallback(this)));
        }
    }
}
