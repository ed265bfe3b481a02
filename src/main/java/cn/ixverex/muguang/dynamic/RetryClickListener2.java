/*
 * Retry click handler for the empty-state icon; it reloads the recommend feed with the owner's
 * current paging cursor.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final RecommendFragment owner;

    RetryClickListener2(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadRecommendList();
    }
}
