/*
 * Each MessageMiniCarditemViewBean carries a canvas point, a size, a zoom level, a distance and a
 * dynamic. refreshCards creates a view for each item on first use, stores it back on the item and
 * tags it with the item's list index. onLayout places every created view relative to centerPoint,
 * which callers move through the shared Point returned by getCenterPoint, plus dragOffsetX.
 * setMessageMiniCarditemViewBeanList clears the views and resets the drag state, so refreshCards
 * must run afterwards to show the new cards.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.DynamicBean;
import cn.ixverex.muguang.bean.MessageMiniCarditemViewBean;
import cn.ixverex.muguang.eventbus.ItemClickEvent;
import cn.ixverex.muguang.eventbus.LoadMoreEvent;
import cn.ixverex.muguang.utils.AppUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 摄像头画面上的附近动态卡片。卡片位置在四个屏宽、三个屏高的画布上，centerPoint 是屏幕中心在画布上的位置（由方向传感器设置）；
 * 远的卡片按 zoomLevel 缩小。点击卡片发出 ItemClickEvent；可拖动时横向拖过三分之一屏宽发出 LoadMoreEvent（左拖 2：更早的，右拖 1：最新的）。
 */
public class MessageCard2FrameLayout extends FrameLayout implements View.OnClickListener {
    /**
     * These are the scales for zoom levels 0, 1 and 2; levels outside that range are clamped to
     * the nearest end.
     */
    private static final float[] ZOOM_SCALES = {1.0f, 0.8f, 0.6f};
    private final Point centerPoint = new Point();
    /**
     * Two decimals with no leading digit: 0.35 formats as .35, which is why createCard prefixes a
     * 0.
     */
    private final DecimalFormat distanceFormat = new DecimalFormat("#.00");
    private ArrayList<MessageMiniCarditemViewBean> items = new ArrayList<MessageMiniCarditemViewBean>();
    private double latitude;
    private double longitude;
    /**
     * When true, refreshCards stops requesting layouts and onTouchEvent ignores drags.
     */
    private boolean stopMoving = false;
    private boolean couldDrag = false;
    private float downX;
    /**
     * This is the horizontal drag in pixels, added to every card's x in onLayout while the finger
     * is down.
     */
    private int dragOffsetX = 0;

    public MessageCard2FrameLayout(Context context) {
        super(context);
    }

    public MessageCard2FrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setStopMoveing(boolean stopMoving) {
        this.stopMoving = stopMoving;
    }

    public void setCouldDrag(boolean couldDrag) {
        this.couldDrag = couldDrag;
    }

    public void setMessageMiniCarditemViewBeanList(ArrayList<MessageMiniCarditemViewBean> items) {
        removeAllViews();
        // A null list becomes an empty one, so the loops in refreshCards and onLayout never meet
        // null; stopMoving and the drag offset are reset together with the list.
        this.items = items != null ? items : new ArrayList<MessageMiniCarditemViewBean>();
        stopMoving = false;
        dragOffsetX = 0;
    }

    //为还没有视图的卡片创建视图，并按画布位置摆放
    public void refreshCards() {
        for (int i = 0; i < items.size(); i++) {
            MessageMiniCarditemViewBean item = items.get(i);
            if (item.getView() == null) {
                item.setView(createCard(item));
            }
            // The tag is reset on every refresh so that onClick maps a view back to its current
            // index in items.
            item.getView().setTag(i);
        }
        if (!stopMoving) {
            // Layout is what moves the cards, so skipping it freezes them in place while
            // stopMoving is set.
            requestLayout();
        }
    }

    private View createCard(MessageMiniCarditemViewBean item) {
        // The card is inflated with this view as the source of its layout params but is not
        // attached; addView below attaches it at the item's own size.
        View card = LayoutInflater.from(getContext()).inflate(R.layout.main_message_card_item2, this, false);
        ImageView imageView = (ImageView) card.findViewById(R.id.message_image_imageView);
        TextView distanceView = (TextView) card.findViewById(R.id.distance_textview);
        double distance = item.getDistance();
        // Dividing by 1000 and appending km treats the distance as metres. 2500 shows as 2km,
        // truncated rather than rounded, and 350 shows as 0 + .35 + km, which is 0.35km.
        if (distance >= 1000.0D) {
            distanceView.setText((int) (distance / 1000.0D) + "km");
        } else {
            distanceView.setText("0" + distanceFormat.format(distance / 1000.0D) + "km");
        }
        DynamicBean dynamic = item.getDynamicListBean().getDynamic();
        // Only the first image is shown; when the list is null or empty no image is loaded, and
        // the view keeps what the layout gives it.
        if (dynamic.getImgList() != null && dynamic.getImgList().size() > 0) {
            ImageLoader.getInstance().displayImage(AppUtils.appendIndex(dynamic.getImgList().get(0).getUrl(), item.getWidth()),
                    new ImageViewAware(imageView), AppUtils.createExactImageOptions(R.color.image_loader_default_color));
        }
        // The level is clamped into 0..2 before indexing: 5 uses 0.6 and -1 uses 1.0.
        float scale = ZOOM_SCALES[Math.min(Math.max(item.getZoomLevel(), 0), 2)];
        card.setScaleX(scale);
        card.setScaleY(scale);
        // All cards share this layout as their click listener, and the index comes from the view
        // tag.
        card.setOnClickListener(this);
        addView(card, new LayoutParams(item.getWidth(), item.getHeight()));
        return card;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout's own child layout is replaced: only item views are positioned, each at its
        // canvas point relative to centerPoint.
        int width = right - left;
        int height = bottom - top;
        // The canvas is four screens wide, so horizontal offsets wrap around every 4 * width.
        int canvasWidth = width * 4;
        for (MessageMiniCarditemViewBean item : items) {
            View card = item.getView();
            if (card == null) {
                continue;
            }
            // 方位角绕一圈回到起点，取最近的一侧
            int dx = item.getPoint().x - centerPoint.x + dragOffsetX;
            // Example: width 1000 gives a canvas of 4000. A card at x 3800 with the centre at 200
            // gives dx 3600, which wraps to -400, so the card sits 400 px left of centre.
            if (dx > canvasWidth / 2) {
                dx -= canvasWidth;
            } else if (dx < -canvasWidth / 2) {
                dx += canvasWidth;
            }
            // The card is centred on its point: screen centre plus the offset, minus half the card
            // width.
            int x = width / 2 + dx - item.getWidth() / 2;
            // Vertical offsets do not wrap; cards far from centerPoint.y simply lie off screen.
            int y = height / 2 + item.getPoint().y - centerPoint.y - item.getHeight() / 2;
            card.layout(x, y, x + item.getWidth(), y + item.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        // The tag set in refreshCards gives the item's index; the event carries that index and the
        // item's dynamic.
        int position = (Integer) v.getTag();
        EventBus.getDefault().post(new ItemClickEvent(position, items.get(position).getDynamicListBean()));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (couldDrag && ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // The gesture is taken only while dragging is allowed and the finger has moved more than a
        // twentieth of the width. On a 1080 px view that means more than 54 px; shorter moves stay
        // clicks on the cards.
        return couldDrag && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > getWidth() / 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Declining the down event when dragging is off or the cards are frozen means the rest of
        // the gesture is not delivered here.
        if (!couldDrag || stopMoving) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffsetX = (int) (event.getX() - downX);
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The offset is recomputed from this event rather than read from dragOffsetX,
                // which is cleared just below.
                int offset = (int) (event.getX() - downX);
                // The cards always spring back to their canvas positions; a long drag only asks
                // for more content.
                dragOffsetX = 0;
                requestLayout();
                if (Math.abs(offset) > getWidth() / 3) {
                    // Past a third of the width, a left drag (negative offset) posts 2 and a right
                    // drag posts 1; a 1080 px view needs more than 360 px.
                    EventBus.getDefault().post(new LoadMoreEvent(offset < 0 ? 2 : 1));
                }
                return true;
            default:
                return false;
        }
    }
}
