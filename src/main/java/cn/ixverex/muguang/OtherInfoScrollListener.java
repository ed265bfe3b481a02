/*
 * Drives OtherInfoActivity's collapsing header from RecyclerView scroll events. Each event stores
 * dy in lastScrollDy and shows or hides the function layout by scroll direction. Unless a
 * pull-zoom has set isLoading, it then derives alpha values from the top of layout position 0.
 * These fade the header widgets, then switch to a fading moving title, and finally to action-bar
 * images cut from the bottom 50dp of the blur and background views. pageCount holds the header
 * bottom seen when it first fully faded, and is cleared when it reappears.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;
import cn.ixverex.muguang.utils.LogUtil;

class OtherInfoScrollListener extends RecyclerView.OnScrollListener {

	final OtherInfoActivity activity;

	OtherInfoScrollListener(OtherInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		LogUtil.log("onScrollStateChanged","onScrollStateChanged:" + newState + ",");
		// The new scroll-state int is what gets written into loadedCount.
		activity.loadedCount = newState;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		LogUtil.log("onScrolledaaa", "onScrolledaaa:" + dy + ",");
		activity.lastScrollDy = dy;
		int titleVisibility = activity.functionLayout.getVisibility();
		// When dy is above zero, this hides the title bar and calls animateFunctionLayoutOut;
		// otherwise it shows the bar and calls animateFunctionLayoutIn. Each runs only on a
		// visibility change.
		if (activity.lastScrollDy > 0) {
			if (titleVisibility != View.GONE) {
				activity.animateFunctionLayoutOut();
				activity.functionLayout.setVisibility(View.GONE);
			}
		} else {
			if (titleVisibility != View.VISIBLE) {
				activity.functionLayout.setVisibility(View.VISIBLE);
				activity.animateFunctionLayoutIn();
			}
		}
		if (!activity.isLoading) {
			RecyclerView.ViewHolder holder = activity.recyclerView
					.getRecyclerView().findViewHolderForLayoutPosition(0);
			if (holder != null) {
				int top = holder.itemView.getTop();
				int bottom = holder.itemView.getBottom();
				// top goes negative as the header scrolls up, raising blur alpha toward 254. For
				// example, with blurAlpha 100, headerHeight 600 and top -300, the result is 100 +
				// 154*0.25 = 138.
				activity.blurImageView.setAlpha(Math
						.min(254,
								(int) (activity.blurAlpha
								+ (254.0f - activity.blurAlpha)
								* Math.abs((top * 1.0f / activity.recyclerView
										.getHeaderHeight()) * 0.5f))));
				// Header widgets fade ten times faster than the ratio top/headerHeight and reach 0
				// once |top| is 40% of the header height. For example, top -120 of 600 gives 254 -
				// 0.1*5*254 = 127.
				int alpha = Math.max(
						0,
						(int) (254.0f - Math.abs((top * 1.0f / activity.recyclerView
								.getHeaderHeight()) * 0.5f) * 254.0f * 5));
				activity.nameView.setAlpha(alpha / 254f);
				activity.genderView.setAlpha(alpha / 254f);
				activity.avatarView.setAlpha(alpha / 254f);
				activity.favourButton.setAlpha(alpha / 254f);
				activity.idView.setAlpha(alpha / 254f);
				activity.signatureView.setAlpha(alpha / 254f);
				activity.tabLayout.setAlpha(alpha / 254f);
				activity.identificationIcon.setAlpha(alpha / 254f);
				activity.leftIcon.setAlpha(alpha / 254f);
				activity.rightIcon.setAlpha(alpha / 254f);
				if (alpha == 0) {
					// Only the first fully faded frame records the header bottom, which becomes
					// the 254 end of the moveAlpha scale.
					if (activity.pageCount == 0) {
						activity.pageCount = bottom;
					}
					// Maps bottom linearly from pageCount (254) down to 100dp (0). For example,
					// with 100dp = 300px, pageCount 900 and bottom 600, the result is 254*300/600
					// = 127, so the moving title is drawn at alpha 0.5.
					int moveAlpha = (int) (254.0f * (bottom - AppUtils.dipToPx(
							activity.context, 100))
							/ (activity.pageCount - AppUtils.dipToPx(
							activity.context, 100)));
					if (moveAlpha <= 0) {
						activity.moveableTitle.setVisibility(View.INVISIBLE);
						activity.titleView.setVisibility(View.VISIBLE);
					} else {
						activity.moveableTitle.setVisibility(View.VISIBLE);
						activity.titleView.setVisibility(View.INVISIBLE);
						activity.moveableTitle
						.setAlpha(1 - moveAlpha / 254.0f);
					}
					// Within 50dp of the top, the action-bar images are shown. They are cut only
					// when avatarBitmap is missing or recycled, so one strip is reused across
					// scrolls.
					if (bottom <= AppUtils.dipToPx(activity.context, 50)) {
						if (activity.avatarBitmap == null
								|| activity.avatarBitmap.isRecycled()) {
							activity.blurImageView.destroyDrawingCache();
							activity.blurImageView.setDrawingCacheEnabled(true);
							Bitmap bmp = activity.blurImageView.getDrawingCache();
							// destroyDrawingCache followed by getDrawingCache captures the view's
							// current content. The strip is the full-width bottom 50dp of that
							// capture.
							activity.wallBitmap = Bitmap.createBitmap(bmp, 0,
									activity.blurImageView.getHeight()
									- AppUtils.dipToPx(activity.context,
											50), bmp.getWidth(),
											AppUtils.dipToPx(activity.context, 50));
							activity.actionBarBlurImage
							.setImageBitmap(activity.wallBitmap);
							activity.backgroundImageView.destroyDrawingCache();
							activity.backgroundImageView
							.setDrawingCacheEnabled(true);
							Bitmap back = activity.backgroundImageView
									.getDrawingCache();
							// If the background capture is null, avatarBitmap stays null, so the
							// next scroll in this range tries the capture again.
							if (back != null) {
								activity.avatarBitmap = Bitmap
										.createBitmap(
												back,
												0,
												activity.backgroundImageView
												.getHeight()
												- AppUtils
												.dipToPx(
														activity.context,
														50),
														back.getWidth(),
														AppUtils.dipToPx(
																activity.context,
																50));
								activity.actionBarImage
								.setImageBitmap(activity.avatarBitmap);
							}
						}
						activity.actionBarBlurImage.setVisibility(View.VISIBLE);
						activity.actionBarImage.setVisibility(View.VISIBLE);
					} else {
						activity.actionBarBlurImage.setVisibility(View.INVISIBLE);
						activity.actionBarImage.setVisibility(View.INVISIBLE);
					}
				} else {
					// While any header widget is visible, pageCount is cleared so the next full
					// fade records a fresh reference. The moving title stays hidden.
					activity.pageCount = 0;
					activity.moveableTitle.setAlpha(0);
				}
			}
		}
	}
}
