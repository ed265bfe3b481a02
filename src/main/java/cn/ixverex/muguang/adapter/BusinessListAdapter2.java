/*
 * Feeds a ListView with one business name per row from a BusinessesListBean. Each row is inflated
 * once and then reused through a view holder that caches its name TextView.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.BusinessesListBean;
import cn.ixverex.muguang.bean.BussinessItemBean;

public class BusinessListAdapter2 extends BaseAdapter {
	private LayoutInflater inflater = null;
	private Context context;
	private BusinessesListBean businesses;
	public BusinessListAdapter2(Context context, BusinessesListBean businesses) {
		this.context = context;
		this.businesses = businesses;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null bean and a null inner list both count as empty, so the list shows no rows rather
		// than failing.
		return (businesses == null||businesses.getBusinesses()==null) ? 0 : businesses.getBusinesses().size();
	}

	@Override
	public Object getItem(int position) {

		// There is no null check here; the ListView only asks for positions below getCount.
		return businesses.getBusinesses().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder stored as the tag; otherwise the stored holder is reused.
		if (convertView == null) {
			viewHolder = new BusinessViewHolder();
			convertView = inflater.inflate(R.layout.bussiness_list_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_bussiness_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BusinessViewHolder) convertView.getTag();
		}

		// Each entry is cast to BussinessItemBean, so the list must hold only that type.
		BussinessItemBean item = (BussinessItemBean) businesses.getBusinesses().get(position);
		viewHolder.nameText.setText(item.getName());

		return convertView;
	}

	class BusinessViewHolder {
		TextView nameText;
	}
}
