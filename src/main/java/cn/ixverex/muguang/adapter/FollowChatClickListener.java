/*
 * Opens a chat with the user of a FollowFansAdapter row when its chat icon is tapped, using the
 * adapter's context and the fixed third argument -1.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.ChatActivity;
import cn.ixverex.muguang.bean.UserInfoBean;

class FollowChatClickListener implements View.OnClickListener {

        final FollowFansAdapter adapter;
        final UserInfoBean bean;

        FollowChatClickListener(FollowFansAdapter followfansadapter, UserInfoBean userinfobean)
        {
            this.adapter = followfansadapter;
            this.bean = userinfobean;
        }

        @Override
        public void onClick(View view)
        {
            ChatActivity.startChat(adapter.context, bean, -1);
        }
    }
