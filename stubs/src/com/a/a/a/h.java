// Stand-in for the obfuscated AMap marker-clustering helper (com.a.a.a): told when a cluster's marker is on the map.
package com.a.a.a;

import com.amap.api.maps.model.Marker;

public interface h {

    /** The marker of a cluster of count items whose first item is given. */
    void a(Marker marker, int count, c item);
}
