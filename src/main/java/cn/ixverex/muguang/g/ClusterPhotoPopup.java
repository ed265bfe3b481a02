/*
 * Opens a full-screen popup that pages through the images of a marker list, one image per page,
 * with previous and next buttons and a counter such as 2/7. The constructor only stores the
 * context, the anchor and the list. show() inflates the layout, wires the buttons, adapter and
 * page listener, then opens the window. Page changes reach updateLabel through
 * ClusterPageListener. A tap on the content view closes the window through ClusterDismissListener.
 */
package cn.ixverex.muguang.g;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.DynamicMapBean;
import cn.ixverex.muguang.bean.DynamicMapClusterItemBean;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ClusterPhotoPopup implements View.OnClickListener{
	private Context context = null;
	private View contentView = null;
	private LayoutInflater inflater = null;
	/**
	 * Package-private so ClusterDismissListener can reach it; stays null until show() runs.
	 */
	PopupWindow popupWindow = null;

	private View anchorView = null;
	private ViewPager pager;
	private ClusterPagerAdapter adapter = null;

	private List<com.a.a.a.c> markers = null;
	private ImageView prevButton;
	private ImageView nextButton;
	private TextView  pageLabel;

	private ViewPager.OnPageChangeListener pageListener = new ClusterPageListener(this);

	public ClusterPhotoPopup(Context context, View anchorView, List<com.a.a.a.c> markers)
	{
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.anchorView = anchorView;
		this.markers = markers;
	}

	public void show()
	{
		// Each call inflates a new view tree and creates a new window, and the fields then point
		// at the newest ones.
		contentView = inflater.inflate(R.layout.pop_photo_map_view, null);
		prevButton = (ImageView)contentView.findViewById(R.id.iv_pre_page);
		nextButton = (ImageView)contentView.findViewById(R.id.iv_next_page);
		pageLabel = (TextView)contentView.findViewById(R.id.tv_current_total);
		pager = (ViewPager)contentView.findViewById(R.id.view_pager);


		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		adapter = new ClusterPagerAdapter(context, markers);
		pager.setAdapter(adapter);

		// Must come after pageLabel is looked up, because updateLabel writes to it. The page
		// listener is only added afterwards, so the label for page 0 is set here directly.
		updateLabel(0);

		pager.addOnPageChangeListener(pageListener);

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popupWindow.setClippingEnabled(false);
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

		// With a background drawable set, touches outside the focusable window and the back key
		// can dismiss it; setOutsideTouchable depends on this drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

		contentView.setOnClickListener(new ClusterDismissListener(this));
	}


	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.iv_pre_page:
		{
			int currentPos = pager.getCurrentItem();
			if(currentPos > 0)
			{
				pager.setCurrentItem(currentPos - 1);
			}
			else
			{
				AppUtils.showToast(context, "已经是第一张");
			}
			break;
		}
		case R.id.iv_next_page:
		{
			int currentPos = pager.getCurrentItem();
			// The last valid index is markers.size() - 1. For example, with 4 markers, pressing
			// next on index 3 shows a toast instead of moving.
			if(currentPos < markers.size() - 1)
			{
				pager.setCurrentItem(currentPos + 1);
			}
			else
			{
				AppUtils.showToast(context, "已经是最后一张");
			}
			break;
		}
		default:
			break;
		}

	}

	/**
	 * Shows a 1-based position over the total, so position 2 of 5 gives "3/5". A null or empty
	 * list clears the label. pageLabel must already be set by show().
	 */
	final void updateLabel(int currentPos)
	{
		String label = "";
		if(markers != null && markers.size() > 0)
		{
			int total = markers.size();
			if(total > 0)
			{
				label = (currentPos+1) + "/" + total;
				this.pageLabel.setText(label);
			}
			else
			{
				this.pageLabel.setText(label);
			}
		}
		else
		{
			this.pageLabel.setText(label);
		}
	}

	/**
	 * Builds one page per list item. The view returned from instantiateItem also serves as the
	 * page key: isViewFromObject compares it by identity, and destroyItem removes it from the
	 * container.
	 */
	class ClusterPagerAdapter extends PagerAdapter{
		private List<com.a.a.a.c> items = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		public ClusterPagerAdapter(Context context, List<com.a.a.a.c> items)
		{
			this.context = context;
			inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.items = items;
		}

		@Override
		public int getCount() {
			return  this.items != null ? this.items.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}


		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = inflater.inflate(R.layout.photo_map_item, container, false);
			ImageView imageView = (ImageView)view.findViewById(R.id.iv_view_image);
			// Each item must be a DynamicMapClusterItemBean or this cast throws. Its URL is loaded
			// into the page's ImageView by ImageLoader, using options built from the default
			// dynamic image.
			DynamicMapBean mapBean = (DynamicMapClusterItemBean)items.get(position);
			ImageLoader.getInstance().displayImage(mapBean.getUrl(), imageView,
					AppUtils.createExactImageOptions(R.drawable.default_dynamic_image));
			view.setTag(position);
			container.addView(view);
			return view;
		}

		// Forces pages to be recreated whenever the data set changes
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((LinearLayout)object);
		}

	}
}
