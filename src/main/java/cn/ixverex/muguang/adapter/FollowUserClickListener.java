/*
 * Opens another user's profile when the avatar in a FollowFansAdapter row is tapped.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.OtherInfoActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class FollowUserClickListener implements View.OnClickListener {

        final FollowFansAdapter adapter;
        final UserInfoBean bean;

        FollowUserClickListener(FollowFansAdapter followfansadapter, UserInfoBean userinfobean)
        {
            this.adapter = followfansadapter;
            this.bean = userinfobean;
        }

        @Override
        public void onClick(View view)
        {
            // The user whose id is the string "10000" is excluded, so tapping that avatar does
            // nothing.
            if(!bean.getUserId().equals("10000"))
            {
                OtherInfoActivity.start(adapter.context, bean);
            }
        }
    }
