/*
 * Shows a pull-to-refresh list of dynamics the given user wants to go to, loaded page by page from
 * RemoteApi, and lets the viewer toggle "want to" on each item. The user id comes from the
 * launching intent; loadData picks the own-list query when it equals the logged-in user and the
 * other-user query otherwise, with timestamp 0 meaning the first page. Replies come back through
 * onSuccess and onError, keyed by request type, and the position, wantTextView and wantIconView
 * fields link a favour click to its later server reply. Empty and error states share one empty
 * view set up in showEmptyView.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.adapter.DynamicListAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.IWantToDynamicBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.listener.ItemClickCallback;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.PageTracker;

import java.util.ArrayList;

public class WantToDynamicListActivity extends BaseActivity implements View.OnClickListener,
        PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener,
        DynamicFavourListener, ItemClickCallback {
    /**
     * User whose list is shown; set from the launching intent in onNewIntent.
     */
    private String userId = "";
    /**
     * Logged-in user from UserPreferences, read once in initViews and compared with userId in
     * loadData to pick the query.
     */
    private String currentUserId = "";

    /** 主页头部控件 */
    private TextView titleView;
    private ImageButton leftButton;

    /**
     * 想去 数量及图标
     */
    private TextView wantTextView;
    /**
     * Both views are replaced on each favour click, and the add or cancel reply in onSuccess
     * updates whichever were stored last.
     */
    private ImageView wantIconView;

    /** 列表控件 */
    public PullRefreshListView listView = null;
    /**
     * 数据适配器
     */
    private DynamicListAdapter adapter = null;
    /**
     * 上下文
     */
    private Context context = null;

    /**
     * 动态列表
     */
    private ArrayList<DynamicListBean> dynamicList = null;
    /**
     * 分页时间戳
     */
    private long timestamp = 0;
    /**
     * Set when a next page is requested and cleared by the list replies in onSuccess and onError,
     * so repeated idle events at the bottom send one request.
     */
    private boolean loading = false;

    /**
     * 点击位置
     */
    private int position = 0;

    /**
     * 启动想去动态列表界面
     * 
     * @param ctx
     *            上下文
     * @param userId
     *            用户ID
     */
    public static void start(Context ctx, String userId) {
        Intent intent = new Intent(ctx, WantToDynamicListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start this activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The action must match the check in onNewIntent, or userId is not read from the extras.
        intent.setAction("cn.ixverex.muguang.WantToDynamicListActivity");
        intent.putExtra("userId", userId);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwant_to_dynamic_list);
        // Must run before initViews, whose loadData needs userId already set.
        onNewIntent(getIntent());
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current page in PageTracker each time it comes to the front.
        PageTracker.currentPage = "WantToDynamicListActivity";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Bundle bundle = intent.getExtras();
        // Only intents carrying this activity's action update userId; others leave the previous
        // value.
        if (action != null && action.equals("cn.ixverex.muguang.WantToDynamicListActivity")) {
            userId = bundle.getString("userId");
        }
    }

    /**
     * 初始化控件并加载数据
     */
    private void initViews() {
        context = this;
        currentUserId = UserPreferences.getInstance(this).getUserId();
        titleView = (TextView) findViewById(R.id.tv_title);
        leftButton = (ImageButton) findViewById(R.id.ibtn_left);
        leftButton.setOnClickListener(this);
        titleView.setText(getString(R.string.want_to_title));

        listView = (PullRefreshListView) findViewById(R.id.listView);
        dynamicList = new ArrayList<DynamicListBean>();
        adapter = new DynamicListAdapter(context, this, this);
        adapter.setDynamics(dynamicList);
        adapter.setMode(1);
        listView.setAdapter(adapter);
        listView.setonRefreshListener(this);
        listView.setOnScrollToLastItemListener(this);
        // Type 0 attaches the empty view to the list and hides it before any data arrives.
        showEmptyView(0);

        // First page, since timestamp is still 0.
        loadData();
    }

    /**
     * 加载想去动态数据
     */
    final void loadData() {
        // Same user gets the own-list query; otherwise the viewer's id is sent along with userId.
        // A non-zero timestamp is the last loaded item's timestamp, set by onScrollStateChanged2.
        if (currentUserId.equals(userId)) {
            RemoteApi.getInstance(context).queryIWantToDynamics(currentUserId, timestamp, this);
        } else {
            RemoteApi.getInstance(context).queryUserWantToDynamics(currentUserId, userId,
                    timestamp, this);
        }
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

    /**
     * 想去
     * 
     * @param dynamic
     *            动态
     * @param position
     *            点击位置
     */
    @Override
    public void onFavourClick(DynamicBean dynamic, int position, TextView wantTv, ImageView wantIv) {
        String bussinessId = dynamic.getBusinessId();
        // Stored so the add or cancel reply can find the item and its views again; a second click
        // before the reply overwrites them.
        this.position = position;
        this.wantTextView = wantTv;
        this.wantIconView = wantIv;
        // Items with a business id go to the server and change only when the reply arrives; items
        // whose id is empty or "0" are toggled locally at once.
        if (!TextUtils.isEmpty(bussinessId) && !bussinessId.equals("0")) {
            // 0 means not yet wanted, so the click adds; any other value cancels.
            if (dynamic.getIsWantTo() == 0) {
                addWant(bussinessId, dynamic.getKey(), dynamic.getUserId());
            } else {
                cancelWant(bussinessId, dynamic.getKey(), dynamic.getUserId());
            }
        } else {
            if (dynamic.getIsWantTo() == 0) {
                DynamicBean dynamic1 = dynamicList.get(this.position).getDynamic();
                dynamic1.setIsWantTo(1);
                // Example: 4 wants becomes 5 and the label reads "5想去".
                int status = dynamic1.getTotalWantNum() + 1;
                dynamic1.setTotalWantNum(status);
                wantTv.setText(status + "想去");
                wantIv.setImageResource(R.drawable.icon_favour_select);
            } else {
                DynamicBean dynamic1 = dynamicList.get(this.position).getDynamic();
                dynamic1.setIsWantTo(0);
                // Example: 1 want drops to 0, so the label shows only "想去" without a number.
                int status = dynamic1.getTotalWantNum() - 1;
                dynamic1.setTotalWantNum(status);
                if (status > 0) {
                    wantTv.setText(status + "想去");
                } else {
                    wantTv.setText("想去");
                }
                wantIv.setImageResource(R.drawable.icon_favour_unselect);
            }
        }
    }

    /**
     * 加入 想去
     */
    private void addWant(String bussinessId, String key, String userId) {
        RemoteApi.getInstance(context).addIWantToDynamic(key, userId, bussinessId, this);
    }

    /**
     * 取消 想去
     */
    private void cancelWant(String bussinessId, String key, String userId) {
        RemoteApi.getInstance(context).cancelIWantToDynamic(key, userId, bussinessId, this);
    }

    @Override
    public void onRefresh() {
        // Pull to refresh restarts at the newest page; with timestamp 0 the reply replaces the
        // list instead of appending.
        timestamp = 0;
        loadData();
    }

    @Override
    public void onScrollStateChanged2(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
            // The adapter's chat flag is turned back on when scrolling stops and off during a
            // fling.
            adapter.setChatEnabled(true);
            // The last visible row is the last row: the list has reached its end.
            if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
                // 加载更多功能的代码
                if (!loading && dynamicList != null && dynamicList.size() > 0) {
                    loading = true;
                    // The last item's timestamp becomes the cursor for the next page, and its
                    // non-zero value makes the reply append.
                    timestamp = dynamicList.get(dynamicList.size() - 1).getTimestamp();
                    loadData();
                }
            }
            break;
        // 惯性滚动
        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            adapter.setChatEnabled(false);
            break;
        }
    }

    @Override
    public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
    }

    /**
     * Load more is driven by onScrollStateChanged2 instead.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onDynamicItemClick(int position) {
        // The whole list is wrapped as the only element of a new list and sent with the clicked
        // position to DynamicDetailsActivity.
        ArrayList dynamicLists = new ArrayList();
        dynamicLists.add(dynamicList);
        DynamicDetailsActivity.start(context, dynamicLists, position, 0);
    }

    @Override
    public void onSuccess(Bundle args, int type, DataBean result) {
        super.onSuccess(args, type, result);
        switch (type) {
        // 点赞
            case 31:
                // Marks the item at the position stored by the last favour click as praised and
                // adds one to its praise count.
                DynamicBean dynamic = dynamicList.get(position).getDynamic();
                dynamic.setIsPraise(1);
                dynamic.setTotalPraiseNum(dynamic.getTotalPraiseNum() + 1);
                adapter.notifyDataSetChanged();
                break;
            // 想去动态列表数据
            case 72:
                listView.onRefreshComplete();
                loading = false;
                IWantToDynamicBean obj = (IWantToDynamicBean) result.getData();
                if (obj != null) {
                    // Non-zero timestamp: a later page, appended; zero: a first page or refresh,
                    // which replaces the list.
                    if (timestamp > 0) {
                        ArrayList<DynamicListBean> dynamicList2 = obj.getiWantToDynamics();
                        if (dynamicList2 != null) {
                            dynamicList.addAll(dynamicList2);
                        }
                    } else {
                        // The adapter still holds the old list until refreshDynamicList hands it
                        // the new one.
                        dynamicList = obj.getiWantToDynamics();
                    }
                    // A replaced list that came back null becomes empty.
                    if (dynamicList == null) {
                        dynamicList = new ArrayList<DynamicListBean>();
                    }
                    // Gives the adapter the current list, needed after a replacement, then
                    // redraws.
                    refreshDynamicList();
                    // An empty result shows the no-data hint (type 1).
                    if (dynamicList.size() == 0) {
                        showEmptyView(1);
                    }
                }
                break;
            // 想去动态列表数据
            case 74:
                listView.onRefreshComplete();
                loading = false;
                IWantToDynamicBean obj2 = (IWantToDynamicBean) result.getData();
                if (obj2 != null) {
                    // Handled the same way as the reply above.
                    if (timestamp > 0) {
                        ArrayList<DynamicListBean> dynamicList2 = obj2.getiWantToDynamics();
                        if (dynamicList2 != null) {
                            dynamicList.addAll(dynamicList2);
                        }
                    } else {
                        dynamicList = obj2.getiWantToDynamics();
                    }
                    if (dynamicList == null) {
                        dynamicList = new ArrayList<DynamicListBean>();
                    }
                    refreshDynamicList();
                    if (dynamicList.size() == 0) {
                        showEmptyView(1);
                    }
                }
                break;
            // 加入想去成功
            case 75:
                // Confirmed by the server; the count changes the same way as in the local branch
                // of onFavourClick.
                DynamicBean dynamic1 = dynamicList.get(position).getDynamic();
                dynamic1.setIsWantTo(1);
                int status = dynamic1.getTotalWantNum() + 1;
                dynamic1.setTotalWantNum(status);
                // Updates the views saved by onFavourClick rather than looking them up from the
                // list.
                wantTextView.setText(status + "想去");
                wantIconView.setImageResource(R.drawable.icon_favour_select);
                break;
            // 取消想去成功
            case 76:
                DynamicBean dynamic2 = dynamicList.get(position).getDynamic();
                dynamic2.setIsWantTo(0);
                int status2 = dynamic2.getTotalWantNum() - 1;
                dynamic2.setTotalWantNum(status2);
                // Example: 3 becomes 2, shown as "2想去"; 1 becomes 0, shown as only "想去".
                if (status2 > 0) {
                    wantTextView.setText(status2 + "想去");
                } else {
                    wantTextView.setText("想去");
                }
                wantIconView.setImageResource(R.drawable.icon_favour_unselect);
                break;
        }
    }

    /**
     * 获取数据错误时会进入这个方法
     */
    @Override
    public void onError(Bundle requestArgs, int errorCode, int type, String message) {
        super.onError(requestArgs, errorCode, type, message);
        switch (type) {
            case 31:
                // A failed like only shows the message; the list and paging state are left as they
                // were.
                AppUtils.showToast(context, message);
                break;
            case 72:
                AppUtils.showToast(context, message);
                listView.onRefreshComplete();
                loading = false;
                // The network-error hint (type 2) shows only when nothing is listed yet; with
                // items on screen the toast alone reports the failure.
                if (dynamicList == null || dynamicList.size() == 0) {
                    showEmptyView(2);
                }
                break;
            case 74:
                AppUtils.showToast(context, message);
                listView.onRefreshComplete();
                loading = false;
                if (dynamicList == null || dynamicList.size() == 0) {
                    showEmptyView(2);
                }
                break;
        }
    }

    public void refreshDynamicList() {
        // Needed after dynamicList is replaced, since the adapter keeps the list it was last
        // given.
        adapter.setDynamics(dynamicList);
        adapter.notifyDataSetChanged();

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
     */
    private void showEmptyView(int type) {
        // The views are looked up once, on the first call, which initViews makes with type 0.
        if (emptyView == null) {
            emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
            emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
            emptyView = (LinearLayout) findViewById(R.id.ll_empty_view);
        }
        // Type 1 is no data, type 2 a network error, type 0 only attaches and hides the view;
        // other values change no content.
        if (type == 1) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyInfo.setText(getString(R.string.want_dynamic_no_data));
        } else if (type == 2) {
            emptyView.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyInfo.setText(getString(R.string.network_error_info));
        }
        if (type == 0) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.GONE);
        }
        // A new refresh listener is set on the icon on every call, replacing the previous one.
        emptyIcon.setOnClickListener(new RefreshClickListener(this));

    }

}
