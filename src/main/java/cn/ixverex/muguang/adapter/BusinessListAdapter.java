/*
 * Lists job names from a string array in reverse order, so position 0 shows the array's last
 * entry. getItem and getView use the same index formula, so the item returned for a position
 * matches the text shown there.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixverex.muguang.R;

/**
 * 职业列表
 * 
 */
public class BusinessListAdapter extends BaseAdapter {

	private Context context = null;
	private LayoutInflater inflater = null;
	private String[] names = null;

	public BusinessListAdapter(Context context,String[] names) {
		this.context = context;
		this.names = names;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null array yields zero rows.
		return names == null ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		// With three names, position 0 maps to index 2 and position 2 maps to index 0.
		return names[names.length - position - 1];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class BusinessViewHolder {
		TextView nameView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BusinessViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new BusinessViewHolder();

			convertView = inflater.inflate(R.layout.bussiness_list_item, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.tv_bussiness_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BusinessViewHolder) convertView.getTag();
		}

		String bussinessName = names[names.length - position - 1];
		viewHolder.nameView.setText(bussinessName);
		return convertView;
	}

}
