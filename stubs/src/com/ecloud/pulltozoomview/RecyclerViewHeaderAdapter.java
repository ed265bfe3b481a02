// Stand-in for PullZoomView's RecyclerView header adapter (not in the served pullzoomview 1.0.0 aar):
// header items, then the content items of the subclass, then footer items.
package com.ecloud.pulltozoomview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The view type of the content items; header and footer items carry their own types. */
    public static final int VIEW_TYPE_CONTENT = Integer.MAX_VALUE;

    private final List<ExtraItem<?>> headers = new ArrayList<>();
    private final List<ExtraItem<?>> footers = new ArrayList<>();

    public RecyclerViewHeaderAdapter(Context context) {
    }

    /** The number of content items. */
    public abstract int getCount();

    public abstract void onBindView(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType);

    public void addHeaderView(ExtraItem<?> item) {
        headers.add(item);
        notifyDataSetChanged();
    }

    public void addFooterView(ExtraItem<?> item) {
        footers.add(item);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        ExtraItem<?> extra = extraAt(position);
        return extra != null ? extra.type : VIEW_TYPE_CONTENT;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        List<ExtraItem<?>> extras = new ArrayList<>(headers);
        extras.addAll(footers);
        for (ExtraItem<?> extra : extras) {
            if (extra.type == viewType) {
                return extra.holder;
            }
        }
        return onCreateContentView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (extraAt(position) == null) {
            onBindView(holder, position - headers.size());
        }
    }

    private ExtraItem<?> extraAt(int position) {
        if (position < headers.size()) {
            return headers.get(position);
        }
        int footer = position - headers.size() - getCount();
        return footer >= 0 && footer < footers.size() ? footers.get(footer) : null;
    }

    /** A header or footer item: its view type and the holder of its view. */
    public static class ExtraItem<VH extends RecyclerView.ViewHolder> {

        final int type;
        final VH holder;

        public ExtraItem(int type, VH holder) {
            this.type = type;
            this.holder = holder;
        }
    }
}
