/*
 * Shows a list of like notices. Each row has the sender's avatar, nickname, the notice text, a
 * relative time and, for some notice types, a post image. Rows are recycled through
 * FavourNoticeViewHolder, so getView first restores the default visibilities, then hides views
 * based on the notice type and the sender's VIP flag. New click listeners are attached on every
 * bind: the avatar opens the sender's profile and the row opens the liked post. Both listeners
 * build the sender's user bean with fillUserInfo and read the package-visible context.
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
import cn.ixverex.muguang.bean.FavourNoticeBean;
import cn.ixverex.muguang.bean.JsonParamsBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 收到过赞的通知适配器
 * 
 */
public class FavourNoticeAdapter extends BaseAdapter {
    Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<FavourNoticeBean> notices = null;
    private ImageLoader imageLoader = null;

    public FavourNoticeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Uses the shared ImageLoader singleton rather than one passed in by the caller.
        imageLoader = ImageLoader.getInstance();
    }

    public void setNotices(ArrayList<FavourNoticeBean> notices) {
        this.notices = notices;
    }

    @Override
    public int getCount() {
        // A null list means no rows. setNotices keeps the list by reference and does not refresh
        // the view.
        return notices == null ? 0 : notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices == null ? null : notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FavourNoticeViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new FavourNoticeViewHolder();

            convertView = inflater.inflate(R.layout.favour_notice_list_item_view, null);
            viewHolder.avatarView = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
            viewHolder.nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.tv_favour_type);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
            viewHolder.lineView = (ImageView) convertView.findViewById(R.id.iv_item_line);
            viewHolder.identityView = (ImageView) convertView.findViewById(R.id.iv_ide);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavourNoticeViewHolder) convertView.getTag();
        }

        FavourNoticeBean notice = notices.get(position);
        imageLoader.displayImage(notice.getFromHeadUrl(), viewHolder.avatarView, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
        viewHolder.contentView.setText(notice.getContent());
        viewHolder.nickNameView.setText(notice.getFromNickname());
        viewHolder.timeView.setText(AppUtils.formatRelativeTime(notice.getCreateOn()));

        // Visibilities are reset before the type switch because a recycled row may still have
        // views hidden for the notice it showed before.
        viewHolder.timeView.setVisibility(View.VISIBLE);
        viewHolder.contentView.setVisibility(View.VISIBLE);
        viewHolder.imageView.setVisibility(View.VISIBLE);

        int noticeType = notice.getNoticeType();
        // Type 3 hides only the image. Type 4 hides the image, time and content, leaving just
        // avatar and nickname. Every other type keeps all three visible.
        switch (noticeType)
        {
            case 3:
                viewHolder.imageView.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.timeView.setVisibility(View.GONE);
                viewHolder.contentView.setVisibility(View.GONE);
                break;
        }
        if (notice.getFromVip() > 0){
            viewHolder.identityView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.identityView.setVisibility(View.GONE);
        }
        // The notice's JSON params are parsed here; the result may be null and is also handed to
        // the row's click listener.
        JsonParamsBean params = JsonUtils.parseJsonParams(notice.getJsonParams());
        // Only a type 1 notice with parsed params shows a post image.
        if (params != null && noticeType == 1) {

            imageLoader.displayImage(params.getDynamicUrl(), viewHolder.imageView, AppUtils.createImageOptions(R.drawable.default_user_image));
        } else {
            // Otherwise any pending load for this recycled ImageView is cancelled and its drawable
            // cleared. This stops both a late request and the previous row's image from appearing
            // here.
            imageLoader.cancelDisplayTask(viewHolder.imageView);
            viewHolder.imageView.setImageDrawable(null);
        }

        // Listeners are recreated on every bind so they capture this row's notice, not the one the
        // recycled view showed before.
        viewHolder.avatarView.setOnClickListener(new FavourNoticeAvatarClickListener(this, notice));
        convertView.setOnClickListener(new FavourNoticeItemClickListener(this, noticeType, notice, params));

        // The divider is hidden under the last row only. Both branches set it because a recycled
        // row keeps its old state.
        if (position == notices.size() - 1) {
            viewHolder.lineView.setVisibility(View.GONE);
        } else {
            viewHolder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class FavourNoticeViewHolder {
        SelectableRoundedImageView avatarView;
        TextView nickNameView;
        TextView contentView;
        TextView timeView;
        ImageView imageView;
        ImageView lineView;
        ImageView identityView;
    }

    /**
     * Copies only the sender's id, nickname and avatar URL into the given bean; its other fields
     * keep their values.
     */
    final void fillUserInfo(UserInfoBean fromUser, final FavourNoticeBean item) {
        fromUser.setUserId(item.getFromUserId());
        fromUser.setNickname(item.getFromNickname());
        fromUser.setHeadUrl(item.getFromHeadUrl());
    }

}
