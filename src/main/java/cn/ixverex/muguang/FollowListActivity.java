/*
 * Shows a paged follow list for the user id passed in the intent, with pull-to-refresh, loading
 * more at the end of the list, and an empty view. When that id equals the stored user id,
 * loadFollowList calls queryMyAttentionList and replies are read from getMyAttentionList.
 * Otherwise it calls queryUserAttentionList and reads getUserAttentionList. lastCreateOn is the
 * paging cursor: 0 asks for the first page and replaces the list, and any other value appends.
 * Replies of type 10 and 11 change the attention state of the row at selectedPosition in place and
 * redraw the list.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.adapter.FollowFansAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FollowFansBean;
import cn.ixverex.muguang.bean.FollowListBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.RefreshEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 关注列表
 */
public class FollowListActivity extends BaseActivity implements View.OnClickListener, PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener {

    private ImageButton backButton;
    private TextView titleView;

    PullRefreshListView listView;
    FollowFansAdapter adapter = null;
    /**
     * A first-page reply replaces this reference and later pages append to it, so it is handed to
     * the adapter again after every reply.
     */
    private ArrayList<FollowFansBean> followList = null;
    private PopupWindow popupWindow = null;
    /**
     * 用户
     */
    private String userId = "";

    /**
     * 请求列表开始位置
     */
    private long lastCreateOn = 0;
    private LoadingIndicator loadingIndicator = new LoadingIndicator();
    /**
     * Index into followList used by the follow and unfollow replies. Only the type 11 branch
     * checks it against the list size.
     */
    private int selectedPosition = 0;
    /**
     * The stored user id, read in initViews and compared with userId to choose between the
     * own-list and other-user calls.
     */
    private String currentUserId = "";
    /**
     * True while a page request is out, which blocks scroll paging. It is cleared by every reply
     * of type 14 or 26 and by every error.
     */
    private boolean loadingMore = false;
    private String emptyText = "";
    private LinearLayout emptyView = null;
    private ImageView emptyIcon = null;
    private TextView emptyInfo = null;

    /**
     * onNewIntent checks for the action set here before it reads the userId extra; without it,
     * userId stays empty.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, FollowListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("FollowListActivity");
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_list_activity);
        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }
        // Pairs with the unregister call in onDestroy, so a RefreshEvent reaches this screen only
        // while it exists.
        EventBus.getDefault().register(this);
        // Called by hand before initViews so that userId is set before initViews compares it
        // with currentUserId.
        onNewIntent(getIntent());
        initViews();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (PullRefreshListView) findViewById(R.id.listView);
        backButton.setOnClickListener(this);
        adapter = new FollowFansAdapter(FollowListActivity.this);
        listView.setonRefreshListener(this);
        listView.setOnScrollToLastItemListener(this);
        // Must be read before the comparison below, because it starts as an empty string.
        currentUserId = UserPreferences.getInstance(getApplicationContext()).getUserId();
        followList = new ArrayList<FollowFansBean>();
        // Comparing the two ids picks the title and empty text here. The same test picks the
        // request in loadFollowList and the reply list in handleFollowListData, so all three
        // must agree.
        if (currentUserId.equals(userId)) {
            emptyText = getString(R.string.my_follow_no_data);
            titleView.setText(getString(R.string.my_follow_title));
        } else {
            emptyText = getString(R.string.ta_follow_no_data);
            titleView.setText(getString(R.string.ta_follow_list_title));
        }
        // Type 0 installs the empty view on the list hidden, before the first request.
        showEmptyView(0);
        listView.setAdapter(adapter);
        // The first request goes out with lastCreateOn 0, so its reply replaces the list.
        loadFollowList();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Bundle extras = intent.getExtras();

        // Only intents carrying this action update userId; others leave it as it is. A later
        // intent replaces userId but does not reload or retitle the screen.
        if (action != null && action.equals("FollowListActivity")) {
            userId = extras.getString("userId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "FollowListActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(Bundle bundle, int requestType, DataBean data) {
        super.onSuccess(bundle, requestType, data);
        switch (requestType) {

            // Request types 26 and 14 are both handled as follow-list replies.
            case 26:
                handleFollowListData(data);

                break;

            case 14:
                handleFollowListData(data);
                break;
            case 10://关注请求后的回调
                showToast(getString(R.string.add_follow_success));
                FollowFansBean addFollow = followList.get(selectedPosition);
                // Attention 0 becomes 2 and 1 becomes 3. Any other value is left unchanged, though
                // the toast and redraw still happen.
                if (addFollow.getAttention() == 0) {//未关注
                    addFollow.setAttention(2);//加关注
                } else if (addFollow.getAttention() == 1) { //关注了我的
                    addFollow.setAttention(3);
                }
                loadingIndicator.notifyDataChanged();
                break;
            case 11://取消关注请求后的回调
                // Returns without a toast or redraw when the list is null or selectedPosition is
                // past its end.
                if (followList == null || followList.size() <= selectedPosition) {
                    return;
                }
                showToast(getString(R.string.cancel_follow_success));
                FollowFansBean removeFollow = followList.get(selectedPosition);
                // This undoes the type 10 step: 3 becomes 1 and 2 becomes 0. For example, a row at
                // 1 goes to 3 after a follow and back to 1 after an unfollow.
                if (removeFollow.getAttention() == 3) {//我相互关注
                    removeFollow.setAttention(1);//取消为关注我的
                } else if (removeFollow.getAttention() == 2) {//我关注的
                    removeFollow.setAttention(0);//取消为未关注
                }
                loadingIndicator.notifyDataChanged();
                break;
            default:
                break;
        }
    }

    private void handleFollowListData(DataBean data) {
        loadingIndicator.completeRefresh();
        loadingMore = false;
        FollowListBean followListBean = (FollowListBean) data.getData();

        // A first page replaces the list, even with null or empty. A later page is appended only
        // when it is non-empty, and from the same getter the request side used.
        if (lastCreateOn == 0) {
            if (currentUserId.equals(userId)) {//是我
                followList = followListBean.getMyAttentionList();
            } else {
                followList = followListBean.getUserAttentionList();
            }
        } else {
            if (currentUserId.equals(userId)) {
                ArrayList<FollowFansBean> moreList = followListBean.getMyAttentionList();
                if (moreList != null && moreList.size() > 0) {
                    followList.addAll(moreList);
                }
            } else {
                ArrayList<FollowFansBean> moreList = followListBean.getUserAttentionList();
                if (moreList != null && moreList.size() > 0) {
                    followList.addAll(moreList);
                }
            }
        }
        adapter.setFollows(followList);
        // An empty result skips notifyDataChanged and only shows the no-data view with emptyText.
        if (followList != null && followList.size() > 0) {
            loadingIndicator.notifyDataChanged();
        } else {
            showEmptyView(1);
        }
    }

    @Override
    public void onError(Bundle bundle, int code, int requestType, String errorMessage) {
        super.onError(bundle, code, requestType, errorMessage);
        // loadingMore is cleared and the message shown for every request type, so a failed follow
        // or unfollow also unblocks paging.
        loadingMore = false;
        showToast(errorMessage);

        switch (requestType) {
            case 14:
                showToast(errorMessage);
                loadingIndicator.completeRefresh();
                // The error view appears only when nothing is listed, so a failed later page keeps
                // the rows already shown.
                if (followList == null || followList.size() == 0) {
                    showEmptyView(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Paging fires only when scrolling stops with the last row visible and no request
                // is out.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!loadingMore) {
                        if (followList != null && followList.size() > 0) {
                            followList.get(followList.size() - 1).getUser().getNickname();
                            // The cursor is the last row's createOn. With 30 rows whose last has
                            // createOn 900, the next request asks from 900 and the reply is
                            // appended. An empty list keeps the old cursor.
                            lastCreateOn = followList.get(followList.size() - 1).getCreateOn();

                        }
                        loadingMore = true;
                        loadFollowList();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onRefresh() {
        // Marks a load in flight and resets the cursor, so the reply replaces the list instead of
        // appending.
        loadingMore = true;
        lastCreateOn = 0;
        loadFollowList();
    }

    private void loadFollowList() {
        // The same id comparison as in initViews and handleFollowListData, so the request and the
        // reply reading always use the same side.
        if (userId.equals(currentUserId)) {

            RemoteApi.getInstance(getApplicationContext()).queryMyAttentionList(userId, lastCreateOn, this);
        } else {

            RemoteApi.getInstance(getApplicationContext()).queryUserAttentionList(userId, lastCreateOn, this);
        }
    }

    public void onEventMainThread(RefreshEvent event) {
        // Unlike onRefresh, this leaves loadingMore as it is; the reply still replaces the list
        // because the cursor is 0.
        lastCreateOn = 0;
        loadFollowList();
    }


    /**
     * Type 1 shows emptyText, which initViews sets before the first request is sent.
     */
    private void showEmptyView(int type) {
        // The views are looked up once, on the first call, and reused after that.
        if (emptyView == null) {
            emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
            emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
            emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        }

        if (type == 1) {//无数据类型
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyInfo.setText(emptyText);
        } else if (type == 2) {//网络错误类型
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyInfo.setText(getString(R.string.network_error_info));
        }
        // Type 0 is tested on its own. Any value other than 0, 1 or 2 only does the lookup.
        if (type == 0) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Each update is wrapped in a runnable built with this indicator and passed to runOnUiThread,
     * so it runs on the main thread. The activity field holds the enclosing activity for code that
     * is given only the indicator.
     */
    class LoadingIndicator {
        final FollowListActivity activity = FollowListActivity.this;
        private void completeRefresh() {
            runOnUiThread(new FollowListLoadRunnable(this));
        }

        private void notifyDataChanged() {
            runOnUiThread(new FollowListNotifyRunnable(this));
        }
    }
}
