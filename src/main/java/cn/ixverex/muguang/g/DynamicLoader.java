/*
 * Inflates users_view once in the constructor, fills its horizontal list with the given users
 * through UserListAdapter2 and wires the user label to WantedUsersClickListener. Titles and the
 * business id arrive later through setters; the listener reads bussinessId only at click time, so
 * the id can be set after construction.
 */
package cn.ixverex.muguang.g;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.adapter.UserListAdapter2;
import cn.ixverex.muguang.bean.UserInfoWithTimestampBean;
import cn.ixverex.muguang.component.HorizontalListView;
import cn.ixverex.muguang.utils.AppUtils;

import java.util.ArrayList;

/**
 * 商家页的列表头：想去这里的用户横向列表和两个标题，点击用户标题打开该商家的想去用户列表。
 */
public class DynamicLoader extends LinearLayout {
	private Context context = null;
	private ArrayList<UserInfoWithTimestampBean> users = null;
	private TextView userLabel;
	private TextView dynamicLabel;
	/**
	 * Package-private so WantedUsersClickListener can read it; while it stays empty, taps on the
	 * user label do nothing.
	 */
	String bussinessId = "";

	public DynamicLoader(Context context, ArrayList<UserInfoWithTimestampBean> users)
	{
		super(context);
		this.context = context;
		this.users = users;
		initViews();
	}

	private void initViews()
	{
		View contentView = LayoutInflater.from(context).inflate(R.layout.users_view, null);
		HorizontalListView userList = (HorizontalListView)contentView.findViewById(R.id.hlv_users);
		// The width is changed on the params object the list already holds, before the view is
		// first laid out, so no setLayoutParams call follows.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)userList.getLayoutParams();
		layoutParams.width = AppUtils.getScreenWidth(context);

		UserListAdapter2 adapter = new UserListAdapter2(context);
		adapter.setUsers(users);
		userList.setAdapter(adapter);

		userLabel = (TextView)contentView.findViewById(R.id.tv_user_label);
		dynamicLabel = (TextView)contentView.findViewById(R.id.tv_dynamic_label);
		userLabel.setOnClickListener(new WantedUsersClickListener(this));

		addView(contentView);
	}

	public void setTitles(String userTitle, String dynamicTitle)
	{
		userLabel.setText(userTitle);
		dynamicLabel.setText(dynamicTitle);
	}

	public void setBussinessId(String bussinessId)
	{
		this.bussinessId = bussinessId;
	}
}
