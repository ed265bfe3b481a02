/*
 * Feeds a chat ListView by turning each ChatMsgBean in the list given to setMessages into one of
 * five row layouts, chosen by the message's display content type, with the row's child views
 * cached in a holder kept as the view tag. getView binds text, avatars, images and time labels,
 * then attaches click listener objects from this package that call back into openMyProfile,
 * openSenderProfile or the ChatActionListener, or read the shared context field. The user's own
 * avatar URL, ID and nickname are read from UserPreferences once in the constructor.
 * setImageLoader must be called before any row is bound, because getView uses the loader without a
 * null check.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.ChatContentBean;
import cn.ixverex.muguang.bean.ChatMsgBean;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.listener.ChatActionListener;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatListAdapter extends BaseAdapter {

    /**
     * Row type codes. getItemViewType returns the bean's display content type unchanged, so these
     * values must match the codes ChatMsgBean produces and stay below getViewTypeCount (5).
     */
    private final int TYPE_TO_TEXT = 0;
    private final int TYPE_FROM_TEXT = 1;
    private final int TYPE_TO_IMAGE = 2;
    private final int TYPE_FROM_IMAGE = 3;
    private final int TYPE_HTML = 4;

    private LayoutInflater inflater = null;
    /**
     * The caller's list itself, as passed to setMessages; getCount treats null as empty.
     */
    private ArrayList<ChatMsgBean> messages = null;
    private ImageLoader imageLoader = null;
    /**
     * Own avatar URL, shown on every outgoing row and passed on by openMyProfile.
     */
    private String myHeadUrl = "";
    /**
     * context and actionListener are package-private because the listener classes in this package
     * read them directly from the adapter.
     */
    Context context = null;
    ChatActionListener actionListener = null;

    private String myUserId = "";
    private String myNickname = "";
    /**
     * Fixed width for bubbles that carry a dynamic preview. The constructor replaces 200 with
     * two-thirds of the screen width, e.g. a 1080 px screen gives 2 * 1080 / 3 = 720.
     */
    int maxBubbleWidth = 200;

    /**
     * Captures the user's own ID, nickname and avatar once, so later changes in UserPreferences
     * reach the rows only through a new adapter.
     */
    public ChatListAdapter(Context c,
                           ChatActionListener l) {
        context = c;
        this.inflater = LayoutInflater.from(context);
        myHeadUrl = UserPreferences.getInstance(c).getAvator();
        this.actionListener = l;
        this.myUserId = UserPreferences.getInstance(c).getUserId();
        this.myNickname = UserPreferences.getInstance(c).getNickName();
        this.maxBubbleWidth = 2 * AppUtils.getScreenWidth(c) / 3;
    }

    /**
     * Stores the reference as given; edits to the list show after the owner calls
     * notifyDataSetChanged, as with any BaseAdapter.
     */
    public void setMessages(ArrayList<ChatMsgBean> messages) {
        this.messages = messages;
    }

    /**
     * Must be set before the first row is bound, since every getView branch calls the loader
     * directly.
     */
    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView asks for no rows until setMessages runs.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs shift when messages are inserted above a row.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Hands the bean's type straight to ListView, which requires a value from 0 to
        // getViewTypeCount() - 1 and keeps a separate pool of recycled rows for each value.
        return messages.get(position).getDisplayContentType();
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants so every layout gets its own recycle pool.
        return 5;
    }

    /**
     * Works in two passes: first obtain the holder for this position's type, by inflating a new
     * row or taking the tag of a recycled one, then fill that holder from the message. Only the
     * holder variable that matches the type is non-null afterwards.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ToTextHolder toTextHolder = null;
        FromTextHolder fromTextHolder = null;
        ToImageHolder toImageHolder = null;
        FromImageHolder fromImageHolder = null;
        HtmlHolder htmluHolder = null;
        // New row: inflate this type's layout and look up its children once; later reuses read
        // them from the tag instead of calling findViewById again.
        if (convertView == null) {
            switch (getItemViewType(position)) {
                case TYPE_TO_TEXT:
                    convertView = inflater.inflate(R.layout.chat_to_text_item_view, null);
                    toTextHolder = new ToTextHolder();
                    toTextHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
                    toTextHolder.content = (EmojiconTextView) convertView.findViewById(R.id.tv_msg);
                    toTextHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    toTextHolder.failIcon = (ImageView) convertView.findViewById(R.id.iv_msg_fail);
                    toTextHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                    toTextHolder.dynamicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dynamic);
                    toTextHolder.dynamicImage = (ImageView) convertView.findViewById(R.id.iv_dynamic_pic);
                    toTextHolder.dynamicContent = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
                    convertView.setTag(toTextHolder);
                    break;
                case TYPE_FROM_TEXT:
                    convertView = inflater.inflate(R.layout.chat_from_text_item_view, null);
                    fromTextHolder = new FromTextHolder();
                    fromTextHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
                    fromTextHolder.content = (EmojiconTextView) convertView.findViewById(R.id.tv_msg);
                    fromTextHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    fromTextHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                    fromTextHolder.dynamicLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dynamic);
                    fromTextHolder.dynamicImage = (ImageView) convertView.findViewById(R.id.iv_dynamic_pic);
                    fromTextHolder.dynamicContent = (TextView) convertView.findViewById(R.id.tv_dynamic_content);
                    convertView.setTag(fromTextHolder);
                    break;
                case TYPE_TO_IMAGE:
                    convertView = inflater.inflate(R.layout.chat_to_image_item_view, null);
                    toImageHolder = new ToImageHolder();
                    toImageHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
                    toImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_msg_image);
                    toImageHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    toImageHolder.failIcon = (ImageView) convertView.findViewById(R.id.iv_msg_fail);
                    toImageHolder.uploadProgress = (ProgressBar) convertView.findViewById(R.id.pb_upload);
                    toImageHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                    convertView.setTag(toImageHolder);
                    break;
                case TYPE_FROM_IMAGE:
                    convertView = inflater.inflate(R.layout.chat_from_image_item_view, null);
                    fromImageHolder = new FromImageHolder();
                    fromImageHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
                    fromImageHolder.image = (ImageView) convertView.findViewById(R.id.iv_msg_image);
                    fromImageHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    fromImageHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                    convertView.setTag(fromImageHolder);
                    break;
                case TYPE_HTML:
                    convertView = inflater.inflate(R.layout.chat_from_html_item_view, null);
                    htmluHolder = new HtmlHolder();
                    htmluHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avator);
                    htmluHolder.background = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
                    htmluHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
                    htmluHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
                    htmluHolder.image = (ImageView) convertView.findViewById(R.id.iv_image);
                    convertView.setTag(htmluHolder);
                    break;
            }
        } else {
            // ListView hands back a view only from this type's recycle pool, so the tag is the
            // holder that the matching case above stored.
            switch (getItemViewType(position)) {
                case TYPE_TO_TEXT:
                    toTextHolder = (ToTextHolder) convertView.getTag();
                    break;
                case TYPE_FROM_TEXT:
                    fromTextHolder = (FromTextHolder) convertView.getTag();
                    break;
                case TYPE_TO_IMAGE:
                    toImageHolder = (ToImageHolder) convertView.getTag();
                    break;
                case TYPE_FROM_IMAGE:
                    fromImageHolder = (FromImageHolder) convertView.getTag();
                    break;
                case TYPE_HTML:
                    htmluHolder = (HtmlHolder) convertView.getTag();
                    break;
                default:
                    fromTextHolder = (FromTextHolder) convertView.getTag();
                    break;
            }
        }
        // The bean is read once here and used by every branch below.
        ChatMsgBean bean = messages.get(position);

        // Status codes steer the fail icon and upload progress of outgoing rows only.
        int status = bean.getStatus();
        switch (getItemViewType(position)) {
            case TYPE_TO_TEXT:
                // Status 3 shows the fail icon. The hide branch is needed as well, since a
                // recycled row may still show the icon from an earlier message.
                if (status == 3) {
                    toTextHolder.failIcon.setVisibility(View.VISIBLE);
                } else {
                    toTextHolder.failIcon.setVisibility(View.GONE);
                }
                // Concatenation with an empty string turns the content into text; a null value
                // would appear as the word null.
                toTextHolder.content.setText("" + bean.getContentJson());
                bindTimeLabel(toTextHolder.time, position);
                // Outgoing rows show the user's own avatar from preferences, not a URL taken from
                // the message.
                imageLoader.displayImage(myHeadUrl, toTextHolder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));

                // Listeners are rebuilt on every bind so they capture this row's message and
                // position rather than those of the message the row showed before.
                toTextHolder.failIcon.setOnClickListener(new ResendClickListener2(this, bean, position));
                toTextHolder.avatar.setOnClickListener(new ToAvatarClickListener(this));

                // Both layout params are edited in place in every branch below and reapplied after
                // the if, so a recycled row always gets the width for its current message.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) toTextHolder.dynamicLayout.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) toTextHolder.background.getLayoutParams();
                // Only a fromType of exactly "1" makes the adapter parse fromJson as a dynamic. If
                // parsing returns null, the row falls back to a plain bubble.
                if (!TextUtils.isEmpty(bean.getFromType()) && bean.getFromType().equals("1")) {
                    DynamicInfoBean info = JsonUtils.parseDynamicInfo(bean.getFromJson());
                    if (info != null) {
                        toTextHolder.dynamicContent.setText(info.getContent());
                        imageLoader.displayImage(info.getUrl(), toTextHolder.dynamicImage, AppUtils.createImageOptions(R.drawable.default_dynamic_image));
                        toTextHolder.dynamicLayout.setVisibility(View.VISIBLE);
                        toTextHolder.background.setBackgroundResource(R.drawable.bg_rounded_rectangle_right_bottom);
                        // Preview and bubble share maxBubbleWidth so their edges line up; plain
                        // bubbles wrap their content instead.
                        layoutParams.width = maxBubbleWidth;
                        layoutParams1.width = maxBubbleWidth;

                    } else {
                        toTextHolder.dynamicLayout.setVisibility(View.GONE);
                        toTextHolder.background.setBackgroundResource(R.drawable.bg_rounded_rectangle22);
                        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                    toTextHolder.dynamicLayout.setOnClickListener(new SentDynamicClickListener(this, info));
                } else {
                    toTextHolder.dynamicLayout.setVisibility(View.GONE);
                    toTextHolder.background.setBackgroundResource(R.drawable.bg_rounded_rectangle22);
                    layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams1.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                // setLayoutParams reapplies the edited params so the width change takes effect on
                // a reused view.
                toTextHolder.dynamicLayout.setLayoutParams(layoutParams);
                toTextHolder.background.setLayoutParams(layoutParams1);

                break;
            // Incoming text follows the outgoing flow, with the sender's avatar, left-bottom
            // shapes and no fail icon.
            case TYPE_FROM_TEXT:
                fromTextHolder.content.setText("" + bean.getContentJson());
                bindTimeLabel(fromTextHolder.time, position);
                imageLoader.displayImage(bean.getFromHeadUrl(), fromTextHolder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
                fromTextHolder.avatar.setOnClickListener(new FromTextAvatarClickListener(this, bean));
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) fromTextHolder.dynamicLayout.getLayoutParams();
                RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) fromTextHolder.background.getLayoutParams();

                if (!TextUtils.isEmpty(bean.getFromType()) && bean.getFromType().equals("1")) {
                    DynamicInfoBean info = JsonUtils.parseDynamicInfo(bean.getFromJson());
                    if (info != null) {
                        fromTextHolder.dynamicContent.setText(info.getContent());
                        imageLoader.displayImage(info.getUrl(), fromTextHolder.dynamicImage, AppUtils.createImageOptions(R.drawable.default_dynamic_image));
                        fromTextHolder.dynamicLayout.setVisibility(View.VISIBLE);
                        fromTextHolder.background.setBackgroundResource(R.drawable.bg_rounded_rectangle_left_bottom);
                        layoutParams2.width = maxBubbleWidth;
                        layoutParams3.width = maxBubbleWidth;

                    } else {
                        fromTextHolder.dynamicLayout.setVisibility(View.GONE);
                        fromTextHolder.background.setBackgroundResource(R.drawable.bg_rounded_rectangle31);
                        layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        layoutParams3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                    fromTextHolder.dynamicLayout.setOnClickListener(new ReceivedDynamicClickListener(this, info));
                } else {
                    fromTextHolder.dynamicLayout.setVisibility(View.GONE);
                    fromTextHolder.background.setBackgroundResource(R.drawable.bg_rounded_rectangle31);
                    layoutParams2.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    layoutParams3.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                }
                fromTextHolder.dynamicLayout.setLayoutParams(layoutParams2);
                fromTextHolder.background.setLayoutParams(layoutParams3);
                break;
            case TYPE_TO_IMAGE:
                // Status 3 or 4 shows the fail icon and hides progress, 1 shows progress, and any
                // other value hides both.
                if (status == 3 || status == 4) {
                    toImageHolder.failIcon.setVisibility(View.VISIBLE);
                    toImageHolder.uploadProgress.setVisibility(View.GONE);
                } else if (status == 1) {
                    toImageHolder.uploadProgress.setVisibility(View.VISIBLE);
                } else {
                    toImageHolder.failIcon.setVisibility(View.GONE);
                    toImageHolder.uploadProgress.setVisibility(View.GONE);
                }
                bindTimeLabel(toImageHolder.time, position);
                final RelativeLayout toRel = toImageHolder.background;
                final ImageView toIm = toImageHolder.image;
                imageLoader.displayImage(myHeadUrl, toImageHolder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
                // Reset to the placeholder first so a recycled row doesn't flash the previous
                // message's picture while the new one loads.
                toImageHolder.image.setImageResource(R.drawable.default_dynamic_image);
                // Status 2 loads the remote picture with a width hint: the address plus
                // PageTracker.IMAGE_WIDTH_SUFFIX plus the screen width in pixels, e.g. url +
                // suffix + "1080". Any other status reads the local file instead.
                if (bean.getStatus() == 2) {
                    imageLoader.displayImage(bean.getContent() + PageTracker.IMAGE_WIDTH_SUFFIX + AppUtils.getScreenWidth(context), toImageHolder.image, AppUtils.createImageOptions(R.drawable.default_dynamic_image));
                    imageLoader.loadImage(bean.getContentJson() + PageTracker.IMAGE_WIDTH_SUFFIX + AppUtils.getScreenWidth(context), AppUtils.createImageOptions(R.drawable.default_dynamic_image), new ChatImageLoadListener(this, toRel, toIm));
                } else {
                    String uri = "file://" + bean.getLocalImagePath();
                    imageLoader.loadImage(uri, AppUtils.createImageOptions(R.drawable.default_dynamic_image), new ChatImageLoadListener(this, toRel, toIm));
                }

                toImageHolder.failIcon.setOnClickListener(new ResendClickListener(this, bean, position));
                toImageHolder.avatar.setOnClickListener(new RetryClickListener(this));

                toImageHolder.image.setOnClickListener(new ToImagePreviewClickListener(this, bean));
                break;
            // Incoming images always come from contentJson with the same width suffix; status is
            // not consulted.
            case TYPE_FROM_IMAGE:
                bindTimeLabel(fromImageHolder.time, position);
                imageLoader.displayImage(bean.getFromHeadUrl(), fromImageHolder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
                final RelativeLayout fromRel = fromImageHolder.background;
                final ImageView fromIm = fromImageHolder.image;
                fromImageHolder.image.setImageResource(R.drawable.default_dynamic_image);
                imageLoader.loadImage(bean.getContentJson() + PageTracker.IMAGE_WIDTH_SUFFIX + AppUtils.getScreenWidth(context), AppUtils.createImageOptions(R.drawable.default_dynamic_image), new ChatImageLoadListener(this, fromRel, fromIm));
                fromImageHolder.avatar.setOnClickListener(new FromImageAvatarClickListener(this, bean));
                fromImageHolder.image.setOnClickListener(new ImagePreviewClickListener(this, bean));
                break;
            case TYPE_HTML:
                // contentJson is parsed into a JSONObject first, so malformed JSON throws before
                // the content parser runs. Any exception is printed and leaves this row's title,
                // time, image and listeners as they were.
                LogUtil.log("htmlLoadData", bean.getContentJson());
                try {
                    JSONObject jsonObject = new JSONObject(bean.getContentJson());
                    ChatContentBean c = JsonUtils.parseChatContentData(jsonObject.toString());
                    htmluHolder.title.setText(c.getTitle());
                    bindTimeLabel(htmluHolder.time, position);
                    imageLoader.displayImage(c.getContentImg(), htmluHolder.image, AppUtils.createImageOptions(R.drawable.default_dynamic_image));
                    htmluHolder.avatar.setOnClickListener(new HtmlAvatarClickListener(this, bean));
                    // The parsed content goes to the background's listener, which opens its detail
                    // URL when tapped.
                    htmluHolder.background.setOnClickListener(new NoticeDetailsClickListener(this, c));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                fromTextHolder.content.setText("" + context.getResources().getString(R.string.unsupport_msg_type_explain));
                bindTimeLabel(fromTextHolder.time, position);
                imageLoader.displayImage(bean.getFromHeadUrl(), fromTextHolder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
                toTextHolder.avatar.setOnClickListener(new DefaultMessageClickListener(this));
                break;
        }
        return convertView;
    }

    /**
     * Builds a UserInfoBean from the values cached at construction and opens OtherInfoActivity on
     * it; the listeners on the user's own avatar call this.
     */
    final void openMyProfile() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId(myUserId);
        user.setNickname(myNickname);
        user.setHeadUrl(myHeadUrl);
        OtherInfoActivity.start(context, user);
    }

    /**
     * Opens the sender's profile from the message fields, except for sender ID "10000", where the
     * click does nothing. getFromUserId must not return null, since equals is called on it.
     */
    void openSenderProfile(ChatMsgBean bean) {
        if (!bean.getFromUserId().equals("10000")) {
            UserInfoBean user = new UserInfoBean();
            user.setUserId(bean.getFromUserId());
            user.setNickname(bean.getFromNickname());
            user.setHeadUrl(bean.getFromHeadUrl());
            OtherInfoActivity.start(context, user);
        }
    }

    /**
     * Shows a loaded bitmap in the given image view.
     */
    final void onBitmapLoaded(RelativeLayout relativeLayout, ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);

    }

    /**
     * 显示消息时间
     * 当当前消息和前一条消息的时间间隔大于3分钟，则显示消息时间。
     */
    private void bindTimeLabel(TextView view, int position) {
        // The limit is 3 * 60 * 1000 = 180000 ms and the test is strict: with a previous message
        // at 1000000, the label shows for 1180001 but stays hidden for 1180000.
        if (position > 0) {
            ChatMsgBean msg = messages.get(position);
            ChatMsgBean last = messages.get(position - 1);
            if (msg.getCreateOn() > last.getCreateOn() + 3 * 60 * 1000) {
                view.setVisibility(View.VISIBLE);
                view.setText(AppUtils.formatTimestamp(msg.getCreateOn()));
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row height stays the
                // same either way.
                view.setVisibility(View.INVISIBLE);
            }
        } else {
            // The first row has nothing before it, so its time always shows.
            view.setVisibility(View.VISIBLE);
            view.setText(AppUtils.formatTimestamp(messages.get(0).getCreateOn()));
        }
    }

    /**
     * Child views of an outgoing text row, including the fail icon and the dynamic preview parts;
     * filled once when the row is inflated.
     */
    private class ToTextHolder {
        private ImageView avatar;
        private EmojiconTextView content;
        private TextView time;
        private ImageView failIcon;
        private RelativeLayout background;
        private RelativeLayout dynamicLayout;
        private ImageView dynamicImage;
        private TextView dynamicContent;

    }

    /**
     * Incoming text row views; like ToTextHolder but without a fail icon.
     */
    private class FromTextHolder {
        private ImageView avatar;
        private EmojiconTextView content;
        private TextView time;
        private RelativeLayout background;
        private RelativeLayout dynamicLayout;
        private ImageView dynamicImage;
        private TextView dynamicContent;
    }

    /**
     * Outgoing image row views, with the fail icon and the upload progress bar.
     */
    private class ToImageHolder {
        private ImageView avatar;
        private ImageView image;
        private TextView time;
        private ImageView failIcon;
        private ProgressBar uploadProgress;
        private RelativeLayout background;
    }

    /**
     * Incoming image row views, filled once at inflation.
     */
    private class FromImageHolder {
        private ImageView avatar;
        private ImageView image;
        private TextView time;
        private RelativeLayout background;
    }

    /**
     * Views of a card row built from HTML-type content: title, image, time and a clickable
     * background.
     */
    private class HtmlHolder {
        private ImageView avatar;
        private TextView title;
        private ImageView image;
        private TextView time;
        private RelativeLayout background;

    }
}
