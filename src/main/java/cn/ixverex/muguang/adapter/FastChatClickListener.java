/*
 * Starts the quick chat screen with a row's author and post when the chat action in
 * DynamicListAdapter2 is tapped.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.FastChatActivity;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.UserInfoBean;

class FastChatClickListener implements View.OnClickListener {

        final DynamicListAdapter2 adapter;
        final UserInfoBean user;
        final DynamicBean dynamic;

        FastChatClickListener(DynamicListAdapter2 dynamiclistadapter2, UserInfoBean userinfobean, DynamicBean dynamicbean)
        {
            this.adapter = dynamiclistadapter2;
            this.user = userinfobean;
            this.dynamic = dynamicbean;
        }

        @Override
        public void onClick(View view)
        {
            // The author's id is compared with the logged-in id held by the adapter, so tapping
            // chat on one's own entries does nothing.
            if(!adapter.currentUserId.equals(user.getUserId()))
            {
                FastChatActivity.start(adapter.context, user, dynamic);
            }
        }
    }
