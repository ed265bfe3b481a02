/*
 * A RelativeLayout measured as a square, its side equal to the width it would take by default.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout
  extends RelativeLayout {
  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context) {
    super(context);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only the default width from this first pass is kept; super.onMeasure overwrites both values.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
      getDefaultSize(0, heightMeasureSpec));
    int childWidthSize = getMeasuredWidth();
    int childHeightSize = getMeasuredHeight();

    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize,
      View.MeasureSpec.EXACTLY);

    // Using the width spec for height too makes it square: width 300 and height 500 become 300 by
    // 300.
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
