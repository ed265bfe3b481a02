/*
 * Shows a pull-to-refresh list of posts near the device's coordinates and pages further back
 * through them by creation time. Every request goes through RemoteApi with this fragment as the
 * callback, and replies return to onSuccess or onError, keyed by request type. Type 67 replaces or
 * appends the list depending on the lastCreateOn cursor, and types 75/76 update the "想去" state of
 * the row last clicked. Scroll-idle events drive paging and view reporting. handleCameraVisibility
 * turns runs of same-direction calls into camera hide/show callbacks. Error codes trigger token
 * renewal, logout, an update dialog or a kick-out notice.
 */
package cn.ixverex.muguang.dynamic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.DynamicDetailsActivity;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.DynamicListAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.CityDynamicBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.MainPageLocationMessageBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.listener.DataCallback2;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.listener.ItemClickCallback;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.DynamicRefreshEvent;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.g.UserStripView;

import java.util.ArrayList;

/**
 * @Description: 同城
 */
public class CityDynamicFragment extends Fragment implements PullRefreshListView.RefreshListener,
        PullRefreshListView.ScrollToLastItemListener, DynamicFavourListener, DataCallback3, ItemClickCallback {
    /** 根视图 */
    private LinearLayout rootView = null;
    /** 附近的listview */
    public PullRefreshListView listView = null;
    /** 动态列表的适配器 */
    private DynamicListAdapter dynamicAdapter = null;
    /** 上下文 */
    private Context context = null;
    /** 最新的动态内容 */
    private ArrayList<DynamicListBean> dynamicList = null;

    /** 向下滚动的很小距离便始终忽略 */
    int scrollThreshold;
    /** 上次滚动的位置 */
    int lastScrollPosition;
    /** 加入最后一条创建时间，取lastCreateOn之前的动态数据 */
    private long lastCreateOn = 0;
    /**
     * Set true just before a load-more request is sent and cleared when a type 67 reply or failure
     * arrives, so repeated idle events at the bottom do not send the same page twice.
     */
    private boolean loading = false;
    /** 请求接口使用的当前用户id */
    private String currentUserId = "";
    /** 当前selected的item的位置 */
    private int selectedPosition = 0;
    /** 头部视图 */
    private UserStripView nearbyHeaderView = null;
    /** 系数 */
    private float scrollRatio = 0;
    private int scrollDistance = 0;
    /** 推荐用户列表 */
    private ArrayList<UserInfoBean> recommendUserList;
    /** 摄像头显示/隐藏的回调接口 */
    private DataCallback2 dynamicListener = null;

    /** 摄像头是否显示 */
    private int showCount = 0;
    /**
     * Count consecutive handleCameraVisibility calls in each direction; a call in one direction
     * resets the other counter to zero.
     */
    private int hideCount = 0;
    /**
     * Last state reported to dynamicListener; a callback fires only when this flips.
     */
    private boolean cameraVisible = true;

    /** 定位坐标 */
    private double latitude = 0;
    /**
     * Both coordinates at exactly 0 mean no location yet; requestNearbyDynamics sends nothing in
     * that case.
     */
    private double longitude = 0;

    /** 国家 */
    private String country = "";
    /** 省份 */
    private String province = "";
    /** 城市 */
    private String city = "";
    /**
     * These address parts start empty and are filled only by onLocationUpdated; until then
     * requests carry empty strings for them.
     */
    private String district = "";
    private String street = "";
    private String road = "";
    private String poiName = "";
    private String adCode = "";

    /** 空界面 */
    private LinearLayout emptyView = null;
    /** 空图标 */
    private ImageView emptyIcon = null;
    /** 空文字 */
    private TextView emptyText = null;
    /** 喜欢数量 */
    private TextView wantCountView;
    /** 喜欢的图标 */
    private ImageView wantIconView;
    /** 定位后是否已请求过动态 */
    private boolean locationRequested = false;

    /**
     * 生命周期方法
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once here; every later API call, toast, broadcast and dialog uses this context.
        context = getActivity();
    }

    public void setDynamicListener(DataCallback2 listener) {
        // handleCameraVisibility calls this listener without a null check when a transition fires,
        // so it must be set before six same-direction calls can occur.
        this.dynamicListener = listener;
    }

    /**
     * fragment初始化方法包括根视图各组件的初始化
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /** 加载根视图 */
        rootView = (LinearLayout) inflater.inflate(R.layout.city_fragment_view, null);

        /** 获取当前用户id */
        currentUserId = UserPreferences.getInstance(context).getUserId();

        /** 获取根视图中的pullRefreshListView */
        listView = (PullRefreshListView) rootView.findViewById(R.id.listView);

        /** 动态列表初始化 */
        dynamicList = new ArrayList<DynamicListBean>();
        /** 适配器关联 */
        dynamicAdapter = new DynamicListAdapter(context, this, this);
        /** 适配器中的动态内容与动态列表对应 */
        dynamicAdapter.setDynamics(dynamicList);
        /** listview与适配器关联 */
        listView.setAdapter(dynamicAdapter);
        /* 刷新回调函数 */
        listView.setonRefreshListener(this);
        /* scrollToLastItemListener回调函数 */
        listView.setOnScrollToLastItemListener(this);
        /* 初始化空界面 */
        showEmptyView(0);

        /* 设置监听滑动事件 */
        listView.setMyOnScrollListener(new DynamicListScrollListener(this));

        /* 从偏好设置中读取上次定位的经纬度坐标 */
        latitude = UserPreferences.getInstance(context).getLatitude();
        longitude = UserPreferences.getInstance(context).getLongitude();
        // The first load uses the stored coordinates with lastCreateOn still 0, so onSuccess
        // replaces the list; if both stored values are 0, nothing is sent and loading waits for
        // onLocationUpdated.
        requestNearbyDynamics();

        return rootView;
    }

    /* 首个可见项是否仍是上次记录的位置 */
    final boolean isAtLastScrollPosition(int firstVisibleItem) {
        return firstVisibleItem == lastScrollPosition;
    }

    /**
     * Pixel top of the first child currently laid out, or 0 when the list or that child is absent;
     * a row partly scrolled off the top gives a negative value.
     */
    final int getFirstChildTop() {
        /* listView不为空和第一个item不为空时执行 */
        return listView != null && listView.getChildAt(0) != null
                /* ListView中第一个可见的item的坐标 */
                ? listView.getChildAt(0).getTop() : 0;
    }

    /* 处理相机可见性 */
    void handleCameraVisibility(boolean isUp) {
        // Six consecutive up calls while the camera is visible hide it; six consecutive down calls
        // while hidden show it. Example: five up calls then one down call resets showCount to 0,
        // so nothing fires and the up run starts over.
        if (isUp) {
            showCount++;
            hideCount = 0;
            // Once hidden, further up calls only keep incrementing showCount with no effect until
            // a down run of six restores the camera.
            if (cameraVisible && showCount >= 6) {
                cameraVisible = false;
                showCount = 0;
                hideCount = 0;
                dynamicListener.onCameraHide();
                Log.d("AppDebug", "onCameraHide" + isUp);
            }
        } else {
            hideCount++;
            showCount = 0;
            if (!cameraVisible && hideCount >= 6) {
                cameraVisible = true;
                showCount = 0;
                hideCount = 0;
                dynamicListener.onCameraDisplay();
                Log.d("AppDebug", "onCameraDisplay" + isUp);
            }
        }
    }

    /**
     * 接口请求成功的回调
     */
    @Override
    public void onSuccess(Bundle requestBundle, int requestType, DataBean data) {
        // 52 only shows a report-success toast, 67 carries a CityDynamicBean with posts and
        // recommended users, and 75/76 confirm the want/unwant toggle started in onFavourClick.
        switch (requestType) {
            case 52:
                AppUtils.showToast(context,
                        getString(R.string.dynamic_report_success));
                break;
            case 67: {
                /* 刷新状态 */
                listView.onRefreshComplete();
                // Cleared before the body is checked, so a null bean still allows the next paging
                // request.
                loading = false;
                /* 获取数据实体 */
                CityDynamicBean bean = (CityDynamicBean) data.getData();
                if (bean != null) {
                    // A positive cursor means this reply is a further page requested from
                    // onScrollStateChanged2, so it is appended; 0 means first load or pull-down
                    // refresh, so the list and recommended users are replaced.
                    if (lastCreateOn > 0) {
                        /* 返回值为集合 */
                        ArrayList<DynamicListBean> moreDynamicList = bean
                                .getNearbyDynamicList();
                        if (moreDynamicList != null)
                            dynamicList.addAll(moreDynamicList);
                    } else {
                        // This may be a new list instance, which is why refreshDynamicViews hands
                        // dynamicList to the adapter again.
                        dynamicList = bean.getNearbyDynamicList();
                        if (dynamicList == null)
                            dynamicList = new ArrayList<DynamicListBean>();
                        // Recommended users change only on a first page; later pages rebuild the
                        // header from the users already held.
                        recommendUserList = bean.getRecommendUserList();
                    }

                    refreshDynamicViews();
                    // The empty view is switched to the no-data look only when the list ends up
                    // empty after this reply.
                    if (dynamicList.size() == 0) {
                        showEmptyView(1);
                    }
                }
            }
            break;
            case 75: {
                /* 获取动态基本信息 */
                DynamicBean dynamic = dynamicList.get(selectedPosition)
                        .getDynamic();
                /* 是否想去设为1 */
                dynamic.setIsWantTo(1);
                /* 想去次数+1 */
                int totalWantNum = dynamic.getTotalWantNum() + 1;
                /* 将更新后的想去次数设置到动态基本信息中 */
                dynamic.setTotalWantNum(totalWantNum);
                /* 更新文字及图标 */
                wantCountView.setText(totalWantNum + "想去");
                wantIconView.setImageResource(R.drawable.icon_favour_select);
            }
            break;
            case 76: {
                /* 获取想去属性设为0 */
                DynamicBean dynamic = dynamicList.get(selectedPosition)
                        .getDynamic();
                dynamic.setIsWantTo(0);
                // The count drops by one and the bare label is shown once it reaches 0 or below;
                // for example 1 becomes 0 and the text reads "想去".
                int totalWantNum = dynamic.getTotalWantNum() - 1;
                dynamic.setTotalWantNum(totalWantNum);
                if (totalWantNum > 0) {
                    wantCountView.setText(totalWantNum + "想去");
                } else {
                    wantCountView.setText("想去");
                }
                wantIconView.setImageResource(R.drawable.icon_favour_unselect);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 接口请求失败的回调
     */
    @Override
    public void onError(Bundle requestBundle, int code, int requestType, String errorMsg) {
        /* 关闭刷新 */
        listView.onRefreshComplete();
        // Codes: 101 opens the update dialog, 407 asks for a new access token with the stored
        // refresh token, 413 re-fetches a refresh token with the stored credentials or logs out,
        // and 410 clears preferences, broadcasts logout and opens the login screen.
        switch (code) {
            case 101:
                showUpdateDialog(errorMsg);
                break;
            case 407: {
                String refreshToken = UserPreferences.getInstance(context)
                        .getRefreshToken();
                String userId = UserPreferences.getInstance(context).getUserId();
                RemoteApi.getInstance(context).getAccessToken(refreshToken,userId, this);
            }
            break;
            case 413: {
                String userName = UserPreferences.getInstance(context)
                        .getUserName();
                String password = UserPreferences.getInstance(context)
                        .getUserPassword();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    logout();
                } else {
                    // The stored password is sent as md5(md5(password)), the same form used in the
                    // request-type 2 branch below.
                    RemoteApi.getInstance(context).getRefreshToken(userName,
                            AppUtils.md5(AppUtils.md5(password)), this);
                }
            }
            break;
            case 410: {
                UserPreferences.getInstance(context).clear();
                // Preferences are cleared before the broadcast here, while logout() clears them
                // last.
                Intent logoutIntent = new Intent("user_logout");
                context.sendBroadcast(logoutIntent);
                LoginActivity.start(context);
                // Two seconds after the login screen starts, without holding up the main thread.
                new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
            }
            default:
                break;
        }
        // For 407 and 413 the request-type handling below is skipped entirely, including the type
        // 67 branch that clears loading and shows the error view.
        if (code != 407
                && code != 413) {
            switch (requestType) {
                // A failed type 2 request re-acquires a refresh token from the stored credentials,
                // or logs out when either credential is empty; a failed type 3 request logs out
                // directly.
                case 2:
                    String userName = UserPreferences.getInstance(context)
                            .getUserName();
                    String password = UserPreferences.getInstance(context)
                            .getUserPassword();
                    if (TextUtils.isEmpty(userName)
                            || TextUtils.isEmpty(password)) {
                        logout();
                    } else {
                        RemoteApi.getInstance(context).getRefreshToken(userName,
                                AppUtils.md5(AppUtils.md5(password)), this);
                    }
                    break;
                case 3:
                    logout();
                    break;
                case 30: {
                    AppUtils.showToast(context, errorMsg);
                }
                break;
                case 31:
                    AppUtils.showToast(context, errorMsg);
                    break;
                case 35:
                    AppUtils.showToast(context, errorMsg);
                    break;
                case 52:
                    AppUtils.showToast(context, errorMsg);
                    break;
                case 67: {
                    // The error view appears only when nothing is listed yet, so rows already
                    // shown stay visible after a failed refresh or page.
                    loading = false;
                    AppUtils.showToast(context, errorMsg);
                    if (dynamicList == null || dynamicList.size() == 0) {
                        showEmptyView(2);
                    }
                    Log.d("AppDebug", "HTTP_FRIEND_DYNAMIC_LIST_TYPE");
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Broadcasts logout, opens the login screen and only then wipes stored preferences.
     */
    private void logout() {
        Intent logoutIntent = new Intent("user_logout");
        context.sendBroadcast(logoutIntent);
        LoginActivity.start(context);
        UserPreferences.getInstance(context).clear();
    }

    /**
     * 发送退出登录的广播
     */
    final void broadcastLogout() {
        // Only sends the broadcast; unlike logout() it leaves preferences and the current screen
        // alone.
        Intent logoutIntent = new Intent("user_logout");
        context.sendBroadcast(logoutIntent);
    }

    /**
     * 显示自动更新提示框
     */
    private void showUpdateDialog(String msg) {
        // A title-less dialog showing the server message; both buttons get this fragment and the
        // dialog so their listeners can act on it.
        final Dialog mDialog = new Dialog(context);
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.update_dialog_view, null);
        TextView tvContent = (TextView) contentView
                .findViewById(R.id.tv_content);
        TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvContent.setText(msg);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        tvOk.setOnClickListener(new ConfirmDialogClickListener(this, mDialog));
        tvCancel.setOnClickListener(new CancelDialogClickListener(this, mDialog));
        mDialog.show();
    }

    /**
     * 刷新附近的动态
     */
    public void refreshDynamicViews() {
        // The header is rebuilt on every call: any previous UserStripView is removed before a new
        // one is added, so at most one header from this fragment is attached; with no recommended
        // users the old header is only removed.
        if (recommendUserList != null && recommendUserList.size() > 0) {
            if(nearbyHeaderView != null)
                listView.removeHeaderView(nearbyHeaderView);
            nearbyHeaderView = new UserStripView(context, recommendUserList);
            nearbyHeaderView.setLabels("他们也在附近 PEOPLE", "附近的时光 NEARBY");
            listView.addHeaderView(nearbyHeaderView);
        }else{
            if(nearbyHeaderView != null)
                listView.removeHeaderView(nearbyHeaderView);
        }

        // Re-handing the list is needed because onSuccess can replace dynamicList with a new
        // instance.
        dynamicAdapter.setDynamics(dynamicList);
        dynamicAdapter.notifyDataSetChanged();
    }

    /**
     * 请求附近的动态
     */
    final void requestNearbyDynamics() {
        // Skipped only when both coordinates are exactly 0. The request carries the cursor (0 for
        // a first page, otherwise the createOn of the last loaded post) and every address part.
        if (latitude != 0 || longitude != 0) {
            RemoteApi.getInstance(context).queryDynamicByCity(currentUserId,
                    lastCreateOn, latitude, longitude, country, province, city,
                    district, street, road, poiName, adCode, this);
        }
    }

    /**
     * 下拉刷新by时间戳
     */
    @Override
    public void onRefresh() {
        // Resetting the cursor makes the next type 67 reply replace the list instead of appending.
        lastCreateOn = 0;
        requestNearbyDynamics();
    }

    /**
     * 滑动状态改变，可以设置一个监听器
     */
    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Idle state does two things. It pages when the last row is visible, and it reports
            // the top visible post as viewed. The list row position minus the header count maps to
            // a dynamicList index, clamped at 0; e.g. with one header and first visible position
            // 3, post index 2 is reported through viewDynamicFromCity.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                /* 设置聊天是否可用 */
                dynamicAdapter.setChatEnabled(true);
                /* 判断listview是否滑到最后一个item */
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    /* 若动态列表不为空，加载更多 */
                    if (!loading && dynamicList != null && dynamicList.size() > 0) {
                        loading = true;
                        // Example: if the last loaded post has createOn 1500, the next request
                        // carries 1500 as the cursor and the reply is appended.
                        lastCreateOn = dynamicList.get(dynamicList.size() - 1)
                                .getDynamic().getCreateOn();
                        requestNearbyDynamics();
                    }
                }
                /* 获取第一个可见的item */
                int firstVisPos = Math.max(0, view.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                /* 若第一个可见的item小于动态列表的大小 */
                if (dynamicList != null && firstVisPos < dynamicList.size()) {
                    /* 获取动态基本信息实体 */
                    DynamicBean dynamic = dynamicList.get(firstVisPos).getDynamic();
                    /* 向远程请求 */
                    RemoteApi.getInstance(context).viewDynamicFromCity(currentUserId,
                            dynamic.getKey(), dynamic.getUserId(), this);
                }

            }
            break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING: {
                // Chat in list rows is disabled during a fling and re-enabled on idle.
                dynamicAdapter.setChatEnabled(false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Intentionally empty; scroll tracking happens in the listener set through
     * setMyOnScrollListener.
     */
    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem,
                          int visibleItemCount, int totalItemCount) {

    }

    /**
     * 点击想去的监听器
     * @param dynamic 动态
     * @param position 点击的位置
     * @param wantCount
     * @param wantIcon
     */
    @Override
    public void onFavourClick(DynamicBean dynamic, int position,
                              TextView wantCount, ImageView wantIcon) {
        String businessId = dynamic.getBusinessId();
        // Position and the row's count/icon views are kept in fields so the asynchronous 75/76
        // reply can update the same row.
        selectedPosition = position;
        wantCountView = wantCount;
        wantIconView = wantIcon;
        /* 没有商家id时只在本地修改想去状态 */
        if (TextUtils.isEmpty(businessId)
                || businessId.equals("0")) {
            if (dynamic.getIsWantTo() == 0) {
                // Reads the entry from dynamicList at the clicked position rather than the passed
                // bean, so position must be a valid dynamicList index.
                DynamicBean b = dynamicList.get(selectedPosition).getDynamic();
                b.setIsWantTo(1);
                int totalWantNum = b.getTotalWantNum() + 1;
                b.setTotalWantNum(totalWantNum);
                wantCount.setText(totalWantNum + "想去");
                wantIcon.setImageResource(R.drawable.icon_favour_select);
            } else {
                DynamicBean dd = dynamicList.get(selectedPosition).getDynamic();
                dd.setIsWantTo(0);
                int totalWantNum = dd.getTotalWantNum() - 1;
                dd.setTotalWantNum(totalWantNum);
                if (totalWantNum > 0) {
                    wantCount.setText(totalWantNum + "想去");
                } else {
                    wantCount.setText("想去");
                }
                wantIcon.setImageResource(R.drawable.icon_favour_unselect);
            }

            return;
        }
        // The current isWantTo decides the direction: 0 sends an add request, anything else sends
        // a cancel.
        if (dynamic.getIsWantTo() == 0) {
            wantDynamic(businessId, dynamic.getKey(), dynamic.getUserId());
        } else {
            unwantDynamic(businessId, dynamic.getKey(), dynamic.getUserId());
        }
    }

    /**
     * 标记想去
     */
    private void wantDynamic(String businessId, String dynamicKey,String dynamicUserId) {
        // The reply comes back through this fragment's onSuccess or onError.
        RemoteApi.getInstance(context).addIWantToDynamic(dynamicKey, dynamicUserId, businessId, this);
    }

    /**
     * 取消想去
     */
    private void unwantDynamic(String businessId, String dynamicKey, String dynamicUserId) {
        RemoteApi.getInstance(context).cancelIWantToDynamic(dynamicKey, dynamicUserId, businessId, this);
    }

    /**
     * 上拉加载by position
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * 跳到动态的详情界面
     */
    @Override
    public void onDynamicItemClick(int position) {
        // The details screen receives a one-element list whose only element is the current
        // dynamicList, plus the clicked position.
        ArrayList allDynamicList = new ArrayList();
        allDynamicList.add(dynamicList);
        DynamicDetailsActivity.start(context, allDynamicList, position, 0);
    }

    public void onRefreshDynamicEvent(DynamicRefreshEvent event) {
        LogUtil.log("RefreshDynamicList", "RefreshDynamicList");
        // The event position indexes dynamicList directly, and only the inner DynamicBean of that
        // entry is replaced.
        dynamicList.get(event.getPosition()).setDynamic(event.getItem().getDynamic());
        dynamicAdapter.notifyDataSetChanged();
    }

    public void onDynamicDeletedEvent(DynamicDeletedEvent event) {
        // Positions at or beyond the list size are ignored; only the upper bound is checked.
        if (event.getPosition() < dynamicList.size()) {
            dynamicList.remove(event.getPosition());
            dynamicAdapter.notifyDataSetChanged();
        }
    }


    /* 显示空界面 */
    private void showEmptyView(int mode) {
        // Views are looked up once, on the first call from onCreateView. Mode 0 registers the
        // empty view with the list and hides it, mode 1 shows the no-data look, and mode 2 shows
        // the network-error look.
        if(emptyView == null) {
            emptyIcon = (ImageView)rootView.findViewById(R.id.iv_empty_icon);
            emptyText = (TextView)rootView.findViewById(R.id.tv_empty_info);
            emptyView = (LinearLayout)rootView.findViewById(R.id.ll_empty_view);
        }
        if(mode == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyText.setText(context.getString(R.string.city_dynamic_no_data));
        }else if(mode == 2) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyText.setText(context.getString(R.string.network_error_info));
        }
        if(mode == 0) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
        }
        // The retry listener is set again on every call, whatever the mode.
        emptyIcon.setOnClickListener(new RetryClickListener3(this));
    }

    /**
     * 位置点更新
     */
    public void onLocationUpdated(MainPageLocationMessageBean event) {
        // Coordinates and address parts are stored on every update, so later refreshes and pages
        // use them.
        if (event != null) {
            latitude = event.getLatitude();
            longitude = event.getLongitude();
            country = event.getCountry();
            province = event.getProvince();
            city = event.getCity();
            district = event.getDistrict();
            street = event.getStreet();
            road = event.getRoad();
            poiName = event.getPoiName();
            adCode = event.getAdCode();

            // Auto-loading here requires both coordinates to be non-zero, an empty list, and no
            // earlier request from this path. locationRequested is never reset, so later updates
            // only change the parameters of the next refresh.
            if (latitude != 0 && longitude != 0) {
                if (dynamicList == null || dynamicList.size() == 0) {
                    if (!locationRequested) {
                        locationRequested = true;
                        requestNearbyDynamics();
                    }
                }
            }
        }
    }
}
