/*
 * Shows FollowFansBean entries, each wrapping a user, as rows with an avatar, name, signature, VIP
 * badge and divider line, reusing inflated rows through a view holder. Avatar taps go to
 * FollowUserClickListener and chat-icon taps to FollowChatClickListener; both read the
 * package-visible context. setFollows must supply the list before rows are requested, and it does
 * not notify the view.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.FollowFansBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.utils.AppUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FollowFansAdapter extends BaseAdapter {
    /**
     * Null until setFollows is called; while null, getCount reports 0.
     */
    private ArrayList<FollowFansBean> follows = null;
    /**
     * Package-visible so the click listeners can start activities from it.
     */
    Context context = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;

    /**
     * Holds a row's child views and is attached as the view's tag, so recycled rows skip the
     * lookups.
     */
    class FollowFansViewHolder {
        SelectableRoundedImageView avatar;
        TextView nameText;
        TextView signatureText;

        RelativeLayout blackLayout;

        ImageView chatIcon;

        ImageView lineIcon;

        ImageView vipIcon;
    }

    public FollowFansAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader.getInstance();

    }

    public void setFollows(ArrayList<FollowFansBean> follows) {
        this.follows = follows;
    }

    @Override
    public int getCount() {
        return follows == null ? 0 : follows.size();
    }

    @Override
    public Object getItem(int position) {
        return follows == null ? null : follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FollowFansViewHolder holder;
        // With no row to recycle, inflate the item layout and cache its children.
        if (convertView == null) {
            holder = new FollowFansViewHolder();
            convertView = inflater.inflate(R.layout.favour_friend_item_view, null);
            holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.signatureText = (TextView) convertView.findViewById(R.id.tv_signature);
            holder.blackLayout = (RelativeLayout) convertView.findViewById(R.id.rl_black);
            holder.chatIcon = (ImageView) convertView.findViewById(R.id.iv_chat);
            holder.lineIcon = (ImageView) convertView.findViewById(R.id.iv_item_line);
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_ide);

            convertView.setTag(holder);
        } else {
            holder = (FollowFansViewHolder) convertView.getTag();
        }

        // Each entry must be non-null. If the user inside it is null, all binding is skipped and a
        // recycled row keeps the previous entry's contents.
        final UserInfoBean bean = follows.get(position).getUser();
        if (bean != null) {
            holder.signatureText.setText(bean.getSign());

            holder.nameText.setText(bean.getNickname());

            imageLoader.displayImage(bean.getHeadUrl(), holder.avatar,
                    AppUtils.createImageOptions(R.drawable.default_avatar_icon));

            // Listeners are recreated on each bind, so a recycled row points at the current user.
            holder.avatar.setOnClickListener(new FollowUserClickListener(this, bean));

            // Only the last row hides its divider. For example, with 5 entries position 4 hides it
            // and positions 0 to 3 show it.
            if (position == follows.size() - 1) {
                holder.lineIcon.setVisibility(View.GONE);
            } else {
                holder.lineIcon.setVisibility(View.VISIBLE);
            }

            holder.chatIcon.setOnClickListener(new FollowChatClickListener(this, bean));

            // A VIP level above 0 shows the badge. Otherwise GONE removes it from the layout.
            if (bean.getVip() > 0) {
                holder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                holder.vipIcon.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
