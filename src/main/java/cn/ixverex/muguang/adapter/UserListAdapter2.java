/*
 * Shows a list of users for a ListView, each with an avatar, nickname, signature, VIP badge and
 * divider. setUsers only swaps the list reference and does not notify the ListView. Rows are
 * inflated once and reused through a view holder. Each bind attaches an avatar listener that
 * compares the row's user id with the signed-in user's id, read once at construction.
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
import cn.ixverex.muguang.bean.UserInfoWithTimestampBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class UserListAdapter2 extends BaseAdapter {

	Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<UserInfoWithTimestampBean> users = null;
	private ImageLoader imageLoader = null;

	/**
	 * The signed-in user's id, read from preferences in the constructor and used by
	 * UserAvatarClickListener; a later change of login is not picked up.
	 */
	String cuUserId = "";

	public UserListAdapter2(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		cuUserId = UserPreferences.getInstance(context).getUserId();
	}

	public void setUsers(ArrayList<UserInfoWithTimestampBean> users) {
		this.users = users;
	}

	@Override
	public int getCount() {
		return (users == null ? 0 : users.size());
	}

	@Override
	public Object getItem(int position) {

		return (users == null ? null : users.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserViewHolder viewHolder = null;
		// With no recycled row, the layout is inflated and its child views are cached in a holder
		// stored as the tag.
		if (convertView == null) {
			viewHolder = new UserViewHolder();
			convertView = inflater.inflate(R.layout.user_item_view, null);
			viewHolder.avatar = (SelectableRoundedImageView) convertView
					.findViewById(R.id.iv_avator);
			viewHolder.nickName = (TextView) convertView
					.findViewById(R.id.tv_nick_name);
			viewHolder.signatureText = (TextView) convertView
					.findViewById(R.id.tv_signature);
			viewHolder.dividerLine = (ImageView) convertView
					.findViewById(R.id.iv_line);
			viewHolder.vipBadge = (ImageView) convertView
					.findViewById(R.id.iv_ide);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (UserViewHolder) convertView.getTag();
		}

		// Each entry wraps a user bean; only the wrapped UserInfoBean is shown, and the rest of
		// the entry is not read here.
		UserInfoBean info = users.get(position).getUser();
		imageLoader.displayImage(info.getHeadUrl(), viewHolder.avatar,
				AppUtils.createImageOptions(R.drawable.default_avatar_icon));
		viewHolder.nickName.setText(info.getNickname());
		viewHolder.signatureText.setText(info.getSign());

		// The last row has no divider
		if (position == users.size() - 1) {
			viewHolder.dividerLine.setVisibility(View.GONE);
		} else {
			// A recycled row must get its divider back explicitly, since a view last used for the
			// final row still has it hidden.
			viewHolder.dividerLine.setVisibility(View.VISIBLE);
		}

		// Any positive vip value shows the badge; otherwise it is removed from the layout.
		if (info.getVip() > 0) {
			viewHolder.vipBadge.setVisibility(View.VISIBLE);
		} else {
			viewHolder.vipBadge.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so a recycled avatar never keeps the previous
		// row's user.
		viewHolder.avatar.setOnClickListener(new UserAvatarClickListener(this,info));
		return convertView;
	}

	class UserViewHolder {
		public SelectableRoundedImageView avatar;
		public TextView nickName;
		public TextView signatureText;
		public ImageView dividerLine;
		public ImageView vipBadge;
	}

}
