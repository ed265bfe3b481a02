/*
 * Lists the fans of a user, either the signed-in user or someone else, and loads them page by page
 * from RemoteApi. userId comes from the intent through onNewIntent; initViews then picks the
 * empty-state text, attaches the adapter and requests the first page. Replies arrive in onSuccess
 * or onError: request codes 15 and 27 carry list data, and 10 and 11 change the follow state of
 * the row at currentPosition. lastCreateOn is the paging cursor: 0 starts over and replaces the
 * list, and any other value is the createOn of the last loaded row, with new rows appended.
 * loading stops the scroll-to-bottom handler from starting a second request while one is pending.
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
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.FollowFansBean;
import cn.ixverex.muguang.bean.FollowListBean;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.eventbus.RefreshEvent;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.NavigationBarUtil;
import cn.ixverex.muguang.utils.PageTracker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/** 
 * @粉丝列表界面
 */
public class FansListActivity extends BaseActivity implements
		View.OnClickListener,PullRefreshListView.RefreshListener,PullRefreshListView.ScrollToLastItemListener{
	
	private ImageButton leftButton;
	private TextView titleText;
	PullRefreshListView listView;
	FollowFansAdapter adapter = null;
	private ArrayList<FollowFansBean> fansList = null;
	private PopupWindow popupWindow = null;
	private String userId = "";
	/**
	 * Paging cursor passed to the query; 0 asks for the first page and makes handleFansData
	 * replace the list.
	 */
	private long lastCreateOn = 0;
	private ListRefresher uiHelper = new ListRefresher();
	/**
	 * Index into fansList of the row that the follow (10) and unfollow (11) replies update.
	 */
	private int currentPosition = 0;
	private String myUserId = ""; //我的ID
	private boolean loading = false;//控制到底加载状态
	private String emptyHint = ""; //空提示
	private LinearLayout emptyView = null;
	private ImageView emptyIcon = null;
	private TextView emptyInfo = null;
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context; the action string is
	 * what onNewIntent checks before it reads userId.
	 */
	public static void start(Context context, String userId){
		Intent intent = new Intent(context, FansListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("FansListActivity");
		intent.putExtra("userId", userId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.follow_list_activity);
		
		if(NavigationBarUtil.hasSmartBar()){
			NavigationBarUtil.hideNavigationBar(getWindow().getDecorView());
		}
		// Registered before the first load so that onEventMainThread can receive RefreshEvent; it
		// is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		onNewIntent(getIntent());
		initViews();
	}
	
	private void initViews() {
		leftButton = (ImageButton) findViewById(R.id.ibtn_left);
		titleText = (TextView) findViewById(R.id.tv_title);
		listView = (PullRefreshListView) findViewById(R.id.listView);
		titleText.setText(getString(R.string.fans_str));
		leftButton.setOnClickListener(this);
		adapter = new FollowFansAdapter(this);
		listView.setonRefreshListener(this);
		listView.setOnScrollToLastItemListener(this);
		// Compared with userId to choose the empty hint here, and also the query in loadFansList
		// and the list getter in handleFansData.
		myUserId = UserPreferences.getInstance(getApplicationContext()).getUserId();
		if(myUserId.equals(userId)){
			emptyHint = getString(R.string.my_fans_no_data);
		}else{
			emptyHint = getString(R.string.ta_fans_no_data);
		}
		// Type 0 binds the empty view to the list and hides it until a result or an error shows
		// type 1 or 2.
		showEmptyView(0);
		
		fansList = new ArrayList<FollowFansBean>();
		FollowFansBean message = new FollowFansBean();
		adapter.setFollows(fansList);
		listView.setAdapter(adapter);
		loadFansList();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		if((action!=null)&&action.equals("FansListActivity")){
			userId = bundle.getString("userId");
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "FansListActivity";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ibtn_left:
			finish();
			break;
		}
	}
	
	@Override
	public void onSuccess(Bundle requestData, int requestCode,
			DataBean result) {
		super.onSuccess(requestData, requestCode, result);
		switch (requestCode) {
		case 15:
		case 27:
			handleFansData(result);
			break;
		case 10:
			showToast(getString(R.string.add_follow_success));
			// Requires fansList to already hold a row at currentPosition.
			FollowFansBean followFans = fansList.get(currentPosition);
			// Following adds 2 to the attention state (0→2, 1→3). Request type 11 undoes it
			// (3→1, 2→0). Any other value is left unchanged.
			if(followFans.getAttention() == 0){
				followFans.setAttention(2);
			}else if(followFans.getAttention() == 1){
				followFans.setAttention(3);
			}
			uiHelper.notifyDataChanged();
			break;
		case 11:
			if(fansList != null && fansList.size() > currentPosition){
				showToast(getString(R.string.cancel_follow_success));
				FollowFansBean followFans2 = fansList.get(currentPosition);
				if(followFans2.getAttention() == 3){
					followFans2.setAttention(1);
				}else if(followFans2.getAttention() == 2){
					followFans2.setAttention(0);
				}
				uiHelper.notifyDataChanged();
			}
			break;
		}
	}
	private void handleFansData(DataBean result) {
		// Clears the refresh indicator and loading first, so the list can be pulled or scrolled
		// again even when the reply has no data.
		uiHelper.completeRefresh();
		loading = false; //回调
		ArrayList<FollowFansBean> newFans = null;
		FollowListBean bean = (FollowListBean) result.getData();
		// On a first page the fetched list replaces fansList, and it becomes null if the getter
		// returns null; on later pages only non-empty results are appended.
		if(lastCreateOn == 0){
			if(bean != null){
				// The getter must match the request chosen in loadFansList: my own list
				// uses getAttentionMeList, anyone else's uses getAttentionUserList.
				if(myUserId.equals(userId)){
					fansList = bean.getAttentionMeList();
				}else{
					fansList = bean.getAttentionUserList();
				}
			}
		}else if(bean != null){
			if(myUserId.equals(userId)){
				newFans = bean.getAttentionMeList();
			}else{
				newFans = bean.getAttentionUserList();
			}
			if(newFans != null && newFans.size() > 0){
				fansList.addAll(newFans);
			}
		}
		// Type 1 shows the no-fans hint chosen in initViews.
		if(fansList == null || fansList.size() == 0){
			showEmptyView(1);
		}
		if(fansList != null){
			adapter.setFollows(fansList);
			uiHelper.notifyDataChanged();
		}
	}
	@Override
	public void onError(Bundle requestData, int code,
			int requestType, String errorMessage) {
		super.onError(requestData, code, requestType, errorMessage);
		showToast(errorMessage);
		// This switches on requestType, not code. Every error clears loading and the refresh
		// indicator; only request type 15 shows the network empty view.
		loading = false;
		uiHelper.completeRefresh();
		switch (requestType) {
			case 15:
				// The error view appears only when no rows are loaded, so a failed reload leaves
				// the old list on screen.
				if(fansList == null || fansList.size() == 0){
					showEmptyView(2);
				}
				break;
		}
	}
	
	@Override
	public void onRefresh() {
		// Resetting the cursor makes handleFansData replace the list instead of appending to it.
		loading = true;
		lastCreateOn = 0;
		loadFansList();
	}
	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		switch (scrollState) {
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				// Fires when scrolling stops with the last position visible, that is, when
				// getLastVisiblePosition equals getCount()-1 and no request is pending.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)&&!loading) {// 滚到底部的时候，继续添加函数
					//核对表中数据数量
					boolean hasMoreData = (fansList != null) &&
							(fansList.size() > 0);
					// With an empty list the cursor keeps its current value (0 after a refresh),
					// so the same page is asked for again.
					if (hasMoreData) {
						//表示已有数据，获取最新的更新时间
						lastCreateOn = fansList.get(fansList.size() - 1).getCreateOn();
					}
					loading = true;
					loadFansList();
				}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount){
	}
	
	/**
	 * The two endpoints differ only in whose list is requested; passing this makes the reply come
	 * back to onSuccess or onError.
	 */
	private void loadFansList() {
		if(userId.equals(myUserId)){//我的粉丝列表
			RemoteApi.getInstance(getApplicationContext()).queryMyFunsList(userId, lastCreateOn, this);
		}else{//他人的粉丝列表
			RemoteApi.getInstance(getApplicationContext()).queryUserFunsList(userId, lastCreateOn, this);
		}
	}
	
	/**
	 * By EventBus naming this runs on the main thread; it restarts from the first page like
	 * onRefresh but does not set loading.
	 */
	public void onEventMainThread(RefreshEvent even){
		lastCreateOn = 0;
		loadFansList();
	}
	
	/**
	 * 0 binds and hides the view, 1 shows the no-fans hint and 2 shows the network error; the
	 * views are looked up only on the first call.
	 */
	private void showEmptyView(int type){
		if(emptyView == null){
			emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
			emptyInfo = (TextView) findViewById(R.id.tv_empty_info);
			emptyView = (LinearLayout)findViewById(R.id.ll_empty_view);
		}
		if(type == 1){
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyInfo.setText(emptyHint);
		}else if(type == 2){
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyInfo.setText(getString(R.string.network_error_info));
		}
		if(type == 0){
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Posts adapter updates and refresh completion through runOnUiThread so they run on the UI
	 * thread whatever thread calls them; each runnable gets this helper and, through activity, the
	 * outer screen.
	 */
	class ListRefresher{
		final FansListActivity activity = FansListActivity.this;
		private void notifyDataChanged(){
			runOnUiThread(new FansListNotifyRunnable(this));
		}
		
		private void completeRefresh(){
			runOnUiThread(new FansListLoadRunnable(this));
		}
	}

}
