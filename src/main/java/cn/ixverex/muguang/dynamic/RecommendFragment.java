/*
 * Shows a pull-to-refresh list of recommended posts, topped by optional banner and
 * recommended-user header views, and pages through the feed with RemoteApi. lastRecommendTime
 * picks the page: zero asks for a first page that replaces the list, and any other value asks for
 * the page after the last item, which is then appended. Every remote reply comes back through
 * onSuccess or onError and is routed by its request code or type. The position and the two "want"
 * views are stored when a favour is clicked and read again when the reply arrives. Public event
 * methods edit dynamicList in place, and the tag overlays are redrawn for the rows on screen.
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

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.DynamicListAdapter2;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.BannerBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.PublishDynamicBean;
import cn.ixverex.muguang.bean.PublishDynamicSuccessBean;
import cn.ixverex.muguang.bean.RecommendDynamicBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.DynamicRefreshEvent;
import cn.ixverex.muguang.eventbus.DynamicTabEvent;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.eventbus.PublishRequestEvent;
import cn.ixverex.muguang.listener.DataCallback2;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.view.BannerHeaderView;
import cn.ixverex.muguang.g.UserStripView;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * Implements the list, adapter and remote callback interfaces itself, so the list view,
 * DynamicListAdapter2 and RemoteApi all report back to this one object.
 */
public class RecommendFragment extends Fragment implements PullRefreshListView.RefreshListener,
                                                           PullRefreshListView.ScrollToLastItemListener,
                                                           DynamicFavourListener, DataCallback3 {
    private LinearLayout rootView        = null;
    public PullRefreshListView listView  = null;
    private DynamicListAdapter2 adapter  = null;
    private Context context              = null;
    /**
     * Shared with the adapter by reference. A first-page reply replaces this reference, so the new
     * list must be passed to the adapter again; updateHeaders or the empty branch of onSuccess
     * does that.
     */
    private ArrayList<DynamicListBean> dynamicList = null;

    /**
     * Zero means the next query is a first page; onSuccess tests this value to choose between
     * appending and replacing.
     */
    private long lastRecommendTime             = 0;
    private String userId                      = "";
    /**
     * Set by onFavourClick and read by the reply branches 75 and 76 in onSuccess. A second click
     * before the first reply arrives overwrites it.
     */
    private int position                       = 0;
    private BannerHeaderView bannerHeader      = null;
    private UserStripView userHeader           = null;
    private ArrayList<BannerBean> banners;
    private ArrayList<UserInfoBean> recommendUsers;

    private TextView wantText;
    private ImageView wantIcon;
    private float scrollOffset  = 0f;

    private int pageIndex         = 0;
    private DataCallback2 cameraListener = null;
    private int lastOffset        = 0;
    private int lastChildCount    = 0;
    /**
     * True while a next-page request is out. It is cleared by either reply for request 66, so a
     * page is never requested twice at once.
     */
    private boolean loading       = false;
    /**
     * Counts consecutive scroll steps in each direction; each counter is zeroed by a step the
     * other way.
     */
    private int hideCounter       = 0;
    private int showCounter       = 0;
    /**
     * Flipped on each change, so the camera callbacks fire only on a transition and not on every
     * step.
     */
    private boolean cameraVisible = true;
    /**
     * Used for both the px and py of each tag, so tag positions are scaled against a square as
     * wide as the screen.
     */
    private int displayWidth      = 0;
    int scrollThreshold;
    int currentItemIndex;

    /**
     * Starts at 1 and gains one each for the banner and user headers. refreshVisibleTags subtracts
     * it to turn list positions into dynamicList indices. With both headers present it is 3, so
     * list position 3 maps to index 0.
     */
    private int headerCount        = 1;
    private LinearLayout emptyView = null;
    private ImageView emptyIcon    = null;
    private TextView emptyInfo     = null;

    /**
     * handleScrollDirection calls this listener without a null check, so it must be set before the
     * list can scroll.
     */
    public void setCameraListener(DataCallback2 listener) {
        this.cameraListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cached here because onCreateView and every RemoteApi call use this context.
        context      = getActivity();
        displayWidth = AppUtils.getScreenWidth(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent. The LinearLayout cast depends on the layout's root element.
        rootView = (LinearLayout) inflater.inflate(R.layout.recommend_fragment_view, null);
        // Read once per view creation and used by every query and by locally built posts.
        userId   = UserPreferences.getInstance(context).getUserId();

        listView     = (PullRefreshListView) rootView.findViewById(R.id.listView);
        // A new list is made each time the view is created; the adapter holds this same reference.
        dynamicList  = new ArrayList<DynamicListBean>();
        adapter      = new DynamicListAdapter2(context, this);
        adapter.setItems(dynamicList);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnScrollToLastItemListener(this);
        // State 0 finds and caches the empty-state views, registers them as the list's empty view
        // and hides them.
        showEmptyState(0);

        listView.setMyOnScrollListener(new ScrollListener(this));

        // Sends the first query with lastRecommendTime still 0; its result arrives in onSuccess
        // under code 66.
        loadRecommendList();

        return rootView;
    }

    boolean isCurrentItem(int firstVisibleItem) {
        return firstVisibleItem == currentItemIndex;
    }

    /**
     * Returns the pixel top of the first visible child, or 0 if the list or that child does not
     * exist yet.
     */
    final int getFirstChildTop() {
        return ((listView != null && listView.getChildAt(0) != null)
                ? listView.getChildAt(0).getTop() : 0);
    }

    // After six consecutive scroll steps in one direction the camera button is hidden or shown
    void handleScrollDirection(boolean isScrollUp) {
        // Example: five up steps give hideCounter 5; one down step zeroes it, so another six
        // unbroken up steps are needed before the camera hides.
        if(isScrollUp == true) {
            hideCounter ++;
            showCounter = 0;
            if(cameraVisible == true && hideCounter >= 6) {
                cameraVisible = false;
                hideCounter   = 0;
                showCounter   = 0;
                cameraListener.onCameraHide();
                Log.d("Corvan", "onCameraHide" + isScrollUp);
            }
        } else {
            showCounter ++;
            hideCounter = 0;
            if(cameraVisible == false && showCounter >= 6) {
                cameraVisible = true;
                hideCounter   = 0;
                showCounter   = 0;
                cameraListener.onCameraDisplay();
                Log.d("Corvan", "onCameraDisplay" + isScrollUp);
            }
        }
    }

    @Override
    public void onSuccess(Bundle resultData, int requestCode, DataBean dataBean) {
        DynamicListBean     bean = null;
        DynamicBean  dynamicBean = null;
        switch(requestCode) {
            case 66:
                // The pull animation is ended and the paging flag cleared before the payload is
                // read, so both happen even when the payload is null.
                listView.onRefreshComplete();
                loading = false;
                RecommendDynamicBean recommendBean = (RecommendDynamicBean) dataBean.getData();
                if(recommendBean != null) {
                    // A positive time marks a next-page reply whose items are appended. Otherwise
                    // the list, banners and users are all replaced and a DynamicTabEvent is
                    // posted.
                    if(lastRecommendTime > 0) {
                        ArrayList<DynamicListBean> list = recommendBean.getRecommendDynamicList();
                        if(list != null) {
                            dynamicList.addAll(list);
                        }
                    } else {
                        // This replaces the list reference; until updateHeaders or the setItems
                        // below runs, the adapter still shows the old list.
                        dynamicList  = recommendBean.getRecommendDynamicList();
                        if(dynamicList == null) {
                            dynamicList = new ArrayList<DynamicListBean>();
                        }
                        banners      = recommendBean.getBannerList();
                        recommendUsers = recommendBean.getRecommendUserList();
                        EventBus.getDefault().post(new DynamicTabEvent(true));
                    }
                    // This also runs after a page is appended, so the header views are rebuilt
                    // from the stored banners and users each time. An empty first page binds the
                    // empty list and shows state 1.
                    if(dynamicList != null && dynamicList.size() > 0) {
                        updateHeaders();
                    } else {
                        adapter.setItems(dynamicList);
                        adapter.notifyDataSetChanged();
                        showEmptyState(1);
                    }
                }

                break;
            case 31:
                // Marks the item at the stored position as praised and adds one to its praise
                // count, then redraws the whole list.
                bean = dynamicList.get(position);
                dynamicBean = bean.getDynamic();
                dynamicBean.setIsPraise(1);
                dynamicBean.setTotalPraiseNum(dynamicBean.getTotalPraiseNum() + 1);
                adapter.notifyDataSetChanged();
                break;
            case 52:
                AppUtils.showToast(context, getString(R.string.dynamic_report_success));
                break;
            case 75:
                 // Changes the stored views directly instead of notifying the adapter. Example: a
                 // count of 4 becomes 5 and the label shows 5 followed by the suffix.
                 bean = dynamicList.get(position);
                 dynamicBean = bean.getDynamic();
                 dynamicBean.setIsWantTo(1);
                 int num = dynamicBean.getTotalWantNum() + 1;
                 dynamicBean.setTotalWantNum(num);
                 wantText.setText(num + "想去");
                 wantIcon.setImageResource(R.drawable.icon_favour_select);
                break;
            case 76:
                // Example: a count of 1 drops to 0, so the label falls back to the bare text with
                // no number.
                bean = dynamicList.get(position);
                dynamicBean = bean.getDynamic();
                dynamicBean.setIsWantTo(0);
                num = dynamicBean.getTotalWantNum() - 1;
                dynamicBean.setTotalWantNum(num);
                if(num > 0) {
                    wantText.setText(num + "想去");
                } else {
                    wantText.setText("想去");
                }
                wantIcon.setImageResource(R.drawable.icon_favour_unselect);
                break;
            default:
                break;
        }
    }
    @Override
    public void onError(Bundle resultData, int code, int requestType, String errorInfo) {
        // Runs for every error, so a pull refresh never stays spinning.
        listView.onRefreshComplete();
        switch(code) {
            case 413:
                // Signs in again with the stored user name and password.
                checkLoginAndLoad();
                break;
            case 407:
                // Asks for a new access token with the stored refresh token; the reply comes back
                // to this fragment.
                String refreshToken   = UserPreferences.getInstance(context).getRefreshToken();
                String currentUserId  = UserPreferences.getInstance(context).getUserId();
                RemoteApi.getInstance(context).getAccessToken(refreshToken, currentUserId, this);
                break;
            case 101:
                // The server's errorInfo becomes the body of the dialog.
                showUpdateDialog(errorInfo);
                break;
            case 410:
                // The stored user data is cleared before the logout broadcast and the login screen
                // start.
                UserPreferences.getInstance(context).clear();
                Intent intent = new Intent("user_logout");
                context.sendBroadcast(intent);
                LoginActivity.start(context);
                // Two seconds after the login screen starts, without holding up the main thread.
                new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
                break;
            default:
                break;
        }

        if(code != 407 && code != 413) {
            switch(requestType) {
                // A failed request of type 2 retries sign-in, and a failure of type 3 logs the
                // user out.
                case 2:
                    checkLoginAndLoad();
                    break;
                case 3:
                    logoutUser();
                    break;
                case 66:
                    // Clearing loading lets the next idle stop at the bottom retry the page. The
                    // network error state appears only when there is nothing to show.
                    loading = false;
                    AppUtils.showToast(context, errorInfo);
                    if (dynamicList == null || dynamicList.size() == 0) {
                        showEmptyState(2);
                    }
                    break;
                case 31:
                    AppUtils.showToast(context, errorInfo);
                    break;
                case 52:
                    AppUtils.showToast(context, errorInfo);
                    break;
                case 30:
                    AppUtils.showToast(context, errorInfo);
                    break;
                case 35:
                    AppUtils.showToast(context, errorInfo);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Logs out if either stored credential is empty. Otherwise it asks for a refresh token,
     * passing the password through AppUtils.md5 twice.
     */
    private void checkLoginAndLoad() {
        String userName = UserPreferences.getInstance(context).getUserName();
        String pwd      = UserPreferences.getInstance(context).getUserPassword();

        if(TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd)) {
            logoutUser();
            return;
        }

        RemoteApi.getInstance(context).getRefreshToken(userName, AppUtils.md5(AppUtils.md5(pwd)), this);
    }

    private void logoutUser() {
        // Broadcasts the logout and opens the login screen, and only then clears the stored user
        // data.
        Intent intent = new Intent("user_logout");
        context.sendBroadcast(intent);

        LoginActivity.start(context);

        UserPreferences.getInstance(context).clear();
    }

    /**
     * Sends only the logout broadcast and leaves stored user data untouched.
     */
    final void sendLogoutBroadcast() {
        Intent intent = new Intent("user_logout");
        context.sendBroadcast(intent);
    }
    private void showUpdateDialog(String content) {
        final Dialog     dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.update_dialog_view,
                null);
        TextView textView       = (TextView) dialogView.findViewById(R.id.tv_content);
        TextView tvOk        = (TextView) dialogView
                .findViewById(R.id.tv_ok);
        TextView tvCancel    = (TextView) dialogView
                .findViewById(R.id.tv_cancel);
        textView.setText(content);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // Both buttons get listeners that hold this fragment and the dialog.
        tvOk.setOnClickListener(new DialogOkListener(this, dialog));

        tvCancel.setOnClickListener(new DialogCancelListener(this, dialog));
        dialog.show();
    }
    public void updateHeaders() {
        // Reset first, so calling this again after a refresh or a page does not add to the count.
        headerCount = 1;
        if(banners != null && banners.size() > 0) {
            // The old view is removed before its replacement is added, so repeated calls never
            // stack duplicate headers. The else branch removes a stale header when the new data
            // has none.
            if(bannerHeader != null) {
                listView.removeHeaderView(bannerHeader);
            }
            // Example: two banners and no recommended users leave headerCount at 2.
            headerCount ++;
            bannerHeader = new BannerHeaderView(context, banners);
            listView.addHeaderView(bannerHeader);
        } else {
            if(bannerHeader != null) {
                listView.removeHeaderView(bannerHeader);
            }
        }

        if(recommendUsers != null && recommendUsers.size() > 0) {
            if(userHeader != null) {
                listView.removeHeaderView(userHeader);
            }
            headerCount ++;
            userHeader = new UserStripView(context, recommendUsers);
            userHeader.setLabels("目光达人 STAR", "大家喜欢 LIKE");
            listView.addHeaderView(userHeader);
        } else {
            if(userHeader != null) {
                listView.removeHeaderView(userHeader);
            }
        }

        // Rebinds the adapter to the current list reference, which may be new after a first-page
        // reply.
        adapter.setItems(dynamicList);
        adapter.notifyDataSetChanged();
        refreshVisibleTags();
    }
    final void loadRecommendList() {
        // Reads lastRecommendTime when called, so callers set it first.
        RemoteApi.getInstance(context).queryDynamicByRecommend(userId, lastRecommendTime, this);
    }

    @Override
    public void onRefresh() {
        // Zero makes the reply replace the list rather than append to it.
        lastRecommendTime = 0;
        loadRecommendList();
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        switch(scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Favour controls are shown only while idle and hidden while flinging.
                adapter.setShowFavour(true);
                refreshVisibleTags();
                // At the last row, with no request out and a non-empty list, the next page is
                // keyed by the last item's recommend time. Example: a last item with time T sends
                // T, and since T is positive the reply is appended.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!loading && dynamicList != null && dynamicList.size() > 0) {
                        loading = true;
                        lastRecommendTime = dynamicList.get(dynamicList.size() - 1).getRecommendTime();
                        loadRecommendList();
                    }
                }
                // Header rows are subtracted and the result clamped at 0. Example: first visible
                // position 3 with two headers reports the view of index 1.
                int firstVisibleItem = Math.max(0, view.getFirstVisiblePosition() - listView.getHeaderViewsCount());
                // Guards against a position beyond the data, for example when the footer or a
                // header is first.
                if(firstVisibleItem < dynamicList.size()) {
                    DynamicListBean listBean = dynamicList.get(firstVisibleItem);
                    DynamicBean dynamicBean = listBean.getDynamic();
                    RemoteApi.getInstance(context).viewDynamicFromRecommend(userId, dynamicBean.getKey(), dynamicBean.getUserId(), this);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.setShowFavour(false);
                LogUtil.log("SCROLL_STATE_FLING", "SCROLL_STATE_FLING:");
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onFavourClick(DynamicBean bean, int position, TextView wantText,
                              ImageView wantImage) {
        String businessId = bean.getBusinessId();
        this.position     = position;
        this.wantText     = wantText;
        this.wantIcon     = wantImage;

        if(!TextUtils.isEmpty(businessId) && !businessId.equals("0")) {
            if(bean.getIsWantTo() == 0) {
                requestWantTo(businessId, bean.getKey(), bean.getUserId());
            } else {
                requestCancelWant(businessId, bean.getKey(), bean.getUserId());
            }
        } else {
            DynamicBean dynamicBean;
            // This local toggle changes the bean and the views the same way as branches 75 and 76.
            if(bean.getIsWantTo() == 0) {
                dynamicBean = dynamicList.get(this.position).getDynamic();
                dynamicBean.setIsWantTo(1);
                int num = dynamicBean.getTotalWantNum() + 1;
                dynamicBean.setTotalWantNum(num);
                wantText.setText(num + "想去");
                wantImage.setImageResource(R.drawable.icon_favour_select);
            } else {
                dynamicBean = dynamicList.get(this.position).getDynamic();
                dynamicBean.setIsWantTo(0);
                int num = dynamicBean.getTotalWantNum() - 1;
                dynamicBean.setTotalWantNum(num);
                if(num > 0) {
                    wantText.setText(num + "想去");
                } else {
                    wantText.setText("想去");
                }
                wantImage.setImageResource(R.drawable.icon_favour_unselect);
            }
        }
    }

    private void requestWantTo(String businessId, String dynamicId, String phoneNumber) {
        // Passes the post key, the post's userId and businessId; the reply arrives in onSuccess as
        // code 75 or in onError.
        RemoteApi.getInstance(context).addIWantToDynamic(dynamicId, phoneNumber, businessId, this);
    }

    private void requestCancelWant(String businessId, String dynamicId, String phoneNumber) {
        // The reply arrives in onSuccess as code 76 or in onError.
        RemoteApi.getInstance(context).cancelIWantToDynamic(dynamicId, phoneNumber, businessId, this);
    }

    public void onRefreshDynamic(DynamicRefreshEvent event) {
        LogUtil.log("RefreshDynamicList", "RefreshDynamicList");
        // Replaces only the DynamicBean at the event's position; the row's user data stays as it
        // was.
        DynamicListBean bean =  event.getItem();
        int position         =  event.getPosition();
        dynamicList.get(position).setDynamic(bean.getDynamic());
        adapter.notifyDataSetChanged();
    }

    public void onDynamicRemoved(DynamicDeletedEvent event) {
        int position = event.getPosition();
        // Out-of-range positions are ignored. Removing an item shifts every later index down by
        // one.
        if(position < dynamicList.size()) {
            dynamicList.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
    private void showEmptyState(int state) {
        // The views are looked up once, on the first call from onCreateView, and reused after
        // that.
        if(emptyView == null) {
            emptyIcon = (ImageView) rootView.findViewById(R.id.iv_empty_icon);
            emptyInfo = (TextView) rootView.findViewById(R.id.tv_empty_info);
            emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
        }
        // State 1 shows the no-data message and state 2 the network error. Any other value only
        // resets the retry listener.
        if(state == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyInfo.setText(context.getString(R.string.recommend_dynamic_no_data));
        } else if(state == 2) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyInfo.setText(context.getString(R.string.network_error_info));
        }
        if(state == 0) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
        }
        // Set on every call; tapping the icon runs the retry listener built around this fragment.
        emptyIcon.setOnClickListener(new RetryClickListener2(this));
    }
    public void onDynamicPublished(PublishRequestEvent event) {
        PublishDynamicBean bean = event.getBean();
        if(bean != null) {
            DynamicListBean dynamicListBean = new DynamicListBean();
            UserInfoBean userInfoBean       = new UserInfoBean();
            userInfoBean.setHeadUrl(UserPreferences.getInstance(context).getAvator());
            userInfoBean.setNickname(UserPreferences.getInstance(context).getNickName());
            userInfoBean.setUserId(userId);
            // No key is set here; onPublishSuccess fills in the key and time once the server
            // confirms.
            DynamicBean dynamicBean = new DynamicBean();
            ArrayList<ImageBean> list = new ArrayList<ImageBean>();
            ImageBean imageBean = new ImageBean();
            imageBean.setUrl("file://" + bean.getImagePath());
            list.add(imageBean);
            dynamicBean.setImgList(list);
            dynamicBean.setUserId(userId);
            dynamicBean.setContent(bean.getContent());
            dynamicBean.setCreateOn(System.currentTimeMillis());
            dynamicBean.setIsPraise(0);
            dynamicBean.setPoiName(bean.getPoiName());
            dynamicBean.setLatitude(bean.getLatitude());
            dynamicBean.setLongitude(bean.getLongitude());
            dynamicBean.setTagJson(bean.getTagJson());
            dynamicBean.setTotalPraiseNum(0);
            dynamicBean.setTotalShowNum(0);
            dynamicBean.setBusinessId(bean.getBusinessId());
            dynamicListBean.setUser(userInfoBean);
            dynamicListBean.setDynamic(dynamicBean);
            dynamicList.add(0, dynamicListBean);
            adapter.notifyDataSetChanged();
        }
    }
    public void onPublishSuccess(PublishDynamicSuccessBean bean) {
        if(bean != null) {
            // Treats index 0 as the placeholder made by onDynamicPublished. A createOn that is not
            // numeric makes Long.parseLong throw NumberFormatException.
            if(dynamicList != null && dynamicList.size() > 0) {
                DynamicListBean listBean = dynamicList.get(0);
                DynamicBean dynamicBean  = listBean.getDynamic();
                dynamicBean.setKey(bean.getKey());
                dynamicBean.setCreateOn(Long.parseLong(bean.getCreateOn()));
                listBean.setDynamic(dynamicBean);
                adapter.notifyDataSetChanged();
            }
        }
    }
    public void refreshVisibleTags() {
        // Turns visible list positions into data indices by subtracting headerCount. Example:
        // positions 1 to 4 with headerCount 3 give -2 and 1; the check raises the start to 0, so
        // indices 0 and 1 are drawn.
        int firstVisibleIndex = listView.getFirstVisiblePosition() - headerCount;
        int lastVisibleIndex  = listView.getLastVisiblePosition() - headerCount;
        if(firstVisibleIndex - headerCount < 0) {
            firstVisibleIndex = 0;
        }
        // The adapter's map is keyed by data index; rows with no cached tag view are skipped.
        HashMap<Integer, TagImageView> tagViews = adapter.getTagViews();
        TagImageView tagImageView = null;
        for(int i = firstVisibleIndex; i <= lastVisibleIndex; i ++) {
            tagImageView = tagViews.get(i);
            if(tagImageView != null) {
                tagImageView.removeAllViews();
                tagImageView.setVisibility(View.VISIBLE);
                renderTags(tagImageView, i);
            }
        }
    }

    /**
     * 渲染标签数据。
     */
    public void renderTags(TagImageView tagImageView, int position) {
        // Parses tagJson as a JSON array and binds one tag per element. Type 2 is used when both
        // brand and price are present, and type 1 when at most one is. Any exception stops the
        // loop, and tags already bound stay on the view.
        tagImageView.removeAllViews();
        DynamicBean dynamicBean = dynamicList.get(position).getDynamic();
        String tagJson          = dynamicBean.getTagJson();
        if(!TextUtils.isEmpty(tagJson)) {
            try {
                JSONArray array = new JSONArray(tagJson);
                if(array != null) {
                    for(int i = 0; i < array.length(); i ++) {
                        TagBean tagBean = JsonUtils.parseTagData(array.getJSONObject(i).toString());
                        String brand = tagBean.getAttr().getBrand();
                        String price = tagBean.getAttr().getPrice();
                        String type = tagBean.getTag();
                        if(!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
                            TagInfo tagInfo = new TagInfo();
                            tagInfo.setTagType(2);
                            // Category codes "1" to "4" choose the first icon, and any other code
                            // falls back to the eat icon. A null tag throws and ends the loop
                            // through the catch.
                            if(type.equals("1")) { //美食
                                tagInfo.setFirstIconId(R.drawable.eat_icon);
                            } else if(type.equals("2")) { //娱乐
                                tagInfo.setFirstIconId(R.drawable.play_icon);
                            } else if(type.equals("3")) { //购物
                                tagInfo.setFirstIconId(R.drawable.shopping_icon);
                            } else if(type.equals("4")) { //旅行
                                tagInfo.setFirstIconId(R.drawable.travel_icon);
                            } else {
                                tagInfo.setFirstIconId(R.drawable.eat_icon);
                            }
                            tagInfo.setFirstContent(brand);
                            tagInfo.setSecondIconId(R.drawable.money_icon);
                            tagInfo.setSecondContent(price);
                            // The x and y positions arrive as strings and are parsed to doubles. A
                            // value that cannot be parsed throws and ends the loop.
                            tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                            tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
                            tagInfo.setPx(displayWidth);
                            tagInfo.setPy(displayWidth);
                            tagImageView.bind(tagInfo, null, 2);
                        } else {
                            TagInfo tagInfo = new TagInfo();
                            tagInfo.setTagType(1);
                            if(!TextUtils.isEmpty(brand)) {
                                tagInfo.setFirstContent(brand);
                                if(type.equals("1")) { //美食
                                    tagInfo.setFirstIconId(R.drawable.eat_icon);
                                } else if(type.equals("2")) { //娱乐
                                    tagInfo.setFirstIconId(R.drawable.play_icon);
                                } else if(type.equals("3")) { //购物
                                    tagInfo.setFirstIconId(R.drawable.shopping_icon);
                                } else if(type.equals("4")) { //旅行
                                    tagInfo.setFirstIconId(R.drawable.travel_icon);
                                } else {
                                    tagInfo.setFirstIconId(R.drawable.eat_icon);
                                }
                            }
                            // Only one of brand and price can be set here; when it is the price,
                            // it takes the first slot with the money icon. With neither set, the
                            // tag is bound with no content.
                            if(!TextUtils.isEmpty(price)) {
                                tagInfo.setFirstContent(price);
                                tagInfo.setFirstIconId(R.drawable.money_icon);
                            }
                            tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                            tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
                            tagInfo.setPx(displayWidth);
                            tagInfo.setPy(displayWidth);
                            tagImageView.bind(tagInfo, null, 1);
                        }
                    }
                }
            } catch(Exception e) {
                // The stack trace is only printed; the post keeps any tags bound before the
                // failure.
                e.printStackTrace();
            }

        }
    }

}
