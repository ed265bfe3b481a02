/*
 * Click handler that moves the fragment's ViewPager to index 1, the same way the first and third
 * tab listeners use 0 and 2.
 */
package cn.ixverex.muguang.dynamic;

import android.view.View;

/**
 * The friends tab label: shows page 1.
 */
class SecondTabClickListener implements View.OnClickListener {
    final DynamicFragment fragment;

    SecondTabClickListener(DynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.viewPager.setCurrentItem(1);
    }
}
