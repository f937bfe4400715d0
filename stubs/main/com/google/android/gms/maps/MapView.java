package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

/**
 * Stand-in for Google Maps' MapView (com.google.android.gms:play-services-maps): the real view
 * draws through the maps module of the Google Play services app, which is not on this host (it
 * shows only "won't run without Google Play services" and never hands out its map). This one has
 * a plain map in Web Mercator (camera target in the middle, 256 dp per world at zoom 0): a tap on
 * it reaches the map's click listener with the point under the finger, and markers are drawn as
 * dots. The lifecycle calls are taken and do nothing.
 */
public class MapView extends FrameLayout {

    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    /** Hands the map to the callback on the main thread, as the real view does once it is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every lift of a finger is a click, even after a drag; the real map pans on a drag.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.click(fromScreen(event.getX(), event.getY()));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
        for (Marker marker : map.markers()) {
            float[] xy = toScreen(marker.getPosition());
            canvas.drawCircle(xy[0], xy[1], 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /** The point under a pixel of this view. */
    LatLng fromScreen(float x, float y) {
        double scale = worldSize();
        double[] centre = project(map.target(), scale);
        double px = centre[0] + x - getWidth() / 2.0;
        double py = centre[1] + y - getHeight() / 2.0;
        double lng = px / scale * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI - 2 * Math.PI * py / scale)));
        return new LatLng(lat, lng);
    }

    private float[] toScreen(LatLng point) {
        double scale = worldSize();
        double[] centre = project(map.target(), scale);
        double[] p = project(point, scale);
        return new float[]{(float) (p[0] - centre[0] + getWidth() / 2.0), (float) (p[1] - centre[1] + getHeight() / 2.0)};
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.zoom()) * getResources().getDisplayMetrics().density;
    }

    private static double[] project(LatLng point, double scale) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return new double[]{(point.longitude + 180) / 360 * scale,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale};
    }
}
