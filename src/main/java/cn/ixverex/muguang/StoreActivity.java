/*
 * Shows one business's information and its dynamics in a pull-to-refresh list, and draws each
 * dynamic's tags over its image. onCreate reads the business id from the "bussinessId" extra,
 * requests the business info through RemoteApi, and sets up the adapter, the scroll-to-end
 * listener and the back listener. loadDynamicsPage requests further pages through
 * StoreDynamicsCallback. bindTags, onRefresh and the want handling in onSuccess all read the
 * dynamics list by position, so it must hold the loaded items before they run. Location updates
 * are requested only while the activity is resumed.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.adapter.DynamicListAdapter3;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoWithTimestampBean;
import cn.ixverex.muguang.component.PullRefreshListView;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.g.BusinessHeaderView;
import cn.ixverex.muguang.g.DynamicLoader;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.PageTracker;

import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class StoreActivity extends BaseActivity {

	private ImageButton backButton;
	Context context;
	TextView titleView;
	PullRefreshListView listView;
	DynamicListAdapter3 adapter;
	DynamicLoader dynamicLoader;
	BusinessHeaderView businessLoader;
	ArrayList<DynamicListBean> dynamics;
	ArrayList<UserInfoWithTimestampBean> wantedUsers;
	/**
	 * Starts at 1. onRefresh subtracts it from list positions to turn them into adapter indexes.
	 */
	int page = 1;
	/**
	 * Holds the value of AppUtils.getScreenWidth. bindTags passes it as both px and py of every
	 * tag.
	 */
	private int density = 0;
	String bussinessId;
	String userId = "";
	/**
	 * Index in dynamics of the row whose want state is being changed. onSuccess applies operations
	 * 75 and 76 to this row.
	 */
	int currentPosition = 0;
	/**
	 * onSuccess writes the new count and icon into these two views. They must refer to the row at
	 * currentPosition before operation 75 or 76 arrives.
	 */
	public TextView wantCountView;
	public ImageView wantIconView;
	private LocationManagerProxy locationProxy;
	private AMapLocationListener locationListener = new StoreLocationListener(
			this);
	private LinearLayout emptyLayout = null;
	private ImageView emptyIcon = null;
	private TextView emptyText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store);
		context = this;
		userId = UserPreferences.getInstance(context).getUserId();
		density = AppUtils.getScreenWidth(context);
		bussinessId = getIntent().getStringExtra("bussinessId");
		backButton = (ImageButton) findViewById(R.id.ibtn_left);
		titleView = (TextView) findViewById(R.id.tv_title);
		listView = (PullRefreshListView) findViewById(R.id.listView);
		adapter = new DynamicListAdapter3(context, new StoreWantCallback(this));
		listView.setAdapter(adapter);
		listView.setOnScrollToLastItemListener(new StoreScrollListener(this));
		backButton.setOnClickListener(new StoreCloseListener(this));
		showRepairDialog(bussinessId);
		// Must run after listView is found, because type 0 registers the empty layout as the
		// list's empty view.
		updateEmptyView(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The proxy is created only when none exists, so repeated resumes without a pause never
		// register the listener twice. onPause resets the proxy to null.
		if (locationProxy == null) {
			locationProxy = LocationManagerProxy.getInstance(context);
			// Requests updates from the "lbs" provider with 2000 and 10 as the time and distance
			// limits. Updates are delivered to StoreLocationListener.
			locationProxy.requestLocationData(
					"lbs", 2000, 10, locationListener);
		}
		PageTracker.currentPage = "StoreActivity";
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (locationProxy != null) {
			locationProxy.removeUpdates(locationListener);
			// Updates are removed, the proxy destroyed and the field nulled, so the next onResume
			// builds a fresh proxy.
			locationProxy.destroy();
			locationProxy = null;
		}
	}

	/**
	 * Only sends the business info request for the given id. StoreBusinessCallback receives the
	 * response.
	 */
	final void showRepairDialog(String businessId) {
		RemoteApi.getInstance(context).getBusinessInfo(businessId,
				new StoreBusinessCallback(this));
	}

	/**
	 * Requests one page of the business's dynamics. The page used is the argument, not the page
	 * field, and StoreDynamicsCallback receives the result.
	 */
	void loadDynamicsPage(String businessId, long page) {
		RemoteApi.getInstance(context).queryIntoBusinessDynamic(businessId,
				page, new StoreDynamicsCallback(this));
	}

	public void onRefresh() {// 刷新标签位置
		// Visible positions are shifted by page to give adapter indexes. With page 1 and visible
		// positions 1 to 4, rows 0 to 3 are rebound. The start is forced to 0 whenever the shifted
		// value is below page.
		int firstVisible = listView.getFirstVisiblePosition() - page;
		int lastVisible = listView.getLastVisiblePosition() - page;
		if (firstVisible - page < 0) {
			firstVisible = 0;
		}
		HashMap<Integer, TagImageView> tagLayouts = adapter.getTagLayouts();
		// Rows whose TagImageView is missing from the adapter's map are skipped. Each row that is
		// found is cleared, made visible and rebound.
		for (int i = firstVisible; i <= lastVisible; i++) {
			TagImageView layout = tagLayouts.get(i);
			if (layout != null) {
				layout.removeAllViews();
				layout.setVisibility(View.VISIBLE);
				bindTags(layout, i);
			}
		}
	}

	/**
	 * Draws the tags stored as a JSON array in the dynamic at position onto layout. Each array
	 * element becomes one TagInfo. Type 1 shows a single line, and type 2 shows brand and price on
	 * two lines.
	 */
	public void bindTags(TagImageView layout, int position) {
		layout.removeAllViews();// 避免重复绘制
		String tagJson = dynamics.get(position).getDynamic().getTagJson();
		if (TextUtils.isEmpty(tagJson))
			return;
		try {
			JSONArray array = new JSONArray(tagJson);

			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					TagBean data = JsonUtils.parseTagData(array.getJSONObject(i)
							.toString());
					String brand = data.getAttr().getBrand();// 品牌
					String price = data.getAttr().getPrice();// 价格
					String tag = data.getTag();// 标签标识
					TagInfo info = new TagInfo();
					// Type 1 applies when brand or price is missing. Brand "X" with price "" gives
					// the brand with the category icon. Brand "" with price "30" gives the price
					// with the money icon. If both are empty, neither content nor icon is set.
					if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(price)) {
						info.setTagType(1);
						if (!TextUtils.isEmpty(brand)) {
							info.setFirstContent(brand);
							// Tag codes 1 to 4 pick the eat, play, shopping and travel icons, and
							// any other code falls back to the eat icon. A null tag throws here
							// and is caught below.
							if (tag.equals("1")) {
								info.setFirstIconId(R.drawable.eat_icon);
							} else if (tag.equals("2")) {
								info.setFirstIconId(R.drawable.play_icon);
							} else if (tag.equals("3")) {
								info.setFirstIconId(R.drawable.shopping_icon);
							} else if (tag.equals("4")) {
								info.setFirstIconId(R.drawable.travel_icon);
							} else {
								info.setFirstIconId(R.drawable.eat_icon);
							}
						}
						if (!TextUtils.isEmpty(price)) {
							info.setFirstContent(price);
							info.setFirstIconId(R.drawable.money_icon);
						}
						// Coordinates arrive as strings and are parsed here. A non-numeric value
						// throws NumberFormatException.
						info.setScanX(Double.parseDouble(data.getPos().getX()));
						info.setScanY(Double.parseDouble(data.getPos().getY()));
						info.setPx(density);
						info.setPy(density);
						layout.bind(info, null, 1);
					} else {
						// Reached only when brand and price are both present. The category icon
						// and brand form the first line, and the money icon and price form the
						// second.
						info.setTagType(2);
						if (tag.equals("1")) {
							info.setFirstIconId(R.drawable.eat_icon);
						} else if (tag.equals("2")) {
							info.setFirstIconId(R.drawable.play_icon);
						} else if (tag.equals("3")) {
							info.setFirstIconId(R.drawable.shopping_icon);
						} else if (tag.equals("4")) {
							info.setFirstIconId(R.drawable.travel_icon);
						} else {
							info.setFirstIconId(R.drawable.eat_icon);
						}
						info.setFirstContent(brand);
						info.setSecondIconId(R.drawable.money_icon);
						info.setSecondContent(price);
						info.setScanX(Double.parseDouble(data.getPos().getX()));
						info.setScanY(Double.parseDouble(data.getPos().getY()));
						info.setPx(density);
						info.setPy(density);
						layout.bind(info, null, 2);
					}
				}
			}
		} catch (Exception e) {
			// Any failure while parsing or binding ends the loop. Tags after the failing element
			// are not drawn, and those already bound stay on the layout.
			e.printStackTrace();
		}
	}

	void requestAddWant(String token, String dynamicId, String userId) {
		// This activity is passed as the callback, so the response arrives in its onSuccess or
		// onError.
		RemoteApi.getInstance(this).addIWantToDynamic(dynamicId, userId, token,
				this);
	}

	final void requestRemoveWant(String token, String dynamicId, String userId) {
		RemoteApi.getInstance(this).cancelIWantToDynamic(dynamicId, userId,
				token, this);
	}

	/**
	 * Type 1 shows the no-data message and type 2 the network error. Type 0 registers the layout
	 * as the list's empty view and hides it. Any other value changes neither text nor visibility.
	 */
	void updateEmptyView(int type) {
		// The views are looked up once, on the first call, and kept in the fields after that.
		if (emptyLayout == null) {
			emptyIcon = (ImageView) findViewById(R.id.iv_empty_icon);
			emptyText = (TextView) findViewById(R.id.tv_empty_info);
			emptyLayout = (LinearLayout) findViewById(R.id.ll_empty_view);
		}
		if (type == 1) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyText.setText(getString(R.string.recommend_dynamic_no_data));
		} else if (type == 2) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyText.setText(getString(R.string.network_error_info));
		}
		if (type == 0) {
			listView.setEmptyView(emptyLayout);
			emptyLayout.setVisibility(View.GONE);
		}
		// Each call attaches a new StoreRefreshClickListener to the icon, replacing the previous
		// one.
		emptyIcon.setOnClickListener(new StoreRefreshClickListener(this));
	}

	@Override
	public void onError(Bundle extras, int state, int operation, String msg) {
		super.onError(extras, state, operation, msg);
	}

	@Override
	public void onSuccess(Bundle bundle, int operation, DataBean data) {
		super.onSuccess(bundle, operation, data);
		switch (operation) {
		case 75:
			// Operation 75 marks the row at currentPosition as wanted and adds one to its count. A
			// count of 5 becomes 6, and the view then reads "6想去".
			DynamicBean dy1 = dynamics.get(currentPosition).getDynamic();
			dy1.setIsWantTo(1);
			dy1.setTotalWantNum(dy1.getTotalWantNum() + 1);
			wantCountView.setText(dy1.getTotalWantNum() + "想去");
			wantIconView.setImageResource(R.drawable.icon_favour_select);
			break;
		case 76:
			// Operation 76 reverses this: the want flag becomes 0 and the count drops by one, so 6
			// becomes 5.
			DynamicBean dy2 = dynamics.get(currentPosition).getDynamic();
			dy2.setIsWantTo(0);
			dy2.setTotalWantNum(dy2.getTotalWantNum() - 1);
			wantCountView.setText(dy2.getTotalWantNum() + "想去");
			wantIconView.setImageResource(R.drawable.icon_favour_unselect);
			break;
		default:
			break;
		}
	}
}
