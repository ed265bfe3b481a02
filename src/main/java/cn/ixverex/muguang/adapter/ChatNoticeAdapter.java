/*
 * Renders chat conversation summaries: the other party's avatar, name and VIP mark, a preview of
 * the last message, an unread badge and a relative time. The display type of each notice decides
 * whether the "from" or the "to" side of the notice is shown. The same rule is used by
 * fillUserInfo, which the two click listeners in this package call to build the user for a chat
 * screen or a profile screen. Rows are recycled through a ViewHolder kept in the view tag.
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
import cn.ixverex.muguang.bean.ChatContentBean;
import cn.ixverex.muguang.bean.ChatNoticeBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONObject;

public class ChatNoticeAdapter extends BaseAdapter {
	Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<ChatNoticeBean> notices = null;
	private ImageLoader imageLoader = null;
	
	public ChatNoticeAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public void setNotices(ArrayList<ChatNoticeBean> notices) {
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices != null ? notices.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return notices != null ? notices.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row gets its child views looked up once and cached in the tag. Recycled rows read
		// them back from the tag.
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.chat_notice_list_item_view, null);
			holder.avatar = (SelectableRoundedImageView) convertView.findViewById(R.id.iv_avator);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.unreadBadge = (TextView) convertView.findViewById(R.id.tv_unread);
			holder.dividerLine = (ImageView) convertView.findViewById(R.id.iv_item_line);
			holder.vipIcon =  (ImageView) convertView.findViewById(R.id.iv_ide);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All binding sits in one try block, so any exception (for example a type-3 message whose
		// content is not valid JSON) is printed and the row is returned with only the steps before
		// the failure applied.
		try {
			ChatNoticeBean chatNoticeBean = notices.get(position);
			// Display types 1, 3 and 4 show the sender (from) side, and types 0 and 2 show the
			// recipient (to) side. A VIP value above zero shows the VIP icon.
			if (chatNoticeBean.getDisplayContentType() == 1
					|| chatNoticeBean.getDisplayContentType() == 3
					|| chatNoticeBean.getDisplayContentType() == 4) {
				imageLoader.displayImage(chatNoticeBean.getFromHeadUrl(), holder.avatar, 
						AppUtils.createImageOptions(R.drawable.default_avatar_icon));
				holder.name.setText(chatNoticeBean.getFromNickname());
				if(chatNoticeBean.getFromVip()>0){
					holder.vipIcon.setVisibility(View.VISIBLE);
				}else{
					holder.vipIcon.setVisibility(View.GONE);
				}
			}else if(chatNoticeBean.getDisplayContentType() == 0
					|| chatNoticeBean.getDisplayContentType() == 2){
				imageLoader.displayImage(chatNoticeBean.getToHeadUrl(), holder.avatar, 
						AppUtils.createImageOptions(R.drawable.default_avatar_icon));
				holder.name.setText(chatNoticeBean.getToNickname());
				if(chatNoticeBean.getToVip()>0){
					holder.vipIcon.setVisibility(View.VISIBLE);
				}else{
					holder.vipIcon.setVisibility(View.GONE);
				}
			}
			LogUtil.log("getFromVip", "getFromVip:"+chatNoticeBean.getFromVip()+",getToVip:"+chatNoticeBean.getToVip());
			
			LogUtil.log("chatContentBean", "chatContentBean:"+chatNoticeBean.getContent());
			
			// The message preview depends on the content type. Type 0 shows the raw text, type 2
			// shows a fixed picture label, type 3 shows the title parsed from the JSON content,
			// and any other type shows the unsupported-message string.
			if(chatNoticeBean.getContentType() == 0 ){
				holder.content.setText(chatNoticeBean.getContent());
			}else if(chatNoticeBean.getContentType()== 2){
				holder.content.setText("图片");
			}else if(chatNoticeBean.getContentType()==3){
				// The content is parsed into a JSONObject and then turned back into a string
				// before JsonUtils parses it, so malformed JSON fails here before reaching the
				// parser.
				JSONObject jsonObject=new JSONObject(chatNoticeBean.getContent());
				ChatContentBean chatContentBean=JsonUtils.parseChatContentData(jsonObject.toString());
				holder.content.setText(chatContentBean.getTitle());
			} else {
				holder.content.setText(context.getResources().getString(R.string.unsupport_msg_type_explain));
			}

			int unreadNum = chatNoticeBean.getUnreadNum();
			LogUtil.log("unreadNum", "unreadNum:"+unreadNum);
			// A badge appears only for notices created after the stored clear-chat time. Counts
			// above 99 are capped as "99+", so 150 unread shows "99+" and 7 shows "7". A count of
			// zero hides the badge.
			long clearLastTime = UserPreferences.getInstance(context).getClearChatLastTime();
			if(clearLastTime < chatNoticeBean.getCreateOn()){
				if(unreadNum > 0){
					holder.unreadBadge.setVisibility(View.VISIBLE);
					if(unreadNum>99){
						holder.unreadBadge.setText("99+");
					}else{
						holder.unreadBadge.setText(""+unreadNum);
					}
				}else{
					holder.unreadBadge.setVisibility(View.GONE);
				}
			
			}else{
				holder.unreadBadge.setVisibility(View.GONE);
			}
			
		
			holder.time.setText(AppUtils.formatRelativeTime(chatNoticeBean.getCreateOn()));
			holder.avatar.setOnClickListener(new ChatNoticeUserClickListener(this,chatNoticeBean, position));
			// The divider line is hidden only under the final row.
			if (position == notices.size() - 1) {
				holder.dividerLine.setVisibility(View.GONE);
			} else {
				holder.dividerLine.setVisibility(View.VISIBLE);
			}
			// Both listeners are replaced on every bind, so a recycled row always acts on the
			// notice now shown in it.
			convertView.setOnClickListener(new ChatNoticeItemClickListener(this,chatNoticeBean,position));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;

	}

	class ViewHolder {
		SelectableRoundedImageView avatar;
		TextView name;
		TextView content;
		TextView time;
		TextView unreadBadge;
		ImageView dividerLine;
		ImageView vipIcon;
	}
	
	/**
	 * Fills the supplied user in place from the side of the notice that matches its display type,
	 * and returns that same object. Types 1, 3 and 4 copy the from side and types 0 and 2 copy the
	 * to side. Any other type leaves the user unchanged.
	 */
	public UserInfoBean fillUserInfo( UserInfoBean user,ChatNoticeBean notice,int position){
		if (notice.getDisplayContentType() == 1
				|| notice.getDisplayContentType() == 3
				|| notice.getDisplayContentType() == 4) {
			user.setUserId(notice.getFromUserId());
			user.setNickname(notice.getFromNickname());
			user.setHeadUrl(notice.getFromHeadUrl());
			user.setVip(notice.getFromVip());
		}else if(notice.getDisplayContentType() == 0
				|| notice.getDisplayContentType() == 2){
			user.setUserId(notice.getToUserId());
			user.setNickname(notice.getToNickname());
			user.setHeadUrl(notice.getToHeadUrl());
			user.setVip(notice.getToVip());
		}
		return user;
	}

}
