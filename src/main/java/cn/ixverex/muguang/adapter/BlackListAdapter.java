/*
 * Binds a list of blocked-user entries to list rows, each showing the entry's user avatar,
 * nickname, signature, sex icon, relative time and a block-state icon. The caller hands over the
 * list with setBlackers, and getCount and getItem treat a null list as empty. getView recycles
 * rows through a ViewHolder kept in the view tag. It attaches per-row click listeners that carry
 * this adapter together with the row position or the user.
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
import cn.ixverex.muguang.bean.BlackerBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.listener.DataCallback;
import cn.ixverex.muguang.utils.AppUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class BlackListAdapter extends BaseAdapter {
	ArrayList<BlackerBean> blackers = null;
	Context context = null;
	private LayoutInflater inflater = null;
	DataCallback callback = null;
	private ImageLoader imageLoader = null;

	public BlackListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Keeps the caller's list reference rather than a copy, and does not call
	 * notifyDataSetChanged, so the caller must refresh the list view after changing it.
	 */
	public void setBlackers(ArrayList<BlackerBean> blackers) {
		this.blackers = blackers;
	}

	public void setCallback(DataCallback callback) {
		this.callback = callback;
	}

	@Override
	public int getCount() {
		return blackers != null ? blackers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return blackers != null ? blackers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are looked up once into a ViewHolder stored
		// as the tag. Recycled rows reuse that holder, so no findViewById calls are repeated.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.black_list_item_view, null);
			holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.signature = (TextView) convertView.findViewById(R.id.tv_signature);
			holder.sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.blackLayout = (RelativeLayout) convertView.findViewById(R.id.rl_black);
			holder.blackerIcon = (ImageView) convertView.findViewById(R.id.iv_blacker);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.dividerLine = (ImageView) convertView.findViewById(R.id.iv_item_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only reached when getCount is above zero, so the list is non-null here. When the entry
		// has no user, the row comes back without any fields set for this position.
		BlackerBean blacker = blackers.get(position);

		UserInfoBean user = blacker.getUser();
		if (null != user) {
			int sex = user.getSex();
			// A sex value of 1 picks the male icon and -1 picks the female icon. Any other value
			// sets no image.
			if (sex == 1) {
				holder.sex.setImageResource(R.drawable.icon_man);
			} else if (sex == -1) {
				holder.sex.setImageResource(R.drawable.icon_female);
			}

			holder.time.setText(AppUtils.formatRelativeTime(blacker.getCreateOn()));
			holder.signature.setText(user.getSign());
			holder.name.setText(user.getNickname());
			imageLoader.displayImage(user.getHeadUrl(), holder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));

			int blackerType = blacker.getBlacker();
			// Block types 2 and 3 show the remove icon. Each type still gets a click listener
			// bound to this row's position.
			if (blackerType == 2 || blackerType == 3) {
				holder.blackerIcon.setImageResource(R.drawable.remove_blacker_icon);
			}
			holder.blackerIcon.setOnClickListener(new BlackerClickListener(this, position));
			holder.avatar.setOnClickListener(new AdapterItemClickListener(this, user));

			// The divider under a row is hidden only for the final row. With 5 entries, position 4
			// hides it and positions 0 to 3 show it.
			if (position == blackers.size() - 1) {
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				holder.dividerLine.setVisibility(View.VISIBLE);
			}

		}
		return convertView;

	}

	class ViewHolder {
		SelectableRoundedImageView avatar;
		TextView name;
		TextView signature;
		ImageView sex;
		RelativeLayout blackLayout;
		ImageView blackerIcon;
		TextView time;
		ImageView dividerLine;
	}

}
