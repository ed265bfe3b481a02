/*
 * Inflates the view for a map cluster from its item count. A count of one gets a single-item
 * layout; any other count gets a layout whose label shows the count as text, capped at 99+.
 */
package cn.ixverex.muguang;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.a.c;
import com.a.a.a.g;

/**
 * map cluster element layout and container
 */
class ClusterViewAdapter implements g {
    private final PhotoMapActivity activity;
    ClusterViewAdapter(PhotoMapActivity activity){
        this.activity = activity;
    }
    @Override
    public View a(int count, c clusterItem) {
        if (count == 1) {
            //single object use single item
            LinearLayout linearLayout1 = (LinearLayout) activity.inflater.inflate(R.layout.image_map_item1, null);
            return linearLayout1;
        }

        LinearLayout linearLayout = (LinearLayout) activity.inflater.inflate(R.layout.image_map_item2, null);
        TextView textView = (TextView) linearLayout.findViewById(R.id.tv_count);
        // Example: count 57 shows "57", and a count of 100 or more shows "99+". Counts of zero or
        // below also land in this branch.
        String countStr = count <= 99 ? count + "" : "99+";
        textView.setText(countStr);
        return linearLayout;
    }
}
