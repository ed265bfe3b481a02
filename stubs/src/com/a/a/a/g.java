// Stand-in for the obfuscated AMap marker-clustering helper (com.a.a.a): makes the marker view of a cluster.
package com.a.a.a;

import android.view.View;

public interface g {

    /** The view of a cluster of count items whose first item is given. */
    View a(int count, c item);
}
