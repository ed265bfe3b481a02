package cn.ixverex.muguang;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import cn.ixverex.muguang.dynamic.CityDynamicFragment;
import cn.ixverex.muguang.dynamic.FriendDynamicFragment;
import cn.ixverex.muguang.dynamic.RecommendFragment;

/**
 * Hosts three swipeable pages and keeps the three header labels in step with the current page,
 * whether the page changes by a swipe or by a label tap.
 */
public class TestHomePageActivity extends BaseSupportActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ImageButton leftButton, rightButton;
    private TextView recommendLabel, friendsLabel, cityLabel;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter = null;
    private ArrayList<Fragment> fragments;
    /**
     * These values are both ViewPager positions and indexes into fragments, so they must stay 0,
     * 1, 2 in the order the fragments are added.
     */
    private final int tabRecommend = 0, tabFriends = 1, tabCity = 2;

    private RecommendFragment recommendFragment = null;
    private FriendDynamicFragment friendsFragment = null;
    private CityDynamicFragment cityFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_home_page);
        initViews();

    }

    /**
     * Runs from onCreate. Each call builds a new fragment list and a new adapter.
     */
    private void initViews() {
        leftButton = (ImageButton) findViewById(R.id.ibtn_left);
        rightButton = (ImageButton) findViewById(R.id.ibtn_right);
        recommendLabel = (TextView) findViewById(R.id.tv_recommend_label);
        friendsLabel = (TextView) findViewById(R.id.tv_friends_label);
        cityLabel = (TextView) findViewById(R.id.tv_city_label);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        recommendLabel.setOnClickListener(this);
        friendsLabel.setOnClickListener(this);
        cityLabel.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        fragments = new ArrayList<>();
        recommendFragment = new RecommendFragment();
        friendsFragment = new FriendDynamicFragment();
        cityFragment = new CityDynamicFragment();
        // The add order sets the page order and must match tabRecommend, tabFriends and tabCity.
        fragments.add(recommendFragment);
        fragments.add(friendsFragment);
        fragments.add(cityFragment);

        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Converts 3dp to pixels and truncates to int. At density 2.0 this gives 6px.
        int mPageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        viewPager.setPageMargin(mPageMargin);
        // With three pages, any limit of 2 or more keeps every page's fragment alive, so swiping
        // never tears one down.
        viewPager.setOffscreenPageLimit(3);
        // The pager starts on page 0 and onPageSelected does not fire for it, so the first label
        // is styled here. The listener is added afterwards and only sees later changes.
        selectTab(tabRecommend);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        switch (viewId) {
            case R.id.tv_recommend_label:
                // The tab is styled here as well because onPageSelected fires only when the page
                // actually changes. It does not fire when the current label is tapped again.
                selectTab(tabRecommend);
                viewPager.setCurrentItem(tabRecommend);
                break;
            case R.id.tv_friends_label:
                selectTab(tabFriends);
                viewPager.setCurrentItem(tabFriends);
                break;
            case R.id.tv_city_label:
                selectTab(tabCity);
                viewPager.setCurrentItem(tabCity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The selected label gets 18sp text, title_color and vertical centering. The other two get
     * 14sp and title_light_color. Positions outside 0..2 leave all labels unchanged.
     */
    private void selectTab(int position) {

        switch (position) {
            case tabRecommend:
                recommendLabel.setTextSize(18);
                friendsLabel.setTextSize(14);
                cityLabel.setTextSize(14);
                recommendLabel.setTextColor(getResources().getColor(R.color.title_color));
                friendsLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                cityLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                recommendLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                friendsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                cityLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case tabFriends:
                recommendLabel.setTextSize(14);
                friendsLabel.setTextSize(18);
                cityLabel.setTextSize(14);
                recommendLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                friendsLabel.setTextColor(getResources().getColor(R.color.title_color));
                cityLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                recommendLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                friendsLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                cityLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
            case tabCity:
                recommendLabel.setTextSize(14);
                friendsLabel.setTextSize(14);
                cityLabel.setTextSize(18);
                recommendLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                friendsLabel.setTextColor(getResources().getColor(R.color.title_light_color));
                cityLabel.setTextColor(getResources().getColor(R.color.title_color));
                recommendLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                friendsLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                cityLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                break;
            default:
                break;
        }

    }

    /**
     * This is an inner class rather than a static one, so getItem can read the activity's
     * fragments list.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"", "", ""};

        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // The page count comes from titles, so titles and fragments must have the same length
            // or getItem and getPageTitle go out of bounds.
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for
            // the position. On a restored activity, the saved fragments are reused instead.
            return fragments.get(position);
        }

    }


}
