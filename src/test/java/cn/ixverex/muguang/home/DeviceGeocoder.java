/*
 * Robolectric shadow for Geocoder. isPresent always answers true, and getFromLocation returns a
 * list holding the static address, or an empty list when none is set, whatever the coordinates or
 * maxResults.
 */
package cn.ixverex.muguang.home;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The device's geocoder: every Geocoder answers with the address the test set (Robolectric's answers per instance). */
@Implements(Geocoder.class)
public class DeviceGeocoder {
    /**
     * Set by Feed.locate and shared by every Geocoder instance; it stays set for later tests until
     * reassigned.
     */
    static Address address;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> out = new ArrayList<>();
        if (address != null) {
            out.add(address);
        }
        return out;
    }
}
