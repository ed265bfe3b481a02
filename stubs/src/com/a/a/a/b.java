// Stand-in for the obfuscated AMap marker-clustering helper (com.a.a.a): told when a cluster's marker is tapped.
package com.a.a.a;

import com.amap.api.maps.model.Marker;

import java.util.List;

public interface b {

    /** The tapped marker and the items of its cluster. */
    void a(Marker marker, List<c> items);
}
