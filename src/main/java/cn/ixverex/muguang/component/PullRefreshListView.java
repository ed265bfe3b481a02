/*
 * A ListView that adds a pull-to-refresh header as its first header view, kept hidden by a
 * negative top padding equal to its measured height. Once setonRefreshListener is called,
 * onTouchEvent tracks drags that happen while the first position is visible. It moves headerState
 * between its idle, pulling, release and refreshing values and reveals the header by a third of
 * the finger's travel. updateHeaderView redraws the header for each state. A release in the
 * release state calls the listener, and onRefreshComplete returns to idle and stamps the time. The
 * view also acts as its own scroll listener, records the first visible position for the touch code
 * and forwards scroll callbacks to two optional listeners.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ixverex.muguang.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullRefreshListView extends ListView implements
		AbsListView.OnScrollListener {

	/**
	 * 显示刷新，下拉，刷新头部的TextView
	 */
	private TextView tipsView;

	/**
	 * 显示刷新头部的 上一次刷新 TextView
	 */
	private TextView lastUpdatedView;

	/**
	 * 显示刷新头部图像的ImageView
	 */
	private ImageView arrowView;

	/**
	 * 显示刷新头部progress
	 */
	private ProgressBar progressView;

	/**
	 * 刷新图片上下动画
	 */
	private RotateAnimation flipUpAnimation; // 用于更新tips+icon的翻转动画
	private RotateAnimation flipDownAnimation;

	/**
	 * Set on the first down or move seen while position 0 is visible; every pull distance is
	 * measured from it.
	 */
	private int startY; // 触摸的时候的Y坐标
	private int firstVisibleItem; // 当前的第一个ListView的Item
	private int headerState; // 头部状态：0 松开刷新，1 下拉中，2 正在刷新，3 初始
	private boolean bouncing; // 指示是否从松开刷新状态回到下拉状态，用于播放箭头回转动画
	private boolean touching; // 指示用户是否触摸着手机
	private boolean refreshEnabled; // 指示上面的刷新功能是否打开
	private RefreshListener refreshListener;
	private ScrollToLastItemListener scrollToLastItemListener;
	private int headerWidth;
	private int headerHeight;

	private Context context = null;
	private LinearLayout headerView;
	private int scrollState;
	private AbsListView scrollView;
	private LayoutInflater inflater;

	/**
	 * The header is measured by hand before it is attached, because its height is needed at once
	 * to hide it with padding -headerHeight. Adding it with isSelectable false keeps it from being
	 * chosen as an item.
	 */
	private void initViews(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		headerView = (LinearLayout) inflater.inflate(R.layout.mylistview_head,
				null);

		arrowView = (ImageView) headerView
				.findViewById(R.id.head_arrowImageView);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		progressView = (ProgressBar) headerView
				.findViewById(R.id.head_progressBar);
		tipsView = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedView = (TextView) headerView
				.findViewById(R.id.head_lastUpdatedTextView);

		measureHeaderView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);

		addHeaderView(headerView, null, false);
		setOnScrollListener(this);

		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		// The return turn from -180 to 0 is shorter (200 ms against 250); both keep their end
		// angle through fill-after.
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		headerState = 3;

		refreshEnabled = false;
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public PullRefreshListView(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * Positions count the header, so 0 means the header row itself is first. dispatchScroll
	 * receives scrollView, the view from the last scroll-state change, which is null until one
	 * occurs.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
		dispatchScroll(scrollView, firstVisibleItem, visibleItemCount,
				totalItemCount);
		if (otherScrollListener != null)
			otherScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
	}

	public void setOnScrollToLastItemListener(
			ScrollToLastItemListener scrollToLastItemListener) {
		this.scrollToLastItemListener = scrollToLastItemListener;
	}

	private void dispatchScrollState(AbsListView view, int scrollState) {
		if (this.scrollToLastItemListener != null) {
			this.scrollToLastItemListener.onScrollStateChanged2(view,
					scrollState);
		}
	}

	public void dispatchScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (this.scrollToLastItemListener != null) {
			this.scrollToLastItemListener.onScroll2(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	/**
	 * The view and state are stored before forwarding, first to the ScrollToLastItemListener and
	 * then to the extra listener.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		this.scrollView = view;
		this.scrollState = scrollState;

		dispatchScrollState(view, scrollState);

		if (otherScrollListener != null)
			otherScrollListener.onScrollStateChanged(view, scrollState);

	}

	/**
	 * Every path ends in super.onTouchEvent, so the list still scrolls and handles clicks during a
	 * pull.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) { // if this ListView can be refreshed
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// not touching yet and the first item is visible
				if (firstVisibleItem == 0 && !touching) {
					touching = true;
					startY = (int) event.getY(); // mark the Y
				}
				break;
			case MotionEvent.ACTION_UP:
				// not refreshing
				if (headerState != 2 && headerState != 4) {
					// A release while pulling snaps back to idle. A release in release state
					// enters refreshing, which shows the header at full height, then notifies the
					// listener. States 2 and 4 ignore the release.
					if (headerState == 3) { // nothing

					}
					if (headerState == 1) { // user release
						headerState = 3;
						updateHeaderView();
					}
					if (headerState == 0) { // user release and we should refresh
						headerState = 2;
						updateHeaderView();
						notifyRefresh();
					}
				}
				touching = false; // stop touching
				bouncing = false; // stop bouncing
				break;
			case MotionEvent.ACTION_MOVE: // handling the refresh on MOVEING

				int currentY = (int) event.getY(); // current move location
				// A drag that began further down starts counting when position 0 comes into view,
				// so only the travel after that point opens the header.
				if (!touching && firstVisibleItem == 0) {
					touching = true;
					startY = currentY;
				}

				// Checks run in the order 0, 1, 3, so idle can become pulling and set its padding
				// in the same event. With headerHeight 60 the threshold is a 180 px drag: at 150
				// px the state stays pulling with padding -60 + 50 = -10.
				if (headerState != 2 && touching && headerState != 4) {
					if (headerState == 0) { // release to refresh
						// Keeps the list pinned at its top while the header is being pulled.
						setSelection(0);

						if (((currentY - startY) / 3 < headerHeight)
								&& (currentY - startY > 0)) { // back to pull refresh
							headerState = 1;
							updateHeaderView();
						} else if (currentY - startY <= 0) { // back to nothing
							headerState = 3;
							updateHeaderView();
						}
					}
					if (headerState == 1) {
						setSelection(0);

						if (((currentY - startY) / 3 >= headerHeight)) { // to release to refresh
							headerState = 0;
							bouncing = true;
							updateHeaderView();
						} else if (currentY - startY <= 0) { // back to nothing
							headerState = 3;
							updateHeaderView();
						}
					}
					if (headerState == 3) { // from nothing
						if (currentY - startY > 0) { // to pull refresh
							headerState = 1;
							updateHeaderView();
						}
					}

					if (headerState == 1) { // pull refreshing
						headerView.setPadding(0, -1 * headerHeight
								+ (currentY - startY) / 3, 0, 0);
					}

					// In release state the padding keeps growing past zero, so the header follows
					// the finger down.
					if (headerState == 0) { // release to refresh
						headerView.setPadding(0, (currentY - startY) / 3
								- headerHeight, 0, 0); // top padding to show
														// the header view
					}
				}
			}
		}
		return super.onTouchEvent(event);
	}

	// update the content of the refreshing header view
	private void updateHeaderView() {
		// Only states 2 and 3 touch the padding: 2 sets it to 0 so the header is fully shown, and
		// 3 hides it again. In state 1, flipDown plays only when bouncing marks a return from
		// release.
		switch (headerState) {
		case 0:
			arrowView.setVisibility(View.VISIBLE);
			progressView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			arrowView.startAnimation(flipUpAnimation);

			tipsView.setText(this.context
					.getString(R.string.header_touch_torefresh));
			break;

		case 1:
			progressView.setVisibility(View.GONE);
			tipsView.setVisibility(View.VISIBLE);
			lastUpdatedView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);

			if (bouncing) {// pull down to under release line
				bouncing = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(flipDownAnimation);
				tipsView.setText(this.context
						.getString(R.string.header_bottom_refresh));
			}

			tipsView.setText(this.context
					.getString(R.string.header_bottom_refresh));

			break;

		case 2:
			headerView.setPadding(0, 0, 0, 0);
			progressView.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			tipsView.setText(this.context
					.getString(R.string.header_refreshing));
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;

		case 3:
			headerView.setPadding(0, -1 * headerHeight, 0, 0); // hide outside
																// the top
																// screen
			progressView.setVisibility(View.GONE);
			arrowView.clearAnimation();
			// Idle clears any running turn and sets the arrow image back to the arrow_down
			// drawable.
			arrowView.setImageResource(R.drawable.arrow_down);
			tipsView.setText(this.context
					.getString(R.string.header_bottom_refresh));
			lastUpdatedView.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 设置下拉刷新回调
	 * 
	 * @param refreshListener
	 */
	public void setonRefreshListener(RefreshListener refreshListener) {
		// This is the only place refreshEnabled becomes true.
		this.refreshListener = refreshListener;
		refreshEnabled = true;
	}

	/**
	 * Leaves state 2 only through this call; it hides the header and stamps the time as yyyy-MM-dd
	 * HH:mm.
	 */
	public void onRefreshComplete() {
		headerState = 3;

		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String curDate = f.format(new Date());
		lastUpdatedView.setText(this.context
				.getString(R.string.header_last_update_tip) + curDate);

		updateHeaderView();
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * get the header's height and width
	 * 
	 * @param headerView2
	 */
	private void measureHeaderView(View headerView2) {
		// The width spec comes from getChildMeasureSpec with spec 0 (UNSPECIFIED) and the header's
		// layout width. The height is EXACTLY for a positive layout height, otherwise UNSPECIFIED,
		// so the header takes its natural height.
		ViewGroup.LayoutParams headerlayoutParams = headerView2
				.getLayoutParams();
		if (headerlayoutParams == null) {
			headerlayoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int widthSpec = 0;
		widthSpec = getChildMeasureSpec(widthSpec, 0,
				headerlayoutParams.width);
		int height = headerlayoutParams.height;
		int heightSpec;
		if (height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(height,
					MeasureSpec.EXACTLY);
		} else {
			heightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		headerView2.measure(widthSpec, heightSpec);
	}

	/**
	 * 下拉刷新监听器接口
	 */
	public interface RefreshListener {
		public abstract void onRefresh();
	}

	/**
	 * Gets both scroll callbacks before the extra OnScrollListener does.
	 */
	public interface ScrollToLastItemListener {
		public abstract void onScrollStateChanged2(AbsListView view, int state);

		public abstract void onScroll2(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	/**
	 * An overload, not an override: it runs only when the argument's static type is BaseAdapter or
	 * a subclass, and it stamps the time before passing the adapter on.
	 */
	public void setAdapter(BaseAdapter adapter) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String curDate = f.format(new Date());
		lastUpdatedView.setText(this.context
				.getString(R.string.header_last_update_tip) + curDate);

		super.setAdapter(adapter);

	}

	/**
	 * setOnScrollListener is already taken by this view itself, so a further listener is attached
	 * through setMyOnScrollListener.
	 */
	private OnScrollListener otherScrollListener;

	// 设置额外的滚动监听器
	public void setMyOnScrollListener(OnScrollListener ol) {
		this.otherScrollListener = ol;
	}

}
