/*
 * The views are passed so the implementer can update the count text and icon in place after the
 * tap.
 */
package cn.ixverex.muguang.listener;

import android.widget.ImageView;
import android.widget.TextView;

import cn.ixverex.muguang.bean.DynamicBean;

/**
 * The "want to go" mark of a dynamic in a list was tapped; the views show its count and icon.
 */
public interface DynamicFavourListener {

    void onFavourClick(DynamicBean dynamic, int position, TextView wantText, ImageView wantIcon);
}
