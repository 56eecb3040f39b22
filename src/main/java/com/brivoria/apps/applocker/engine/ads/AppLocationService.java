package com.brivoria.apps.applocker.engine.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class AppLocationService {

    private LocationManager locationManager;

    public AppLocationService(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The last known location of the provider, or null when it has none. Callers check the location
     * permission first.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation(String provider) {
        return locationManager.getLastKnownLocation(provider);
    }
}
