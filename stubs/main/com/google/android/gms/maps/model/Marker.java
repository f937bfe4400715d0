package com.google.android.gms.maps.model;

/**
 * Stand-in for Google Maps' Marker (com.google.android.gms:play-services-maps), a marker of the
 * stand-in map (see com.google.android.gms.maps.MapView): its point and title.
 */
public final class Marker {

    private final LatLng position;
    private final String title;
    private boolean infoWindowShown;

    public Marker(LatLng position, String title) {
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void showInfoWindow() {
        // Only sets a flag; no info window is drawn.
        infoWindowShown = true;
    }
}
