/*
 * A FrameLayout that is always as tall as it is wide, with the side taken from the width it would
 * get by default.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class SquareFrameLayout
  extends FrameLayout {
  public SquareFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SquareFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareFrameLayout(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the width from this first pass matters; super.onMeasure replaces both measured values.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
      getDefaultSize(0, heightMeasureSpec));
    int childWidthSize = getMeasuredWidth();
    int childHeightSize = getMeasuredHeight();

    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
      View.MeasureSpec.EXACTLY);

    // Passing the width spec twice discards the height: width 300 and height 500 give 300 by 300.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
