/*
 * Places tag views over a RelativeLayout at positions taken from each tag's data. bind inflates
 * one tag layout per call, scales it, adds it and moves it into place through moveTo, recording
 * its TagInfo in tagInfos. When a listener was given, each tag gets a touch listener built around
 * this view, and moveTo then treats its offsets as relative moves clamped inside the view,
 * reporting the result when reportPosition is set. removeTag drops a child and the TagInfo at the
 * same index.
 */
package cn.ixverex.muguang.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixverex.muguang.R;
import cn.ixverex.muguang.bean.TagInfo;
import cn.ixverex.muguang.callbacks.TagActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout showing tag views. Each tag shows its text and
 * type icon, and can be dragged when a listener is set.
 */
public class TagImageView extends RelativeLayout {
    public ImageView typeIcon;
    public ImageView secondTypeIcon;
    public ImageView primaryIcon;
    public TextView textView;
    public TextView secondTextView;
    protected ImageView iconView;
    protected RelativeLayout tagLayout;

    public boolean flagged = false;
    /**
     * Replaced on every bind call, so it holds only the latest call's view; tagInfos keeps all
     * bound tags in bind order.
     */
    List<View> tagViews;
    List<TagInfo> tagInfos;

    private Context context;
    TagActionListener listener = null;
    int position = 0;
    /**
     * When true, moveTo reports each clamped position to the listener together with the item
     * position.
     */
    boolean reportPosition = false;
    private TagInfo tagInfo = null;

    long startTime = 0;
    long endTime = 0;
    boolean dragging = false;
    private float scale = 1f;

    public TagImageView(Context context) {
        super(context);
        this.context = context;
    }

    public TagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TagImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Add a tag view for the given tag.
     *
     * @param listener Notified when a tag is moved; only kept on the first call.
     * @param position The position of current item.
     */
    public void bind(TagInfo t, TagActionListener listener, int position) {
        // tagViews is still null only before the first bind.
        if (tagViews == null) {
            this.listener = listener;
        }

        this.position = position;

        tagViews = new ArrayList<>();
        if (tagInfos == null) {
            tagInfos = new ArrayList<>();
        }

        View view;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only types 1 and 2 inflate a view. Other types add no view.
        if (t.getTagType() == 1) {
            view = inflater.inflate(R.layout.single_tag, null);
            this.tagInfo = t;
            textView = (TextView) view.findViewById(R.id.tag_text);
            textView.setVisibility(View.VISIBLE);
            iconView = (ImageView) view.findViewById(R.id.tag_icon);
            tagLayout = (RelativeLayout) view.findViewById(R.id.tag_layout);
            tagLayout.setTag(tagInfo);
            typeIcon = (ImageView) view.findViewById(R.id.iv_tag_type_icon);
            primaryIcon = iconView;
            textView.setText(tagInfo.getFirstContent());
            typeIcon.setImageResource(tagInfo.getFirstIconId());
        } else if (t.getTagType() == 2) {
            view = inflater.inflate(R.layout.double_tag, null);
            this.tagInfo = t;
            textView = (TextView) view.findViewById(R.id.tag_first_text);
            textView.setVisibility(View.VISIBLE);
            secondTextView = (TextView) view.findViewById(R.id.tag_second_text);
            secondTextView.setVisibility(View.VISIBLE);
            iconView = (ImageView) view.findViewById(R.id.tag_icon);
            tagLayout = (RelativeLayout) view.findViewById(R.id.tag_layout);
            tagLayout.setTag(tagInfo);
            typeIcon = (ImageView) view.findViewById(R.id.iv_tag_first_type_icon);
            secondTypeIcon = (ImageView) view.findViewById(R.id.iv_tag_second_type_icon);
            primaryIcon = iconView;
            textView.setText(tagInfo.getFirstContent());
            typeIcon.setImageResource(tagInfo.getFirstIconId());
            secondTextView.setText(tagInfo.getSecondContent());
            secondTypeIcon.setImageResource(tagInfo.getSecondIconId());
        } else {
            // Returns after position and tagViews were already updated, so an unknown type still
            // clears tagViews.
            return;
        }
        assert tagLayout != null;
        if (this.listener != null) {
            // Tags get a touch listener only when a listener was set, which also switches moveTo
            // to its clamped, relative mode.
            tagLayout.setOnTouchListener(new TagTouchListener(this));
        }
        tagLayout.setScaleX(scale);
        tagLayout.setScaleY(scale);
        addView(tagLayout);
        // Position is px times scanX and py times scanY, truncated to int: px 0.25 with scanX 800
        // gives 200.
        double x = t.getPx() * t.getScanX();
        double y = t.getPy() * t.getScanY();
        moveTo(tagLayout, (int) x, (int) y);
        tagViews.add(tagLayout);
        tagInfos.add(tagInfo);
    }

    /**
     * Move a child view to specified position inside this view.
     */
    void moveTo(View view, int left, int top) {
        int parentWidth, parentHeight;
        if (listener != null) {
            parentWidth = getWidth();
            parentHeight = getHeight();
            // Offsets are added to the view's current edges, then clamped so the view stays inside
            // this layout: width 500, a view 100 wide at 380 moved by 50 gives 430, clamped to
            // 400.
            int l = view.getLeft() + left;
            int t = view.getTop() + top;
            if (l < 0) {
                l = 0;
            } else if (l + view.getWidth() >= parentWidth) {
                l = parentWidth - view.getWidth();
            }

            if (t < 0) {
                t = 0;
            } else if (t + view.getHeight() >= parentHeight) {
                t = parentHeight - view.getHeight();
            }

            // Sets the bounds now; storing the same values as margins keeps them when the layout
            // runs again.
            view.layout(l, t, l + view.getWidth(), t + view.getHeight());

            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.leftMargin = l;
            params.topMargin = t;
            view.setLayoutParams(params);

            if (reportPosition && listener != null) {
                listener.onTagMoved(position, l, t);
            }
        } else {
            // Without a listener, left and top are absolute margins with no clamping.
            LayoutParams params = (LayoutParams) view.getLayoutParams();
            params.leftMargin = left;
            params.topMargin = top;
            view.setLayoutParams(params);
        }
    }

    public void removeTag(int position) {
        if (tagInfos != null && tagInfos.size() > 0) {
            if (position < tagInfos.size()) {
                // Relies on child order matching tagInfos order; later indexes shift down by one.
                // Positions at or above the list size are ignored.
                removeViewAt(position);
                tagInfos.remove(position);
            }
        }
    }

    /**
     * Calculate the distance between two points.
     */
    public double distance(int x1, int y1, int x2, int y2) {
        double dx, dy;
        // Uses absolute differences, so argument order does not matter: (0, 0) and (3, 4) give 5.
        if (x1 > x2) {
            dx = (x1 - x2);
        } else {
            dx = (x2 - x1);
        }
        if (y1 > y2) {
            dy = (y1 - y2);
        } else {
            dy = (y2 - y1);
        }

        return Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * @param scale Scale the tag inside this image view.
     */
    public void setScale(float scale) {
        // Read only by bind, so it affects tags bound after this call; tags already added keep
        // their scale.
        this.scale = scale;
    }

}
