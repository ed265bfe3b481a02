/*
 * Binds a list of DynamicListBean entries, each holding a post and its author, into ListView rows,
 * and reuses inflated rows through DynamicViewHolder. getView fills in the images, the author, the
 * distance from the stored user location, the place, the text, the want-to count and the VIP
 * badge. It then attaches new click listeners from this package, which read back the adapter's
 * package-visible context, items, currentUserId and wantListener. setItems must supply the rows
 * before they are shown, and it also resets the tag-view map that getTagViews exposes. Tag
 * overlays are parsed from a post's tag JSON only for the row at position 0.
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
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicListAdapter2 extends BaseAdapter {
    /**
     * Current rows. While null, getCount reports 0. It is package-visible so that
     * DynamicDetailClickListener can pass it on.
     */
    ArrayList<DynamicListBean> items = null;
    /**
     * Also read by the click listeners in this package to start activities.
     */
    Context context = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;
    /**
     * Cached at construction. It caps the body text width and serves as both reference dimensions
     * of the tag overlays.
     */
    private int screenWidth = 0;

    /**
     * Receives want-to taps forwarded by WantClickListener, together with the tapped row's count
     * view and icon view.
     */
    DynamicFavourListener wantListener = null;

    /**
     * Id of the logged-in user from UserPreferences. It is compared with post and author ids to
     * dim the chat action and to route avatar and chat taps.
     */
    String currentUserId = "";

    private boolean showFavour = true;

    /**
     * Seeded here and re-read from UserPreferences on every getView, so a location update shows on
     * the next rebind without a new adapter.
     */
    private double userLatitude = 0.0f;
    private double userLongitude = 0.0f;

    /**
     * The pattern "#.00" prints no leading zero: 0.25 becomes ".25". That is why getView prefixes
     * "0" for values below 1000.
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.00");

    /**
     * Maps a row position to the TagImageView last bound there. getView fills it, and setItems
     * replaces it with an empty map.
     */
    private HashMap<Integer, TagImageView> tagViews = new HashMap<Integer, TagImageView>();

    public DynamicListAdapter2(Context context, DynamicFavourListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();
        screenWidth = AppUtils.getScreenWidth(this.context);

        wantListener = listener;

        currentUserId = UserPreferences.getInstance(this.context).getUserId();

        userLatitude = UserPreferences.getInstance(this.context).getLatitude();
        userLongitude = UserPreferences.getInstance(this.context).getLongitude();
    }

    public void setShowFavour(boolean favour) {
        showFavour = favour;
    }

    /**
     * Replaces the rows and drops the tag views recorded for the old list. It does not call
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<DynamicListBean> items) {
        this.items = items;
        tagViews = new HashMap<Integer, TagImageView>();
    }

    public HashMap<Integer, TagImageView> getTagViews() {
        return tagViews;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an entry across setItems.
        return position;
    }

    /**
     * Caches a row's child views and is stored as the row's tag, so recycled rows skip
     * findViewById. favourIcon and favourNum are package-visible because WantClickListener hands
     * them to the want listener.
     */
    class DynamicViewHolder {
        private ImageView dynamicImage;
        private SelectableRoundedImageView avatar;
        private TextView nickName;
        private TextView attention;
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
        private ImageView vipIcon;
        private ImageView chatIcon;
        private TextView chatText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;

        // A null convertView means there is no row to recycle: inflate the layout once, look up
        // every child and keep them in a new holder.
        if (convertView == null) {
            holder = new DynamicViewHolder();

            // Inflated with no parent, so the layout parameters on the root of the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.dynamic_list_item_view, null);
            holder.dynamicImage = (ImageView) convertView.findViewById(R.id.iv_dynamic_image);
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
            holder.nickName = (TextView) convertView.findViewById(R.id.tv_nick_name);
            holder.attention = (TextView) convertView.findViewById(R.id.tv_attention);
            holder.positionIcon = (ImageView) convertView.findViewById(R.id.iv_position);
            holder.positionText = (TextView) convertView.findViewById(R.id.tv_position);
            holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_right_arrow);
            holder.bodyText = (TextView) convertView.findViewById(R.id.tv_body);
            holder.chatLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat);
            holder.favourLayout = (LinearLayout) convertView.findViewById(R.id.ll_favour);
            holder.favourIcon = (ImageView) convertView.findViewById(R.id.iv_favour);
            holder.favourNum = (TextView) convertView.findViewById(R.id.tv_favour_num);
            holder.tagLayout = (TagImageView) convertView.findViewById(R.id.tag_layout);
            holder.cropImage = (ImageView) convertView.findViewById(R.id.iv_crop_image);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_ide);
            holder.chatIcon = (ImageView) convertView.findViewById(R.id.iv_chat_hi);
            holder.chatText = (TextView) convertView.findViewById(R.id.tv_chat_hi);

            convertView.setTag(holder);
        } else {
            // A recycled row brings back its holder through the tag set when it was first
            // inflated.
            holder = (DynamicViewHolder) convertView.getTag();
        }

        // items is not null-checked here, so setItems must have supplied a list before the
        // ListView asks for views. Each bean must also carry both a post and its user.
        final DynamicListBean dynamicListBean = items.get(position);
        final DynamicBean dynamic = dynamicListBean.getDynamic();
        final UserInfoBean user = dynamicListBean.getUser();

        CropImageListener cropImageListener = new CropImageListener(context, holder.cropImage);

        // Clears tag overlays left over from the previous row this view showed. Only position 0
        // rebuilds them below.
        holder.tagLayout.removeAllViews();

        // Records this row's tag view under the current position, overwriting any earlier entry
        // for that position.
        tagViews.put(position, holder.tagLayout);

        // Body text may span the screen width minus 70dp, converted to pixels for this device.
        holder.bodyText.setMaxWidth(screenWidth - AppUtils.dipToPx(context, 70.0F));

        // Requires the post's image list to have at least one entry. The first URL is loaded into
        // the main image and again into the crop view, both with the default placeholder.
        imageLoader
                .displayImage(((ImageBean) dynamic.getImgList().get(0)).getUrl(), holder.dynamicImage,
                        AppUtils.createImageOptions(R.drawable.default_dynamic_image));

        imageLoader
                .displayImage(((ImageBean) dynamic.getImgList().get(0)).getUrl(), holder.cropImage,
                        AppUtils.createImageOptions(R.drawable.default_dynamic_image), cropImageListener);

        imageLoader.displayImage(user.getHeadUrl(), holder.avatar,
                AppUtils.createImageOptions(R.drawable.default_avatar_icon));

        // Shows the share_by string, then two spaces, then the nickname.
        holder.nickName.setText(context.getString(R.string.share_by) + "  " + user.getNickname());

        userLatitude = UserPreferences.getInstance(context).getLatitude();
        userLongitude = UserPreferences.getInstance(context).getLongitude();

        // getDistance takes longitude before latitude for each point, with the user first and the
        // post second.
        double distance = AppUtils.getDistance(userLongitude, userLatitude, dynamic.getLongitude(),
                dynamic.getLatitude());

        // Values of 1000 or more are divided by 1000 and truncated, so 2500 shows "2km". Smaller
        // values get two decimals, so 250 gives ".25", which the prefix turns into "0.25km", and 0
        // gives "0.00km".
        if (distance >= 1000.0f) {
            holder.distanceText.setText((int) (distance / 1000.0f) + "km");
        } else {
            holder.distanceText.setText("0" + distanceFormat.format(distance / 1000.0f) + "km");
        }

        // The store name wins when present. An empty or null name falls back to the post's
        // location text.
        String storeName = dynamic.getPoiName();
        if (!TextUtils.isEmpty(storeName)) {
            holder.positionText.setText(storeName);
        } else {
            holder.positionText.setText(dynamic.getLocation());
        }

        holder.bodyText.setText(dynamic.getContent());

        // Only an isWantTo value of exactly 1 shows the selected icon; any other value shows the
        // unselected icon.
        if (dynamic.getIsWantTo() == 1) {
            holder.favourIcon.setImageResource(R.drawable.icon_favour_select);
        } else {
            holder.favourIcon.setImageResource(R.drawable.icon_favour_unselect);
        }

        // A positive total is placed in front of the fixed label, so 3 shows "3" followed by the
        // label. Zero or a negative total shows the label alone.
        int wantNum = dynamic.getTotalWantNum();
        if (wantNum > 0) {
            holder.favourNum.setText(wantNum + "\u60f3\u53bb");
        } else {
            holder.favourNum.setText("\u60f3\u53bb");
        }

        // Any VIP level above 0 shows the badge. Otherwise the badge is set to GONE, so it takes
        // no space.
        if (user.getVip() > 0) {
            holder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            holder.vipIcon.setVisibility(View.GONE);
        }

        // The chat icon and text are drawn at half alpha (128 of 255) on one's own posts. Both
        // branches set alpha, so a recycled row never keeps the other state.
        if (currentUserId.equals(dynamic.getUserId())) {
            holder.chatIcon.setAlpha(128);
            holder.chatText.setTextColor(Color.argb(128, 130, 130, 130));
        } else {
            holder.chatIcon.setAlpha(255);
            holder.chatText.setTextColor(Color.argb(255, 130, 130, 130));
        }

        // 点击查看 地图或店铺
        holder.positionText.setOnClickListener(new DynamicStoreOrMapClickListener(this, dynamicListBean, dynamic));

        // Tags are parsed and bound only for the first row. Every other row keeps the tag layout
        // emptied above.
        if (position == 0) {
            holder.tagLayout.removeAllViews();

            // The tag JSON is an array of objects, and JsonUtils parses each one into a TagBean.
            String tagJson = dynamic.getTagJson();
            if (!TextUtils.isEmpty(tagJson)) {
                // Any failure (bad JSON, a null tag or attribute, or a non-numeric position) is
                // printed and stops the remaining tags of this row. Tags already bound stay.
                try {
                    JSONArray jsonArray = new JSONArray(tagJson);
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject tagJsonObject = jsonArray.getJSONObject(i);
                            TagBean tagBean = JsonUtils.parseTagData(tagJsonObject.toString());

                            String firstContent = tagBean.getAttr().getBrand();
                            String secondContent = tagBean.getAttr().getPrice();

                            String tag = tagBean.getTag();

                            TagInfo tagInfo = new TagInfo();

                            // Brand and price both present: a two-line tag (type 2), with a
                            // category icon on the first line and the money icon on the second.
                            if (!TextUtils.isEmpty(firstContent) && !TextUtils.isEmpty(secondContent)) {
                                tagInfo.setTagType(2);

                                // Tag codes "1" to "4" pick the eat, play, shopping or travel
                                // icon. Any other code falls back to the eat icon.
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

                                tagInfo.setFirstContent(firstContent);

                                tagInfo.setSecondIconId(R.drawable.money_icon);
                                tagInfo.setSecondContent(secondContent);

                                // Position strings from the JSON are parsed as doubles. A
                                // non-numeric value throws and ends the loop through the catch
                                // below.
                                tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                                tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));

                                // Both reference dimensions are set to the screen width.
                                tagInfo.setPx(screenWidth);
                                tagInfo.setPy(screenWidth);

                                holder.tagLayout.bind(tagInfo, null, 2);
                            } else {
                                // At most one of brand and price is present, so this is a
                                // single-line tag (type 1). A brand alone shows with its category
                                // icon and a price alone shows with the money icon. With neither,
                                // no content or icon is set.
                                tagInfo.setTagType(1);

                                if (!TextUtils.isEmpty(firstContent)) {
                                    tagInfo.setFirstContent(firstContent);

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

                                // Runs after the brand check, so the price would overwrite both
                                // content and icon. It is only reached when the brand is empty,
                                // because having both leads to type 2 above.
                                if (!TextUtils.isEmpty(secondContent)) {
                                    tagInfo.setFirstContent(secondContent);
                                    tagInfo.setFirstIconId(R.drawable.money_icon);
                                }

                                tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
                                tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));

                                tagInfo.setPx(screenWidth);
                                tagInfo.setPy(screenWidth);

                                holder.tagLayout.bind(tagInfo, null, 1);
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // A tap on the row opens the details. Listeners are rebuilt on every bind, so a recycled
        // view never carries an earlier row's position or beans.
        convertView.setOnClickListener(new DynamicDetailClickListener(this, position));

        holder.chatLayout.setOnClickListener(new FastChatClickListener(this, user, dynamic));

        // The holder is passed so the want listener can update this row's count and icon directly.
        holder.favourLayout.setOnClickListener(new WantClickListener(this, dynamic, position, holder));

        holder.avatar.setOnClickListener(new UserInfoClickListener(this, user));

        return convertView;
    }
}
