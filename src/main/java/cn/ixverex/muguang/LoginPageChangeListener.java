/*
 * Keeps the login guide's page indicator dots in step with the pager: each page selection
 * highlights the dot at the selected index, and scroll callbacks are ignored.
 */
package cn.ixverex.muguang;

import android.support.v4.view.ViewPager;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
    final LoginActivity activity;

    LoginPageChangeListener(LoginActivity activity) {
        this.activity = activity;

    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    public void onPageSelected(int arg0) {
        activity.selectDot(arg0);
    }

    public void onPageScrollStateChanged(int arg0) {
    }
}
