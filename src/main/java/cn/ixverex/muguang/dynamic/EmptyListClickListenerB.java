/*
 * Click handler doing the same as EmptyListClickListener: each click puts the owner's currentItem
 * alone in a new list and nests that in another new list.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicListBean;

import java.util.ArrayList;

class EmptyListClickListenerB implements View.OnClickListener {

	final MainFragment owner;

	EmptyListClickListenerB(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onClick(View view) {
		ArrayList<ArrayList<DynamicListBean>> list = new ArrayList<ArrayList<DynamicListBean>>();
		ArrayList<DynamicListBean> singleList = new ArrayList<DynamicListBean>();
		singleList.add(owner.currentItem);
		list.add(singleList);
	}
}
