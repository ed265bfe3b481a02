/*
 * Lists users who sent a heart. Each WantToUserBean wraps a UserInfoBean whose avatar, nickname,
 * signature and VIP badge fill the row. Rows are recycled through FriendViewHolder. The avatar
 * gets a FriendAvatarClickListener and the chat icon gets a FriendChatClickListener; both read the
 * package-visible context. The chat icon is hidden on every bind, so its listener is attached to a
 * view that is not shown.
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
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.bean.WantToUserBean;
import cn.ixverex.muguang.utils.AppUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 小心心用户列表适配器
 */
public class WantToFriendAdapter extends BaseAdapter {

    /**
     * Held by reference; setWantToUsers does not refresh the view.
     */
    private ArrayList<WantToUserBean> wantToUsers = null;
    Context context = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;

    public WantToFriendAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    public void setWantToUsers(ArrayList<WantToUserBean> wantToUsers) {
        this.wantToUsers = wantToUsers;
    }

    @Override
    public int getCount() {
        // A null list means no rows.
        return wantToUsers == null ? 0 : wantToUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return wantToUsers == null ? null : wantToUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FriendViewHolder();

            convertView = inflater.inflate(R.layout.favour_friend_item_view, null);
            viewHolder.avatarView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
            viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.signatureView = (TextView) convertView.findViewById(R.id.tv_signature);
            viewHolder.blackListView =(RelativeLayout) convertView.findViewById(R.id.rl_black);
            viewHolder.chatView = (ImageView) convertView.findViewById(R.id.iv_chat);
            viewHolder.lineView  =(ImageView) convertView.findViewById(R.id.iv_item_line);
            viewHolder.identityView = (ImageView) convertView.findViewById(R.id.iv_ide);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FriendViewHolder) convertView.getTag();
        }

        UserInfoBean user = wantToUsers.get(position).getUser();
        // Hidden before the null check, so it is hidden for every row, whether or not the row has
        // a user.
        viewHolder.chatView.setVisibility(View.GONE);
        // When the wrapped user is null, the other views keep whatever the recycled row last
        // showed, including its avatar listener.
        if (user != null) {
            viewHolder.signatureView.setText(user.getSign());
            viewHolder.nickNameView.setText(user.getNickname());
            imageLoader.displayImage(user.getHeadUrl(), viewHolder.avatarView, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
            viewHolder.avatarView.setOnClickListener(new FriendAvatarClickListener(this, user));
            // The divider is hidden only under the last row, e.g. at position 4 when there are 5
            // entries.
            if (position == wantToUsers.size() -1){
                viewHolder.lineView.setVisibility(View.GONE);
            }else{
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
            viewHolder.chatView.setOnClickListener(new FriendChatClickListener(this, user));

            // A positive VIP value shows the badge; any other value hides it.
            if (user.getVip() > 0){
                viewHolder.identityView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.identityView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    class FriendViewHolder {
        SelectableRoundedImageView avatarView;
        TextView nickNameView;
        TextView signatureView;
        RelativeLayout blackListView;
        ImageView chatView;
        ImageView lineView;
        ImageView identityView;
    }
}
