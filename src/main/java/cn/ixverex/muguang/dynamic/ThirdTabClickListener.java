/*
 * Click handler that moves the fragment's ViewPager to index 2, like the first and second tab
 * listeners do with 0 and 1.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

/**
 * The city tab label: shows page 2.
 */
class ThirdTabClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    ThirdTabClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(2);
    }
}
