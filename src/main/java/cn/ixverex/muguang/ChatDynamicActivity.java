/*
 * Shows one posted dynamic in full: it reads a DynamicInfoBean from the launching intent, asks
 * RemoteApi for its details, and renders the image, text, location, time, praise count and author
 * once the reply reaches the DataCallback3 methods. An outer one-page ViewPager inflates the
 * detail panel and binds its child views into activity fields, and an inner SubViewPager fed by
 * DynamicDetailPagerAdapter shows the image. Praise, delete, report and share actions run through
 * popups and listener classes that are handed this activity, and every server reply is routed by
 * its api code in onSuccess or onError. Sharing takes two steps: prepareShareContent builds an
 * off-screen card, then shareContent captures it as a 640x870 bitmap and sends it to Weibo or QQ
 * according to the stored login type.
 */
package cn.ixverex.muguang;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ixverex.muguang.api.RemoteApi;
import cn.ixverex.muguang.bean.DataBean;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.DynamicDetailsBean;
import cn.ixverex.muguang.bean.DynamicInfoBean;
import cn.ixverex.muguang.bean.ImageBean;
import cn.ixverex.muguang.bean.TagBean;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.callbacks.DataCallback3;
import cn.ixverex.muguang.component.DetailPageTransformer;
import cn.ixverex.muguang.component.SubViewPager;
import cn.ixverex.muguang.component.TagImageView;
import cn.ixverex.muguang.component.TypeWriter;
import cn.ixverex.muguang.prefs.UserPreferences;
import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.AuthUtils;
import cn.ixverex.muguang.utils.JsonUtils;
import cn.ixverex.muguang.utils.LogUtil;
import cn.ixverex.muguang.utils.PageTracker;

import com.joooonho.SelectableRoundedImageView;
import com.muguang.weibo.sdk.openapi.legacy.WeiboApi;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import mehdi.sakout.fancybuttons.FancyButton;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View references are kept as fields so that the adapters and the listener classes given this
 * activity can reach them; the detail-panel fields stay null until the outer pager instantiates
 * its only page.
 */
public class ChatDynamicActivity extends BaseActivity implements DataCallback3 {
	private ViewPager imagePager;
	private PagerAdapter imagePagerAdapter;
	private DynamicDetailPagerAdapter detailPagerAdapter;
	/**
	 * Outer adapter with exactly one page. Instantiating that page binds every detail view field
	 * and creates the inner pager, so showDetails and fillDetailViews depend on this having run
	 * first.
	 */
	class  DetailPanelPagerAdapter extends PagerAdapter{
		final ChatDynamicActivity activity = ChatDynamicActivity.this;
		Context context;
		LayoutInflater inflater;
		public DetailPanelPagerAdapter(Context context){
			this.context=context;
			inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object ;
		}

	      @Override
	      public Object instantiateItem(ViewGroup container, int position) {
	    	  View  itemView = null;
	    	  switch (position) {
			case 0:
				// attachToRoot is false because the page is added to the container explicitly
				// further down.
				itemView= inflater.inflate(R.layout. sub_viewpager3, container, false);
				textDetailPanel = (LinearLayout) itemView.findViewById(R.id.ll_dynamic_text_detail_panel);
				detailScrollView=(ScrollView) itemView.findViewById(R.id.sv_dynamic_detail);
				typeWriter = (TypeWriter) itemView.findViewById(R.id.typeWriter);
				infoBar =(RelativeLayout) itemView.findViewById(R.id.rl_info_bar2);
				locationText = (TextView) itemView.findViewById(R.id.tv_dynamic_location);
				timeText =(TextView) itemView.findViewById(R.id.tv_time);
				
				favLayout = (LinearLayout) itemView.findViewById(R.id.ll_fav);
				favCountText = (TextView) itemView.findViewById(R.id.tv_fav_count);
				favIcon= (ImageView) itemView.findViewById(R.id.iv_fav_icon);
			
				sayHiLayout =(LinearLayout) itemView.findViewById(R.id.ll_say_hi);
				moreActionsButton= (FancyButton) itemView.findViewById(R.id.fbtn_more_actions);
				showNumText =(TextView) itemView.findViewById(R.id.tv_show_num);
				locationBar = (FrameLayout) itemView.findViewById(R.id.fl_localtion_bar);
				// init fill area
				MarginLayoutParams textContainerlp = (MarginLayoutParams) textDetailPanel.getLayoutParams();
				textContainerlp.topMargin=topOffset;
				textDetailPanel.setLayoutParams(textContainerlp);
				MarginLayoutParams infoBarMl = (MarginLayoutParams) infoBar.getLayoutParams();
				infoBarMl.topMargin=topOffset-AppUtils.dipToPx(context, 35);
				infoBar.setLayoutParams(infoBarMl);

				subPager = (SubViewPager) itemView.findViewById(R.id.sub_pager);
				subPager.setOffscreenPageLimit(5);
				subPager.setScrollView(detailScrollView);

				 // Starts with no details, so getCount is 0 until showDetails hands over the
				 // loaded bean.
				 detailPagerAdapter =new  DynamicDetailPagerAdapter(context, null);
				 subPager.setAdapter(detailPagerAdapter);
				 subPager.setPageTransformer(false, new DetailPageTransformer());
				 subPager.setCurrentItem(0);
				 subPager.setOnPageChangeListener(new ChatDynamicPageListener(this));
				 	// With detailsList null, bindDetailPages only empties the inner pager and sets
				 	// dataLoaded; the real content arrives later through showDetails.
				 	container.addView(itemView);
				 	bindDetailPages();
				break;
			default:
				break;
			}
	    	  
	        return itemView;
	      }
	      
	    
	}
	Context context;

	

	/**
	 * Screen width in pixels, assigned in onCreate before the outer adapter is set, because
	 * instantiateItem reads it for the top margins.
	 */
	private int topOffset;

	LinearLayout textDetailPanel ;
	
	RelativeLayout infoBar;
	private ScrollView detailScrollView;
	

	private TypeWriter typeWriter ;
	private TextView locationText;
	private TextView timeText;
	private LinearLayout favLayout;
	private TextView favCountText;
	private ImageView favIcon;
	private LinearLayout sayHiLayout;
	private FancyButton moreActionsButton; 
	private TextView showNumText;
	private SelectableRoundedImageView avatarImage;
	private TextView nicknameText;
	SubViewPager subPager;
	private ImageView backArrowIcon;
	private FrameLayout locationBar;
	private ImageView backToMainIcon;
	/**
	 * Off-screen share card built by prepareShareContent; shareContent shows a failure toast
	 * instead of sharing while this is null.
	 */
	private View shareContentView=null;
	private boolean dataLoaded=false;
	/**
	 * Logged-in user's id, compared with author ids to hide say-hi and to turn the report button
	 * into delete.
	 */
	String currentUserId="";
	private ArrayList<DynamicDetailsBean> detailsList=null;
	private int selectedIndex = 0;
	private String pendingText="";
	private DynamicInfoBean dynamicInfo=null;
	/**
	 * Detail bean from the latest successful detail reply; praise updates, popups and sharing read
	 * it and assume it is non-null.
	 */
	DynamicDetailsBean currentDetails=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_chat_dynamic);
		context = this;
		topOffset = AppUtils.getScreenWidth(context);
		// Called directly so the launch intent goes through the same extraction; the request at
		// the end of onCreate needs dynamicInfo to have been set here.
		onNewIntent(getIntent());
		currentUserId =UserPreferences.getInstance(context.getApplicationContext()).getUserId();
		backToMainIcon = (ImageView) findViewById(R.id.iv_back_to_main);
		
		
		backArrowIcon = (ImageView) findViewById(R.id.iv_menu);
		backArrowIcon.setImageResource(R.drawable.back_arrow);

		backArrowIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		avatarImage = (SelectableRoundedImageView) findViewById(R.id.sriv_avatar);
		// Until details arrive the header shows the logged-in user's avatar and nickname;
		// showDetails swaps in the author's. The requested size is 30dp in pixels.
		ImageLoader.getInstance().displayImage(
				AppUtils.appendIndex(UserPreferences.getInstance(context).getAvator(), AppUtils.dipToPx(context, 30)),
				new ImageViewAware(avatarImage),
				AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));
		nicknameText = (TextView) findViewById(R.id.tv_dynamic_user_nickname);
		nicknameText.setText(UserPreferences.getInstance(context).getNickName());
		imagePager = (ViewPager) findViewById(R.id.vp_image_pager);
		imagePagerAdapter = new DetailPanelPagerAdapter(context);
		imagePager.setOffscreenPageLimit(3);

		imagePager.setAdapter(imagePagerAdapter);

		imagePager.setCurrentItem(1);
		// Hidden until the detail request succeeds; onError hides it again on failure.
		imagePager.setVisibility(View.INVISIBLE);
		
		imagePager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {

			}

		});
		// Type 0 hides the empty view; this first call also looks up its child views.
		showEmptyState(0);
		// This activity is the callback, so the reply lands in onSuccess or onError.
		RemoteApi.getInstance(this).getDynamicDetail(currentUserId, dynamicInfo.getKey(), dynamicInfo.getUserId(), this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PageTracker.currentPage="ChatDynamicActivity";
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		// Extras are read only for this exact action; any other intent leaves dynamicInfo
		// unchanged. A later intent only replaces dynamicInfo, since details are requested only in
		// onCreate.
		if (action != null && action.equals("cn.ixverex.muguang.ChatDynamicActivity")) {  
			dynamicInfo=(DynamicInfoBean) bundle.get("DynamicBean");
		
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	

	/**
	 * Reads everything from currentDetails, which must be non-null. An isPraise of 0 shows the off
	 * icon and any other value the on icon.
	 */
	void fillDetailViews(int index) {
		DynamicBean dynamic = currentDetails.getDynamic();
		locationText.setText(dynamic.getLocation());
		typeWriter.typeText(dynamic.getContent());
		timeText.setText(AppUtils.formatRelativeTime(dynamic.getCreateOn()));
		favCountText.setText(dynamic.getTotalPraiseNum() + "");
		showNumText.setText(dynamic.getTotalShowNum() + "");
		int isPraise = dynamic.getIsPraise();
		if (isPraise == 0) {
			favIcon.setImageResource(R.drawable.icon_fav_off3);
		}else{
			favIcon.setImageResource(R.drawable.icon_fav_on3);
		}
		// The say-hi entry is hidden on the user's own dynamic.
		if(currentUserId.equals(dynamic.getUserId())){
			sayHiLayout.setVisibility(View.GONE);
		}else{
			sayHiLayout.setVisibility(View.VISIBLE);
		}
		
		locationBar.setOnClickListener(new ChatDynamicLocationListener(this, dynamic));
		sayHiLayout.setOnClickListener(new NoOpClickListener(this));

		moreActionsButton.setOnClickListener(new ChatDynamicActionListener(this));

		favLayout.setOnClickListener(new PraiseClickListener(this, dynamic));

		// A view keeps a single click listener, so this replaces the location listener set above;
		// showDetails replaces it once more after calling this method.
		locationBar.setOnClickListener(new DynamicLocationListener(this, dynamic));
	}

	/**
	 * Pushes detailsList into the inner adapter and refreshes it; views are filled only when the
	 * list is non-null, while dataLoaded is set either way.
	 */
	private void bindDetailPages() {
		detailPagerAdapter.setDetails(detailsList);
		detailPagerAdapter.notifyDataSetChanged();
		if (detailsList!=null) {
			fillDetailViews(0);
		}
		dataLoaded = true;
	}
	/**
	 * Wraps the single bean, if any, so the inner pager shows one page. Views and the avatar are
	 * refreshed only when details is non-null, but dataLoaded is set either way.
	 */
	private void showDetails(DynamicDetailsBean details){
		currentDetails=details;
		ArrayList<DynamicDetailsBean> temp=new ArrayList<DynamicDetailsBean>();
		if (currentDetails != null) {
			temp.add(currentDetails);
		}
		detailPagerAdapter.setDetails(temp);
		detailPagerAdapter.notifyDataSetChanged();
		
		
		if(details!=null){
			DynamicBean dynamic = currentDetails.getDynamic();
			
			locationText.setText(dynamic.getLocation());
			typeWriter.typeText(dynamic.getContent());
			timeText.setText(AppUtils.formatRelativeTime(dynamic.getCreateOn()));
			favCountText.setText(dynamic.getTotalPraiseNum() + "");
			// Header nickname switches from the logged-in user to the dynamic's author.
			nicknameText.setText(currentDetails.getUser().getNickname());
			
			// Repeats most of the fields set above and adds the show count, praise icon, say-hi
			// visibility and click listeners.
			fillDetailViews(0);
			// Header avatar switches to the author's head image at 30dp in pixels.
			ImageLoader.getInstance().displayImage(
					AppUtils.appendIndex(currentDetails.getUser().getHeadUrl(), AppUtils.dipToPx(context, 30)),
					new ImageViewAware(avatarImage),
					AppUtils.createExactImageOptions(R.drawable.default_avatar_icon));
			
			
			// Installed last so it wins over the listener fillDetailViews just set.
			locationBar.setOnClickListener(new DynamicLocationDetailListener(this, dynamic));
			
			
		}
		
		dataLoaded = true;
	}

	/**
	 * Sends a praise request with the given action type for the dynamic's key and author; the
	 * reply reaches this activity's callback methods.
	 */
	void requestDynamicAction(int actionType, String key, String userId) {	
		RemoteApi.getInstance(context).addDynamicPraise(currentUserId, key,  userId,  actionType,0, this);
	}

	@Override
	public void onSuccess(Bundle postData, int api, DataBean result) {
		// Dispatches on the api code of the reply; codes without a case do nothing.
		switch(api){
		case 30:
			LogUtil.log("删除动态", "success");
			AppUtils.showToast(context, "动态删除成功");
			// The activity closes after a successful delete.
			this.finish();
			break;
		case 31:
			// Updates the bean and views locally without refetching: a count of 7 becomes 8 and
			// the icon turns on. The count is incremented whatever isPraise was before.
			currentDetails.getDynamic().setIsPraise(1);
			int totalCount=currentDetails.getDynamic().getTotalPraiseNum()+1;
			currentDetails.getDynamic().setTotalPraiseNum(totalCount);
			favIcon.setImageResource(R.drawable.icon_fav_on3);
			favCountText.setText(totalCount + "");
			AppUtils.showToast(context, getString(R.string.click_favour_label));
			break;
		case 52:
			AppUtils.showToast(context, getString(R.string.dynamic_report_success));
			break;
		case 35:
			// The reply's bean replaces currentDetails before the pager is revealed and filled.
			currentDetails = (DynamicDetailsBean) result.getData();
			
			imagePager.setVisibility(View.VISIBLE);
			showDetails(currentDetails);
			break;
		
		}
	}
	@Override
	public void onError(Bundle postData, int errorCode, int api, String error) {
		switch (api) {
		case 30:
			AppUtils.showToast(context, error);
			break;
		case 31:
			AppUtils.showToast(context, error);
			break;
		case 52:
			AppUtils.showToast(context, error);
			break;
		case 35:
			showToast(error);
			// finish() does not return early, so the pager is still hidden and the network-error
			// empty state shown while the activity closes; other error codes keep the activity
			// open on that empty state.
			if (errorCode == 603) {
				finish();
			}
			imagePager.setVisibility(View.INVISIBLE);
			showEmptyState(2);
			break;
		
		}
	}
	PopupWindow sharePopup;
	/**
	 * Builds the share/report popup once and reuses it; each call reapplies the labels and click
	 * listeners for the current login type and author.
	 */
	final void showSharePopup() {
		View sharePopupView = LayoutInflater.from(context)
				.inflate(R.layout.share_trends_popwindow, null);

		// Full-screen and focusable; the background drawable lets outside touches dismiss the
		// popup.
		if (sharePopup == null) {
			sharePopupView.setOnClickListener(new DismissMainDialogListener(this));
			sharePopup = new PopupWindow(sharePopupView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			sharePopup.setClippingEnabled(false);
			sharePopup.setTouchable(true);
			sharePopup.setFocusable(true);
			sharePopup.setBackgroundDrawable(new BitmapDrawable());
			sharePopup.setOutsideTouchable(true);
		}
		// Shown only when not already visible, so repeated calls don't stack windows.
		if (!sharePopup.isShowing()) {
			sharePopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
			
		}

		Button btn_back = (Button) sharePopupView.findViewById(R.id.btn_back);
		Button btn_report = (Button) sharePopupView.findViewById(R.id.btn_report);
		TextView tvShare = (TextView) sharePopupView.findViewById(R.id.tv_share);
		ImageView ivShare=(ImageView) sharePopupView.findViewById(R.id.iv_share);
		String shareType = UserPreferences.getInstance(context).getLoginType();
		// Login types other than sina and qq keep the layout's default share label and icon.
		if (shareType.equals("sina")) {
			tvShare.setText(context.getString(R.string.share_sina));
			ivShare.setImageResource(R.drawable.share_sina_icon);
		}else if (shareType.equals("qq")) {
			tvShare.setText(context.getString(R.string.share_qq));
			ivShare.setImageResource(R.drawable.share_qq_icon);
		}
		String userId = currentDetails.getUser().getUserId();
		// On the user's own dynamic the report button becomes delete; DeleteDynamicClickListener
		// receives the author id in both cases.
		if(currentUserId.equals(userId)){
			btn_report.setText("删除动态");
		}else{
			btn_report.setText("举报");
		}
		LinearLayout linear = (LinearLayout) sharePopupView.findViewById(R.id.share_weibo);
		
		btn_back.setOnClickListener(new DismissDialogClickListener(this));
		btn_report.setOnClickListener(new DeleteDynamicClickListener(this, userId));
		
		linear.setOnClickListener(new DismissThenActionListener(this));

	}
	PopupWindow reportPopup;
	/**
	 * Builds the report popup on the first call and reuses its content view afterwards, rebinding
	 * all five buttons so the four reason listeners carry the dynamic passed in this call.
	 */
	void showReportPopup(final DynamicBean dynamic) {
		View reportView;
		 if (reportPopup == null) {
			 reportView = LayoutInflater.from(context)
					.inflate(R.layout.report_pop_windows, null);
			 reportView.setOnClickListener(new CloseShareDialogListener(this));
			 reportPopup = new PopupWindow(reportView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
			 reportPopup.setClippingEnabled(false);
			 reportPopup.setTouchable(true);
			 reportPopup.setFocusable(true);
			 reportPopup.setBackgroundDrawable(new BitmapDrawable());
			 reportPopup.setOutsideTouchable(true);
		 }else{
			 reportView=reportPopup.getContentView();
		 }
		
		Button btn_cancel = (Button) reportView.findViewById(R.id.btn_cancel);
		Button btn_report_reson_one = (Button) reportView.findViewById(R.id.btn_report_reson_one);
		Button btn_report_reson_two = (Button) reportView.findViewById(R.id.btn_report_reson_two);
		Button btn_report_reson_three = (Button) reportView.findViewById(R.id.btn_report_reson_three);
		Button btn_report_reson_four = (Button) reportView.findViewById(R.id.btn_report_reson_four);
		btn_cancel.setOnClickListener(new CloseMoreDialogListener(this));
		btn_report_reson_one.setOnClickListener(new ReportReasonOneListener(this, dynamic));
		btn_report_reson_two.setOnClickListener(new ReportReasonTwoListener(this, dynamic));
		btn_report_reson_three.setOnClickListener(new ReportReasonThreeListener(this, dynamic));
		btn_report_reson_four.setOnClickListener(new ReportReasonFourListener(this, dynamic));
		// Shown only when not already visible.
		if (!reportPopup.isShowing()) {
			reportPopup.showAtLocation(subPager, Gravity.BOTTOM, 0, 0);
		}
		
	}
	/**
	 * Sends a report with the reporter, the author, the dynamic's key and the chosen reason; the
	 * reply reaches this activity's callbacks.
	 */
	final void reportDynamic(DynamicBean dynamic,String reason) {

		RemoteApi.getInstance(context).addReportDynamic(currentUserId, dynamic.getUserId(),
				dynamic.getKey(), reason, this);
	}

	/**
	 * Inner adapter with one page per detail bean; each page shows only the bean's first image.
	 */
	private class DynamicDetailPagerAdapter extends PagerAdapter {

		private Context context;
		private ArrayList<DynamicDetailsBean> details;
		private LayoutInflater inflater;

		public DynamicDetailPagerAdapter(Context context, DynamicDetailsBean details) {
			this.context = context;
			this.inflater =
					(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(details != null){
				this.details = new ArrayList<DynamicDetailsBean>();
				this.details.add(details);
			}
		}

		@Override
		public int getCount() {
			// A null list counts as empty, which is the state before details load.
			return details !=null ? details.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View itemView = inflater.inflate(R.layout.dynamic_image_item, container, false);

			SelectableRoundedImageView imageView=(SelectableRoundedImageView) itemView.findViewById(R.id.sriv_detail_image);
			DynamicDetailsBean dynamic=details.get(position);
			
			// Uses only the first image, so imgList must not be empty. The size passed is screen
			// width minus 20dp, e.g. 1080 - 60 = 1020 px at density 3.
			ImageLoader.getInstance().displayImage(
					AppUtils.appendIndex(dynamic.getDynamic().getImgList().get(0).getUrl(), AppUtils.getScreenWidth(context)- AppUtils.dipToPx(context, 20)), new ImageViewAware(imageView),
					AppUtils.createExactImageOptions(R.drawable.default_dynamic_image));
			itemView.setTag(position);
			container.addView(itemView);

			return itemView;
		}

		/**
		 * POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
		 * which is how setDetails followed by a notify refreshes the image.
		 */
		@Override public int getItemPosition(Object object) { 
			return POSITION_NONE; 
			} 
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast requires the root of dynamic_image_item to be a LinearLayout.
			container.removeView((LinearLayout) object);
		}
		/**
		 * Stores the list reference as given; callers follow it with notifyDataSetChanged.
		 */
		public void setDetails(ArrayList<DynamicDetailsBean> details){
			this.details=details;
		}
	}
	
	final void prepareShareContent() {
		// Set true once the avatar load ends in any way (failed, completed or cancelled) and
		// handed to the main image's listener along with the background view.
		final AtomicBoolean isAvatarLoaded= new AtomicBoolean(false);
		try {
			// The toast appears before any check, so it shows even when the method returns early.
			AppUtils.showToast(context, "分享中...");
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			shareContentView = inflater.inflate(R.layout.share_content_layout,
					null);

			final ImageView image = (ImageView) shareContentView
					.findViewById(R.id.image);
			SelectableRoundedImageView avatar = (SelectableRoundedImageView) shareContentView
					.findViewById(R.id.head_portrait_SelectableRoundedImageView);
			TextView nickname = (TextView) shareContentView
					.findViewById(R.id.nickname_textview);
			TextView location = (TextView) shareContentView
					.findViewById(R.id.tv_location);
			TextView date = (TextView) shareContentView
					.findViewById(R.id.tv_date);
			TextView time = (TextView) shareContentView
					.findViewById(R.id.tv_time);
			TextView content = (TextView) shareContentView
					.findViewById(R.id.tv_message_content);
			TagImageView tagLayout=(TagImageView) shareContentView.findViewById(R.id.tag_layout);
			
			// Tags are drawn at half scale on the share card.
			tagLayout.setScale(0.5f);
			final ImageView bg = (ImageView) shareContentView
					.findViewById(R.id.iv_bg);

			DynamicBean dynamic = currentDetails.getDynamic();
			// Returns after the card is inflated but before any of its content is filled.
			if (dynamic == null) {
				return;
			}
			// An empty image list throws here and is caught by the outer catch.
			ImageBean imageBean = dynamic.getImgList().get(0);
			String tagJson = dynamic.getTagJson();
			// Tag parsing has its own catch: a bad tag stops the remaining tags, but the rest of
			// the card is still filled.
			if(!TextUtils.isEmpty(tagJson))
			try {
				JSONArray jsonArray=new JSONArray(tagJson);
				if (jsonArray!=null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object= jsonArray.getJSONObject(i);
						TagBean tagBean = JsonUtils.parseTagData(object.toString());
						String brand = tagBean.getAttr().getBrand() ;
						String price = tagBean.getAttr().getPrice() ;
						String tagTitle = tagBean.getTag();
						TagInfo tagInfo=new TagInfo();
						// A one-line tag (type 1) is used when brand or price is missing; when
						// both are present a two-line tag (type 2) shows the brand with its
						// category icon and the price with the money icon.
						if (TextUtils.isEmpty(brand)||TextUtils.isEmpty(price)) {
							tagInfo.setTagType(1);
							if (!TextUtils.isEmpty(brand)) {
								tagInfo.setFirstContent(brand);
								// Tag titles 1 to 4 select a category icon; any other title falls
								// back to the eat icon.
								if (tagTitle.equals("1")) {
									tagInfo.setFirstIconId(R.drawable.eat_icon);
								}else if (tagTitle.equals("2")) {
									tagInfo.setFirstIconId(R.drawable.play_icon);
								}else if (tagTitle.equals("3")) {
									tagInfo.setFirstIconId(R.drawable.shopping_icon);
								}else if (tagTitle.equals("4")) {
									tagInfo.setFirstIconId(R.drawable.travel_icon);
								}else {
									tagInfo.setFirstIconId(R.drawable.eat_icon);
								}
							}	
							// In this branch at most one of brand and price is non-empty; if both
							// are empty the tag gets no content or icon.
							if (!TextUtils.isEmpty(price)) {
								tagInfo.setFirstContent(price);
								tagInfo.setFirstIconId(R.drawable.money_icon);
							}
							// Positions are parsed as doubles against a 640x640 reference size; a
							// non-numeric value throws into the tag catch.
							tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
							tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
							tagInfo.setPx(640);
							tagInfo.setPy(640);
							tagLayout.bind(tagInfo, null, 1);
							
							
						}else{
							tagInfo.setTagType(2);
							if (tagTitle.equals("1")) {
								tagInfo.setFirstIconId(R.drawable.eat_icon);
							}else if (tagTitle.equals("2")) {
								tagInfo.setFirstIconId(R.drawable.play_icon);
							}else if (tagTitle.equals("3")) {
								tagInfo.setFirstIconId(R.drawable.shopping_icon);
							}else if (tagTitle.equals("4")) {
								tagInfo.setFirstIconId(R.drawable.travel_icon);
							}else {
								tagInfo.setFirstIconId(R.drawable.eat_icon);
							}
							tagInfo.setFirstContent(brand);
							tagInfo.setSecondIconId(R.drawable.money_icon);
							tagInfo.setSecondContent(price);
							tagInfo.setScanX(Double.parseDouble(tagBean.getPos().getX()));
							tagInfo.setScanY(Double.parseDouble(tagBean.getPos().getY()));
							tagInfo.setPx(640);
							tagInfo.setPy(640);
							tagLayout.bind(tagInfo, null, 2);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			
			// Each terminal outcome of the avatar load sets the flag, so a failed avatar is
			// treated the same as a finished one.
			ImageLoader.getInstance().displayImage(
					currentDetails.getUser().getHeadUrl(), avatar,
					AppUtils.createImageOptions(R.drawable.default_avatar_icon), new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
						}
						
						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							isAvatarLoaded.set(true);
						}
						
						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							isAvatarLoaded.set(true);
						}
						
						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
							isAvatarLoaded.set(true);
							
						}
					});
			
			
			nickname.setText("Share By "
					+ currentDetails.getUser().getNickname());
			// The POI name is preferred over the plain location when it is non-empty.
			if (dynamic.getPoiName() != null && !dynamic.getPoiName().isEmpty()) {
				location.setText(dynamic.getPoiName());
			} else {
				location.setText(dynamic.getLocation());
			}
			date.setText(AppUtils.formatDate(dynamic.getCreateOn()));
			time.setText(AppUtils.formatAmPm(dynamic.getCreateOn()));
			content.setText(dynamic.getContent());
			// The main image loads last; its listener receives the background view and the avatar
			// flag.
			ImageLoader.getInstance().displayImage(
					imageBean.getUrl(),
					image,
					AppUtils.createImageOptions(R.drawable.default_user_image),
					new GrayscaleImageLoadingListener(this, bg,isAvatarLoaded));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Needs prepareShareContent to have built the card first; exceptions are caught and printed,
	 * and login types other than sina and qq do nothing.
	 */
	final void shareContent() {
		
		try{
			if (shareContentView != null) {
				// Renders the card at a fixed 640x870 size, matching the 640 reference width used
				// for tag positions.
				Bitmap capture = AppUtils.captureView(shareContentView, 640, 870);
				String sinaType=UserPreferences.getInstance(context).getLoginType();
				if (sinaType.equals("sina")) {
					Oauth2AccessToken sinaToken = AuthUtils.readAccessToken(context);
					WeiboApi weiboApi = new WeiboApi(context, "YOUR_WEIBO_APP_KEY", sinaToken);
					WeiboShareListener requestListener = new WeiboShareListener(this);
					DynamicBean dynamic = currentDetails.getDynamic();
					// Uploads the capture with the share text and the dynamic's latitude and
					// longitude as strings; WeiboShareListener handles the result.
					weiboApi.upload(context.getString(R.string.share_weibo_content), capture, dynamic.getLatitude() +"", dynamic.getLongitude() + "", requestListener);
				}else if(sinaType.equals("qq")){
					DynamicBean dynamic = currentDetails.getDynamic();
					// The capture is saved to a file named by the current time in milliseconds; QQ
					// sharing goes ahead only when a path comes back.
					String filePath =AppUtils.saveBitmap(context, capture, System.currentTimeMillis() + ".jpg");
					if (!TextUtils.isEmpty(filePath)) {
						shareToQq(dynamic.getContent(), filePath,
								AppUtils.buildShareUrl(context, dynamic.getUserId(), dynamic.getKey()));
					}
					
				}
		}else{
			AppUtils.showToast(context, "分享失败");
		}
		} catch (Exception e) {
			e.printStackTrace();
			
		}

	}
	

	/**
	 * Receives the QQ share result; held as a field so shareToQq can pass the same instance each
	 * time.
	 */
	private IUiListener shareListener = new QQShareListener(this);

	/**
	 * Fills the QQ share bundle: the dynamic's content as title, an empty summary, a share URL
	 * built from author and key, and a one-item image list holding the local file path.
	 */
	private void shareToQq(String title,String imagePath,String targetUrl) {
		final Bundle params = new Bundle();
		params.putString("req_type", "1");
		params.putString("title", title);
		params.putString("summary", "");
		params.putString("targetUrl", targetUrl);
		ArrayList<String> qzone_huodong_pic = new ArrayList<>();
		qzone_huodong_pic.add(imagePath);
		params.putStringArrayList("imageUrl", qzone_huodong_pic);
		 Tencent.createInstance("YOUR_QQ_APP_ID", context).shareToQQ(this, params, shareListener);
	}

	private LinearLayout emptyLayout=null;
	private ImageView emptyIcon=null;
	private TextView emptyText = null;
	/**
	 * Switches the empty view: 1 shows the no-data icon and text, 2 the network-error ones, 0
	 * hides it, and any other value leaves it as it is. Child views are looked up once, on the
	 * first call.
	 */
	private void showEmptyState(int type) {
		if(emptyLayout == null){
			emptyIcon=(ImageView)findViewById(R.id.iv_empty_icon);
			emptyText=(TextView)findViewById(R.id.tv_empty_info);
			emptyLayout=(LinearLayout)findViewById(R.id.ll_empty_view);
		}
		if(type==1){
			emptyLayout.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.gray_muguang_icon);
			emptyText.setText(getString(R.string.dynamic_details_no_data));
		}else if (type==2) {
			emptyLayout.setVisibility(View.VISIBLE);
			emptyIcon.setImageResource(R.drawable.wifi_icon);
			emptyText.setText(getString(R.string.network_error_info));
		}
		if(type==0){
			emptyLayout.setVisibility(View.GONE);
		}
	}
}
