/*
 * Shows a list of users with avatar, nickname, signature, a VIP badge and a divider line,
 * recycling rows through UserViewHolder. The current user's id is read from UserPreferences once,
 * in the constructor. UserItemClickListener reads that id to choose between the user's own profile
 * and another user's profile. setUsers stores the list by reference, and the caller refreshes the
 * view.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

    /**
     * Package-visible, along with currentUserId, so UserItemClickListener can start activities and
     * compare ids.
     */
    Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<UserInfoBean> users = null;
    private ImageLoader imageLoader = null;
    /**
     * Fixed at construction, so this adapter does not see a later change of logged-in user.
     */
    String currentUserId = "";

    public UserListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        currentUserId = UserPreferences.getInstance(context).getUserId();
    }

    public void setUsers(ArrayList<UserInfoBean> users) {
        this.users = users;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        UserViewHolder viewHolder = null;
        // Child views are looked up only when a row is first inflated, then cached in the tag.
        if (convertView == null) {
            viewHolder = new UserViewHolder();

            convertView = inflater.inflate(R.layout.user_item_view, null);
            viewHolder.avatarView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
            viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.signatureView = (TextView) convertView.findViewById(R.id.tv_signature);
            viewHolder.lineView = (ImageView) convertView.findViewById(R.id.iv_line);
            viewHolder.identityView = (ImageView) convertView.findViewById(R.id.iv_ide);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
        }

        UserInfoBean user = users.get(position);
        imageLoader.displayImage(user.getHeadUrl(), viewHolder.avatarView, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
        viewHolder.nickNameView.setText(user.getNickname());
        viewHolder.signatureView.setText(user.getSign());
        // Hides the divider under the last row only, e.g. at position 3 when there are 4 users.
        // Both branches set it because a recycled row keeps its previous state.
        if (position == users.size()-1){
            viewHolder.lineView.setVisibility(View.GONE);
        }else{
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }

        // Any positive VIP value shows the badge; zero or a negative value hides it.
        if (user.getVip() > 0){
            viewHolder.identityView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.identityView.setVisibility(View.GONE);
        }

        // A new listener on each bind captures this row's user, so a recycled avatar view never
        // opens the previous row's user.
        viewHolder.avatarView.setOnClickListener(new UserItemClickListener(this, user));
        return convertView;
    }

    class UserViewHolder {
        public SelectableRoundedImageView avatarView;
        public TextView nickNameView;
        public TextView signatureView;
        public ImageView lineView;
        public ImageView identityView;
    }
}
