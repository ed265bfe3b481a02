/*
 * Shows a paged list of FollowFansBean rows fetched with queryMyAttentionList for the stored user
 * id. The list supports pull-to-refresh, loads more rows when the end is reached, and shows an
 * empty view for no data or an error. Every load goes through loadFavourFriends, and lastCreateOn
 * picks the page: 0 starts over, and any other value is the createOn of the last shown row.
 * Replies come back through onSuccess or onError as request type 14, and both paths clear
 * loadingMore so the next page can be asked for. The EventBus registration made in initViews lets
 * a RefreshEvent3 restart the list from the first page.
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
import android.widget.TextView;

import cn.ixverex.muguang.adapter.FollowFansAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FollowFansBean;
import cn.ixverex.muguang.bean.FollowListBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.CloseEvent;
import cn.ixverex.muguang.eventbus.RefreshEvent3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 赞过与我显示
 */
public class FavourFriendsActivity extends BaseActivity implements View.OnClickListener, PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener {

    private ImageButton backButton;
    private TextView titleView;
    private ImageButton rightButton;

    PullRefreshListView listView;
    FollowFansAdapter adapter = null;
    /**
     * Backing list for the adapter. A first-page reply replaces this reference and a later page
     * appends to it, so the adapter is handed the list again after every reply.
     */
    private ArrayList<FollowFansBean> friends = null;

    /**
     * 用户
     */
    private String userId = "";

    /**
     * 请求列表开始位置
     */
    private long lastCreateOn = 0;
    /**
     * Funnels list updates from the reply callbacks onto the main thread.
     */
    private LoadingIndicator loadingIndicator = new LoadingIndicator();
    /**
     * True while a request is out, so scroll paging won't send a second one. It is set by
     * onRefresh, by the scroll handler and by the RefreshEvent3 handler, and it is cleared in both
     * reply paths.
     */
    private boolean loadingMore = false;
    private LinearLayout emptyView = null;
    private ImageView emptyIcon = null;
    private TextView emptyInfo = null;


    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a context that is not an Activity, such as the
     * application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FavourFriendsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        initViews();
    }

    private void initViews() {
        // Pairs with the unregister call in onDestroy; until this runs, RefreshEvent3 posts do not
        // reach this screen.
        EventBus.getDefault().register(this);
        // The user id comes from preferences, not from the intent, so the request is always made
        // for the stored user.
        userId = UserPreferences.getInstance(getApplication()).getUserId();
        backButton = (ImageButton) findViewById(R.id.ibtn_left);

        rightButton = (ImageButton) findViewById(R.id.btn_right);
        // The button is set up here, but the last setVisibility call leaves it GONE.
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.favour_dynamic_icon);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (PullRefreshListView) findViewById(R.id.listView);
        titleView.setText(getString(R.string.favour_friends_title));
        backButton.setOnClickListener(this);
        adapter = new FollowFansAdapter(FavourFriendsActivity.this);
        friends = new ArrayList<FollowFansBean>();
        listView.setonRefreshListener(this);
        listView.setOnScrollToLastItemListener(this);
        // Type 0 installs the empty view on the list and hides it before any data has arrived.
        showEmptyView(0);
        // The adapter starts on the empty list, so no rows show until the first reply.
        adapter.setFollows(friends);
        listView.setAdapter(adapter);
        // The first request goes out with lastCreateOn still 0, so its reply replaces the list.
        loadFavourFriends();

    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "FavourFriendsActivity";
    }

    /**
     * 发获取关注粉丝列表请求
     */
    private void loadFavourFriends() {
        RemoteApi.getInstance(getApplicationContext()).queryMyAttentionList(userId, lastCreateOn, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // Posts a CloseEvent to any subscribers before finishing, as the back button in onClick
        // also does.
        EventBus.getDefault().post(new CloseEvent());
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_left:
                EventBus.getDefault().post(new CloseEvent());
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Setting loadingMore stops a scroll to the end during the refresh from sending a page
        // request as well. Resetting lastCreateOn to 0 makes the reply replace the list instead of
        // appending to it.
        loadingMore = true;
        lastCreateOn = 0;
        loadFavourFriends();
    }

    @Override
    public void onSuccess(Bundle bundle, int requestType, DataBean data) {
        super.onSuccess(bundle, requestType, data);
        switch (requestType) {
            // Only request type 14 is handled; other request types are ignored.
            case 14:
                handleFriendsData(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Bundle bundle, int code, int requestType, String errorMessage) {
        super.onError(bundle, code, requestType, errorMessage);

        switch (requestType) {
            case 14:
                showToast(errorMessage);
                // Clearing loadingMore lets the user retry by scrolling to the end again.
                loadingMore = false;
                loadingIndicator.completeRefresh();
                // The error view shows only when nothing is listed, so a failed later page keeps
                // the rows already loaded.
                if (friends == null || friends.size() == 0) {
                    showEmptyView(2);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理关注列表数据
     */
    private void handleFriendsData(DataBean data) {
        loadingIndicator.completeRefresh();
        loadingMore = false;
        FollowListBean followListBean = (FollowListBean) data.getData();
        // When lastCreateOn is 0 the reply list replaces friends, even if it is null or empty.
        // Otherwise only a non-empty page is appended; for example, 20 rows plus a page of 10
        // gives 30.
        if (lastCreateOn == 0) {
            friends = followListBean.getMyAttentionList();
        } else {

            ArrayList<FollowFansBean> moreList = followListBean.getMyAttentionList();
            if (moreList != null && moreList.size() > 0) {
                friends.addAll(moreList);
            }
        }
        adapter.setFollows(friends);
        // Both branches notify the adapter; the empty branch also shows the no-data view.
        if (friends != null && friends.size() > 0) {
            loadingIndicator.notifyDataChanged();
        } else {
            loadingIndicator.notifyDataChanged();
            showEmptyView(1);
        }
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Paging fires only when scrolling stops with the last row visible, that is, when
                // the last visible position equals the count minus one.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (!loadingMore) {
                        loadingMore = true;
                        // The cursor is the createOn of the last row. With 20 rows whose last has
                        // createOn 1500, the request asks from 1500 and the reply is appended.
                        // With no rows the cursor keeps its old value.
                        if (friends != null && friends.size() > 0) {
                            lastCreateOn = friends.get(friends.size() - 1).getCreateOn();

                        }
                        loadFavourFriends();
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
            emptyInfo.setText(getString(R.string.favour_friends_no_data));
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
     * so it runs on the main thread whatever thread calls it. The activity field holds the
     * enclosing activity for code that is given only the indicator.
     */
    class LoadingIndicator {
        final FavourFriendsActivity activity = FavourFriendsActivity.this;
        private void completeRefresh() {
            runOnUiThread(new FavourFriendsLoadRunnable(this));
        }

        private void notifyDataChanged() {
            runOnUiThread(new FavourFriendsNotifyRunnable(this));
        }
    }

    /**
     * 收到刷新事件后重新加载列表
     */
    public void onEventMainThread(RefreshEvent3 event) {
        // Same reset as onRefresh: a load is marked as in flight and the first page is requested,
        // so the reply replaces the list.
        loadingMore = true;
        lastCreateOn = 0;
        loadFavourFriends();

    }
}
