/*
 * Click handler that moves the fragment's ViewPager to index 0; the second and third tab listeners
 * do the same for 1 and 2.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

/**
 * The recommend tab label: shows page 0.
 */
class FirstTabClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    FirstTabClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(0);
    }
}
