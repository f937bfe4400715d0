package com.google.android.gms.location;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the fused location client of com.google.android.gms:play-services-location, whose
 * real one asks the Google Play services app for locations (not on this host). This one, made by
 * the stand-in LocationServices, hands on the fixes of the platform's LocationManager; with the
 * members the app calls.
 */
public interface FusedLocationProviderClient {

    Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper);

    Task<Void> removeLocationUpdates(LocationCallback callback);
}
