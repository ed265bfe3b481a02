/*
 * Routes an avatar tap in DynamicListAdapter2 to the matching profile screen.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.MyInfoActivity;
import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class UserInfoClickListener implements View.OnClickListener {

        final DynamicListAdapter2 adapter;
        final UserInfoBean user;

        UserInfoClickListener(DynamicListAdapter2 dynamiclistadapter2, UserInfoBean userinfobean)
        {
            this.adapter = dynamiclistadapter2;
            this.user = userinfobean;
        }

        @Override
        public void onClick(View view)
        {
            // If the author is the logged-in user, their own info screen opens and no user is
            // passed. Anyone else's profile opens with their UserInfoBean.
            if(adapter.currentUserId.equals(user.getUserId()))
            {
                MyInfoActivity.start(adapter.context);
            } else
            {
                OtherInfoActivity.start(adapter.context, user);
            }
        }
    }
