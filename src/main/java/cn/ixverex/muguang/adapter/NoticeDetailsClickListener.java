/*
 * Click handler on an HTML card's background. It opens NoticeDetailsActivity with the detail URL
 * from the ChatContentBean that getView parsed, using the adapter's shared context.
 */
package cn.ixverex.muguang.adapter;

import android.view.View;

import cn.ixverex.muguang.NoticeDetailsActivity;
import cn.ixverex.muguang.bean.ChatContentBean;

class NoticeDetailsClickListener implements View.OnClickListener {
    final ChatListAdapter adapter;
    final ChatContentBean content;

    NoticeDetailsClickListener(ChatListAdapter adapter, ChatContentBean content) {
        this.adapter = adapter;
        this.content = content;
    }

    @Override
    public void onClick(View view) {
        NoticeDetailsActivity.start(adapter.context, content.getDetailUrl());
    }
}
