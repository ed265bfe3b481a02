/*
 * RecyclerView holder that keeps only its item view and the owning activity. toString returns the
 * base class text.
 */
package cn.ixverex.muguang;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class OtherInfoViewHolder extends RecyclerView.ViewHolder {

	final OtherInfoActivity activity;

	OtherInfoViewHolder(OtherInfoActivity activity, View itemView){
		super(itemView);
		this.activity = activity;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
