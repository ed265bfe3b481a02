/*
 * Shows one shared dynamic with its image, author, place, distance, text, tags and a "want to go"
 * counter. setData must hand in the list item before the view is created, because onCreateView
 * binds it at once and then asks RemoteApi for fresh details with this fragment as the callback.
 * Results come back through onSuccess and onError, which replace or update the shared dynamic,
 * user and dynamicList fields, rebind the view and post a DynamicRefreshEvent carrying the list
 * position so the owning list can update that row. Auth errors are answered by renewing tokens,
 * logging in again or logging out.
 */
package cn.ixverex.muguang.dynamic;

import de.greenrobot.event.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.DynamicMapActivity;
import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.LoginActivity;
import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.StoreActivity;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicDetailsBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.eventbus.DynamicPositionEvent;
import cn.ixverex.muguang.eventbus.DynamicRefreshEvent;
import cn.ixverex.muguang.eventbus.KickOutEvent;
import cn.ixverex.muguang.eventbus.StickyPostRunnable;
import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicDetailFragment extends Fragment implements View.OnClickListener,
																DataCallback3 {
	/**
	 * Set from getActivity() in onCreate and used for every preference lookup, remote call and
	 * activity start below.
	 */
	Context context = null;
	private View rootView;

	/**
	 * Stays empty until onCreateView reads the stored id; the equals checks in bindData and
	 * onClick compare against it.
	 */
	private String userId = "";
	private int screenWidth = 0;
	private ImageView dynamicImage;
	private SelectableRoundedImageView avatar;
	private ImageView vipIcon;
	private TextView nickNameText;
	private TextView attentionText;
	private ImageView positionIcon;
	private TextView positionText;
	private TextView distanceText;
	private ImageView rightArrow;
	private TextView bodyText;
	private LinearLayout chatLayout;
	private LinearLayout favourLayout;
	private ImageView favourIcon;
	private TextView favourNumText;
	private TagImageView tagLayout;
	private TextView timeText;
	private TextView viewNumText;
	ImageView cropImage;
	ImageView cropImageTop;

	private DynamicListBean dynamicList;
	private DynamicBean dynamic = null;
	private UserInfoBean user = null;
	/**
	 * Index of this item in the list that opened the fragment; echoed back in DynamicRefreshEvent
	 * and DynamicPositionEvent so that list can find the row.
	 */
	private int position;
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * When 1, a successful detail load is followed by a viewDynamicFromUser request.
	 */
	private int source = 0;
	/**
	 * The pattern has no integer digit, so 0.35 formats as ".35"; bindData prepends the "0".
	 */
	private DecimalFormat distanceFormat = new DecimalFormat("#.00");
	private ImageView chatIcon;
	private TextView chatText;

	/**
	 * Both listeners receive this fragment; they are attached to the cropImage and cropImageTop
	 * loads in bindData.
	 */
	private ImageLoadingListener firstImageListener = new DynamicImageLoadListener(this);
	private ImageLoadingListener secondImageListener = new CropImageLoadListener(this);

	public DynamicDetailFragment() {
	}

	public static DynamicDetailFragment newInstance() {
		DynamicDetailFragment fragment = new DynamicDetailFragment();
		return fragment;
	}

	/**
	 * Takes the current location once, at call time, so later location changes do not alter the
	 * distance shown. Must run before onCreateView, which reads dynamic without a null check.
	 */
	public void setData(DynamicListBean dynamic, int position, int source){
		this.dynamicList = dynamic;
		this.dynamic = this.dynamicList.getDynamic();
		this.user = this.dynamicList.getUser();
		this.position = position;
		this.source = source;
		latitude = UserPreferences.getInstance(context).getLatitude();
		longitude = UserPreferences.getInstance(context).getLongitude();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		screenWidth = AppUtils.getScreenWidth(context);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching; the fragment manager adds the returned view to container.
		rootView = inflater.inflate(R.layout.dynamic_details_item_view, container, false);

		userId = UserPreferences.getInstance(context.getApplicationContext()).getUserId();

		dynamicImage = (ImageView)rootView.findViewById(R.id.iv_dynamic_image);
		avatar = (SelectableRoundedImageView)rootView.findViewById(R.id.iv_avator);
		vipIcon = (ImageView)rootView.findViewById(R.id.iv_ide);
		nickNameText = (TextView)rootView.findViewById(R.id.tv_nick_name);
		attentionText = (TextView)rootView.findViewById(R.id.tv_attention);
		positionIcon = (ImageView)rootView.findViewById(R.id.iv_position);
		positionText = (TextView)rootView.findViewById(R.id.tv_position);
		distanceText = (TextView)rootView.findViewById(R.id.tv_distance);
		rightArrow = (ImageView)rootView.findViewById(R.id.iv_right_arrow);
		bodyText = (TextView)rootView.findViewById(R.id.tv_body);
		chatLayout = (LinearLayout)rootView.findViewById(R.id.ll_chat);
		favourLayout = (LinearLayout)rootView.findViewById(R.id.ll_favour);
		favourIcon = (ImageView)rootView.findViewById(R.id.iv_favour);
		favourNumText = (TextView)rootView.findViewById(R.id.tv_favour_num);
		tagLayout = (TagImageView)rootView.findViewById(R.id.tag_layout);
		timeText = (TextView)rootView.findViewById(R.id.tv_time);
		viewNumText = (TextView)rootView.findViewById(R.id.tv_view_num);
		cropImage = (ImageView)rootView.findViewById(R.id.iv_crop_image);
		cropImageTop = (ImageView)rootView.findViewById(R.id.iv_crop_image_top);
		chatIcon = (ImageView)rootView.findViewById(R.id.iv_chat);
		chatText = (TextView)rootView.findViewById(R.id.tv_chat);

		// Each of the four views routes to onClick, which switches on the view id.
		favourLayout.setOnClickListener(this);
		chatLayout.setOnClickListener(this);
		avatar.setOnClickListener(this);
		positionText.setOnClickListener(this);

		// Binds the list data first so the page has content while the detail request is pending.
		bindData();

		// The detail response (request type 35 in onSuccess) replaces dynamic and user and binds
		// again; without a key no request is sent and the list data stays.
		if(!TextUtils.isEmpty(dynamic.getKey())) {
			RemoteApi.getInstance(context).getDynamicDetail(userId, dynamic.getKey(), dynamic.getUserId(), this);
		}

		return rootView;
	}

	/**
	 * Can run more than once, after onCreateView and again after the detail response, so every
	 * view is set explicitly rather than only when data is present.
	 */
	private void bindData(){
		if(dynamic != null) {
			ArrayList<ImageBean> imageList = dynamic.getImgList();

			// With no images nothing below runs, so text, distance and tags stay as the layout
			// left them.
			if (imageList != null && imageList.size() > 0) {
				ImageLoader.getInstance().displayImage(dynamic.getImgList().get(0).getUrl(),
						dynamicImage,
						AppUtils.createImageOptions(R.drawable.default_dynamic_image));
				// The same first image is also loaded into cropImage with a listener, so the
				// listener's work depends on this load finishing.
				ImageLoader.getInstance().displayImage(dynamic.getImgList().get(0).getUrl(),
						cropImage,
						AppUtils.createImageOptions(R.drawable.default_dynamic_image), firstImageListener);

				if (user != null) {
					ImageLoader.getInstance().displayImage(user.getHeadUrl(), avatar,
							AppUtils.createImageOptions(R.drawable.default_avatar_icon));
					// Only loaded when the author is known, unlike dynamicImage and cropImage.
					ImageLoader.getInstance().displayImage(dynamic.getImgList().get(0).getUrl(),
							cropImageTop,
							AppUtils.createImageOptions(R.drawable.default_avatar_icon), secondImageListener);
					nickNameText.setText(context.getString(R.string.share_by)
							+ "  " + user.getNickname());
				} else {
					nickNameText.setText("");
				}

				// distances below one kilometre are shown with two decimals
				double distance = AppUtils.getDistance(longitude, latitude, dynamic.getLongitude(), dynamic.getLatitude());
				// Distance is treated as metres: 2500 gives (int)2.5 = 2, shown "2km"; 350 gives
				// 0.35, formatted ".35" and shown "0.35km"; 0 gives "0.00km".
				if(distance >= 1000) {
					distanceText.setText((int)((double)distance / 1000d) + "km");
				}else {
					distanceText.setText("0"+distanceFormat.format((double) distance / 1000d) + "km");
				}

				String poiName = dynamic.getPoiName();
				if(!TextUtils.isEmpty(poiName)){
					positionText.setText(poiName);
				}else {
					positionText.setText(dynamic.getLocation());
				}
				// Leaves 70dp of the screen width for the surrounding layout.
				bodyText.setMaxWidth(screenWidth - AppUtils.dipToPx(context, 70.0f));
				bodyText.setText(dynamic.getContent());
				timeText.setText(AppUtils.formatRelativeTime(dynamic.getCreateOn()));
				viewNumText.setText(dynamic.getTotalShowNum() + "浏览");

				if(user != null && user.getVip() > 0){
					vipIcon.setVisibility(View.VISIBLE);
				}else {
					vipIcon.setVisibility(View.GONE);
				}
				refreshFavour();

				// Compares with the dynamic's owner id; onClick separately refuses chat when the
				// viewer is the user shown.
				if(userId.equals(dynamic.getUserId())){
					chatIcon.setAlpha(128);
					chatText.setTextColor(Color.argb(128, 130, 130, 130));
				}else {
					chatIcon.setAlpha(255);
					chatText.setTextColor(Color.argb(255, 130, 130, 130));
				}

				// Clears tags from an earlier bindData so a rebind does not stack duplicates.
				tagLayout.removeAllViews();
				String tagJson = dynamic.getTagJson();
				if(!TextUtils.isEmpty(tagJson)){
					try {
						JSONArray jsonArray = new JSONArray(tagJson);
						if (jsonArray != null) {
							// One tag view per array entry; each entry is reparsed through
							// JsonUtils from its own JSON text.
							for (int i = 0; i < jsonArray.length(); i++) {
								JSONObject tagObject = jsonArray.getJSONObject(i);
								TagBean tag = JsonUtils.parseTagData(tagObject.toString());
								String brand = tag.getAttr().getBrand();
								String price = tag.getAttr().getPrice();
								String type = tag.getTag();

								TagInfo tagInfo = new TagInfo();
								if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(price)) {
									// tag type 2: brand and price shown together
									tagInfo.setTagType(2);
									// Category codes "1" to "4" pick eat, play, shopping and
									// travel icons; any other code falls back to the eat icon.
									if(type.equals("1")) {
										tagInfo.setFirstIconId(R.drawable.eat_icon);
									}else if(type.equals("2")){
										tagInfo.setFirstIconId(R.drawable.play_icon);
									}else if(type.equals("3")){
										tagInfo.setFirstIconId(R.drawable.shopping_icon);
									}else if(type.equals("4")){
										tagInfo.setFirstIconId(R.drawable.travel_icon);
									}else {
										tagInfo.setFirstIconId(R.drawable.eat_icon);
									}

									tagInfo.setFirstContent(brand);
									tagInfo.setSecondIconId(R.drawable.money_icon);
									tagInfo.setSecondContent(price);
									// A non-numeric position throws into the catch below, which
									// stops the loop; tags already bound stay visible.
									tagInfo.setScanX(Double.parseDouble(tag.getPos().getX()));
									tagInfo.setScanY(Double.parseDouble(tag.getPos().getY()));
									// Width and height are both set to the screen width.
									tagInfo.setPx(screenWidth);
									tagInfo.setPy(screenWidth);

									tagLayout.bind(tagInfo, null, 2);

								} else {
									// tag type 1: a single brand or price entry
									tagInfo.setTagType(1);
									// Here at most one of brand and price is non-empty, so the
									// entry shows either the brand with its category icon or the
									// price with the money icon; with neither, no content or icon
									// is set.
									if (!TextUtils.isEmpty(brand)) {
										tagInfo.setFirstContent(brand);
										if(type.equals("1")) {
											tagInfo.setFirstIconId(R.drawable.eat_icon);
										}else if(type.equals("2")){
											tagInfo.setFirstIconId(R.drawable.play_icon);
										}else if(type.equals("3")){
											tagInfo.setFirstIconId(R.drawable.shopping_icon);
										}else if(type.equals("4")){
											tagInfo.setFirstIconId(R.drawable.travel_icon);
										}else {
											tagInfo.setFirstIconId(R.drawable.eat_icon);
										}
									}
									if (!TextUtils.isEmpty(price)) {
										tagInfo.setFirstContent(price);
										tagInfo.setFirstIconId(R.drawable.money_icon);
									}
									tagInfo.setScanX(Double.parseDouble(tag.getPos().getX()));
									tagInfo.setScanY(Double.parseDouble(tag.getPos().getY()));
									tagInfo.setPx(screenWidth);
									tagInfo.setPy(screenWidth);
									tagLayout.bind(tagInfo, null, 1);
								}
							}
						}
					}catch (Exception e){
						// Any parse failure is printed and the remaining tags are skipped.
						e.printStackTrace();
					}

				}
			}
		}
	}

	/**
	 * Redraws only the icon and counter from dynamic; callers must update dynamic first.
	 */
	private void refreshFavour(){
		if(dynamic.getIsWantTo() == 1){
			favourIcon.setImageResource(R.drawable.icon_favour_select);
		}else {
			favourIcon.setImageResource(R.drawable.icon_favour_unselect);
		}
		int wantNum = dynamic.getTotalWantNum();
		// A count of 0 or less shows the bare label with no number.
		if(wantNum > 0) {
			favourNumText.setText(wantNum+ "想去");
		}else {
			favourNumText.setText("想去");
		}

	}

	@Override
	public void onSuccess(Bundle bundle, int requestType, DataBean dataBean) {
		// Each branch edits the shared dynamic, writes it back into dynamicList and posts a
		// DynamicRefreshEvent so the list shows the same state as this page.
		switch (requestType){
			case 75:
				dynamic.setIsWantTo(1);
				int wantNum = dynamic.getTotalWantNum();
				// Counted locally rather than read back from the server, e.g. 4 becomes 5.
				wantNum++;
				dynamic.setTotalWantNum(wantNum);
				dynamicList.setDynamic(dynamic);
				dynamicList.setUser(user);
				refreshFavour();
				EventBus.getDefault().post(new DynamicRefreshEvent(position, dynamicList));
				break;
			case 76:
				dynamic.setIsWantTo(0);
				wantNum = dynamic.getTotalWantNum();
				wantNum --;
				dynamic.setTotalWantNum(wantNum);
				dynamicList.setDynamic(dynamic);
				dynamicList.setUser(user);
				refreshFavour();
				EventBus.getDefault().post(new DynamicRefreshEvent(position, dynamicList));
				break;
			case 31:
				dynamic.setIsPraise(1);
				int praiseNum = dynamic.getTotalPraiseNum();
				praiseNum++;
				dynamic.setTotalPraiseNum(praiseNum);
				dynamicList.setDynamic(dynamic);
				dynamicList.setUser(user);
				refreshFavour();
				EventBus.getDefault().post(new DynamicRefreshEvent(position, dynamicList));
				break;
			case 35:
				// Replaces the shown dynamic and user only when the response carries a dynamic;
				// otherwise the list data stays on screen.
				DynamicDetailsBean dynamicDetailsBean = (DynamicDetailsBean)dataBean.getData();
				if(dynamicDetailsBean != null && dynamicDetailsBean.getDynamic() != null) {
					dynamic = dynamicDetailsBean.getDynamic();
					user = dynamicDetailsBean.getUser();
					if(dynamic != null) {
						dynamicList.setDynamic(dynamic);
						dynamicList.setUser(user);
					}
					bindData();
					// Uses the refreshed key and owner id, so it runs only after a successful
					// detail load.
					if(source == 1){
						RemoteApi.getInstance(getActivity()).viewDynamicFromUser(userId, dynamic.getKey(), dynamic.getUserId(), this);
					}
				}
				break;

		}
	}

	@Override
	public void onError(Bundle bundle, int code, int requestType, String errorMessage) {
		// The first switch reacts to the error code; the second, below, to which request failed.
		switch (code) {
			case 407:
				// Renews the access token with the stored refresh token; the result returns to
				// this same callback.
				String refreToken = UserPreferences.getInstance(context).getRefreshToken();
				String userId = UserPreferences.getInstance(context).getUserId();
				RemoteApi.getInstance(context).getAccessToken(refreToken, userId, this);
				break;
			case 413:
				checkLogin();
				break;
			case 410:
				// Clears stored credentials first, then broadcasts logout and opens the login
				// screen.
				UserPreferences.getInstance(context).clear();
				Intent intent = new Intent("user_logout");
				context.sendBroadcast(intent);

				LoginActivity.start(context);
				// Two seconds after the login screen starts, without holding up the main thread.
				new Handler().postDelayed(new StickyPostRunnable(new KickOutEvent("你的账号已在其它设备上登录")), 2000);
				break;
			case 101:
				showUpdateDialog(errorMessage);
				break;
		}
		// codes 407 and 413 were handled above by renewing the token
		if(code != 407 && code != 413){
			// Code 410 also reaches this switch, so a failed request type 3 there logs out a
			// second time.
			switch (requestType) {
				case 2:
					checkLogin();
					break;
				case 3:
					logout();
					break;
				case 35:
					AppUtils.showToast(context, errorMessage);
					// On 603 for the detail request the list is told the item at position, besides
					// showing the toast.
					if(code == 603){
						EventBus.getDefault().post(new DynamicPositionEvent(position));
					}
					break;
			}
		}
	}

	/**
	 * Logs in again with stored credentials if both exist, sending the password hashed twice with
	 * md5; otherwise logs out.
	 */
	private void checkLogin(){
		String userName = UserPreferences.getInstance(context).getUserName();
		String userPassword = UserPreferences.getInstance(context).getUserPassword();
		if(!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPassword)){
			RemoteApi.getInstance(context).getRefreshToken(userName, AppUtils.md5(AppUtils.md5(userPassword)), this);
		}else {
			logout();
		}
	}

	/**
	 * Here the login screen starts before preferences are cleared, the reverse of the 410 branch.
	 */
	private void logout(){
		Intent intent = new Intent("user_logout");
		context.sendBroadcast(intent);

		LoginActivity.start(context);
		UserPreferences.getInstance(context).clear();
	}

	/**
	 * Only broadcasts; it neither clears preferences nor opens the login screen.
	 */
	final void sendLogoutBroadcast(){
		Intent intent = new Intent("user_logout");
		context.sendBroadcast(intent);
	}

	/**
	 * Shows errorMessage from code 101 in a dialog whose two buttons are handled by listeners
	 * holding this fragment and the dialog.
	 */
	private void showUpdateDialog(String content) {
		Dialog dialog = new Dialog(context);
		View updateView = LayoutInflater.from(context).inflate(R.layout.update_dialog_view, null);
		TextView contentText = (TextView) updateView.findViewById(R.id.tv_content);
		TextView ok = (TextView) updateView.findViewById(R.id.tv_ok);
		TextView cancel = (TextView) updateView.findViewById(R.id.tv_cancel);
		contentText.setText(content);
		// Android requires the window feature to be requested before setContentView, so this order
		// must stay.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(updateView);

		ok.setOnClickListener(new DialogDismissListener2(this, dialog));
		cancel.setOnClickListener(new DialogCancelListener2(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.ll_favour:
				String businessId = dynamic.getBusinessId();
				// With a real business id the change goes to the server and the view updates only
				// in onSuccess; with none or "0" it is toggled locally with no request and no
				// event.
				if(!TextUtils.isEmpty(businessId) && !businessId.equals("0")) {
					if (dynamic.getIsWantTo() == 0) {
						addWant(dynamic.getBusinessId(), dynamic.getKey(), dynamic.getUserId());
					} else {
						removeWant(dynamic.getBusinessId(), dynamic.getKey(), dynamic.getUserId());
					}
				}else {
					// Local toggle: e.g. 3 wants becomes 4 when adding, and removing from 1 leaves
					// 0 and the bare label.
					if(dynamic.getIsWantTo() == 0){
						dynamic.setIsWantTo(1);
						int wantNum = dynamic.getTotalWantNum();
						wantNum ++;
						dynamic.setTotalWantNum(wantNum);
						favourNumText.setText(wantNum + "想去");
						favourIcon.setImageResource(R.drawable.icon_favour_select);
					}else {
						dynamic.setIsWantTo(0);
						int wantNum = dynamic.getTotalWantNum();
						wantNum --;
						dynamic.setTotalWantNum(wantNum);
						if(wantNum > 0) {
							favourNumText.setText(wantNum + "想去");
						}else {
							favourNumText.setText("想去");
						}
						favourIcon.setImageResource(R.drawable.icon_favour_unselect);
					}
				}
				break;
			case R.id.tv_position:
				if(dynamic != null) {
					String businessId2 = dynamic.getBusinessId();
					if (!TextUtils.isEmpty(businessId2) && !businessId2.equals("0")) {
						// SINGLE_TOP reuses a store screen already on top instead of stacking a
						// new one.
						Intent intent = new Intent(context, StoreActivity.class);
						intent.putExtra("bussinessId", dynamicList.getDynamic().getBusinessId());
						intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						context.startActivity(intent);
					}else {
						// Without a business id the location opens on a map from the dynamic's own
						// coordinates.
						DynamicMapActivity.start(context, dynamic.getLatitude(), dynamic.getLongitude(), dynamic.getLocation());
					}
				}
				break;
			case R.id.iv_avator:
				if(user == null){
					break;
				}
				// Opens the viewer's own profile when the avatar is their own, otherwise the other
				// user's page.
				if(userId.equals(user.getUserId())){
					MyInfoActivity.start(context);
				}else {
					OtherInfoActivity.start(context, user);
				}
				break;
			case R.id.ll_chat:
				// Chat is offered only with a known user who is not the viewer.
				if(user != null && !userId.equals(user.getUserId())) {
					FastChatActivity.start(context, user, dynamic);
				}
				break;
		}
	}

	/**
	 * Arguments are forwarded in the order the RemoteApi call takes them; the outcome returns
	 * through onSuccess or onError.
	 */
	private void addWant(String businessId, String owerId, String userId){
		RemoteApi.getInstance(context).addIWantToDynamic(owerId, userId, businessId,this);
	}

	private void removeWant(String businessId, String owerId, String userId){
		RemoteApi.getInstance(context).cancelIWantToDynamic(owerId, userId, businessId,this);
	}

}
