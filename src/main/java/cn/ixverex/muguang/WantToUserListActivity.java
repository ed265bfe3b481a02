/*
 * Shows the users who want to go to one business in a pull-to-refresh list, loaded page by page
 * through RemoteApi with the business id from the launching intent. A timestamp of 0 requests the
 * newest page and the reply replaces the list; a non-zero timestamp, taken from the last user,
 * requests a later page that is appended. The activity is registered on the EventBus from
 * initViews until onDestroy, reloads from the start on a RefreshEvent3, and posts a CloseEvent
 * when left by back or the title button. Adapter and refresh updates go through UiHelper, which
 * runs them on the UI thread.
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

import cn.ixverex.muguang.adapter.WantToFriendAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.WantToUserBean;
import cn.ixverex.muguang.bean.WantToUserListBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.CloseEvent;
import cn.ixverex.muguang.eventbus.RefreshEvent3;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 商家的想去用户信息
 * 
 */
public class WantToUserListActivity extends BaseActivity implements View.OnClickListener,
        PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener {
    /** 头部控件 */
    private ImageButton leftButton;
    private TextView titleView;

    /**
     * 想去用户列表
     */
    PullRefreshListView listView;

    /**
     * 想去用户适配器
     */
    WantToFriendAdapter adapter = null;

    /**
     * 想去用户信息
     */
    private ArrayList<WantToUserBean> users = null;

    /**
     * 当前登录用户Id
     */
    private String currentUserId = "";

    /**
     * 时间戳
     */
    private long timestamp = 0;

    /**
     * UI线程辅助类
     */
    private UiHelper uiHelper = new UiHelper();
    /**
     * 判断是否加载数据 加载好即为false 否则为true
     */
    private boolean loading = false;

    /**
     * 商家ID
     */
    private String bussinessId = "";
    /**
     * 启动商家想去用户信息
     * 
     * @param context
     *            上下文
     * @param bussinessId
     *            商家ID
     */
    public static void start(Context context, String bussinessId) {
        Intent intent = new Intent(context, WantToUserListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Must match the action checked in onNewIntent, which reads the BussinessId extra.
        intent.setAction("cn.ixverex.muguang.WantToUserListActivity");
        intent.putExtra("BussinessId", bussinessId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_want_to_user_list_view);
        // Must run before initViews(), whose last step queries with bussinessId.
        onNewIntent(getIntent());
        initViews();
    }

    /**
     * 初始化控件 及各数据值
     */
    private void initViews() {
        // Registered before the first load; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        currentUserId = UserPreferences.getInstance(getApplication()).getUserId();
        leftButton = (ImageButton) findViewById(R.id.ibtn_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (PullRefreshListView) findViewById(R.id.listView);

        titleView.setText(getString(R.string.want_user_title));
        leftButton.setOnClickListener(this);
        adapter = new WantToFriendAdapter(this);
        users = new ArrayList<WantToUserBean>();
        listView.setonRefreshListener(this);
        listView.setOnScrollToLastItemListener(this);
        // Type 0 attaches the empty view to the list and hides it.
        showEmptyView(0);
        adapter.setWantToUsers(users);
        listView.setAdapter(adapter);
        // First page: timestamp is still 0.
        loadWantToUsers();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Only intents with this activity's action set bussinessId; others keep the previous
        // value.
        if (action != null && action.equals("cn.ixverex.muguang.WantToUserListActivity")) {
            bussinessId = bundle.getString("BussinessId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "WantToUserListActivity";
    }

    private void loadWantToUsers() {
        // Replies come back to this activity's onSuccess and onError.
        RemoteApi.getInstance(getApplicationContext()).queryBusinessWantToUser(bussinessId,
                timestamp, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // CloseEvent is posted on both ways out: back here, and the title button in onClick.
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
        }
    }

    @Override
    public void onRefresh() {
        // Restarts at the newest page; loading stops the scroll handler from requesting another
        // page meanwhile.
        loading = true;
        timestamp = 0;
        loadWantToUsers();
    }

    @Override
    public void onSuccess(Bundle args, int type, DataBean result) {
        super.onSuccess(args, type, result);
        switch (type) {
            // 想去用户列表数据
            case 78:
                handleUsers(result);
                break;
        }
    }

    @Override
    public void onError(Bundle requestArgs, int errorCode, int type, String message) {
        super.onError(requestArgs, errorCode, type, message);
        switch (type) {
            case 78:
                showToast(message);
                uiHelper.completeRefresh();
                loading = false;
                // The network-error hint shows only when no users are listed yet.
                if (users == null || users.size() == 0) {
                    showEmptyView(2);
                }
                break;
        }
    }

    private void handleUsers(DataBean result) {
        // Ending the refresh and clearing loading come first, for any reply.
        uiHelper.completeRefresh();
        loading = false;
        WantToUserListBean userList = (WantToUserListBean) result.getData();
        if (timestamp == 0) { // 请求的是最新
            // Replaces the list, possibly with null, which the checks below allow for.
            users = userList.getUsers();
        } else {
            ArrayList<WantToUserBean> favourUsersL = userList.getUsers();
            // Null or empty later pages add nothing.
            if (favourUsersL != null && favourUsersL.size() > 0) {
                users.addAll(favourUsersL);
            }
        }

        // Needed because users may now be a different list object than the adapter held.
        adapter.setWantToUsers(users);
        if (users != null && users.size() > 0) {
            uiHelper.notifyDataChanged();
        } else {
            // Empty results still refresh the adapter before the no-data hint (type 1) is shown.
            uiHelper.notifyDataChanged();
            showEmptyView(1);
        }
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // At the end of the list when the last visible row is the last row.
                if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                    // 加载更多功能的代码
                    if (!loading) {
                        // With no users the cursor is left as it was, so the request asks for that
                        // same page again.
                        if (users != null && users.size() > 0) {
                            timestamp = users.get(users.size() - 1).getTimestamp();
                        }
                        // Set before the request so further idle events wait for the reply.
                        loading = true;
                        loadWantToUsers();
                    }
                }
                break;
        }
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    /**
     * 无数据等提示
     */
    private LinearLayout emptyView = null;
    /**
     * 提示图片
     */
    private ImageView emptyIcon = null;

    /**
     * 提示文字
     */
    private TextView emptyInfo = null;

    /**
     * 显示无数据等信息
     * 
     * @param type
     *            网络及数据状态
     */
    private void showEmptyView(int type) {
        // The views are looked up once, on the first call, which initViews makes with type 0.
        if (emptyView == null) {
            emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
            emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
            emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        }
        // Type 1 is no data, type 2 a network error, type 0 only attaches and hides the view.
        if (type == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyInfo.setText(getString(R.string.favour_friends_no_data));
        } else if (type == 2) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyInfo.setText(getString(R.string.network_error_info));
        }
        if (type == 0) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 收到刷新事件后重新加载列表
     * 
     * @param event
     *            刷新事件
     */
    public void onEventMainThread(RefreshEvent3 event) {

        // EventBus calls this on the main thread for each RefreshEvent3 while registered; it
        // restarts from the newest page like a pull refresh.
        loading = true;
        timestamp = 0;
        loadWantToUsers();
    }

    /**
     * 在UI线程更新界面
     */
    class UiHelper {
        /**
         * Outer activity reference for the runnables built with this helper.
         */
        final WantToUserListActivity activity = WantToUserListActivity.this;

        private void notifyDataChanged() {
            // runOnUiThread runs at once when already on the UI thread and otherwise posts to it.
            runOnUiThread(new NotifyAdapterRunnable(this));
        }

        private void completeRefresh() {
            // Ends the list's refresh state on the UI thread through RefreshListRunnable.
            runOnUiThread(new RefreshListRunnable(this));
        }

    }

}
