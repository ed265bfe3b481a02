/*
 * Shows the signed-in user's blacklist in a pull-to-refresh list and lets the user act on an entry
 * through a popup. onCreate registers with EventBus, reads the launch intent through onNewIntent,
 * then initViews wires an adapter to an empty list and asks RemoteApi for the blacklist, passing
 * this activity as the callback. Results come back through onSuccess and onError, keyed by an
 * integer action: 16 is the list load, 13 a removal and 12 a set. A tap in the adapter reaches
 * onBlackerClick, which stores the row position that the later 13 and 12 results rely on.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.adapter.BlackListAdapter;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.BlackListBean;
import cn.ixverex.muguang.bean.BlackerBean;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.listener.DataCallback;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.RefreshEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的黑名单
 */
public class BlackListActivity extends BaseActivity implements
        View.OnClickListener, PullRefreshListView.RefreshListener,
        DataCallback {

    private ImageButton backButton;
    private TextView titleView;
    private PullRefreshListView listView;
    private BlackListAdapter adapter = null;
    private ArrayList<BlackerBean> blackers = null;
    PopupWindow popupWindow = null;
    String userId = "";
    private int position = 0;
    private View popupView = null;
    private Button btnBack = null;
    private Button btnOk = null;
    private LinearLayout emptyLayout = null;
    private ImageView emptyIcon = null;
    private TextView emptyInfo = null;


    /**
     * Sets the action to "BlackListActivity" because onNewIntent reads the userId extra only when
     * that action matches. FLAG_ACTIVITY_NEW_TASK lets a caller that is not an activity, such as
     * the application context, start this screen.
     */
    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, BlackListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("BlackListActivity");
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);

        if (NavigationBarUtil.hasSmartBar()) {
            NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
        }

        // Registration comes before the first query so RefreshEvent posts reach onEventMainThread.
        // onDestroy removes it.
        EventBus.getDefault().register(this);
        // onNewIntent is called by hand here because the platform calls it only for later intents,
        // so without this call the extra from the first launch would never be read.
        onNewIntent(getIntent());
        initViews();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.ibtn_left);
        titleView = (TextView) findViewById(R.id.tv_title);
        listView = (PullRefreshListView) findViewById(R.id.listView);
        titleView.setText(this.getString(R.string.black_list_title));
        backButton.setOnClickListener(this);

        // The adapter starts on an empty list, so no rows show until a successful action 16 result
        // supplies entries.
        adapter = new BlackListAdapter(this);
        blackers = new ArrayList<BlackerBean>();

        listView.setonRefreshListener(this);

        // Replaces whatever userId onNewIntent took from the intent extra, so every query here and
        // on refresh uses the id held in UserPreferences.
        userId = UserPreferences.getInstance(getApplicationContext()).getUserId();
        // State 0 makes the empty layout the list's empty view and hides it before the first
        // result arrives.
        showEmptyState(0);
        adapter.setBlackers(blackers);
        adapter.setCallback(this);
        listView.setAdapter(adapter);
        // The answer arrives later in onSuccess or onError with action 16.
        RemoteApi.getInstance(getApplicationContext()).queryMyBlackerList(userId, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.currentPage = "BlackListActivity";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String action = intent.getAction();
        Bundle args = intent.getExtras();

        if (action != null) {
            if (action.equals("BlackListActivity")) {
                userId = args.getString("userId");
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ibtn_left:
                finish();
                break;
            default:
                break;
        }

    }

    private void showPopup(final BlackerBean blacker) {
        // The popup and its two buttons are built once and cached in fields, then reused on every
        // later tap.
        if (popupWindow == null) {
            popupView = LayoutInflater.from(this).inflate(R.layout.pop_black_view, null);
            btnBack = (Button) popupView.findViewById(R.id.btn_back);
            btnOk = (Button) popupView.findViewById(R.id.btn_ok);
            popupWindow = new PopupWindow(popupView,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
            popupWindow.setClippingEnabled(false);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(true);
            // A PopupWindow needs a background drawable before setOutsideTouchable lets a touch
            // outside the content dismiss it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
        }

        // Guards against showing the popup a second time while it is already on screen.
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(listView, Gravity.BOTTOM, 0, 0);
        }

        // The listeners are replaced on every call so that OK acts on the entry tapped most
        // recently, not the one that first created the popup.
        btnOk.setOnClickListener(new BlackListItemClickListener(this, blacker));
        btnBack.setOnClickListener(new BlackListDismissListener(this));
        popupView.setOnClickListener(new BlackListCloseListener(this));
    }

    @Override
    public void onSuccess(Bundle args, int action, DataBean dataBean) {
        super.onSuccess(args, action, dataBean);
        BlackListBean result;
        switch (action) {
            // query my blacker list
            case 16:
                listView.onRefreshComplete();
                result = (BlackListBean) dataBean.getData();
                ArrayList<BlackerBean> list = result.getMyBlackerList();
                // A non-empty list replaces both the field and the adapter's data. An empty or
                // null list shows state 1 but leaves any rows from an earlier load in place.
                if (list != null && list.size() > 0) {
                    blackers = list;
                    adapter.setBlackers(blackers);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyState(1);
                }
                break;
            // remove blacker
            case 13:
                // This relies on position saved by the last onBlackerClick, so it must still index
                // the same entry in blackers.
                blackers.remove(position);
                adapter.notifyDataSetChanged();
                showToast("移除黑名单成功");
                break;
            // set blacker
            case 12:
                // Uses the position stored by onBlackerClick to find the entry that was just
                // changed on the server.
                BlackerBean blacker = blackers.get(position);

                // Maps the old flag to its new value: 0 becomes 2 and 1 becomes 3. Any other value
                // is left unchanged, although the toast is still shown.
                if (blacker.getBlacker() == 0) {
                    blacker.setBlacker(2);
                } else if (blacker.getBlacker() == 1) {
                    blacker.setBlacker(3);
                }

                adapter.notifyDataSetChanged();
                showToast("黑名单设置成功");
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Bundle args, int errorCode, int action, String errorInfo) {
        super.onError(args, errorCode, action, errorInfo);
        // The server's error text is shown for every action. Only a failed list load also stops
        // the refresh spinner.
        showToast(errorInfo);
        switch (action) {
            case 16:
                listView.onRefreshComplete();
                // network failure while loading the list
                if (errorCode == 205) {
                    showEmptyState(2);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBlackerClick(final int position, final BlackerBean blacker, int type) {
        // Kept in a field because the server result for 13 or 12 arrives later and indexes
        // blackers with this value.
        this.position = position;
        showPopup(blacker);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the initial query, and onSuccess or onError ends the refresh
        // animation.
        RemoteApi.getInstance(getApplicationContext()).queryMyBlackerList(userId, this);
    }

    /**
     * greenrobot EventBus calls onEventMainThread on the UI thread, so a RefreshEvent posted from
     * anywhere reloads the list safely for the views.
     */
    public void onEventMainThread(RefreshEvent event) {
        RemoteApi.getInstance(getApplicationContext()).queryMyBlackerList(userId, this);
    }

    /**
     * 0: normal, 1: no data, 2: network error
     */
    private void showEmptyState(int state) {
        // Looks the three views up only once, on the first call, and caches them in fields.
        if (emptyLayout == null) {
            emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
            emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
            emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
        }
        if (state == 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
            emptyInfo.setText(getString(R.string.black_no_data));
        } else if (state == 2) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyIcon.setImageResource(R.drawable.wifi_icon);
            emptyInfo.setText(getString(R.string.network_error_info));
        }
        // State 0 only attaches and hides the layout, after which the list shows it whenever the
        // adapter is empty. States 1 and 2 change its icon and text and make it visible.
        if (state == 0) {
            listView.setEmptyView(emptyLayout);
            emptyLayout.setVisibility(View.GONE);
        }
    }
}
