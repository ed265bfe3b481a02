/*
 * Row click handler for a black-list adapter. On a tap it looks up the bean at its stored position
 * in the adapter's blackers list and passes the position, that bean and the constant 1 to the
 * adapter's callback.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.bean.BlackerBean;

class BlackerClickListener implements View.OnClickListener {

        final BlackListAdapter holder;
        final int position;

        BlackerClickListener(BlackListAdapter blacklistadapter, int i)
        {
            this.holder = blacklistadapter;
            position = i;
        }

        @Override
        public void onClick(View view)
        {
            holder.callback.onBlackerClick(position, (BlackerBean)holder.blackers.get(position), 1);
        }
    }
