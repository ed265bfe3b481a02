/*
 * Presents four business categories as sub-buttons of a circular floating menu attached to the
 * center text view. Each category layout is inflated from its own resource, sized 70 dp square and
 * given its own click listener class. Menu state changes go to FabMenuListener. Every resume also
 * schedules a CategoryPanelRunnable to run 600 ms later.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.PageTracker;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;

/**
 * 美食店铺，景点，等店铺选择界面
 * 
 */
public class TagCategorySelectionActivity extends BaseActivity {

	private TextView centerView;
	Context context;
	FloatingActionMenu floatingMenu;
	int selectedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Requested before setContentView, because Android accepts window features only before
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tag_category_selection);
		centerView = (TextView) this.findViewById(R.id.tv);
		// One LayoutParams object is shared by all four buttons: 70 dp by 70 dp, converted to
		// pixels for this screen.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				AppUtils.dipToPx(context, 70.0F), AppUtils.dipToPx(context, 70.0F));
		// Custom Button 1
		LinearLayout eatLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bussiness_category1, null);

		// Custom Button 2
		LinearLayout playLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bussiness_category2, null);

		// Custom Button 3
		LinearLayout shoppingLayout = (LinearLayout) getLayoutInflater()
				.inflate(R.layout.bussiness_category3, null);

		// Custom Button 4
		LinearLayout travelLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bussiness_category4, null);

		eatLayout.setLayoutParams(layoutParams);
		playLayout.setLayoutParams(layoutParams);
		shoppingLayout.setLayoutParams(layoutParams);
		travelLayout.setLayoutParams(layoutParams);

		eatLayout
				.setOnClickListener(new CategoryType1ClickListener(this));

		playLayout
				.setOnClickListener(new CategoryType2ClickListener(this));

		shoppingLayout
				.setOnClickListener(new CategoryType3ClickListener(this));

		travelLayout
				.setOnClickListener(new CategoryType4ClickListener(this));

		// A start angle of -90 and an end angle of 270 span a full 360 degrees, so the four
		// buttons are spread around centerView.
		this.floatingMenu = new FloatingActionMenu.Builder(this).addSubActionView(eatLayout)
				.addSubActionView(playLayout).addSubActionView(shoppingLayout).addSubActionView(travelLayout)
				.setStartAngle(-90).setEndAngle(270)
				.attachTo(centerView).build();

		floatingMenu
				.setStateChangeListener(new FabMenuListener(this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage = "TagCategorySelectionActivity";
		// A new Handler is created on each resume, so every resume schedules its own run of the
		// runnable 600 ms later.
		Handler handler = new Handler();
		handler.postDelayed(new CategoryPanelRunnable(this), 600);
	}

}
