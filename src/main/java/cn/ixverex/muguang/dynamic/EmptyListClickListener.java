/*
 * Click handler that wraps the owning MainFragment's currentItem in a one-element list and adds
 * that to an outer list of lists, both built fresh on each click.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

import cn.ixverex.muguang.bean.DynamicListBean;

import java.util.ArrayList;

class EmptyListClickListener implements View.OnClickListener {

	final MainFragment owner;

	EmptyListClickListener(MainFragment mainfragment) {
		owner = mainfragment;
	}

	@Override
	public void onClick(View view) {
		ArrayList<ArrayList<DynamicListBean>> list = new ArrayList<ArrayList<DynamicListBean>>();
		ArrayList<DynamicListBean> dynamicList = new ArrayList<DynamicListBean>();
		dynamicList.add(owner.currentItem);
		list.add(dynamicList);
	}
}
