package cn.ixverex.muguang.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * NOTES: This custom view shows an image which can be zoomed with a
 * two-finger gesture and dragged with one finger.
 */
public class ZoomImageView extends View {
    private Bitmap image;
    private Matrix matrix = new Matrix();
    private double lastSpread; //The previous spread of the two touched points.
    private float focusX, focusY; //The midpoint of the two touched points.
    private int viewWidth, viewHeight;
    private float offsetX, offsetY; //The offset of the image.
    private float scale; //The scale of the image.
    private float scaleRatio; //The ratio of current scale and last scale.
    private float baseScale; //The fitted scale; the scale stays between it and four times it.
    private float imageWidth, imageHeight; //The width/height of the image after scale.
    private float translateDx, translateDy;
    private float lastX = -1, lastY = -1;
    /**
     * Starts as NONE so the first draw fits the image; no touch sets it back to NONE.
     */
    private int mode = 1;

    /**
     * The image is in "fit the screen" state
     */
    private static final int NONE = 1;

    /**
     * The image is being zoomed in by the two-finger gesture.
     */
    private static final int DOUBLE_CLICK_ZOOM_IN = 2;

    /**
     * The image is being zoomed out by the two-finger gesture.
     */
    private static final int DOUBLE_CLICK_ZOOM_OUT = 3;

    /**
     * The image is in dragging state due to the screen touching operation.
     */
    private static final int DRAG = 4;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(Bitmap bitmap) {
        image = bitmap;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Size is refreshed only when the layout changes; drawCentered and the drag clamps rely on
        // it.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the whole gesture keeps arriving here.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                lastX = -1;
                lastY = -1;
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Sets the baseline spread when the second finger lands.
                    lastSpread = spacing(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // A count of 2 on pointer-up means one finger stays down; resetting lastX and
                // lastY keeps the next drag from jumping.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float nowX = event.getX();
                    float nowY = event.getY();
                    // -1 means no previous point, so the first move gives a zero delta.
                    if (lastX == -1 && lastY == -1) {
                        lastX = nowX;
                        lastY = nowY;
                    }
                    mode = DRAG;
                    translateDx = nowX - lastX;
                    translateDy = nowY - lastY;
                    // A step that would pull the image's left edge inside the view, or its right
                    // edge short of the view's, is dropped whole, not trimmed. offsetX -10 with dx
                    // +15 gives dx 0.
                    if (offsetX + translateDx > 0) {
                        translateDx = 0;
                    } else if (viewWidth - (offsetX + translateDx) > imageWidth) {
                        translateDx = 0;
                    }
                    if (offsetY + translateDy > 0) {
                        translateDy = 0;
                    } else if (viewHeight - (offsetY + translateDy) > imageHeight) {
                        translateDy = 0;
                    }
                    invalidate();
                    lastX = nowX;
                    lastY = nowY;
                } else if (event.getPointerCount() == 2) {
                    computeMidpoint(event);
                    double spread = spacing(event);
                    if (spread > lastSpread) {
                        mode = DOUBLE_CLICK_ZOOM_IN;
                    } else {
                        mode = DOUBLE_CLICK_ZOOM_OUT;
                    }
                    // Zoom applies only while scale is below 4x baseScale or above baseScale. Base
                    // 0.5, scale 1.8 and ratio 1.25 give 2.25, which is clamped to 2.0.
                    if ((mode == DOUBLE_CLICK_ZOOM_IN && scale < 4 * baseScale)
                            || (mode == DOUBLE_CLICK_ZOOM_OUT && scale > baseScale)) {
                        scaleRatio = (float) (spread / lastSpread);
                        scale *= scaleRatio;
                        if (scale > 4 * baseScale) {
                            scale = 4 * baseScale;
                        } else if (scale < baseScale) {
                            scale = baseScale;
                        }
                        invalidate();
                        // The baseline moves only when a zoom step is applied.
                        lastSpread = spread;
                    }
                }
                break;

        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The zoom and drag paths draw without a null check, so a bitmap must be set before any
        // touch changes the mode.
        switch (mode) {
            case NONE:
                drawCentered(canvas);
                // falls through and draws the bitmap again
            default:
                if (image != null) {
                    canvas.drawBitmap(image, matrix, null);
                }
                break;
            case DOUBLE_CLICK_ZOOM_IN:
            case DOUBLE_CLICK_ZOOM_OUT:
                drawScaled(canvas);
                break;
            case DRAG:
                drawDragged(canvas);
                break;
        }
    }

    /**
     * Draw a zoom in or zoom out image on the canvas.
     */
    private void drawScaled(Canvas canvas) {
        float x, y;
        float matrixWidth = scale * image.getWidth();
        float matrixHeight = scale * image.getHeight();
        matrix.reset();
        matrix.postScale(scale, scale);
        // imageWidth is still the size from the previous draw here; it is updated below.
        if (imageWidth < viewWidth) {
            x = (viewWidth - matrixWidth) / 2;
        } else {
            // Keeps the point under the fingers fixed: offset -100, focus 200 and ratio 1.5 give
            // -150 - 100 = -250.
            x = offsetX * scaleRatio + focusX * (1 - scaleRatio);
            if (x > 0) {
                x = 0;
            } else if (viewWidth - x > matrixWidth) {
                x = viewWidth - matrixWidth;
            }
        }
        if (imageHeight < viewHeight) {
            y = (viewHeight - matrixHeight) / 2;
        } else {
            y = offsetY * scaleRatio + focusY * (1 - scaleRatio);
            if (y > 0) {
                y = 0;
            } else if (viewHeight - y > matrixHeight) {
                y = viewHeight - matrixHeight;
            }
        }
        matrix.postTranslate(x, y);
        // Stored for the drag clamps and the next zoom step.
        offsetX = x;
        offsetY = y;
        imageWidth = matrixWidth;
        imageHeight = matrixHeight;
        canvas.drawBitmap(image, matrix, null);
    }

    /**
     * Draw a moving image on the canvas.
     */
    private void drawDragged(Canvas canvas) {
        matrix.reset();
        // The deltas were already clamped in onTouchEvent.
        float x = offsetX + translateDx;
        float y = offsetY + translateDy;
        matrix.postScale(scale, scale);
        matrix.postTranslate(x, y);
        offsetX = x;
        offsetY = y;
        canvas.drawBitmap(image, matrix, null);
    }

    /**
     * Draw the image fitted into the view.
     * NOTES: If the original image is smaller than the view,
     * center that image without scaling.
     */
    private void drawCentered(Canvas canvas) {
        if (image != null) {
            float x, y;
            matrix.reset();
            int bitmapWidth = image.getWidth();
            int bitmapHeight = image.getHeight();
            // Images that fit are centred at scale 1, so baseScale 1 limits zoom to 4x.
            if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight) {
                x = (viewWidth - image.getWidth()) / 2f;
                y = (viewHeight - image.getHeight()) / 2f;
                matrix.postTranslate(x, y);
                offsetX = x;
                offsetY = y;
                baseScale = 1;
                scale = 1;
                imageWidth = bitmapWidth;
                imageHeight = bitmapHeight;
            } else {
                float change;
                // Scales by the side that overflows by more pixels. A 1080x1920 view with a
                // 2160x1000 bitmap gives change 0.5 and y = (1920 - 500) / 2 = 710.
                if (bitmapWidth - viewWidth > bitmapHeight - viewHeight) {
                    // The 1f forces float division.
                    change = viewWidth / (bitmapWidth * 1f);
                    matrix.postScale(change, change);
                    y = (viewHeight - bitmapHeight * change) / 2;
                    matrix.postTranslate(0, y);
                    offsetY = y;
                    baseScale = change;
                    scale = change;
                } else {
                    change = viewHeight / (bitmapHeight * 1f);
                    matrix.postScale(change, change);
                    x = (viewWidth - bitmapWidth * change) / 2;
                    matrix.postTranslate(x, 0);
                    offsetX = x;
                    baseScale = change;
                    scale = change;
                }
                imageWidth = bitmapWidth * baseScale;
                imageHeight = bitmapHeight * baseScale;
            }
            canvas.drawBitmap(image, matrix, null);
        }
    }

    /**
     * Calculate the spread of two points.
     *
     * @return euclid distance between two points
     */
    private double spacing(MotionEvent event) {
        // Needs at least two pointers in the event.
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Calculate the median coordinate of the two touched points.
     */
    private void computeMidpoint(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        focusX = (x0 + x1) / 2;
        focusY = (y0 + y1) / 2;
    }
}
