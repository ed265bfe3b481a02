/*
 * A LinearLayout that inflates a layout holding a horizontal user list and two text labels, fills
 * the list from the users passed to the constructor, and adds the inflated tree as a child. Setup
 * runs entirely in the constructor, so setLabels works on any constructed instance.
 */
package cn.ixverex.muguang.g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.UserListAdapter;
import cn.ixverex.muguang.bean.UserInfoBean;
import cn.ixverex.muguang.component.HorizontalListView;
import cn.ixverex.muguang.utils.AppUtils;

import java.util.ArrayList;

public class UserStripView extends LinearLayout{
	private View contentView;
	private Context context = null;
	private LayoutInflater inflater = null;
	private ArrayList<UserInfoBean> users = null;
	private UserListAdapter adapter = null;
	
	private HorizontalListView userList;
	private TextView  userLabel;
	private TextView  dynamicLabel;
	
	public UserStripView(Context context, ArrayList<UserInfoBean> users)
	{
		super(context);
		this.context = context;
		this.users = users;
		inflater = LayoutInflater.from(context);
		initViews();
	}
	
	private void initViews()
	{
		contentView = inflater.inflate(R.layout.users_view, null);
		userList = (HorizontalListView)contentView.findViewById(R.id.hlv_users);
		// The cast requires the list's parent in users_view to be a LinearLayout. The width change
		// is made on these params in place, so it takes effect at the first layout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)userList.getLayoutParams();
		layoutParams.width = AppUtils.getScreenWidth(context);
		
		adapter = new UserListAdapter(context);
		adapter.setUsers(users);
		userList.setAdapter(adapter);
		
		userLabel = (TextView)contentView.findViewById(R.id.tv_user_label);
		dynamicLabel = (TextView)contentView.findViewById(R.id.tv_dynamic_label);
		
		addView(contentView);
	}
	
	public void setLabels(String leftLabel, String rightLabel)
	{
		this.userLabel.setText(leftLabel);
		this.dynamicLabel.setText(rightLabel);
	}
}
