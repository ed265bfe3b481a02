/*
 * Two-page pager adapter for the picker, with the activity's album list on page 0 and its photo
 * grid on page 1. Nothing is inflated here: the same two existing views are added to and removed
 * from the container as pages come and go.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.view.ViewGroup;

class PickPagerAdapter extends android.support.v4.view.PagerAdapter {
    final LocalPicturePickActivity activity;

    PickPagerAdapter(LocalPicturePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object result;
        if (position == 0) {
            container.addView(activity.albumList);
            result = activity.albumList;
        }
        else {
            container.addView(activity.gridView);
            result = activity.gridView;
        }
        return result;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (position == 0) {
            container.removeView(activity.albumList);
        }
        else {
            container.removeView(activity.gridView);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter behaviour reports every position as unchanged, so
        // notifyDataSetChanged does not rebuild the two pages.
        return super.getItemPosition(object);
    }
}
