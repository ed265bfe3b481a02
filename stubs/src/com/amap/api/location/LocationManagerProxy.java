// Stand-in for the AMap location SDK 1.x LocationManagerProxy: hands on to android.location.LocationManager
// and delivers each fix as an AMapLocation with its address from android.location.Geocoder.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocationManagerProxy {

    /** The provider name of AMap's network location; it stands for the best enabled provider here. */
    public static final String NETWORK_PROVIDER = "lbs";

    private final Context context;
    private final LocationManager manager;
    private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<>();

    private LocationManagerProxy(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        removeUpdates(listener);
        String source = provider;
        // Instead of AMap's own network positioning, "lbs" or a disabled provider falls back to
        // GPS, then Android's network provider, else the passive provider, which only delivers
        // fixes that other apps request.
        if (NETWORK_PROVIDER.equals(provider) || !manager.isProviderEnabled(provider)) {
            source = LocationManager.PASSIVE_PROVIDER;
            for (String p : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(p) && manager.isProviderEnabled(p)) {
                    source = p;
                    break;
                }
            }
        }
        LocationListener forward = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(toAMapLocation(location));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
                listener.onStatusChanged(p, status, extras);
            }

            @Override
            public void onProviderEnabled(String p) {
                listener.onProviderEnabled(p);
            }

            @Override
            public void onProviderDisabled(String p) {
                listener.onProviderDisabled(p);
            }
        };
        listeners.put(listener, forward);
        manager.requestLocationUpdates(source, minTime, minDistance, forward, Looper.getMainLooper());
        final Location last = manager.getLastKnownLocation(source);
        if (last != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.containsKey(listener)) {
                        listener.onLocationChanged(toAMapLocation(last));
                    }
                }
            });
        }
    }

    AMapLocation toAMapLocation(Location location) {
        AMapLocation result = new AMapLocation(location);
        // Addresses come from Android's Geocoder, not AMap's service; without a Geocoder, or when
        // the lookup fails, the address getters return empty strings.
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(
                        location.getLatitude(), location.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    result.setAddress(found.get(0));
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address for this fix: the address fields stay empty
            }
        }
        return result;
    }

    public void removeUpdates(AMapLocationListener listener) {
        LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager.removeUpdates(forward);
        }
    }

    public void destroy() {
        for (LocationListener forward : listeners.values()) {
            manager.removeUpdates(forward);
        }
        listeners.clear();
    }
}
