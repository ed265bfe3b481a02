/*
 * Stacks a ListView between a header panel placed just above the view's top edge and a footer
 * panel placed just below its bottom edge, and reveals either panel by scrolling the whole group.
 * dispatchTouchEvent watches vertical drags. When the list sits at its top or bottom, it takes the
 * move, scrolls the group by a damped amount and moves the header or footer between normal, pull
 * and release states; each change is pushed to the panel's widgets by updateHeaderState or
 * updateFooterState. On finger up, a Scroller animation stepped from computeScroll either returns
 * to zero or parks the panel fully visible and calls the listener's onRefresh or onLoadMore. The
 * caller then calls finishRefresh, which marks both panels done and schedules a timer task after
 * scrollDuration.
 */
package cn.ixverex.muguang.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.utils.AppUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

/**
 * 下拉刷新、上拉加载的ViewGroup，内含一个ListView，头部和尾部视图随滚动显示
 */
public class PullDownRefreshListView extends ViewGroup {
	/**
	 * Used by every startScroll call and as the delay for finishRefresh's timer task; being public
	 * static, a change applies to all instances at once.
	 */
	public static int scrollDuration = 300; // 动画滚动完成时间
	private ViewGroup headerWrapper;
	private ViewGroup footerWrapper;
	private ImageView headerArrow;
	private ProgressBar headerProgress;
	private TextView headerTitle;
	private TextView headerTime;
	private ImageView footerArrow;
	private ProgressBar footerProgress;
	private TextView footerTitle;
	private TextView footerTime;
	/**
	 * Wrapper heights position the panels off-screen in onLayout, while the inner headerHeight and
	 * footerHeight are the pull thresholds compared with headerDistance and footerDistance.
	 */
	private int headerWrapperHeight; // 头部外层容器高度
	private int footerWrapperHeight; // 尾部外层容器高度
	private int headerHeight; // 头部视图高度
	private int footerHeight; // 尾部视图高度
	/**
	 * Saved by onMeasure and read by onLayout to size the list and to place the footer's top edge
	 * at myHeight.
	 */
	private int myWidth;
	private int myHeight;
	private int currentY;
	private int lastTouchY; // 用于检测滚动手势
	private int headerDistance; // 记录头部拉动的间距，用于设定是否引发刷新
	private int footerDistance; // 记录尾部拉动的间距，用于设定是否引发加载
	private RotateAnimation flipUpAnimation; // 箭头旋转动画，0到-180度
	private RotateAnimation flipDownAnimation; // 箭头旋转动画，-180到-360度
	private Context context;
	private ListView listView;
	/**
	 * Only moves that open a panel are divided: with the value 3 set in initViews, a 90 px drag
	 * scrolls 30 px, while moves back toward closed scroll one to one.
	 */
	private int dragRatio; // 手指和滚动速度比例
	private PullDownListener refreshListener;
	private boolean headerEnabled = true; // 指示头部是否可展现
	private boolean footerEnabled = false; // 指示尾部是否可展现
	/**
	 * State tags are only compared for equality in the conditions and switch statements below,
	 * with separate sets for the header and the footer.
	 */
	final int headerNormalState = 0x00010086;
	private final int headerPullState = 0x00010087;
	private final int headerReleaseState = 0x00010088;
	private final int headerRefreshingState = 0x00010089;
	private final int headerDoneState = 0x00010090;
	int headerState = headerNormalState; // 标记头部状态
	final int footerNormalState = 0x00010010;
	private final int footerPullState = 0x00010011;
	private final int footerReleaseState = 0x00010012;
	private final int footerRefreshingState = 0x00010013;
	private final int footerDoneState = 0x00010014;
	int footerState = footerNormalState; // 标记尾部状态

	private final int headerDoneState2 = 0x00010055;
	private final int headerPullingState2 = 0x00010056;
	private final int headerReleaseState2 = 0x00010057;
	private final int headerRefreshingState2 = 0x00010058;
	Handler handler;
	/**
	 * Runs the snap animations started on ACTION_UP; computeScroll reads its current Y each frame.
	 */
	Scroller scroller;
	boolean headerPulled = false; // 标记滚动：头部是否引发拉动
	boolean footerPulled = false; // 标记滚动：尾部是否引发拉动
	private boolean layoutDone = false; // 记忆视图控件大小是否确认
	private boolean refreshing = false; // 加载完成后回弹中，暂不复位滚动位置
	private boolean consumeTouch = false; // 标志本次触摸事件已被消费

	/**
	 * Inflated layout roots that become children and are positioned in onLayout; headerWrapper and
	 * footerWrapper are the inner views found inside them.
	 */
	private ViewGroup headerWrapperView;
	private ViewGroup footerWrapperView;

	public PullDownRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public PullDownRefreshListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PullDownRefreshListView(Context context) {
		this(context, null);
	}

	/**
	 * Builds everything once per construction: inflates both panels, finds their widgets, creates
	 * the arrow turns, installs a default list, then adds the footer and the header, so the
	 * children end in the order list, footer, header.
	 */
	@SuppressLint("HandlerLeak")
	private void initViews(Context context) {
		this.context = context;
		scroller = new Scroller(this.context); // 设置滚动
		dragRatio = 3;

		handler = new PullDownRefreshHandler(this);
		// Each layout is inflated against a throwaway FrameLayout root, so its root LayoutParams
		// are kept without attaching it anywhere.
		LayoutInflater mInflater = LayoutInflater.from(this.context);

		// 获取带有下拉模板头部的容器
		headerWrapperView = (ViewGroup) mInflater.inflate(
				R.layout.pulldown_viewgroup_headerview, new FrameLayout(
						this.context));
		// 获取带有下拉模板尾部的容器
		footerWrapperView = (ViewGroup) mInflater.inflate(
				R.layout.pulldown_viewgroup_footerview, new FrameLayout(
						this.context));

		// 获取真正意义上的headerView
		headerWrapper = (ViewGroup) headerWrapperView
				.findViewById(R.id.pulldown_headerview);
		// 获取真正意义上的footerView
		footerWrapper = (ViewGroup) footerWrapperView
				.findViewById(R.id.pulldown_footerview);

		// 引用headerWrapper的子控件
		headerArrow = (ImageView) headerWrapper
				.findViewById(R.id.pulldown_headerview_framelayout_arrow);
		headerProgress = (ProgressBar) headerWrapper
				.findViewById(R.id.pulldown_headerview_framelayout_progress);
		headerTitle = (TextView) headerWrapper
				.findViewById(R.id.pulldown_headerview_relativelayout_title);
		headerTime = (TextView) headerWrapper
				.findViewById(R.id.pulldown_headerview_relativelayout_time);

		footerArrow = (ImageView) footerWrapper
				.findViewById(R.id.pulldown_footerview_framelayout_arrow);
		footerProgress = (ProgressBar) footerWrapper
				.findViewById(R.id.pulldown_footerview_framelayout_progress);
		footerTitle = (TextView) footerWrapper
				.findViewById(R.id.pulldown_footerview_relativelayout_title);
		footerTime = (TextView) footerWrapper
				.findViewById(R.id.pulldown_footerview_relativelayout_time);

		// 箭头动画：以自身中心为轴旋转
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// Fill-after keeps the arrow at its end angle; flipDown goes on from -180 to -360, which
		// ends at the same visual angle as the starting 0.
		flipUpAnimation.setDuration(300);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, -360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setDuration(300);
		flipDownAnimation.setFillAfter(true);

		// Null installs the default ListView; a caller can later swap in its own list through
		// setListView.
		setListView(null);

		// 在ViewGroup中加上尾部和头部
		addView(footerWrapperView);
		addView(headerWrapperView);
	}

	/**
	 * Panel heights are read only on the first layout, so later changes to the panels' sizes are
	 * not picked up. The header then sits in negative space above the top edge and the footer
	 * below myHeight, both outside the view until scrollY moves, while the list fills the view
	 * exactly.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// 初始确认大小
		if (!layoutDone) {
			headerWrapperHeight = headerWrapperView.getMeasuredHeight();
			headerHeight = headerWrapper.getMeasuredHeight();
			footerWrapperHeight = footerWrapperView.getMeasuredHeight();
			footerHeight = footerWrapper.getMeasuredHeight();
			Log.i("PulldownViewGroup", "mHeaderWrapperHeight="
					+ headerWrapperHeight + "; mHeaderHeight=" + headerHeight);
			Log.i("PulldownViewGroup", "mFooterWrapperHeight="
					+ footerWrapperHeight + "; mFooterHeight=" + footerHeight);
			layoutDone = true;
		}
		headerWrapperView.layout(0, -headerWrapperHeight, myWidth, 0);
		footerWrapperView.layout(0, myHeight, myWidth, myHeight
				+ footerWrapperHeight);
		listView.layout(0, 0, myWidth, myHeight);

	}

	/**
	 * Takes the full size from both specs, measures the children with the parent's own specs, and
	 * stores the size for onLayout; the setMeasuredDimension call replaces whatever the super call
	 * set.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = measureWidth(widthMeasureSpec);
		int h = measureHeight(heightMeasureSpec);
		measureChildren(widthMeasureSpec, heightMeasureSpec);

		setMeasuredDimension(w, h);
		myWidth = w;
		myHeight = h;
		Log.i("PulldownViewGroup", "mMyWidth=" + myWidth + "; mMyHeight="
				+ myHeight);
	}

	/**
	 * EXACTLY and AT_MOST both return the spec size, so a wrap_content parent is filled
	 * completely; an UNSPECIFIED spec gives a height of 0.
	 */
	private int measureHeight(int measureSpec) {
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		int result = 0;

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = 0;
			break;
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		}
		return result;
	}

	/**
	 * Same rule as measureHeight, applied to the width.
	 */
	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		switch (specMode) {
		case MeasureSpec.UNSPECIFIED:
			result = 0;
			break;
		case MeasureSpec.EXACTLY:
		case MeasureSpec.AT_MOST:
			result = specSize;
			break;
		}
		return result;
	}

	/**
	 * Runs before any child sees the event, so returning true on a move keeps that move from the
	 * list. With both panels disabled, every event goes straight to the base class.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (headerEnabled || footerEnabled) { // 因为下拉刷新应用，头和脚分开了，所以这里整体用或条件，分别判断添加
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				lastTouchY = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				currentY = (int) event.getY();
				// The delta is since the previous event, not since ACTION_DOWN, and is positive
				// when the finger moves down.
				int touchMove = currentY - lastTouchY;
				// The header branch needs the footer not to be pulled, the first row visible with
				// its top at or below the list top (or an empty list), and either a downward move
				// or a header that is already open.
				lastTouchY = currentY;
				// 触发头部拉滚动
				if (headerEnabled && (!footerPulled)
						&& listView.getFirstVisiblePosition() == 0
						&& (touchMove > 0 || headerPulled)
						&& (listView.getCount() == 0 || listView.getChildAt(0)
								.getTop() >= 0)) {
					// 拦截事件正常变化
					if (touchMove > 0) {
						// A move of 100 px or more between two events is ignored. A downward move
						// of 60 px scrolls by -20, opening the header by 20 px.
						if (Math.abs(touchMove) < 100) { // 排除Down滑动
							scrollBy(0, -(touchMove) / dragRatio);
						}
					} else {
						if (Math.abs(touchMove) < 100) {// 排除Up滑动
							// Closing moves are not damped, and scrollY may pass zero here, which
							// clears headerPulled just below.
							scrollBy(0, -(touchMove)); // 头部引发后加速滚动
						}
					}
					// 标识头部被触动
					if (getScrollY() < 0) {
						if (!headerPulled) {
							headerPulled = true;
						}
					} else if (headerPulled) { // 已回到顶部以内，取消拉动标记
						headerPulled = false;
					}
					// /计算偏移间距
					headerDistance = -getScrollY();
					// 动画状态设置
					if (headerState == headerNormalState
							|| headerState == headerReleaseState) {
						// With headerHeight 80, an opening of 50 stays in pull, 90 switches to
						// release, and shrinking back to 70 returns to pull. Refreshing and done
						// states are left alone, so a drag during a refresh only moves the panel.
						if (headerDistance < headerHeight) {
							headerState = headerPullState;
							updateHeaderState();
						}
					} else if (headerState == headerPullState) { // mHeaderState为headerPullState但当前view的scroll超过了范围
						if (headerDistance > headerHeight) {
							headerState = headerReleaseState;
							updateHeaderState();
						}
					}
					// Clearing the pressed state stops the row under the finger from staying
					// highlighted, and consumeTouch makes the matching ACTION_UP be swallowed as
					// well.
					listView.setPressed(false);
					// 阻断后续Move
					consumeTouch = true;
					return true;
				}
				// 触发脚拉滚动，如果上头有动，则不可能进来触发脚动
				else if (footerEnabled
						&& (listView.getAdapter() == null || listView
								.getLastVisiblePosition() == listView
								.getAdapter().getCount() - 1)
						&& (touchMove < 0 || footerPulled)
						&& (listView.getCount() == 0 || listView
								.getChildAt(
										listView.getLastVisiblePosition()
												- listView
														.getFirstVisiblePosition())
								.getBottom() <= listView.getHeight())) {
					// 拦截事件正常变化
					if (touchMove < 0) {
						// Mirror of the header case for upward moves: the adapter's last position
						// must be visible with the last child's bottom inside the list. An upward
						// move of 60 px scrolls by +20.
						if (Math.abs(touchMove) < 100) { // 排除Up滑动
							scrollBy(0, -(touchMove) / dragRatio);
						}
					} else {
						if (Math.abs(touchMove) < 100) {// 排除Down滑动
							scrollBy(0, -(touchMove)); // 尾部引发后加速滚动
						}
					}
					// 标识尾部被触动
					if (getScrollY() > 0) {
						if (!footerPulled) {
							footerPulled = true;
						}
					} else if (footerPulled) { // 已回到底部以内，取消拉动标记
						footerPulled = false;
					}
					// /计算偏移间距
					footerDistance = getScrollY();
					// 动画状态设置
					if (footerState == footerNormalState
							|| footerState == footerReleaseState) {
						// Same thresholds as the header, using footerHeight and the positive
						// scrollY.
						if (footerDistance < footerHeight) {
							footerState = footerPullState;
							updateFooterState();
						}
					} else if (footerState == footerPullState) { // mFooterState为footerPullState但当前view的scroll超过了范围
						if (footerDistance > footerHeight) {
							footerState = footerReleaseState;
							updateFooterState();
						}
					}
					listView.setPressed(false);
					// 阻断后续Move
					consumeTouch = true;
					return true;
				}
				// 不在类型滚动者，恢复成原来，回复不会消费事件
				else if (getScrollY() != 0 && !refreshing) {
					// A move outside both pull zones resets any leftover scroll at once, unless
					// finishRefresh has set refreshing; in that case the first such move only
					// clears the flag, and the next one resets.
					scrollTo(0, 0);
				}
				// 从刷新点回弹，必须滚动完成后才允许继续操作
				else if (refreshing) {
					refreshing = false;
				}
				break;
			case MotionEvent.ACTION_UP:
				// 拉动到头部出现后再放手
				// 回2顶
				if (headerPulled && headerEnabled) {
					// A release in pull state animates back to 0 and sets normal without updating
					// the widgets. A release in release state ends at -headerHeight: from scrollY
					// -120 with height 80, dy = 120 - 80 = 40. It then enters refreshing and calls
					// onRefresh.
					if (headerState == headerPullState) {
						headerState = headerNormalState;
						scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
								scrollDuration);
						postInvalidate();
					} else if (headerState == headerReleaseState) {
						scroller.startScroll(0, getScrollY(), 0, -getScrollY()
								- headerHeight, scrollDuration);
						postInvalidate();
						headerState = headerRefreshingState;
						updateHeaderState();
						// 加载数据
						if (refreshListener != null) {
							refreshListener.onRefresh();
						}
					}
					// 已经突破顶部距离，但不一定完全完成,认为只要拉动就完成
					else if ((headerState == headerRefreshingState || headerState == headerDoneState)
							&& getScrollY() < -headerHeight) {
						// While refreshing or done, a release beyond the header height trims the
						// scroll back to -headerHeight; a smaller opening is left as it is.
						scroller.startScroll(0, getScrollY(), 0, -getScrollY()
								- headerHeight, scrollDuration);
						postInvalidate();
					}
				}
				// 拉动到底部出现后再放手
				// 回2底
				if (footerPulled && footerEnabled) {
					if (footerState == footerPullState) {
						footerState = footerNormalState;
						scroller.startScroll(0, getScrollY(), 0, -getScrollY(),
								scrollDuration);
						postInvalidate();
					} else if (footerState == footerReleaseState) {
						// Ends at +footerHeight: from scrollY 120 with height 80, dy = -120 + 80 =
						// -40. It then enters refreshing and calls onLoadMore.
						scroller.startScroll(0, getScrollY(), 0, -getScrollY()
								+ footerHeight, scrollDuration);
						postInvalidate();
						footerState = footerRefreshingState;
						updateFooterState();
						// 加载数据
						if (refreshListener != null) {
							refreshListener.onLoadMore();
						}
					}
					// 已经突破底部距离，但不一定完全完成,认为只要拉动就完成
					else if ((footerState == footerRefreshingState || footerState == footerDoneState)
							&& getScrollY() > footerHeight) {
						scroller.startScroll(0, getScrollY(), 0, -getScrollY()
								+ footerHeight, scrollDuration);
						postInvalidate();
					}
				}
				// 事件已消费，不再交给ListView
				if (consumeTouch) {
					// Returning true skips the base dispatch, so the list never gets the up event
					// of a gesture the panel took.
					consumeTouch = false;
					return true;
				}
				break;
			default:
				break;
			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 所有事件由dispatchTouchEvent处理，此处不做拦截
		return super.onInterceptTouchEvent(ev);

	}

	/**
	 * Called while drawing. As long as the Scroller runs, it moves to the interpolated Y and asks
	 * for another frame, which is why every startScroll above is followed by postInvalidate.
	 */
	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(0, scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * Callers set headerState first. Normal and pull share one look and play flipDown, release
	 * plays flipUp, and refreshing and done hide both the arrow and the progress bar. In the done
	 * state, the second time text, in the locale's default date-time format, is the one that
	 * remains.
	 */
	final void updateHeaderState() {
		DateFormat df;
		switch (headerState) {

		case headerNormalState:
		case headerPullState:
			headerTitle.setText("下拉刷新");
			// 记录时间 updateTime
			headerTime.setText(getCurrentTime());
			headerProgress.setVisibility(View.INVISIBLE);
			// 设置动画向下移入
			headerArrow.setVisibility(View.VISIBLE);
			headerArrow.startAnimation(flipDownAnimation);
			break;
		case headerReleaseState:
			headerTitle.setText("释放刷新");
			headerTime.setText(getCurrentTime());
			headerArrow.startAnimation(flipUpAnimation);
			break;
		case headerRefreshingState:
			headerTitle.setText("正在刷新……");
			headerTime.setText(getCurrentTime());
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.GONE);
			break;
		case headerDoneState:
			df = SimpleDateFormat.getDateTimeInstance();
			headerTime.setText(getCurrentTime());
			headerTime.setText(df.format(new Date()));
			headerTitle.setText("刷新完成");
			headerProgress.setVisibility(View.GONE);
			headerArrow.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Footer counterpart with the turns swapped: normal and pull play flipUp, release plays
	 * flipDown.
	 */
	final void updateFooterState() {
		switch (footerState) {
		case footerNormalState:
		case footerPullState:
			footerTime.setText(getCurrentTime());
			footerTitle.setText("上拉加载");
			footerProgress.setVisibility(View.INVISIBLE);
			footerArrow.setVisibility(View.VISIBLE);
			footerArrow.startAnimation(flipUpAnimation);
			break;
		case footerReleaseState:
			footerTime.setText(getCurrentTime());
			footerTitle.setText("释放加载");
			footerArrow.startAnimation(flipDownAnimation);
			break;
		case footerRefreshingState:
			footerTitle.setText("正在加载……");
			footerTime.setText(getCurrentTime());
			footerProgress.setVisibility(View.GONE);
			footerArrow.setVisibility(View.GONE);
			break;
		case footerDoneState:
			footerTime.setText(getCurrentTime());
			footerTitle.setText("刷新完成");
			footerProgress.setVisibility(View.GONE);
			footerArrow.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * 完成刷新
	 */
	public void finishRefresh() {
		// Both panels are marked done whichever one started the refresh. The scroll position is
		// not changed here, and the scheduled task runs on a new Timer's background thread after
		// scrollDuration ms.
		if (headerEnabled || footerEnabled) {
			// Setting refreshing stops the next move from snapping the scroll to 0 while the
			// bounce runs. The header and footer states are changed here.
			refreshing = true;
			headerState = headerDoneState;
			updateHeaderState();
			footerState = footerDoneState;
			updateFooterState();

			// 下面是使用了一个TimerTask定时器，来执行指定的方法更行各个状态的View
			Timer timer = new Timer();
			timer.schedule(new PullDownRefreshTimerTask(this), scrollDuration);
		}
	}

	/**
	 * 获取listview
	 * 
	 * @return
	 */
	public ListView getListView() {
		return listView;
	}

	/**
	 * 设置Listview
	 * 
	 * @param listView
	 */
	public void setListView(ListView listView) {
		// The old list is removed first, so at most one list is a child. With null, a list with no
		// dividers is built and given a blank 28 px footer row; the list is always added last.
		if (this.listView != null) {
			removeView(this.listView);
		}
		if (listView == null) {
			this.listView = new ListView(context);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			this.listView.setLayoutParams(lp);
			this.listView.setDivider(null);
			this.listView.setDividerHeight(0);

			// 默认添加一个FooterView 来扩展一部分高度
			View view = new View(context);
			view.setClickable(false);
			android.widget.AbsListView.LayoutParams lp2 = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, 28);
			view.setLayoutParams(lp2);
			this.listView.addFooterView(view);
		} else {
			this.listView = listView;
		}
		addView(this.listView);
	}

	/**
	 * Read on each touch event; with both disabled, dispatchTouchEvent passes everything through.
	 */
	public void setHeaderEnable(boolean enable) {
		headerEnabled = enable;
	}

	public void setFooterEnable(boolean enable) {
		footerEnabled = enable;
	}

	public boolean getHeaderEnable() {
		return headerEnabled;
	}

	public boolean getFooterEnable() {
		return footerEnabled;
	}

	public void setOnRefreshListener(PullDownListener listener) {
		refreshListener = listener;
	}

	/**
	 * onRefresh follows a header release past its threshold and onLoadMore a footer release;
	 * finishRefresh is what moves both panels out of their refreshing states.
	 */
	public interface PullDownListener {
		public void onRefresh();

		public void onLoadMore();
	}

	/**
	 * Formatting is delegated to AppUtils.formatDateTime with the current epoch millis.
	 */
	public String getCurrentTime() {
		return AppUtils.formatDateTime(System.currentTimeMillis());
	}
}
