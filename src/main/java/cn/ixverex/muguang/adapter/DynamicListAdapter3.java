/*
 * Binds each DynamicListBean, a dynamic plus its author, into a card row: the image and a cropped
 * copy, the author's avatar and name, the distance from the user, the place name, the text, the
 * favour state and count, a VIP badge and a chat button. setDynamics swaps the list and starts a
 * fresh position-to-TagImageView map, which getView fills as rows bind and getTagLayouts exposes.
 * Clicks are handled by the package's small listener classes, which read the adapter's context,
 * cuUserId, dynamics and favourListener fields directly. Image tags are parsed and drawn only for
 * position 0.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class DynamicListAdapter3 extends BaseAdapter {

	/**
	 * The backing list set by setDynamics; null means no rows. DynamicItemClickListener2 hands
	 * this whole list to the detail screen.
	 */
	ArrayList<DynamicListBean> dynamics = null;
	Context context = null;
	private LayoutInflater inflater = null;
	private ImageLoader imageLoader = null;
	private int screenWidth = 0;

	/**
	 * Gets favour taps through FavourClickListener, which calls it without a null check, so it
	 * must be non-null whenever favour buttons can be tapped.
	 */
	DynamicFavourListener favourListener = null;
	/**
	 * The signed-in user's id, read once at construction. It is compared with author ids to pick
	 * the own-profile screen and to dim or block chat.
	 */
	String cuUserId = "";
	private boolean enabled = true;

	/**
	 * Re-read from UserPreferences on every getView call, so the values set in the constructor are
	 * only the starting ones.
	 */
	private double userLongitude = 0;
	private double userLatitude = 0;
	/**
	 * '#.00' prints no leading digit, so 0.5 becomes '.50'; getView adds the '0' in front.
	 */
	private DecimalFormat distanceFormat = new DecimalFormat("#.00");
	/**
	 * Maps a row position to the TagImageView last bound there. Because views are recycled,
	 * several positions can map to the same view.
	 */
	private HashMap<Integer, TagImageView> tagLayouts = new HashMap<Integer, TagImageView>();

	public DynamicListAdapter3(Context context, DynamicFavourListener listener) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		screenWidth = AppUtils.getScreenWidth(this.context);
		this.favourListener = listener;
		cuUserId = UserPreferences.getInstance(context).getUserId();

		userLongitude = UserPreferences.getInstance(context).getLatitude();
		userLatitude = UserPreferences.getInstance(context).getLongitude();

	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDynamics(ArrayList<DynamicListBean> dynamics) {
		this.dynamics = dynamics;
		// A new map is created rather than the old one cleared, so a map fetched earlier through
		// getTagLayouts keeps its old entries.
		tagLayouts = new HashMap<Integer, TagImageView>();
	}

	public HashMap<Integer, TagImageView> getTagLayouts() {
		return tagLayouts;
	}

	@Override
	public int getCount() {
		return (dynamics == null ? 0 : dynamics.size());
	}

	@Override
	public Object getItem(int position) {

		return (dynamics == null ? null : dynamics.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		DynamicViewHolder viewHolder = null;

		// A null convertView means nothing can be recycled: the row is inflated and every child
		// view is looked up once and cached in the holder tag.
		if (convertView == null) {
			viewHolder = new DynamicViewHolder();
			convertView = inflater.inflate(
					R.layout.bussiness_dynamic_list_item_view, null);
			viewHolder.dynamicImage = (ImageView) convertView
					.findViewById(R.id.iv_dynamic_image);
			viewHolder.avatar = (SelectableRoundedImageView) convertView
					.findViewById(R.id.iv_avator);
			viewHolder.nickName = (TextView) convertView
					.findViewById(R.id.tv_nick_name);
			viewHolder.attentionText = (TextView) convertView
					.findViewById(R.id.tv_attention);
			viewHolder.positionIcon = (ImageView) convertView
					.findViewById(R.id.iv_position);
			viewHolder.positionText = (TextView) convertView
					.findViewById(R.id.tv_position);
			viewHolder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_distance);
			viewHolder.arrowIcon = (ImageView) convertView
					.findViewById(R.id.iv_right_arrow);
			viewHolder.bodyText = (TextView) convertView
					.findViewById(R.id.tv_body);
			viewHolder.chatLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_chat);
			viewHolder.favourLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_favour);
			viewHolder.favourIcon = (ImageView) convertView
					.findViewById(R.id.iv_favour);
			viewHolder.favourNum = (TextView) convertView
					.findViewById(R.id.tv_favour_num);
			viewHolder.tagLayout = (TagImageView) convertView
					.findViewById(R.id.tag_layout);
			viewHolder.cropImage = (ImageView) convertView
					.findViewById(R.id.iv_crop_image);
			viewHolder.vipBadge = (ImageView) convertView
					.findViewById(R.id.iv_ide);
			viewHolder.chatHiIcon = (ImageView) convertView
					.findViewById(R.id.iv_chat_hi);
			viewHolder.chatHiText = (TextView) convertView
					.findViewById(R.id.tv_chat_hi);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DynamicViewHolder) convertView.getTag();
		}

		// The dynamics list is not null-checked here; the ListView only calls getView for
		// positions below getCount, which is 0 when the list is null.
		final DynamicListBean dynamicItem = dynamics.get(position);
		final DynamicBean dynamic = dynamicItem.getDynamic();
		final UserInfoBean user = dynamicItem.getUser();

		final ImageView cropImageView = viewHolder.cropImage;
		final CropImageListener cropImageLoadingListener = new CropImageListener(
				context, cropImageView);
		// Removes tags left from whatever position this recycled view showed before, then records
		// the view under this position.
		viewHolder.tagLayout.removeAllViews();
		tagLayouts.put(position, viewHolder.tagLayout);

		// Limits the body text to the screen width minus 70dp, converted to pixels for this
		// device.
		viewHolder.bodyText.setMaxWidth(screenWidth
				- AppUtils.dipToPx(context, 70.0F));
		// Both images load the first entry of the image list, so every dynamic needs at least one
		// image; the second call also reports to CropImageListener.
		imageLoader.displayImage(((ImageBean) dynamic.getImgList().get(0)).getUrl(),
				viewHolder.dynamicImage,
				AppUtils.createImageOptions(R.drawable.default_dynamic_image));

		imageLoader.displayImage(((ImageBean) dynamic.getImgList().get(0)).getUrl(),
				viewHolder.cropImage,
				AppUtils.createImageOptions(R.drawable.default_dynamic_image),
				cropImageLoadingListener);
		imageLoader.displayImage(user.getHeadUrl(), viewHolder.avatar,
				AppUtils.createImageOptions(R.drawable.default_avatar_icon));
		viewHolder.nickName.setText(context.getString(R.string.share_by)
				+ "  " + user.getNickname());

		// Preferences are read again on each bind, so the distance follows the latest stored
		// location.
		userLongitude = UserPreferences.getInstance(context).getLatitude();
		userLatitude = UserPreferences.getInstance(context).getLongitude();
		double distance = AppUtils.getDistance(userLatitude, userLongitude,
				dynamic.getLongitude(), dynamic.getLatitude());

		// At 1000 or more, the integer part of distance/1000 is shown, e.g. 2750 gives '2km'.
		// Below that, two decimals are shown, e.g. 350 gives 0.35, formatted '.35', shown as
		// '0.35km'.
		if(distance>=1000){
			
			viewHolder.distanceText.setText((int) (distance / 1000.0) + "km");
		}else{
			viewHolder.distanceText.setText("0"
					+ distanceFormat.format(distance / 1000.0) + "km");
		}
		// Uses the general location when the POI name is null or empty.
		String poiName = dynamic.getPoiName();
		if (!TextUtils.isEmpty(poiName)) {
			viewHolder.positionText.setText(poiName);
		} else {
			viewHolder.positionText.setText(dynamic.getLocation());
		}
		viewHolder.bodyText.setText(dynamic.getContent());

		// Only an isWantTo value of exactly 1 shows the selected icon; every other value shows the
		// unselected one.
		if (dynamic.getIsWantTo() == 1) {
			viewHolder.favourIcon.setImageResource(R.drawable.icon_favour_select);
		} else {
			viewHolder.favourIcon
					.setImageResource(R.drawable.icon_favour_unselect);
		}

		int totalWantNum = dynamic.getTotalWantNum();
		// A count of zero or less shows the label without a number, e.g. 3 gives '3想去' while 0
		// gives just '想去'.
		if (totalWantNum > 0) {
			viewHolder.favourNum.setText(totalWantNum + "想去");
		} else {
			viewHolder.favourNum.setText("想去");
		}

		// Any positive vip value shows the badge; otherwise GONE removes its space from the
		// layout.
		if (user.getVip() > 0) {
			viewHolder.vipBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vipBadge.setVisibility(View.GONE);
		}

		// Own dynamics get a dimmed chat button
		if (cuUserId.equals(dynamic.getUserId())) {
			// Alpha 128 of 255 is about half opacity. Both branches set values explicitly, so a
			// recycled row never keeps the previous row's state.
			viewHolder.chatHiIcon.setAlpha(128);
			viewHolder.chatHiText.setTextColor(Color
					.argb(128, 130, 130, 130));
		} else {
			viewHolder.chatHiIcon.setAlpha(255);
			viewHolder.chatHiText.setTextColor(Color
					.argb(255, 130, 130, 130));
		}

		// Tags are only drawn for the first item
		if (position == 0) {
			viewHolder.tagLayout.removeAllViews();
			String tagJson = dynamic.getTagJson();
			if (!TextUtils.isEmpty(tagJson)) {
				TagInfo info = null;
				try {
					// Each array element is parsed into a TagBean from its JSON text. Any
					// exception, such as a missing tag code or a non-numeric position, is caught
					// below and ends the loop, keeping the tags bound so far.
					JSONArray jsArray = new JSONArray(tagJson);
					if (jsArray != null) {
						TagBean tagBean = null;
						for (int i = 0; i < jsArray.length(); i++) {
							tagBean = JsonUtils.parseTagData(jsArray
									.getJSONObject(i).toString());
							String brand = tagBean.getAttr().getBrand();
							String price = tagBean.getAttr().getPrice();
							String tag = tagBean.getTag();
							info = new TagInfo();
							// With both brand and price, the tag is type 2 with two parts: a
							// category icon with the brand, then a money icon with the price.
							// Codes '1' to '4' pick eat, play, shopping and travel icons; any
							// other code falls back to the eat icon.
							if (!TextUtils.isEmpty(brand)
									&& !TextUtils.isEmpty(price)) {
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

								// The tag's x and y arrive as strings and are parsed to doubles;
								// px and py are both set to the screen width.
								info.setScanX(Double.parseDouble(tagBean
										.getPos().getX()));
								info.setScanY(Double.parseDouble(tagBean
										.getPos().getY()));
								info.setPx(screenWidth);
								info.setPy(screenWidth);
								viewHolder.tagLayout.bind(info, null, 2);
							} else {
								// Otherwise the tag is type 1 and shows whichever of brand or
								// price is present. If neither is present, no content or icon is
								// set, but the tag is still bound.
								info.setTagType(1);
								if (!TextUtils.isEmpty(brand)) {
									info.setFirstContent(brand);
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

								info.setScanX(Double.parseDouble(tagBean
										.getPos().getX()));
								info.setScanY(Double.parseDouble(tagBean
										.getPos().getY()));
								info.setPx(screenWidth);
								info.setPy(screenWidth);
								viewHolder.tagLayout.bind(info, null, 1);
							}
						}

					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		// Listeners are created again on each bind, so a recycled view carries the current row's
		// position, user and dynamic.
		convertView.setOnClickListener(new DynamicItemClickListener2(this,position));
		viewHolder.chatLayout.setOnClickListener(new ChatClickListener(this,user,dynamic));
		viewHolder.favourLayout.setOnClickListener(new FavourClickListener(this,dynamic,position,viewHolder));
		viewHolder.avatar.setOnClickListener(new AvatarClickListener(this,user));
		viewHolder.positionText.setOnClickListener(new LocationClickListener(this,dynamic));
		
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row. favourIcon and
	 * favourNum are package-visible because FavourClickListener passes them on.
	 */
	class DynamicViewHolder {
		private ImageView dynamicImage;
		private SelectableRoundedImageView avatar;
		private TextView nickName;
		private TextView attentionText;
		private ImageView positionIcon;
		private TextView positionText;
		private TextView distanceText;
		private ImageView arrowIcon;
		private TextView bodyText;
		private LinearLayout chatLayout;
		private LinearLayout favourLayout;
		ImageView favourIcon;
		TextView favourNum;

		private TagImageView tagLayout;
		private ImageView cropImage;
		private ImageView vipBadge;

		private ImageView chatHiIcon;
		private TextView chatHiText;
	}

}
