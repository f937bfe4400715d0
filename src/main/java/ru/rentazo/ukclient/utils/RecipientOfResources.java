/*
 * Caches three theme color resource ids in static fields, loading them from the given context's
 * theme on first request.
 */
package ru.rentazo.ukclient.utils;

import android.content.Context;
import android.content.res.TypedArray;

import org.jetbrains.annotations.NotNull;

import ru.rentazo.ukclient.R;

public class RecipientOfResources {
    private static int colorPrimaryApp;
    private static int colorDisableApp;
    private static int colorAcceptApp;

    public static int getColorPrimaryApp(@NotNull Context context){
        // Zero marks an unloaded value; a miss reloads all three, and the first successful load
        // serves every later caller regardless of context.
        if (colorPrimaryApp == 0) {
            takeColorApp(context);
        }
        return colorPrimaryApp;
    }

    public static int getColorDisableApp(@NotNull Context context){
        if (colorDisableApp == 0){
            takeColorApp(context);
        }
        return colorDisableApp;
    }

    public static int getColorAcceptApp(@NotNull Context context){
        if (colorAcceptApp == 0){
            takeColorApp(context);
        }
        return colorAcceptApp;
    }

    public static void takeColorApp(@NotNull Context context){
        TypedArray appearance = context.obtainStyledAttributes(
                new int[] {R.attr.colorPrimary,
                        R.attr.colorBasicLightApp,
                        R.attr.colorAccent});

        // getResourceId gives the color's resource id, not a color value, and 0 when the attribute
        // is not a resource reference, so such a field is looked up again each time.
        colorPrimaryApp = appearance.getResourceId(0,0);
        colorDisableApp = appearance.getResourceId(1,0);
        colorAcceptApp = appearance.getResourceId(2,0);
        appearance.recycle();
    }
}
