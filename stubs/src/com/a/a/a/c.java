// Stand-in for the obfuscated AMap marker-clustering helper (com.a.a.a): an item that can be clustered.
package com.a.a.a;

import com.amap.api.maps.model.LatLng;

public interface c {

    LatLng getPosition();
}
