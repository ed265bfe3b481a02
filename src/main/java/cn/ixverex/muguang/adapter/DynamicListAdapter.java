/*
 * Binds a feed of dynamics, each pairing a DynamicBean with its author, to swipeable rows. The
 * front layer shows the first image, a blurred copy, location, distance, text and a "want to go"
 * count, and a second moving layer repeats the author info. getView rebuilds a
 * SwipeLayoutController and fresh click listeners on every bind. The listeners in this package
 * read the package-private context, currentUserId and callback fields, so these must be set before
 * rows are shown. setMode, setChatEnabled and setDynamics only store values, so the caller must
 * refresh the list after calling them.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.component.SwipeLayoutController;
import cn.ixverex.muguang.listener.DynamicFavourListener;
import cn.ixverex.muguang.listener.ItemClickCallback;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DynamicListAdapter extends BaseAdapter {
	private ArrayList<DynamicListBean> dynamics=null;
	Context context=null;
	private LayoutInflater inflater=null;
	private ImageLoader imageLoader=null;
	private int screenWidth=0;
	DynamicFavourListener callback=null;
	String currentUserId="";
	private boolean chatEnabled=true;
    private ItemClickCallback itemListener=null;
	/**
	 * The initial 1080 is replaced by the screen width in the constructor. It is the distance by
	 * which the moving layer is pushed off to the side.
	 */
	private int moveDistance=1080;
	private double userLongitude=0;
	private double userLatitude=0;
	/**
	 * Formats values below one kilometre. The pattern drops the leading zero, so getView adds "0"
	 * in front.
	 */
	private DecimalFormat df=new DecimalFormat("#.00");
	/**
	 * Mode 1 hides the chat button during getView. Any other value shows it.
	 */
	private int mode=0;
	
	public DynamicListAdapter(Context context,DynamicFavourListener davourListener,ItemClickCallback listener){
		this.context=context ;
		inflater=LayoutInflater.from(context);
		imageLoader=ImageLoader.getInstance();
		screenWidth=AppUtils.getScreenWidth(this.context);
		callback=davourListener;
		itemListener=listener;
		currentUserId=UserPreferences.getInstance(this.context).getUserId();

		// The user's stored location is read here and read again on every bind, so later changes
		// in preferences reach the distance text.
		moveDistance=AppUtils.getScreenWidth(this.context);
		userLongitude=UserPreferences.getInstance(this.context).getLatitude();
		userLatitude=UserPreferences.getInstance(this.context).getLongitude();
	}
	
	
	public  void setChatEnabled(boolean chatEnabled){
		this.chatEnabled = chatEnabled;
	}
	
	public void setDynamics(ArrayList<DynamicListBean> dyList){
		this.dynamics = dyList;
	}

	public void setMode(int mode){
		this.mode = mode;
	}

	@Override
	public int getCount() {
		return null == dynamics ? 0 : dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return null == dynamics ? null : dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		
		if(null==convertView){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.city_dynamic_list_item_view, null);
			holder.image=(ImageView) convertView.findViewById(R.id.iv_dynamic_image);
			holder.blurImage = (ImageView)convertView.findViewById(R.id.iv_dynamic_image_blur);
			holder.avatar=(SelectableRoundedImageView)convertView.findViewById(R.id.iv_avator);
			holder.nickName=(TextView) convertView.findViewById(R.id.tv_nick_name);
			holder.attention=(TextView) convertView.findViewById(R.id.tv_attention);
			holder.positionIcon=(ImageView)convertView.findViewById(R.id.iv_position);
			holder.positionText=(TextView)convertView.findViewById(R.id.tv_position);
			holder.distance=(TextView)convertView.findViewById(R.id.tv_distance);
			holder.arrow=(ImageView)convertView.findViewById(R.id.iv_right_arrow);
			holder.body=(TextView)convertView.findViewById(R.id.tv_body);
			holder.chatLayout=(LinearLayout)convertView.findViewById(R.id.ll_chat);
			holder.favourLayout=(LinearLayout)convertView.findViewById(R.id.ll_favour);
			holder.favourIcon=(ImageView)convertView.findViewById(R.id.iv_favour);
			holder.favourNum=(TextView)convertView.findViewById(R.id.tv_favour_num);

			holder.touchItem = (RelativeLayout)convertView.findViewById(R.id.rl_touch_item);
			holder.moveItem = (RelativeLayout)convertView.findViewById(R.id.rl_move_item);			
			holder.avatarMove=(SelectableRoundedImageView)convertView.findViewById(R.id.iv_avator_move);
			holder.nickNameMove=(TextView) convertView.findViewById(R.id.tv_nick_name_move);
			holder.attentionMove=(TextView) convertView.findViewById(R.id.tv_attention_move);
			
			holder.infoLayout=(LinearLayout)convertView.findViewById(R.id.ll_info);
			holder.chatIcon=(ImageView)convertView.findViewById(R.id.iv_chat);
			holder.chatText=(TextView)convertView.findViewById(R.id.tv_chat);
			holder.background=(ImageView)convertView.findViewById(R.id.iv_bg);
			holder.floatLayout=(LinearLayout)convertView.findViewById(R.id.ll_float_layout);
			holder.vipIcon = (ImageView)convertView.findViewById(R.id.iv_ide);
			holder.vipIconMove = (ImageView)convertView.findViewById(R.id.iv_ide_move);
			// These look up the same ids as chatIcon and chatText, so they refer to the same
			// views, and the alpha and colour set below apply to both pairs.
			holder.chatIconFloat = (ImageView)convertView.findViewById(R.id.iv_chat);
			holder.chatTextFloat = (TextView)convertView.findViewById(R.id.tv_chat);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}


		// INVISIBLE keeps the chat button's space in the layout while hiding it, so the favour
		// button does not shift between modes.
		if (this.mode == 1){
			holder.chatLayout.setVisibility(View.INVISIBLE);
		}else{
			holder.chatLayout.setVisibility(View.VISIBLE);
		}
		
		final DynamicListBean dyList = dynamics.get(position);
		final DynamicBean dynamic = dyList.getDynamic();
		final UserInfoBean user = dyList.getUser();
		// Each dynamic must have at least one image, because an empty image list makes get(0)
		// throw.
		imageLoader.displayImage(((ImageBean) dynamic.getImgList().get(0)).getUrl(), holder.image,AppUtils.createImageOptions(R.drawable.default_dynamic_image));
		// blurred copy of the first image
		imageLoader.displayImage(((ImageBean) dynamic.getImgList().get(0)).getUrl()+"?imageMogr2/blur/50x20", holder.blurImage,AppUtils.createImageOptions(R.drawable.default_dynamic_image));

		imageLoader.displayImage(user.getHeadUrl(), holder.avatar, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
		// Limits the body text to the screen width minus 70dp. On a 1080px screen at 3x density,
		// that is 1080 - 210 = 870px.
		holder.body.setMaxWidth(screenWidth-AppUtils.dipToPx(context, 70));
		holder.avatarMove
		.setOnClickListener(new DynamicMoveAvatarClickListener(this,user));
		holder.nickName.setText(context.getString(R.string.share_by) + "  " + user.getNickname());
		imageLoader.displayImage(user.getHeadUrl(), holder.avatarMove, AppUtils.createImageOptions(R.drawable.default_avatar_icon));
		holder.nickNameMove.setText(context.getString(R.string.share_by) + "  " + user.getNickname());

		userLongitude=UserPreferences.getInstance(context).getLatitude();
		userLatitude=UserPreferences.getInstance(context).getLongitude();
		double distance=AppUtils.getDistance(userLatitude, userLongitude, dynamic.getLongitude(),dynamic.getLatitude());
		// The distance is divided by 1000 and labelled km. 2500 becomes "2km" by truncation, and
		// 350 becomes 0.35, which the pattern formats as ".35", giving "0.35km".
		if(distance>=1000){
			holder.distance.setText((int)(distance/1000)+"km");
		}else{
			holder.distance.setText("0"+df.format(distance/1000)+"km");
		}
		
		String poiName=dynamic.getPoiName();
		if(!TextUtils.isEmpty(poiName)){
			holder.positionText.setText(poiName);
		}else{
			holder.positionText.setText(dynamic.getLocation());
		}
		
		holder.body.setText(dynamic.getContent());
		// An isWantTo value of 1 shows the selected favour icon. A positive total puts the count
		// in front of the label, so 12 shows "12想去", while zero shows the label alone.
		if(dynamic.getIsWantTo()==1){
			holder.favourIcon.setImageResource(R.drawable.icon_favour_select);
		}else {
			holder.favourIcon.setImageResource(R.drawable.icon_favour_unselect_white);
		}
		
		int totalWantNum=dynamic.getTotalWantNum();
		if(totalWantNum>0){
			holder.favourNum.setText(totalWantNum+"想去");
		}else {
			holder.favourNum.setText("想去");
		}

		// the moving layer starts shifted out by the screen width
	    holder.moveItem.setTranslationX(moveDistance);
	    if(user.getVip()>0){
	    	holder.vipIcon.setVisibility(View.VISIBLE);
	    	holder.vipIconMove.setVisibility(View.VISIBLE);
	    }else{
	    	holder.vipIcon.setVisibility(View.GONE);
	    	holder.vipIconMove.setVisibility(View.GONE);
	    }

		// On the current user's own dynamic, the chat icon and text are drawn at alpha 128 of 255,
		// about half opacity. Other dynamics use full opacity.
		if (currentUserId.equals(dynamic.getUserId())) {

			holder.chatIconFloat.setAlpha((int) 128);
			holder.chatTextFloat.setTextColor(Color.argb(128, 130, 130,
					130));

		} else {
			holder.chatIconFloat.setAlpha((int) 255);
			holder.chatTextFloat.setTextColor(Color.argb(255, 130, 130,
					130));

		}

		// A new controller is created for each bind and reset straight away, so a recycled row
		// does not keep the swipe offset of the item it showed before.
		SwipeLayoutController controller=new SwipeLayoutController(context,holder.touchItem, holder.moveItem, position,holder,itemListener);
		controller.bindTouch();
		controller.reset();
		
		holder.avatar.setOnClickListener(new DynamicAvatarClickListener(this,user));
		convertView.setOnClickListener(new DynamicItemClickListener(this));
		holder.chatLayout.setOnClickListener(new DynamicChatClickListener(this,user,dynamic));
		// The holder is passed along so the favour callback can change this row's count and icon
		// without rebinding the list.
		holder.favourLayout.setOnClickListener(new DynamicFavourClickListener(this,dynamic,position,holder));
		holder.positionText.setOnClickListener(new StoreOrMapClickListener(this,dyList,dynamic));

		return convertView;
	}
	
	 /**
	  * Public so that other classes, such as the favour listener and the swipe controller, can be
	  * handed a row's views.
	  */
	 public class ViewHolder{
	         public ImageView image;
	         public ImageView blurImage;
			 public SelectableRoundedImageView avatar;
	         public TextView nickName;
	         public TextView attention;
	         public ImageView positionIcon;
	         public TextView positionText;
	         public TextView distance;
	         public ImageView arrow;
	         public TextView body;
	         public LinearLayout chatLayout;
	         public ImageView chatIcon;
	         public TextView chatText;
	         public LinearLayout favourLayout;
	         public ImageView favourIcon;
	         public TextView favourNum;
	         public RelativeLayout touchItem;
	         public RelativeLayout moveItem;
	         public SelectableRoundedImageView avatarMove;
	         public TextView nickNameMove;
	         public TextView attentionMove;
	         private ImageView chatIconFloat;
	         private TextView chatTextFloat;
	         public LinearLayout infoLayout;
	         public ImageView background;
	         public LinearLayout floatLayout;
	         public ImageView vipIcon;
	         public ImageView vipIconMove;

	}

}
