/*
 * Drives MyInfoActivity's collapsing header from RecyclerView scrolling. The top offset of the
 * first item raises the blur image's alpha and fades the profile views. Once those views are fully
 * faded, the item's bottom edge cross-fades a movable title against the title bar text. Near the
 * top it also shows 50dp strips cropped from the blur and cover images as action bar backgrounds.
 * It reads MyInfoZoomListener's dynamicLoadingFlag and keeps pendingState and the cropped bitmaps
 * on the activity between calls.
 */
package cn.ixverex.muguang;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixverex.muguang.utils.AppUtils;

class MyInfoScrollListener extends RecyclerView.OnScrollListener {

    final MyInfoActivity activity;

    MyInfoScrollListener(MyInfoActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // While a pull-zoom is in progress, MyInfoZoomListener sets this flag, and the return here
        // keeps the zoom's blur alpha from being overwritten.
        if (activity.dynamicLoadingFlag) {
            return;
        }
        // Layout position 0 is the measured item; once it is no longer laid out the holder is null
        // and the previous alphas stay.
        RecyclerView.ViewHolder holder = activity.recyclerView.getRecyclerView()
                .findViewHolderForLayoutPosition(0);
        if (holder == null) {
            return;
        }
        int top = holder.itemView.getTop();
        int bottom = holder.itemView.getBottom();
        // Blur alpha rises from blurAlpha toward 254 by half of top/headerHeight, capped at 254.
        // Example: blurAlpha 100, header 400, top -200 gives 100 + 154 × 0.25 = 138.
        activity.blurImage.setAlpha(Math.min(254, (int) (activity.blurAlpha + ((float) 254 -
                activity.blurAlpha) * Math.abs((float) top / (float) (activity.recyclerView
                .getHeaderHeight()) * 0.5f))));
        // Example: top -40 with header 400 gives 254 - 0.05 × 1270 = 190.5; the rate reaches 0
        // once |top| is 40% of the header height.
        float rate = 254 - Math.abs((float) top / (float) (activity.recyclerView
                .getHeaderHeight()) * 0.5f) * 254 * 5;
        // Negative rates are clamped to 0, and that 0 triggers the title logic below.
        int alpha = Math.max(0, (int) rate);
        // All of these views share one alpha, from 0 to 1.
        activity.userNameText.setAlpha(alpha / (float) 254);
        activity.avatarImage.setAlpha(alpha / (float) 254);
        activity.vipText.setAlpha(alpha / (float) 254);
        activity.signatureText.setAlpha(alpha / (float) 254);
        activity.tabLayout.setAlpha(alpha / (float) 254);
        activity.genderText.setAlpha(alpha / (float) 254);
        activity.identificationImage.setAlpha(alpha / (float) 254);
        activity.leftImage.setAlpha(alpha / (float) 254);
        activity.rightImage.setAlpha(alpha / (float) 254);

        // The profile views are now fully faded; from here on the item's bottom edge, not its top,
        // drives the title.
        if (alpha == 0) {

            int realAlpha;

            // The first bottom value seen after alpha reaches 0 becomes the reference; the else
            // branch resets it when the views fade back in.
            if (activity.pendingState == 0) {
                activity.pendingState = bottom;
            }

            // Maps bottom linearly from the reference (254) down to 100dp (0). Example: 100dp =
            // 300px and pendingState 900; bottom 600 gives 254 × 300/600 = 127, so the movable
            // title gets alpha 0.5.
            realAlpha = (int) (254 * (bottom - AppUtils.dipToPx(activity.appContext, 100)) / (float)
                    (activity.pendingState -
                    AppUtils.dipToPx
                    (activity.appContext, 100)));
            // Once bottom is at or below 100dp, the fixed title bar text replaces the movable
            // title.
            if (realAlpha <= 0) {
                activity.movableTitleLayout.setVisibility(View.INVISIBLE);
                activity.titleBarText.setVisibility(View.VISIBLE);
            } else {
                activity.movableTitleLayout.setVisibility(View.VISIBLE);
                activity.titleBarText.setVisibility(View.INVISIBLE);
                activity.movableTitleLayout.setAlpha(((float) 1) - realAlpha / (float)
                        254);
            }

            // Once the header is almost scrolled away, show cropped cover strips as the action bar background
            if (bottom <= AppUtils.dipToPx(activity.appContext, 50)) {

                // The strips are cropped once; while coverBitmap exists and is not recycled, later
                // scrolls only toggle visibility.
                if ((activity.coverBitmap == null || activity.coverBitmap.isRecycled())) {
                    // Destroying and re-enabling the drawing cache makes getDrawingCache build a
                    // fresh snapshot of what the view shows now.
                    activity.blurImage.destroyDrawingCache();
                    activity.blurImage.setDrawingCacheEnabled(true);
                    Bitmap bitmap = activity.blurImage.getDrawingCache();
                    if (bitmap != null) {
                        // Crops the bottom 50dp band of the blur view at full width and keeps it
                        // in pendingBitmap for the action bar.
                        activity.pendingBitmap = Bitmap.createBitmap(bitmap, 0, activity
                                .blurImage
                                .getHeight() - AppUtils.dipToPx(activity.appContext, 50), bitmap
                                .getWidth(), AppUtils.dipToPx(activity.appContext, 50));
                        activity.actionBarBlurImage.setImageBitmap(activity.pendingBitmap);
                    }

                    activity.coverImage.destroyDrawingCache();
                    activity.coverImage.setDrawingCacheEnabled(true);
                    Bitmap coverBitmap = activity.coverImage.getDrawingCache();
                    if (coverBitmap != null) {
                        // Does the same crop on the cover view; once coverBitmap is set, the check
                        // above stops further crops.
                        activity.coverBitmap = Bitmap.createBitmap(coverBitmap, 0, activity
                                .coverImage.getHeight() - AppUtils.dipToPx(activity.appContext, 50),
                                coverBitmap.getWidth(), AppUtils.dipToPx(activity.appContext, 50));
                        activity.actionBarBgImage.setImageBitmap(activity.coverBitmap);
                    }
                }
                activity.actionBarBlurImage.setVisibility(View.VISIBLE);
                activity.actionBarBgImage.setVisibility(View.VISIBLE);
            } else {

                activity.actionBarBlurImage.setVisibility(View.INVISIBLE);
                activity.actionBarBgImage.setVisibility(View.INVISIBLE);
            }
        } else {
            // With the views visible again, the reference is reset so the next fade-out captures a
            // fresh bottom, and the movable title is hidden.
            activity.pendingState = 0;
            activity.movableTitleLayout.setAlpha(0);
        }
    }
}
