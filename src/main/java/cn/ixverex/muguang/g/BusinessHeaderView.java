/*
 * Stacks three text rows: the business name, its province, city and district joined by
 * AppUtils.concatAddress, and a distance row left empty until updateLocation is called. The bean
 * is kept so updateLocation can read the business coordinates.
 */
package cn.ixverex.muguang.g;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.BussinessItemBean;
import cn.ixverex.muguang.utils.AppUtils;

/**
 * 商家页的列表头：商家名称和所在地区。
 */
public class BusinessHeaderView extends LinearLayout {

	private final BussinessItemBean business;
	private final TextView distanceView;

	public BusinessHeaderView(Context context, BussinessItemBean business)
	{
		super(context);
		this.business = business;
		setOrientation(VERTICAL);
		int padding = AppUtils.dipToPx(context, 12);
		setPadding(padding, padding, padding, padding);

		TextView nameView = new TextView(context);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		nameView.setTextColor(getResources().getColor(R.color.title_color));
		nameView.setText(business.getName());
		addView(nameView);

		TextView addressView = new TextView(context);
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		addressView.setTextColor(getResources().getColor(R.color.title_light_color));
		addressView.setText(AppUtils.concatAddress(business.getProvince(), business.getCity(), business.getDistrict()));
		addView(addressView);

		distanceView = new TextView(context);
		distanceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		distanceView.setTextColor(getResources().getColor(R.color.title_light_color));
		addView(distanceView);
	}

	/**
	 * Shows how far the user's location fix is from the business, e.g. "1.2km".
	 */
	public void updateLocation(double latitude, double longitude) {
		// AppUtils.getDistance takes longitude before latitude for both points; Double.parseDouble
		// throws NumberFormatException if a business coordinate is not numeric and
		// NullPointerException if it is null.
		double meters = AppUtils.getDistance(longitude, latitude,
				Double.parseDouble(business.getLongitude()), Double.parseDouble(business.getLatitude()));
		// Under 1000 the value is truncated to whole meters, e.g. 850.7 shows "850m"; otherwise it
		// is shown in km to one decimal, e.g. 1234.5 shows "1.2km".
		distanceView.setText(meters < 1000 ? (int) meters + "m" : String.format("%.1fkm", meters / 1000));
	}
}
