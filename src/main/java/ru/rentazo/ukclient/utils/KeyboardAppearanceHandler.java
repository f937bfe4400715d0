/*
 * Pads the content of a ScrollView by the on-screen keyboard's height so fields stay reachable
 * above it. The constructor records the content's original padding. subscribeToDiscovery installs
 * an insets listener that adds the keyboard height to that padding and scrolls to the bottom, and
 * unsubscribeFromDetection removes the listener.
 */
package ru.rentazo.ukclient.utils;

import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.jetbrains.annotations.NotNull;

public class KeyboardAppearanceHandler {
    private final Rect initPadding;
    private final Logger logger = Logger.create(getClass());

    public KeyboardAppearanceHandler(@NotNull ScrollView sv) {
        ViewGroup scrollContent = (ViewGroup) sv.getChildAt(0);
        // Kept as the base so each insets pass sets padding from the original values instead of
        // adding to the last result.
        initPadding = new Rect(scrollContent.getPaddingStart(), scrollContent.getPaddingTop(),
                scrollContent.getPaddingEnd(), scrollContent.getPaddingBottom());

    }

    public void subscribeToDiscovery(@NotNull ScrollView sv) {
        ViewCompat.setOnApplyWindowInsetsListener(sv, (v, insets) -> {
            boolean isConsumed = insets.isConsumed();
            int bottom = 0;
            // Consumed insets or a hidden keyboard leave bottom at 0, which restores the original
            // padding.
            if (!isConsumed) {
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    bottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom;
                    logger.debug("ime bottom %d", bottom);
                }
            }
            ViewGroup scrollContent = (ViewGroup) sv.getChildAt(0);
            scrollContent.setPadding(initPadding.left,initPadding.top,initPadding.right,
                    initPadding.bottom + bottom);
            sv.scrollTo(0,scrollContent.getBottom());
            return insets;
        });
    }

    public void unsubscribeFromDetection(@NotNull ScrollView sv) {
        ViewCompat.setOnApplyWindowInsetsListener(sv, null);
        ViewCompat.requestApplyInsets(sv);
    }
}
