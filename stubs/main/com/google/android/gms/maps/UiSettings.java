package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' UiSettings (com.google.android.gms:play-services-maps), the controls of
 * the stand-in map (see MapView): it keeps the switches the app sets; the plain map draws no
 * controls.
 */
public final class UiSettings {

    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean rotateGesturesEnabled;
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
