/*
 * Shows a pull-to-refresh list of friends' dynamics and handles every server reply through this
 * fragment as the DataCallback3 callback, with onSuccess and onError choosing what to do from the
 * request type and error code. Pages load through loadDynamicList: a pageCursor of 0 replaces the
 * list, and any other cursor appends the reply. When scrolling stops, the fragment redraws the
 * favour controls and photo tags of the visible rows, loads the next page at the bottom, and
 * reports a view of the first visible item. A tap on "想去" either toggles it locally or sends a
 * request; the reply is applied later through clickedPosition and the saved row views. Expired
 * sessions lead to a token refresh, a re-login with stored credentials, or a forced logout.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.DynamicListAdapter2;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.FriendDynamicListBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.DynamicDeletedEvent;
import cn.ixverex.muguang.eventbus.DynamicRefreshEvent;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.listener.DataCallback2;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注Fragment界面
 */
public class FriendDynamicFragment extends Fragment implements PullRefreshListView.RefreshListener, PullRefreshListView.ScrollToLastItemListener,
		DynamicFavourListener, DataCallback3 {

	/**
	 * 有关列表的判断
	 */
	int lastScrollPosition;
	int scrollThreshold;

	/**
	 * The views of the row last tapped in onFavourClick; onSuccess cases 75 and 76 write the new
	 * count and icon into them, so they only ever point at the most recent tap.
	 */
	private TextView wantText;
	private ImageView wantIcon;
	/**
	 * 关注界面的RootView
	 */
	private LinearLayout rootView = null;
	/**
	 * 关注界面的List View
	 */
	public PullRefreshListView listView = null;
	/**
	 * 关注界面的Adapter
	 */
	private DynamicListAdapter2 adapter = null;
	/**
	 * Activity的Context
	 */
	private Context context = null;
	/**
	 * 关注界面的动态信息
	 */
	private ArrayList<DynamicListBean> dynamicList = null;
	/**
	 * 分页参数
	 */
	private long pageCursor = 0;
	/**
	 * Blocks a second load-more while one page request is pending; set before the request and
	 * cleared by both the success and error branches for request type 38.
	 */
	private boolean loading = false;
	/**
	 * 本地用户的ID
	 */
	private String userId = "";
	/**
	 * 当前被点击的关注项
	 */
	private int clickedPosition = 0;
	private float offsetRatio = 0;
	private int pendingCount = 0;
	/**
	 * 相机显示隐藏的回调接口
	 */
	private DataCallback2 visibilityCallback = null;
	/**
	 * 关注界面隐藏计数器
	 */
	private int hideCount = 0;
	/** 关注界面显示计数器 */
	private int showCount = 0;
	/** Tag数据的偏移参数 */
	private int tagOffset = 0;
	/**
	 * Looked up on the first call to showEmptyState and reused after that.
	 */
	private LinearLayout emptyView = null;
	private ImageView emptyIcon = null;
	private TextView emptyText = null;

	/**
	 * Remembers what was last reported to visibilityCallback, so each hide or show fires once per
	 * change rather than on every scroll step.
	 */
	private boolean cameraVisible = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// Screen width in pixels, later passed to each tag as both px and py.
		tagOffset = AppUtils.getScreenWidth(context);
	}

	/**
	 * Must be called before scrolling reaches updateCameraVisibility, which calls
	 * visibilityCallback with no null check.
	 */
	public void bindDynamicTags(DataCallback2 callback) {
		visibilityCallback = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (LinearLayout) inflater.inflate(R.layout.friends_fragment_view, null);
		// The user id is read once per view creation and used for the list and view-report
		// requests.
		userId = UserPreferences.getInstance(context).getUserId();
		listView = (PullRefreshListView) rootView.findViewById(R.id.listView);
		// Each new view starts with an empty list that the adapter holds until the first reply
		// replaces or extends it.
		dynamicList = new ArrayList<DynamicListBean>();
		adapter = new DynamicListAdapter2(context, this);
		adapter.setItems(dynamicList);
		listView.setAdapter(adapter);
		listView.setonRefreshListener(this);
		listView.setOnScrollToLastItemListener(this);
		// Type 0 registers the empty view with the list and hides it; it needs rootView and
		// listView, so it must run after both are assigned.
		showEmptyState(0);
		listView.setMyOnScrollListener(new DynamicScrollListener(this));
		loadDynamicList();
		return rootView;
	}

	/**
	 * True when the first visible item equals the stored lastScrollPosition.
	 */
	boolean isLastScrollPosition(int firstVisibleItem) {
		return firstVisibleItem == lastScrollPosition;
	}

	/**
	 * Pixel top of the first attached child, or 0 when the list has no children yet.
	 */
	final int getFirstItemTop() {
		int top;
		if (listView == null || listView.getChildAt(0) == null) {
			top = 0;
		} else {
			top = listView.getChildAt(0).getTop();
		}
		return top;
	}

	/**
	 * Debounces camera toggling: six calls in a row in one direction are needed, and each call in
	 * the other direction resets the opposite counter. Example: five downs, one up, then six downs
	 * hide on the sixth down after the up. While hidden, further downs only raise hideCount, and
	 * only six ups show it again.
	 */
	void updateCameraVisibility(boolean down) {
		if (down) {
			hideCount++;
			showCount = 0;
			if (cameraVisible && hideCount >= 6) {
				cameraVisible = false;
				hideCount = 0;
				showCount = 0;
				visibilityCallback.onCameraHide();
				Log.d("Sunway", "onCameraHide" + down);
			}
		} else {
			showCount++;
			hideCount = 0;
			if (!cameraVisible && showCount >= 6) {
				cameraVisible = true;
				hideCount = 0;
				showCount = 0;
				visibilityCallback.onCameraDisplay();
				Log.d("Sunway", "onCameraDisplay" + down);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onSuccess(Bundle args, int requestType, DataBean data) {
		switch (requestType) {
		case 38:
			listView.onRefreshComplete();
			loading = false;
			FriendDynamicListBean friendDynamic = (FriendDynamicListBean) data.getData();
			if (null != friendDynamic) {
				// A positive cursor means a load-more page, so its items are added after the
				// current ones; otherwise the reply list replaces the field object outright.
				if (pageCursor > 0) {
					ArrayList<DynamicListBean> list = friendDynamic.getDynamicList();
					if (null != list) {
						dynamicList.addAll(list);
					}
				} else {
					dynamicList = friendDynamic.getDynamicList();
				}
				updateDynamicList();
				// The no-data state is shown only when the first page comes back empty or null.
				if (dynamicList == null || dynamicList.size() <= 0) {
					showEmptyState(1);
				}
			}
			break;
		case 31:
			// A praise reply updates the item at clickedPosition, which only onFavourClick sets in
			// this class.
			DynamicBean dynamicBean = dynamicList.get(clickedPosition).getDynamic();
			dynamicBean.setIsPraise(1);
			dynamicBean.setTotalPraiseNum(dynamicBean.getTotalPraiseNum() + 1);
			adapter.notifyDataSetChanged();
			break;
		case 52:
			AppUtils.showToast(context, getString(R.string.dynamic_report_success));
			break;
		case 75:
			DynamicBean db = dynamicList.get(clickedPosition).getDynamic();
			db.setIsWantTo(1);
			// Example: a count of 4 becomes 5 and the saved label shows "5想去".
			int totalWantNum2 = db.getTotalWantNum() + 1;
			db.setTotalWantNum(totalWantNum2);
			wantText.setText(totalWantNum2 + "想去");
			wantIcon.setImageResource(R.drawable.icon_favour_select);
			break;
		case 76:
			DynamicBean db2 = dynamicList.get(clickedPosition).getDynamic();
			db2.setIsWantTo(0);
			int totalWantNum = db2.getTotalWantNum() - 1;
			db2.setTotalWantNum(totalWantNum);
			// Example: a count of 1 drops to 0, and the label shows plain "想去" with no number.
			if (totalWantNum > 0) {
				wantText.setText(totalWantNum + "想去");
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
	public void onError(Bundle args, int code, int requestType, String errorMessage) {
		// The pull-down indicator is stopped for every failure, whatever the request.
		listView.onRefreshComplete();
		switch (code) {
		case 101:
			showUpdateDialog(errorMessage);
			break;
		case 407:
			// Asks for a new access token with the stored refresh token; the reply comes back
			// through this same callback.
			String refreshTokenDefault = UserPreferences.getInstance(context).getRefreshToken();
			String uidDefaut = UserPreferences.getInstance(context).getUserId();
			RemoteApi.getInstance(context).getAccessToken(refreshTokenDefault, uidDefaut, this);
			break;
		case 410:
			// 账号已在其它设备登录，强制下线
			UserPreferences.getInstance(context).clear();
			Intent intent = new Intent("user_logout");
			context.sendBroadcast(intent);
			LoginActivity.start(context);
			// Two seconds after the login screen starts, without holding up the main thread.
			new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
			break;
		case 413:
			// Tries a fresh login with the stored name and password.
			checkLoginAndRefresh();
			break;
		default:
			break;
		}
		// Codes 407 and 413 are already being recovered by re-authentication, so the per-request
		// handling below is skipped for them.
		if (code != 407 && code != 413) {
			switch (requestType) {
			case 2:
				// A failure of request type 2 falls back to logging in again with stored
				// credentials, and a failure of type 3 logs the user out.
				checkLoginAndRefresh();
				break;
			case 3:
				forceLogout();
				break;
			case 30:
				AppUtils.showToast(context, errorMessage);
				break;
			case 31:
				AppUtils.showToast(context, errorMessage);
				break;
			case 35:
				AppUtils.showToast(context, errorMessage);
				break;
			case 38:
				// Clearing loading lets the next stop at the bottom retry; the network error state
				// appears only when nothing is on screen, so a failed load-more keeps the current
				// items visible.
				loading = false;
				AppUtils.showToast(context, errorMessage);
				if (dynamicList == null || dynamicList.size() == 0) {
					showEmptyState(2);
				}
				Log.d("Sunway", "HTTP_FRIEND_DYNAMIC_LIST_TYPE");
				break;
			case 52:
				AppUtils.showToast(context, errorMessage);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 检查登录信息并重新登陆
	 */
	private void checkLoginAndRefresh() {
		String userName = UserPreferences.getInstance(context).getUserName();
		String userPassword = UserPreferences.getInstance(context).getUserPassword();
		// Without a stored name or password there is nothing to log in with, so the user is logged
		// out.
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userPassword)) {
			forceLogout();
		} else {
			// The password is passed through AppUtils.md5 twice before being sent.
			RemoteApi.getInstance(context).getRefreshToken(userName, AppUtils.md5(AppUtils.md5(userPassword)), this);
		}
	}

	/**
	 * 强制登出
	 */
	private void forceLogout() {
		// Broadcasts the logout and opens the login screen before clearing stored preferences, the
		// reverse of the 410 branch, which clears first.
		Intent intent = new Intent("user_logout");
		context.sendBroadcast(intent);
		LoginActivity.start(context);
		UserPreferences.getInstance(context).clear();
	}

	final void sendLogoutBroadcast() {
		Intent intent = new Intent("user_logout");
		context.sendBroadcast(intent);
	}

	/**
	 * 显示更新信息的Dialog
	 * 
	 * @param content
	 */
	private void showUpdateDialog(String content) {
		// Builds an untitled dialog holding the message; the OK and cancel listeners get this
		// fragment and the dialog so they can act on it and close it.
		Dialog dialog = new Dialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
		TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
		TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);
		TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
		contentTextView.setText(content);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		tvOk.setOnClickListener(new LogoutDialogOkListener(this, dialog));
		tvCancel.setOnClickListener(new LogoutDialogCancelListener(this, dialog));
		dialog.show();
	}

	/**
	 * 更新关注List界面信息
	 */
	public void updateDynamicList() {
		// The items are set again because onSuccess may have replaced dynamicList with a new
		// object the adapter does not hold yet.
		adapter.setItems(dynamicList);
		adapter.notifyDataSetChanged();
		refreshVisibleTags();
	}

	/**
	 * 请求关注List界面信息
	 */
	final void loadDynamicList() {
		// Uses whatever pageCursor holds, so callers set it first: 0 for the first page, or the
		// last item's createOn for the next one.
		RemoteApi.getInstance(context).queryFriendDynamicList(userId, pageCursor, this);
	}

	@Override
	public void onRefresh() {
		// With a zero cursor, the reply in onSuccess replaces the list instead of appending to it.
		pageCursor = 0;
		loadDynamicList();
	}

	@Override
	public void onScrollStateChanged2(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Favour controls are hidden during a fling and shown again, with the visible tags
			// redrawn, once scrolling stops.
			adapter.setShowFavour(true);
			refreshVisibleTags();
			// 是否滑动到底
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// 加载更多功能的代码
				if (!loading && dynamicList != null && dynamicList.size() > 0) {
					loading = true;
					// Example: if the last item's createOn is 1500, the next request sends 1500
					// and onSuccess appends its reply. A createOn of 0 would make the reply
					// replace the list instead.
					pageCursor = dynamicList.get(dynamicList.size() - 1).getDynamic().getCreateOn();
					loadDynamicList();
				}
			}
			// Turns the list position into a dynamicList index by subtracting the headers and
			// clamping at 0; with one header, visible position 1 becomes item 0.
			int firstVisibleItem = Math.max(0, view.getFirstVisiblePosition() - listView.getHeaderViewsCount());
			// 首个可见动态的浏览请求
			if (dynamicList != null && firstVisibleItem < dynamicList.size()) {
				DynamicBean dynamic = dynamicList.get(firstVisibleItem).getDynamic();
				RemoteApi.getInstance(context).viewDynamicFromFriendDynamicList(userId, dynamic.getKey(), dynamic.getUserId(), this);
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			adapter.setShowFavour(false);
			break;
		}
	}

	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onFavourClick(DynamicBean dynamicBean, int position, TextView wantTxttxt, ImageView wantIcon) {
		String businessId = dynamicBean.getBusinessId();
		// The position and views are kept so the reply in onSuccess can update this row after the
		// request returns.
		clickedPosition = position;
		this.wantText = wantTxttxt;
		this.wantIcon = wantIcon;
		// With no business id, meaning empty or "0", the toggle is only changed locally and no
		// request is sent.
		if (TextUtils.isEmpty(businessId) || businessId.equals("0")) {
			if (dynamicBean.getIsWantTo() == 0) {
				// The item is read from dynamicList at the given position, not from the
				// dynamicBean argument.
				DynamicBean db = dynamicList.get(clickedPosition).getDynamic();
				db.setIsWantTo(1);
				int totalWantNum = db.getTotalWantNum() + 1;
				db.setTotalWantNum(totalWantNum);
				wantTxttxt.setText(totalWantNum + "想去");
				wantIcon.setImageResource(R.drawable.icon_favour_select);
			} else {
				DynamicBean db = dynamicList.get(clickedPosition).getDynamic();
				db.setIsWantTo(0);
				int totalWantNum = db.getTotalWantNum() - 1;
				db.setTotalWantNum(totalWantNum);
				if (totalWantNum > 0) {
					wantTxttxt.setText(totalWantNum + "想去");
				} else {
					wantTxttxt.setText("想去");
				}
				wantIcon.setImageResource(R.drawable.icon_favour_unselect);
			}
			return;
		}
		// The count and icon change only when the add or cancel reply succeeds, in onSuccess cases
		// 75 and 76.
		if (dynamicBean.getIsWantTo() == 0) {
			addWantTo(businessId, dynamicBean.getKey(), dynamicBean.getUserId());
		} else {
			removeWantTo(businessId, dynamicBean.getKey(), dynamicBean.getUserId());
		}
	}

	private void addWantTo(String businessId, String dnamicId, String dnamicUserId) {
		RemoteApi.getInstance(context).addIWantToDynamic(dnamicId, dnamicUserId, businessId, this);
	}

	private void removeWantTo(String businessId, String dnamicId, String dnamicUserId) {
		RemoteApi.getInstance(context).cancelIWantToDynamic(dnamicId, dnamicUserId, businessId, this);
	}

	/***
	 * 收到刷新信息事件
	 * 
	 * @param dynamicRefreshEvent
	 */
	public void onDynamicRefreshEvent(DynamicRefreshEvent dynamicRefreshEvent) {
		LogUtil.log("RefreshDynamicList", "RefreshDynamicList");
		// 根据固定位置刷新列表数据
		DynamicListBean dynamicListBean = dynamicRefreshEvent.getItem();
		// The event's position indexes dynamicList directly, and only the inner dynamic object is
		// swapped.
		dynamicList.get(dynamicRefreshEvent.getPosition()).setDynamic(dynamicListBean.getDynamic());
		adapter.notifyDataSetChanged();
	}

	/**
	 * 收到删除关注的事件
	 * 
	 * @param dynamicDeletedEvent
	 */
	public void onDynamicRemovedEvent(DynamicDeletedEvent dynamicDeletedEvent) {
		// Positions at or past the end of the list are ignored.
		if (dynamicDeletedEvent.getPosition() < dynamicList.size()) {
			dynamicList.remove(dynamicDeletedEvent.getPosition());
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Type 0 registers and hides the empty view, type 1 shows the no-data message, and type 2
	 * shows the network error; other values only reset the retry listener.
	 */
	private void showEmptyState(int type) {
		if (emptyView == null) {
			emptyIcon = (ImageView) rootView.findViewById(R.id.iv_empty_icon);
			emptyText = (TextView) rootView.findViewById(R.id.tv_empty_info);
			emptyView = (LinearLayout) rootView.findViewById(R.id.ll_empty_view);
		}
		if (type == 1) {
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyText.setText(context.getString(R.string.friends_dynamic_no_data));
		} else if (type == 2) {
			emptyView.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyText.setText(context.getString(R.string.network_error_info));
		}
		if (type == 0) {
			listView.setEmptyView(emptyView);
			emptyView.setVisibility(View.GONE);
		}
		// Every call sets a new retry listener on the icon.
		emptyIcon.setOnClickListener(new RetryClickListener(this));
	}
	
	public void refreshVisibleTags() {
		// Both list positions are reduced by one before they are used as keys into the adapter's
		// tag-view map.
		int first = listView.getFirstVisiblePosition() - 1;
		int last = listView.getLastVisiblePosition() - 1;
		HashMap<Integer, TagImageView> tagViews = adapter.getTagViews();
		// Clamps a negative start to 0. Example: visible positions 0 to 4 give keys 0 to 3, and
		// positions 3 to 6 give keys 2 to 5.
		if (first - 1 < 0) {
			first = 0;
		}
		for (int i = first; i <= last; i++) {
			TagImageView tagView = tagViews.get(i);
			// Only keys that have a tag view in the adapter map are redrawn.
			if (tagView != null) {
				tagView.removeAllViews();
				tagView.setVisibility(View.VISIBLE);
				bindTagsToView(tagView, i);
			}
		}
	}

	/**
	 * 绑定标签到TagView
	 * 
	 * @param tagImageView
	 * @param position
	 */
	public void bindTagsToView(TagImageView tagImageView, int position) {
		tagImageView.removeAllViews();
		// tagJson is a JSON array with one object per tag, and each object is parsed separately by
		// JsonUtils.parseTagData.
		String jsonData = dynamicList.get(position).getDynamic().getTagJson();
		if (!TextUtils.isEmpty(jsonData)) {
			try {
				JSONArray tagsJson = new JSONArray(jsonData);
				if (tagsJson != null) {
					for (int i = 0; i < tagsJson.length(); i++) {
						JSONObject object = tagsJson.getJSONObject(i);
						TagBean data = JsonUtils.parseTagData(object.toString());
						String brand = data.getAttr().getBrand();
						String price = data.getAttr().getPrice();
						String tag = data.getTag();
						TagInfo tagInfo = new TagInfo();
						// When both brand and price are present, the tag has two parts: a category
						// icon chosen by tag "1" to "4" (anything else uses the eat icon) with the
						// brand, then the money icon with the price.
						if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
							tagInfo.setTagType(2);
							if (tag.equals("1")) {
								tagInfo.setFirstIconId(R.drawable.eat_icon);
							} else if (tag.equals("2")) {
								tagInfo.setFirstIconId(R.drawable.play_icon);
							} else if (tag.equals("3")) {
								tagInfo.setFirstIconId(R.drawable.shopping_icon);
							} else if (tag.equals("4")) {
								tagInfo.setFirstIconId(R.drawable.travel_icon);
							} else {
								tagInfo.setFirstIconId(R.drawable.eat_icon);
							}
							tagInfo.setFirstContent(brand);
							tagInfo.setSecondIconId(R.drawable.money_icon);
							tagInfo.setSecondContent(price);
							// The position arrives as strings and is parsed to double; a bad value
							// throws, and the catch below skips that tag and every tag after it,
							// while tags already bound stay.
							tagInfo.setScanX(Double.parseDouble(data.getPos().getX()));
							tagInfo.setScanY(Double.parseDouble(data.getPos().getY()));
							tagInfo.setPx(tagOffset);
							tagInfo.setPy(tagOffset);
							tagImageView.bind(tagInfo, null, 2);
						} else {
							// Here at most one of brand and price is set, and the single part
							// shows whichever one it is; with neither set, the tag is still bound
							// with no content or icon.
							tagInfo.setTagType(1); // 两种只要有一种即可: 品牌 或者 单价
							if (!TextUtils.isEmpty(brand)) {
								tagInfo.setFirstContent(brand);
								if (tag.equals("1")) {
									tagInfo.setFirstIconId(R.drawable.eat_icon);
								} else if (tag.equals("2")) {
									tagInfo.setFirstIconId(R.drawable.play_icon);
								} else if (tag.equals("3")) {
									tagInfo.setFirstIconId(R.drawable.shopping_icon);
								} else if (tag.equals("4")) {
									tagInfo.setFirstIconId(R.drawable.travel_icon);
								} else {
									tagInfo.setFirstIconId(R.drawable.eat_icon);
								}
							}
							if (!TextUtils.isEmpty(price)) {
								tagInfo.setFirstContent(price);
								tagInfo.setFirstIconId(R.drawable.money_icon);
							}
							tagInfo.setScanX(Double.parseDouble(data.getPos().getX()));
							tagInfo.setScanY(Double.parseDouble(data.getPos().getY()));
							tagInfo.setPx(tagOffset);
							tagInfo.setPy(tagOffset);
							tagImageView.bind(tagInfo, null, 1);
						}
					}
				}
			} catch (Exception e) {
				// Any parse failure is only printed, and the view keeps whatever tags were bound
				// before the failure.
				e.printStackTrace();
			}
		}

	}

}
