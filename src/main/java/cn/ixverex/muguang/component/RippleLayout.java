/*
 * Draws repeating, expanding, fading filled circles as child views of a RelativeLayout.
 * Construction reads styled attributes, builds the paint and one shared square size, then adds
 * repeatCount circle views, each with scale and alpha animators staggered by an equal start delay,
 * all gathered into one AnimatorSet. start() shows the circles and starts that set, and stop()
 * ends it; the running flag keeps either call from acting twice in a row.
 */
package cn.ixverex.muguang.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import cn.ixverex.muguang.R;

import java.util.ArrayList;

public class RippleLayout extends RelativeLayout {

  private static final int defaultColor = Color.rgb(51, 153, 204);
  private int rippleColor = defaultColor;
  private float inset = 0.0F;
  private float radius = 60.0F;
  private int duration;
  private int delayStep;
  private int repeatCount;
  private boolean running = false;
  private Paint paint = new Paint();
  private float maxScale;
  private AnimatorSet animatorSet = new AnimatorSet();
  private ArrayList<Animator> animators = new ArrayList();
  private RelativeLayout.LayoutParams layoutParams;

  public RippleLayout(Context context) {
    super(context);
    init(context, null);
  }

  public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context, attrs);
  }

  public RippleLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    // Skipped in the layout editor, where no ripple views are created.
    if (!this.isInEditMode()) {
      if (attrs != null) {
        // Without attributes, duration, repeatCount and maxScale stay at zero, so createRipples
        // adds no ripple views.
        this.readAttributes(context, attrs);
      }

      this.setupPaint();
      this.setupLayoutParams();
      this.createRipples();
    }
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // Values are read by index in the styleable's attribute order, with defaults of 3000 ms, 6
    // ripples and a maximum scale of 4.
    TypedArray a
      = context.obtainStyledAttributes(attrs, R.styleable.RippleLayout);
    this.rippleColor = a.getColor(0, defaultColor);
    this.inset = a.getDimension(1, 0.0F);
    this.radius = a.getDimension(2, 60.0F);
    this.duration = a.getInt(3, 3000);
    this.repeatCount = a.getInt(4, 6);
    this.maxScale = a.getFloat(5, 4.0F);
    a.recycle();
  }

  private void setupPaint() {
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
    this.inset = 0.0F;
    this.paint.setStyle(Paint.Style.FILL);
    this.paint.setColor(this.rippleColor);
  }

  private void setupLayoutParams() {
    // Each ripple view is a square whose side is the circle's diameter plus twice the inset; with
    // the default radius 60 and inset 0 that is 120 pixels.
    int size = (int)(2.0F * (this.radius + this.inset));
    this.layoutParams = new RelativeLayout.LayoutParams(size, size);
    this.layoutParams.addRule(13, -1);
  }

  private void computeDelay() {
    // Integer division, used only when repeatCount is nonzero; 3000 ms over 6 ripples gives 500 ms
    // between starts.
    this.delayStep = this.repeatCount != 0 ? this.duration / this.repeatCount : 0;
  }

  private void createRipples() {
    this.computeDelay();
    this.setupAnimatorSet();

    // All ripple views share the same layout params and so the same size; only the start delay,
    // index i times delayStep, differs.
    for (int i = 0; i < this.repeatCount; ++i) {
      RippleLayout.RippleView rippleView = new RippleLayout.RippleView(this.getContext());
      this.addView(rippleView, this.layoutParams);
      this.configureAnimators(rippleView, i);
    }

    this.animatorSet.playTogether(this.animators);
  }

  private void setupAnimatorSet() {
    this.animatorSet.setDuration((long)this.duration);
    this.animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
  }

  private void configureAnimators(RippleLayout.RippleView rippleView, int i) {
    ObjectAnimator scaleXAnimator
      = ObjectAnimator.ofFloat(rippleView, "scaleX", new float[] {
      1.0F, this.maxScale
    });
    // A repeat count of -1 makes each animator repeat without end, so the set never finishes by
    // itself.
    scaleXAnimator.setRepeatCount(-1);
    scaleXAnimator.setRepeatMode(1);
    // Ripple i waits i times delayStep before its first cycle; with 3000 ms and 6 ripples the
    // starts fall at 0, 500, 1000 and so on up to 2500 ms.
    scaleXAnimator.setStartDelay((long)(this.delayStep * i));
    scaleXAnimator.setDuration((long)this.duration);
    this.animators.add(scaleXAnimator);
    ObjectAnimator scaleYAnimator
      = ObjectAnimator.ofFloat(rippleView, "scaleY", new float[] {
      1.0F, this.maxScale
    });
    scaleYAnimator.setRepeatMode(1);
    scaleYAnimator.setRepeatCount(-1);
    scaleYAnimator.setStartDelay((long)(this.delayStep * i));
    scaleYAnimator.setDuration((long)this.duration);
    this.animators.add(scaleYAnimator);
    // Each ripple fades out while it grows from scale 1 to maxScale.
    ObjectAnimator alphaAnimator
      = ObjectAnimator.ofFloat(rippleView, "alpha", new float[] {
      1.0F, 0.0F
    });
    alphaAnimator.setRepeatMode(1);
    alphaAnimator.setRepeatCount(-1);
    alphaAnimator.setDuration((long)this.duration);
    alphaAnimator.setStartDelay((long)(this.delayStep * i));
    this.animators.add(alphaAnimator);
  }

  public void start() {
    if (!this.isRunning()) {
      // Ripple views are created invisible, so they must be shown before the animation starts.
      this.makeVisible();
      this.animatorSet.start();
      this.running = true;
    }
  }

  private void makeVisible() {
    int childCount = this.getChildCount();

    for (int i = 0; i < childCount; ++i) {
      View v = this.getChildAt(i);
      if (v instanceof RippleLayout.RippleView) {
        v.setVisibility(View.VISIBLE);
      }
    }
  }

  public void stop() {
    if (this.isRunning()) {
      // end() runs only while running; clearing the flag afterwards lets start() run the set
      // again.
      this.animatorSet.end();
      this.running = false;
    }
  }

  public boolean isRunning() {
    return this.running;
  }

  private class RippleView extends View {
    public RippleView(Context context) {
      super(context);
      this.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
      int width = this.getWidth();
      int height = this.getHeight();
      // Half the shorter side, minus the inset, is the radius; a 120 by 120 view gives a circle of
      // radius 60 centered at (60, 60).
      int radius = Math.min(width, height) / 2;
      canvas.drawCircle((float)radius, (float)radius, (float)radius - RippleLayout.this.inset, RippleLayout.this.paint);
    }
  }
}
