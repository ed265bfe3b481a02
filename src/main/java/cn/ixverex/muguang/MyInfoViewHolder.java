/*
 * A plain RecyclerView holder for MyInfoActivity that keeps a reference to the activity next to
 * its item view; toString just returns the superclass result.
 */
package cn.ixverex.muguang;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class MyInfoViewHolder extends RecyclerView.ViewHolder {

    final MyInfoActivity activity;

    MyInfoViewHolder(MyInfoActivity activity1, View itemView) {
        super(itemView);
        activity = activity1;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
