/*
 * Feeds a ViewPager with one DynamicDetailFragment per bean. The fragments are created in list
 * order, either in the constructor or in setBeans. getItem gives each fragment its bean, position
 * and display mode before returning it. Because getItemPosition always answers POSITION_NONE, a
 * notifyDataSetChanged after setBeans makes the pager drop and rebuild every page.
 */
package cn.ixverex.muguang.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import cn.ixverex.muguang.bean.DynamicListBean;
import cn.ixverex.muguang.dynamic.DynamicDetailFragment;

import java.util.ArrayList;

public class DynamicPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private ArrayList<DynamicListBean> beans = new ArrayList<DynamicListBean>();
    private ArrayList<DynamicDetailFragment> fragments = new ArrayList<DynamicDetailFragment>();
    private int selectedPosition = 0;

    private int displayMode = 0;

    public DynamicPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<DynamicListBean> bs,
            int selectPos, int mode) {
        super(fragmentManager);

        this.context = context;
        beans = bs;
        selectedPosition = selectPos;
        displayMode = mode;

        // A null list creates no fragments, and getCount then reports 0.
        if (this.beans != null) {
            for (int i = 0; i < this.beans.size(); i++) {
                DynamicDetailFragment fragment = DynamicDetailFragment.newInstance();
                fragments.add(fragment);
            }
        }
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public Fragment getItem(int position) {

        if (selectedPosition == position) {
            // The fragment at this index was created from the same list, so fragment indexes line
            // up with the beans.
            fragments.get(position).setData(beans.get(position), position, displayMode);
        } else {
            fragments.get(position).setData(beans.get(position), position, displayMode);
        }

        return fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Does not notify the pager. A null list keeps the old fragments while getCount drops to 0.
     */
    public void setBeans(ArrayList<DynamicListBean> bs) {
        beans = bs;

        if (bs != null) {
            fragments.clear();

            for (int i = 0; i < beans.size(); i++) {
                DynamicDetailFragment fragment = DynamicDetailFragment.newInstance();
                fragments.add(fragment);
            }
        }
    }
}
