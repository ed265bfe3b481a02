/*
 * Sends each page selection to PhotoMapPopup.updateLabel so the counter stays in step; the scroll
 * callbacks do nothing.
 */
package cn.ixverex.muguang.g;

import android.support.v4.view.ViewPager;

class PhotoMapPageListener implements ViewPager.OnPageChangeListener{
	final PhotoMapPopup owner;
	
	PhotoMapPageListener(PhotoMapPopup   popupWindow)
	{
		this.owner = popupWindow;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int position) {
		owner.updateLabel(position);
	}
}
